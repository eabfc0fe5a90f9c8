/*
 * Displays one grammar lesson: the LESSON extra names an HTML file loaded from the app's lessons
 * asset folder into a WebView, and TITLE is shown in the header. A progress bar stays visible
 * until the page finishes loading, and the start-test button opens TestListActivity with the same
 * title.
 */
package com.dortevik.english.grammarandtestnewver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortevik.english.Conversations.activityConversition;
import com.dortevik.english.specials.sLevelslistActivity;
import com.google.android.gms.ads.AdView;

public class ShowGrammarActivity extends Activity{
	TextView titleView;
	ProgressBar progressBar;
	ImageButton backButton;
	ImageButton startTestButton;
	@SuppressWarnings("unused")
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showgrammar);
		
		Intent intent = getIntent();
		String lessonPage = intent.getStringExtra("LESSON");
		// Declared final because the start-test click handler below captures it.
		final String title = intent.getStringExtra("TITLE");
		progressBar = findViewById(R.id.progressBar);
		titleView = findViewById(R.id.title);		
		backButton = findViewById(R.id.iconback);				
		startTestButton = findViewById(R.id.starttest);
	
		
		
		
		titleView.setText(title);
		WebView webView = findViewById(R.id.webview);
		
		// Overview mode lets the WebView zoom out so the page fits the screen when it loads.
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.setWebViewClient(new ProgressWebViewClient(progressBar));
		webView.loadUrl("file:///android_asset/lessons/" + lessonPage);
		
		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		startTestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GApplication.trackScreen(ShowGrammarActivity.this, "Go TestList From grammar guide 1.7");
					Intent	intent = new Intent(ShowGrammarActivity.this,TestListActivity.class);
					intent.putExtra("TITLE", title);
					startActivity(intent);							 
			}
		});	
			
		if(!sLevelslistActivity.isUnlocked()){
			if(!activityConversition.isUnlocked()){
				
			}
		}
		
		
	}
	
	
	/**
	 * Inner client that owns the progress bar for the page load: it shows the bar when constructed
	 * and hides it once a page has finished loading.
	 */
	public class ProgressWebViewClient extends WebViewClient{
		private ProgressBar progressBar;
		public ProgressWebViewClient(ProgressBar progressBar){
			this.progressBar = progressBar;
			progressBar.setVisibility(View.VISIBLE);	
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading every link in the same WebView and returning true keeps navigation on this
			// screen instead of handing the URL to another app.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			view.loadUrl("#");
		}
	}
 

}
