/*
 * Lists the test categories read from the quiz database and opens TestListActivity for the one
 * tapped, passing its name as the TITLE extra. The header text comes from the TITLE extra this
 * screen was started with.
 */
package com.dortevik.english.grammarandtestnewver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dortevik.english.Conversations.activityConversition;
import com.dortevik.english.adapters.SimpleItemAdapter;
import com.dortevik.english.models.ListItem;
import com.dortevik.english.quiz.DatabaseHelper;
import com.dortevik.english.specials.sLevelslistActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CategoryActivity extends Activity{
	ListView listView;
	ArrayList<ListItem> items;
	TextView titleView;	
	ImageButton backButton;
	DatabaseHelper dbHelper;
	/**
	 * Static, so every instance of this screen shares one adapter field; each onCreate replaces
	 * it, and the click handler reads whichever adapter was set last.
	 */
	private static SimpleItemAdapter adapter;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("TITLE");
		titleView = findViewById(R.id.title);
		backButton = findViewById(R.id.iconback);		
		titleView.setText(title);
		listView = findViewById(R.id.grammarlesson);
		items = new ArrayList<ListItem>();
		dbHelper = new DatabaseHelper(this);
		ArrayList<String> categories = dbHelper.getCategories();
		for(int i = 0;i< categories.size();i++){
			// Each category string becomes a list row with an empty second field, and rows keep
			// the order the database returned.
			items.add(new ListItem(categories.get(i),""));
		}		
		adapter = new SimpleItemAdapter(items,CategoryActivity.this);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are looked up by position in the adapter, so a position matches the order
				// in which categories were added above.
				ListItem item = adapter.getItem(position);
				String title = item.getTitle();		
				Intent intent = new Intent(CategoryActivity.this, TestListActivity.class);
				intent.putExtra("TITLE", title);
				startActivity(intent);
				
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		if(!sLevelslistActivity.isUnlocked()){
			if(!activityConversition.isUnlocked()){
				
			}
		}
	
	}
	


}
