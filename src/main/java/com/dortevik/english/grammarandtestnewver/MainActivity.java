/*
 * Serves as the home menu. Every clickable layout is routed through one onClick, which maps lesson
 * items to an HTML file and title for ShowGrammarActivity. The other items go to the test, tenses,
 * special-test, conversation and about screens, or to sharing and exit. The back key and the exit
 * item both open a dialog offering a store review or exit. One second after start-up, the screen
 * checks whether another package is installed and offers to uninstall it.
 */
package com.dortevik.english.grammarandtestnewver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortevik.english.Conversations.activityConversition;
import com.dortevik.english.specials.sLevelslistActivity;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener
{
	RelativeLayout questionWordsLayout;
	RelativeLayout questionTagsLayout;
	RelativeLayout aAnTheLayout;
	RelativeLayout forOrSinceLayout;
	RelativeLayout placeInLayout;
	RelativeLayout timeInLayout;
	RelativeLayout timeLayout;
	RelativeLayout fullTestLayout;
	RelativeLayout tensesLayout;	
	RelativeLayout shareLayout;
	RelativeLayout aboutLayout;
	RelativeLayout exitLayout;

	RelativeLayout personalPronounsLayout;
	RelativeLayout possessiveAdjLayout;       
	RelativeLayout possessivePronounsLayout;
	RelativeLayout gerundInfLayout;
	RelativeLayout reflexivePronounsLayout;
	RelativeLayout comparisonLayout;
	
	RelativeLayout soOrSuchLayout;
	RelativeLayout someOrAnyLayout;
	RelativeLayout tooOrEnoughLayout;
	RelativeLayout fewOrLittleLayout;
	RelativeLayout specialTestLayout;
	RelativeLayout conversationsLayout;
	
	/**
	 * getPackageInfo throws when no package with that name is installed, and any exception, not
	 * only that one, is reported as not installed.
	 */
	boolean isPackageInstalled(String packagename) {
	    try {
	        getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	    } catch (Exception e) {
	        return false;
	    }
	    return true;
	}

	public void shareApp() {

		// The store link is built from this app's own package name, so it follows whatever package
		// the build uses.
		String appID = getApplicationContext().getPackageName();
		String url = "https://play.google.com/store/apps/details?id=" + appID;
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("text/plain");
		it.putExtra(Intent.EXTRA_TEXT, url);
		// The chooser lets the user pick a sharing app on each share instead of using a saved
		// default.
		startActivity(Intent.createChooser(it, "Share via"));
	}

	public void showExitDialog() {
		
		String appId = getApplicationContext().getPackageName();
		final String storeUrl = "https://play.google.com/store/apps/details?id=" + appId;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit");
		builder.setMessage("Could you please help us review app?");
		builder.setPositiveButton("Review",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {					
					// If no app can open the link, startActivity throws and the catch closes the
					// screen instead of crashing.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(storeUrl)));
				} catch (Exception e) {
					finish();
				}				
			}
		});
		builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}
	
	public void showAds(){		
		if(!sLevelslistActivity.isUnlocked()){
			if(!activityConversition.isUnlocked()){
				
			}
		}
	}
	/**
	 * Static counters shared across instances and kept for the process. Starting at 6 with a limit
	 * of 7, the first counted tap reaches 7, calls showAds and resets the count to 0; after that,
	 * every seventh counted tap does the same.
	 */
	public static int clickCount = 6;
	public static int clickLimit = 7;
	
	public void warnOldVersion(){
		   // Called only from the delayed start-up task, and the dialog appears only when the
		   // named package is found installed.
		   if(isPackageInstalled("com.dortevik.english.grammarandtest")){
			    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("").setMessage("An older version of English-Grammar-And-Test on device, you should be remove it to avoid conflict.\n WARNING: Some purchaseds maybe lost").setPositiveButton("Remove Now", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DELETE with a package: URI asks the system installer to uninstall
						// that package; a failure to start it is ignored.
						try {
							Uri packageUri = Uri.parse("package:com.dortevik.english.grammarandtest");
							Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageUri);
							startActivity(uninstallIntent);
						} catch (Exception e) {
						}
					}
				}).create().show();		   
		   }
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String lesson = "";
		String title = "";
		// Only lesson items set both lesson and title here. Fulltest and tenses set just a title.
		// Share, about, exit, specialtest and conversations match no case and leave both empty,
		// because their branches below supply their own values.
		switch(v.getId()){
		case R.id.questionw:
			lesson = "question_words.html";
			title = "Question Words";
			break;
		case R.id.questiontags:
			lesson = "question_tags.html";
			title = "Question Tags";
			break;
		case R.id.aAnThe:
			lesson = "the_article.html";
			title = "Articles : A/An/The";
			break;
		case R.id.fororsince:
			lesson ="for_or_since.html";
			title = "For or Since";
			break;
		case R.id.placeInAdOn:
			lesson = "prepositions_of_place.html";
			title = "Prepositions of Place : In/At/On";
			break;
		case R.id.timeInAtOn:
			lesson = "prepositions_of_time.html";
			title = "Prepositions of Time : In/At/On";
			break;
		case R.id.time:
			lesson = "time.html";
			title = "Time";
			break;
		case R.id.fulltest:
			title = "Full Test";
			break;
		case R.id.tenses:
			title = "Tenses";
			break;


	      case R.id.personalP:
	    	lesson = "personal_pronouns.html";
	  		title = "Personal Pronouns - Subject";
	    	break;

	      case R.id.PosessiveAdj:
	    	lesson = "possessive_adjectives.html";
	  		title = "Possessive Adjectives";
	    	break;
	    	
	      case R.id.possessivePro:
	    	lesson = "possessive_pronouns.html";
	  		title = "Possessive Pronouns";
	    	break;	
	    	
	      case R.id.gerundandinf:
	    	lesson = "gerunds_and_infinitives.html";
	  		title = "Gerunds and Infinitives";
	    	break;	
	    	
	      case R.id.reflexivePro:
	    	lesson = "reflexive_pronouns.html";
	  		title = "Reflexive Pronouns";
	    	break;
	    	
	      case R.id.comparison:
	    	lesson = "comparison.html";
	  		title = "Comparison";
	    	break;
	      case R.id.SoOrSuch:
	    	  	lesson = "SoSuch.html";
	  		title = "So or Such";
	    	break;
	     
	      case R.id.SomeOrAny:
	    	lesson = "SomeAny.html";
	  		title = "Some or Any";
	    	break;
	      case R.id.TooOrEnough:
	    	lesson = "TooEnough.html";
	  		title = "Too or Enough";
	    	break;
	      case R.id.FewOrLittle:
	    	lesson = "FewLittle.html";
	  		title = "Few or Little";
	    	break;
	    	
	      
	     
	      		    	  
		}
		// Share, about, exit and specialtest taps are not counted; conversations is not excluded,
		// so its taps do count.
		if(v.getId() != R.id.share && v.getId() != R.id.about && v.getId() != R.id.exit && v.getId() != R.id.specialtest){
			clickCount++;
			if(clickCount>=clickLimit){
				showAds();
				clickCount = 0;
			}
		}
		
		// Branches are checked in order and the final else takes every remaining id. A menu item
		// without its own branch is therefore opened as a grammar lesson, using the lesson and
		// title set in the switch.
		if(v.getId() == R.id.fulltest){
			intent = new Intent(this,CategoryActivity.class);
			intent.putExtra("TITLE", title);
			startActivity(intent);		
		}else if(v.getId() == R.id.tenses){
			intent = new Intent(this,TensesActivity.class);
			intent.putExtra("TITLE", title);
			startActivity(intent);
		}else if(v.getId() == R.id.share){
			shareApp();
		}else if(v.getId() == R.id.about){
			intent = new Intent(this,AboutActivity.class);
			intent.putExtra("TITLE", "About");
			startActivity(intent);
		}else if(v.getId() == R.id.exit){
			showExitDialog();
		}else if(v.getId() == R.id.specialtest){
			intent = new Intent(this,sLevelslistActivity.class);
			intent.putExtra("TITLE", "Special Tests");
			startActivity(intent);
		}else if(v.getId() == R.id.conversations){
			intent = new Intent(this,activityConversition.class);
			intent.putExtra("TITLE", "100 Conversations");
			startActivity(intent);
		}else{
			// For lesson items, LESSON is a file name that ShowGrammarActivity loads from the
			// lessons asset folder.
			intent = new Intent(this,ShowGrammarActivity.class);
			intent.putExtra("LESSON", lesson);
			intent.putExtra("TITLE", title);
			startActivity(intent);
		}
					
	}

	@SuppressWarnings("unused")
	private InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main
				);	 
		
		// Close when running under any other package name
		String pName = getApplicationContext().getPackageName();
		if(!pName.equals("com.dortevik.english.grammarandtestnewver")){
			finish();
		}
		GApplication.trackScreen(this, "Run App 1.7");
		
		// Each id looked up here must exist in activity_main; otherwise the matching
		// setOnClickListener call below throws a NullPointerException.
		questionWordsLayout = findViewById(R.id.questionw);
		questionTagsLayout = findViewById(R.id.questiontags);
		aAnTheLayout = findViewById(R.id.aAnThe);
		forOrSinceLayout = findViewById(R.id.fororsince);
		placeInLayout = findViewById(R.id.placeInAdOn);
		timeInLayout = findViewById(R.id.timeInAtOn);
		timeLayout = findViewById(R.id.time);
		fullTestLayout = findViewById(R.id.fulltest);
		tensesLayout = findViewById(R.id.tenses);

		personalPronounsLayout = findViewById(R.id.personalP);
		possessiveAdjLayout = findViewById(R.id.PosessiveAdj);
		possessivePronounsLayout= findViewById(R.id.possessivePro);
		gerundInfLayout= findViewById(R.id.gerundandinf);
		reflexivePronounsLayout= findViewById(R.id.reflexivePro);
		comparisonLayout = findViewById(R.id.comparison);

		soOrSuchLayout= findViewById(R.id.SoOrSuch);
		someOrAnyLayout= findViewById(R.id.SomeOrAny);
		tooOrEnoughLayout= findViewById(R.id.TooOrEnough);
		fewOrLittleLayout= findViewById(R.id.FewOrLittle);
		shareLayout= findViewById(R.id.share);
		aboutLayout= findViewById(R.id.about);
		exitLayout= findViewById(R.id.exit);
		specialTestLayout= findViewById(R.id.specialtest);
		conversationsLayout= findViewById(R.id.conversations);
		
		// All items share this activity as their listener, so routing depends only on the view id
		// checked in onClick.
		questionWordsLayout.setOnClickListener(this);
		questionTagsLayout.setOnClickListener(this);
		aAnTheLayout.setOnClickListener(this);
		forOrSinceLayout.setOnClickListener(this);
		placeInLayout.setOnClickListener(this);
		timeInLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);		
		fullTestLayout.setOnClickListener(this);
		tensesLayout.setOnClickListener(this);


		personalPronounsLayout.setOnClickListener(this);
		possessiveAdjLayout.setOnClickListener(this);
		possessivePronounsLayout.setOnClickListener(this);
		gerundInfLayout.setOnClickListener(this);
		reflexivePronounsLayout.setOnClickListener(this);
		comparisonLayout.setOnClickListener(this);

		soOrSuchLayout.setOnClickListener(this);
		someOrAnyLayout.setOnClickListener(this);
		tooOrEnoughLayout.setOnClickListener(this);
		fewOrLittleLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		specialTestLayout.setOnClickListener(this);
		conversationsLayout.setOnClickListener(this);
				
	
		
		// The Handler is created on the main thread, so the posted task runs on the UI thread 1000
		// ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The activity may have been finished or destroyed during the delay, and showing a
				// dialog on it then would fail.
				if (!isFinishing() && !isDestroyed()) {
					warnOldVersion();
				}
			}
		}, 1000);
	}
 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r;
			// The back key is consumed and opens the exit dialog instead of closing the screen;
			// every other key gets the default handling.
			if((keyCode == KeyEvent.KEYCODE_BACK)){
				showExitDialog();		
				r = true;
			}else{
				r = super.onKeyDown(keyCode, event);
			}
		return r;
	}



}
