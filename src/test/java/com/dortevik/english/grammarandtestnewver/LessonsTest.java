/*
 * Robolectric tests for the grammar lesson pages. A home row opens ShowGrammarActivity with its
 * page, whose start-test button leads to TestListActivity. Every tense in TensesActivity must open
 * a page that exists in the assets and has questions in the bank. clickRow is shared with the
 * other test classes.
 */
package com.dortevik.english.grammarandtestnewver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortevik.english.quiz.DatabaseHelper;
import com.dortevik.english.quiz.TenseNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

	/**
	 * Clicks the view with the given id and returns the intent the activity started in response,
	 * or null when the click started nothing.
	 */
	public static Intent clickRow(android.app.Activity from, int rowId) {
		from.findViewById(rowId).performClick();
		return shadowOf(from).getNextStartedActivity();
	}

	/** A lesson row loads its page, hides the progress bar when it finishes, and starts its tests. */
	@Test
	public void lessonPageLoadsAndStartsItsTests() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShowGrammarActivity lesson = Robolectric.buildActivity(ShowGrammarActivity.class, clickRow(home, R.id.comparison)).setup().get();
		assertEquals("Comparison", ((TextView)lesson.findViewById(R.id.title)).getText().toString());
		WebView webView = lesson.findViewById(R.id.webview);
		String url = shadowOf(webView).getLastLoadedUrl();
		assertEquals("file:///android_asset/lessons/comparison.html", url);
		View progressBar = lesson.findViewById(R.id.progressBar);
		// Robolectric's WebView does not report page loads on its own, so the test calls
		// onPageFinished itself to see the progress bar go from visible to gone.
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		assertEquals(View.GONE, progressBar.getVisibility());

		Intent tests = clickRow(lesson, R.id.starttest);
		assertEquals(TestListActivity.class.getName(), tests.getComponent().getClassName());
		// The test list receives the lesson's title as "TITLE", the same string TestListActivity
		// uses as the category.
		assertEquals("Comparison", tests.getStringExtra("TITLE"));
		lesson.findViewById(R.id.iconback).performClick();
		assertTrue(lesson.isFinishing());
	}

	/** The tenses list shows every tense, and each opens its own lesson page, which ships with tests. */
	@Test
	public void everyTenseOpensItsLesson() throws IOException {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		TensesActivity tenses = Robolectric.buildActivity(TensesActivity.class, clickRow(home, R.id.tenses)).setup().get();
		ListView list = tenses.findViewById(R.id.tenseslist);
		// populateItems builds the row views, so getCount and getChildAt can be checked without a
		// real layout pass.
		shadowOf(list).populateItems();
		assertEquals(TenseNames.NAMES.length, list.getCount());
		assertEquals("Past Perfect Continuous", ((TextView)list.getChildAt(7)).getText().toString());
		DatabaseHelper db = new DatabaseHelper(tenses);
		for(int i = 0;i<list.getCount();i++){
			shadowOf(list).performItemClick(i);
			Intent intent = shadowOf(tenses).getNextStartedActivity();
			assertEquals(ShowGrammarActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(TenseNames.NAMES[i], intent.getStringExtra("TITLE"));
			// Each tense must ship its page and have at least two questions filed under its name,
			// the same check the home rows get.
			tenses.getAssets().open("lessons/" + intent.getStringExtra("LESSON")).close();
			assertTrue(db.getRecords("category", TenseNames.NAMES[i]).size() >= 2);
			// Row 7 pins the naming rule from TenseNames: "Past Perfect Continuous" becomes
			// "past_perfect_continuous.html".
			if(i == 7){
				assertEquals("past_perfect_continuous.html", intent.getStringExtra("LESSON"));
			}
		}
	}
}
