/*
 * Lists the tense names from TenseNames.NAMES and, when one is tapped, opens ShowGrammarActivity
 * on a lesson file named after that tense. The header shows the TITLE extra passed by the menu.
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
import com.dortevik.english.quiz.TenseNames;
import com.dortevik.english.specials.sLevelslistActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class TensesActivity extends Activity{
	ListView listView;
	ArrayList<ListItem> tenses;
	SimpleItemAdapter adapter;
	TextView titleView;	
	@SuppressWarnings("unused")
	private AdView adView;
	ImageButton backButton;
	String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tenses);
		
		
		titleView = findViewById(R.id.title);
		backButton = findViewById(R.id.iconback);	
		
		Intent intent = getIntent();
		title = intent.getStringExtra("TITLE");
		
		titleView.setText(title);
		listView = findViewById(R.id.tenseslist);
		tenses = new ArrayList<ListItem>();		
		// Rows keep the array order, which lets the click handler below index this same list by
		// position.
		for(int i = 0;i<TenseNames.NAMES.length;i++){
			tenses.add(new ListItem(TenseNames.NAMES[i], ""));
		}
		adapter = new SimpleItemAdapter(tenses,TensesActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListItem item = tenses.get(position);			
					// The file name is derived from the row title: spaces become underscores,
					// letters are lowercased and ".html" is appended, so a title such as "Past
					// Perfect" maps to "past_perfect.html". A lesson file with exactly that name
					// must exist in the lessons assets.
					String lesson = item.getTitle().replace(" ", "_").toLowerCase() + ".html";
					Intent intent = new Intent(TensesActivity.this, ShowGrammarActivity.class);
					intent.putExtra("LESSON", lesson);
				// The unchanged name goes to TITLE, so the lesson header keeps the original
				// spelling.
				intent.putExtra("TITLE", item.getTitle());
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
