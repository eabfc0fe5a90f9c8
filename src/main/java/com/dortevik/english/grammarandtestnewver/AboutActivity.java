/*
 * Shows a bare screen whose header reads the TITLE extra from the starting intent, and closes when
 * the back icon is tapped.
 */
package com.dortevik.english.grammarandtestnewver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutActivity extends Activity{
	ImageButton backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
 
		Intent intent = getIntent();
	
		backButton = findViewById(R.id.iconback);
		
		TextView titleView = findViewById(R.id.title);
		titleView.setText(intent.getStringExtra("TITLE"));
		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Finishing returns to the screen below in the back stack, and no result is set.
				finish();
			}
		});
		
		
		
	}

}
