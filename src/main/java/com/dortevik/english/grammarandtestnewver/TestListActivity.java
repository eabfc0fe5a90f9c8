/*
 * onCreate reads "TITLE" from the intent and asks DatabaseHelper for that category's questions. It
 * collapses their choiceCategory values into distinct rows for TestListAdapter, and the same list
 * later maps a tapped row back to its test.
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

import com.dortevik.english.adapters.TestListAdapter;
import com.dortevik.english.quiz.DatabaseHelper;
import com.dortevik.english.quiz.QuestionRecord;

import java.util.ArrayList;

/**
 * Lists the tests (choicecategory values) of the "TITLE" category. Tapping one opens DotestActivity
 * with the category and the test as "CATEGORY" and "CHOICE_CATEGORY".
 */
public class TestListActivity extends Activity{
	ListView listView;
	ArrayList<String> tests;
	TextView titleView;
	ImageButton backButton;
	DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testlist);

		// The variable is final because the click listener below captures it. A missing extra
		// gives null, which getRecords matches against nothing, so the list comes out empty.
		final String title = getIntent().getStringExtra("TITLE");
		titleView = findViewById(R.id.title);
		backButton = findViewById(R.id.iconback);
		titleView.setText(title);
		listView = findViewById(R.id.testlist);
		tests = new ArrayList<String>();
		dbHelper = new DatabaseHelper(this);
		ArrayList<QuestionRecord> records = dbHelper.getRecords("category", title);
		// Records arrive in bank order, so each test appears once, at the position of its first
		// question; for example, the choice categories A, A, B give the rows A, B.
		for(int i = 0;i<records.size();i++){
			if(!tests.contains(records.get(i).choiceCategory)){
				tests.add(records.get(i).choiceCategory);
			}
		}
		listView.setAdapter(new TestListAdapter(this, tests));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TestListActivity.this, DotestActivity.class);
				intent.putExtra("CATEGORY", title);
				// position indexes tests directly, which holds because the adapter was given this
				// same list.
				intent.putExtra("CHOICE_CATEGORY", tests.get(position));
				startActivity(intent);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
