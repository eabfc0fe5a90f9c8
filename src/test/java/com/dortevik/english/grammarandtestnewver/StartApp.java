package com.dortevik.english.grammarandtestnewver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (the manifest's launch intent) under Robolectric and prints
 * the home screen's rows. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		ViewGroup rows = (ViewGroup)((ViewGroup)home.findViewById(android.R.id.content)).getChildAt(0);
		rows = (ViewGroup)rows.getChildAt(0);
		System.out.println("Home screen of " + home.getClass().getSimpleName() + ":");
		for(int i = 0;i<rows.getChildCount();i++){
			System.out.println("  " + ((TextView)((RelativeLayout)rows.getChildAt(i)).getChildAt(0)).getText());
		}
	}
}
