/*
 * Application class holding a static launch counter, an enum of tracker kinds and a per-instance
 * map from those kinds to analytics Tracker objects.
 */
package com.dortevik.english.grammarandtestnewver;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GApplication  extends Application{
	public static int launchCount = 0;
	public static enum TrackerId{APP_TRACKER,GLOBAL_TRACKER,ECOMMERCE_TRACKER}
	HashMap<TrackerId,Tracker> trackers = new HashMap<TrackerId,Tracker>();
	public static void trackScreen(Context c, String title){
		try {
			title = title.replace("1.7", "1.8");
			// The cast throws if the application context is not a GApplication; the empty catch
			// ignores that and any other exception.
			GApplication application = (GApplication)c.getApplicationContext();			 
			TrackerId trackerId = TrackerId.APP_TRACKER;
			title = "NEW " + title;
			 
		} catch (Exception e) {
		}
		
	} 
	 
	
	
}
