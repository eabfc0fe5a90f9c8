/*
 * Runs one multiple-choice test: questions whose choicecategory column equals the CHOICE_CATEGORY
 * extra are loaded into a DoTestAdapter list while a TestTimer counts in the header. The submit
 * button's label doubles as its state: on "Submit" it locks and marks all answers, stops the timer
 * and shows a summary bar, and after that the same button closes the screen. Reset rebuilds the
 * questions from the database with a new adapter and restarts the timer.
 */
package com.dortevik.english.grammarandtestnewver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevik.english.Conversations.activityConversition;
import com.dortevik.english.models.Question;
import com.dortevik.english.quiz.DatabaseHelper;
import com.dortevik.english.quiz.DoTestAdapter;
import com.dortevik.english.quiz.QuestionRecord;
import com.dortevik.english.specials.sLevelslistActivity;
import com.dortevik.english.utils.TestTimer;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class DotestActivity extends Activity{
	DoTestAdapter adapter;
	ListView listView;

	TextView titleView;
	TextView timeCountView;
	
	@SuppressWarnings("unused")
	private AdView adView;
	

	TextView correctsView;
	TextView answersView;
	TextView timeSummaryView;
	RelativeLayout summaryBar;
	
	Button submitButton;
	Button resetButton;
	ImageButton backButton;
	
	TestTimer timer;
	DatabaseHelper dbHelper;
	
	String category;
	String choiceCategory;
	
	/**
	 * Recounts from the adapter on each call: a question is answered when its selected answer is
	 * not -1, and correct when it equals the correct answer. With 10 questions, 7 answered and 5
	 * right, it shows "Answers: 7/10" and "Corrects: 5/7", so corrects are counted out of answered
	 * questions, not out of all questions.
	 */
	public void refreshSummary(){
		int count = 0;
		int corrects = 0;
		for(int i = 0;i<adapter.getCount();i++){			
	 
			if(!(adapter.getItem(i).getSelectedAnswer()==-1)){
				count++;			
			}
			if(adapter.getItem(i).getSelectedAnswer() == adapter.getItem(i).getCorrectAnswer()){
				corrects++;
			}
						
		}
		answersView.setText("Answers: " + count +"/" + adapter.getCount());
		correctsView.setText("Corrects: " + corrects +"/"+count);
		// Called after timer.stop() on submit, so the elapsed time shown is final.
		timeSummaryView.setText("Time: " + timer.getElapsedTime());
	}
	
	public void showAds(){
		if(!sLevelslistActivity.isUnlocked()){
			if(!activityConversition.isUnlocked()){
				  
			}
		}
		
	}
	/**
	 * Static, so the count lives for the whole process and spans every test. Starting at 3 with a
	 * limit of 5, the second submission reaches 5, calls showAds and resets the count to 0; after
	 * that, every fifth submission does the same.
	 */
	public static int testCount = 3;
	public static int testsBeforeAd = 5;  
	 
	
	private InterstitialAd interstitialAd;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_dotest);
		GApplication.trackScreen(this, "Do test 1.7");
		Intent intent = getIntent();
		category = intent.getStringExtra("CATEGORY");
		choiceCategory = intent.getStringExtra("CHOICE_CATEGORY");
		
		dbHelper = new DatabaseHelper(this);
		ArrayList<QuestionRecord> records = dbHelper.getRecords("choicecategory", choiceCategory);		
		ArrayList<Question> questions = new ArrayList<Question>();
		
		for(int i = 0;i<records.size();i++){
			questions.add(new Question(records.get(i)));
		}
		summaryBar  = findViewById(R.id.summarybar);
		correctsView = findViewById(R.id.sum1);
		answersView = findViewById(R.id.sum2);
		timeSummaryView = findViewById(R.id.sum3);
		listView = findViewById(R.id.simpleListView);		
		adapter = new DoTestAdapter(this, questions);
		listView.setAdapter(adapter);
		backButton =findViewById(R.id.iconback);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		titleView = findViewById(R.id.title);
		timeCountView = findViewById(R.id.timecount);
		titleView.setText(choiceCategory);
		timer = new TestTimer(timeCountView);
		 
		submitButton = findViewById(R.id.submit);
		resetButton = findViewById(R.id.reset);
		
		submitButton.setText("Submit");
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				// Any label other than "Submit" means the test was already graded, so a second tap
				// just closes the screen.
				if(!submitButton.getText().toString().equals("Submit")){
					finish();
				}else{
					// Answering is locked before marking so the marked answers can no longer
					// change; notifyDataSetChanged then redraws the rows with their marks.
					for(int i =0;i<adapter.getCount();i++){
						adapter.getItem(i).setAnswerable(false);
					}
					adapter.markAll();
					adapter.notifyDataSetChanged();
					submitButton.setText("Done");
					timer.stop();
					summaryBar.setVisibility(View.VISIBLE);
					refreshSummary();
					testCount++;
					if(testCount>=testsBeforeAd){
						showAds();
						testCount = 0;
					}
				}
								
			}
		});		
		
		resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<QuestionRecord> records = dbHelper.getRecords("choicecategory", choiceCategory);		
				ArrayList<Question> questions = new ArrayList<Question>();
				
				for(int i = 0;i<records.size();i++){
					questions.add(new Question(records.get(i)));
				}
				
				// A new adapter built from fresh records drops every earlier selection. The field
				// is reassigned so that submit and refreshSummary work on the new list.
				adapter.clear();
				adapter = new DoTestAdapter(DotestActivity.this, questions);
				listView.setAdapter(adapter);
				submitButton.setText("Submit");
				
				for(int i =0;i<adapter.getCount();i++){
					adapter.getItem(i).setAnswerable(true);
				}		
				timer.start();
				summaryBar.setVisibility(View.GONE);
			}
		});
		
		
		
		timer.start();
		summaryBar.setVisibility(View.GONE);	
		
		if(!sLevelslistActivity.isUnlocked()){
			if(!activityConversition.isUnlocked()){
			 
			}
		}
		 
	}
	
	
}
