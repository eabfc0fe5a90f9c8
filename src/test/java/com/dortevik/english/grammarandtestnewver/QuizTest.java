/*
 * Robolectric tests for the quiz path. Full Test lists categories, a category lists its tests
 * through TestListActivity, and Special Tests does the same through sLevelslistActivity.
 * DotestActivity runs a test with its timer, Submit marking, summary, Reset and Done. shownList
 * and the answer helpers let each test read rows and radio buttons after the main looper has run.
 */
package com.dortevik.english.grammarandtestnewver;

import static com.dortevik.english.grammarandtestnewver.LessonsTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortevik.english.specials.sLevelslistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * Runs pending main-looper work first, so anything the activity posted has reached the list,
	 * then builds the row views for getChildAt. ConversationsTest uses it as well.
	 */
	public static ListView shownList(android.app.Activity activity, int listId) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(listId);
		shadowOf(list).populateItems();
		return list;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	/** Full Test lists the categories; a category lists its tests; a test opens the quiz. */
	@Test
	public void fullTestLeadsToAQuiz() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, clickRow(home, R.id.fulltest)).setup().get();
		assertEquals("Full Test", text(categories, R.id.title));
		ListView list = shownList(categories, R.id.grammarlesson);
		// The bank yields 30 categories, the first of them "Question Words".
		assertEquals(30, list.getCount());
		assertEquals("Question Words", ((TextView)list.getChildAt(0)).getText().toString());
		shadowOf(list).performItemClick(0);

		TestListActivity tests = Robolectric.buildActivity(TestListActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
		assertEquals("Question Words", text(tests, R.id.title));
		list = shownList(tests, R.id.testlist);
		assertEquals(1, list.getCount());
		// The row reads "Question Words- Test 1", while the intent carries the raw choice category
		// "Question Words(1)", so the shown text differs from the value passed on.
		assertEquals("Question Words- Test 1", ((TextView)list.getChildAt(0)).getText().toString());
		shadowOf(list).performItemClick(0);
		Intent quiz = shadowOf(tests).getNextStartedActivity();
		assertEquals(DotestActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals("Question Words", quiz.getStringExtra("CATEGORY"));
		assertEquals("Question Words(1)", quiz.getStringExtra("CHOICE_CATEGORY"));
	}

	/** Special Tests lists its levels, each opening its test; the special pack is not owned. */
	@Test
	public void specialTestsListTheirLevels() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		sLevelslistActivity levels = Robolectric.buildActivity(sLevelslistActivity.class, clickRow(home, R.id.specialtest)).setup().get();
		ListView list = shownList(levels, R.id.testlist);
		assertEquals(2, list.getCount());
		assertEquals("Special- Test 2", ((TextView)list.getChildAt(1)).getText().toString());
		shadowOf(list).performItemClick(1);
		Intent quiz = shadowOf(levels).getNextStartedActivity();
		assertEquals("Special Tests", quiz.getStringExtra("CATEGORY"));
		assertEquals("Special(2)", quiz.getStringExtra("CHOICE_CATEGORY"));
		assertFalse(sLevelslistActivity.isUnlocked());
	}

	/**
	 * Starts the quiz directly from an intent in the "Special Tests" category, skipping the lists.
	 */
	static DotestActivity startQuiz(String choiceCategory) {
		Intent intent = new Intent().putExtra("CATEGORY", "Special Tests").putExtra("CHOICE_CATEGORY", choiceCategory);
		return Robolectric.buildActivity(DotestActivity.class, intent).setup().get();
	}

	/**
	 * Returns the radio button for one answer of one question row, with both the question and the
	 * answer counted from 0.
	 */
	static RadioButton answer(ListView list, int question, int answer) {
		int[] ids = {R.id.Answer0, R.id.Answer1, R.id.Answer2, R.id.Answer3};
		return list.getChildAt(question).findViewById(ids[answer]);
	}

	/**
	 * True only when the text carries exactly one span of the given type and exactly one
	 * foreground color span, and that color is the given one.
	 */
	static boolean has(RadioButton button, Class<?> span, int color) {
		Spanned text = (Spanned)button.getText();
		ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		return text.getSpans(0, text.length(), span).length == 1 && colors.length == 1 && colors[0].getForegroundColor() == color;
	}

	/** Picks are marked on Submit, the summary counts them, and Done closes. */
	@Test
	public void submitMarksAndSummarises() {
		DotestActivity quiz = startQuiz("Special(1)");
		ListView list = shownList(quiz, R.id.simpleListView);
		assertEquals(View.GONE, quiz.findViewById(R.id.summarybar).getVisibility());
		// The second question shows three answers: its fourth button is gone while the third is
		// visible.
		assertEquals(View.GONE, answer(list, 1, 3).getVisibility());
		assertEquals(View.VISIBLE, answer(list, 1, 2).getVisibility());
		answer(list, 0, 0).performClick();
		// 65500 ms on the fake clock is 65 whole seconds, that is 1 minute 5 seconds, so the timer
		// reads "01:05".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
		assertEquals("01:05", text(quiz, R.id.timecount));

		quiz.findViewById(R.id.submit).performClick();
		list = shownList(quiz, R.id.simpleListView);
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.summarybar).getVisibility());
		// One of the two questions was answered, so the summary reads "Answers: 1/2". That one
		// pick was wrong, and correct answers are counted only among answered questions, so it
		// reads "Corrects: 0/1". The time is frozen at submit.
		assertEquals("Answers: 1/2", text(quiz, R.id.sum2));
		assertEquals("Corrects: 0/1", text(quiz, R.id.sum1));
		assertEquals("Time: 01:05", text(quiz, R.id.sum3));
		assertEquals("Done", text(quiz, R.id.submit));
		// The correct answer is green and bold even when it was not picked, as on question 1,
		// while a wrong pick is red and struck through.
		assertTrue(has(answer(list, 0, 1), StyleSpan.class, Color.parseColor("#00C853")));
		assertEquals(Typeface.BOLD, ((Spanned)answer(list, 0, 1).getText()).getSpans(0, 1, StyleSpan.class)[0].getStyle());
		assertTrue(has(answer(list, 0, 0), StrikethroughSpan.class, Color.parseColor("#D50000")));
		assertTrue(has(answer(list, 1, 1), StyleSpan.class, Color.parseColor("#00C853")));
		// After Submit the answers no longer respond, and ten more seconds leave the timer at
		// "01:05".
		assertFalse(answer(list, 0, 2).isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("01:05", text(quiz, R.id.timecount));

		// The button now reads "Done" and closes the quiz.
		quiz.findViewById(R.id.submit).performClick();
		assertTrue(quiz.isFinishing());
	}

	/** Reset drops the picks and marks, hides the summary and restarts the timer. */
	@Test
	public void resetStartsAfresh() {
		DotestActivity quiz = startQuiz("Special(1)");
		ListView list = shownList(quiz, R.id.simpleListView);
		answer(list, 0, 0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		quiz.findViewById(R.id.submit).performClick();

		quiz.findViewById(R.id.reset).performClick();
		list = shownList(quiz, R.id.simpleListView);
		assertEquals(View.GONE, quiz.findViewById(R.id.summarybar).getVisibility());
		assertEquals("Submit", text(quiz, R.id.submit));
		assertEquals("00:00", text(quiz, R.id.timecount));
		assertFalse(answer(list, 0, 0).isChecked());
		// The answer that was picked before Reset has no color span left on its text.
		assertEquals(0, ((Spanned)answer(list, 0, 0).getText()).getSpans(0, 2, ForegroundColorSpan.class).length);
		// Answer 1 of question 0 is right and answer 0 of question 1 is wrong, so the summary
		// shows 2 answered and 1 correct.
		answer(list, 0, 1).performClick();
		answer(list, 1, 0).performClick();
		quiz.findViewById(R.id.submit).performClick();
		assertEquals("Answers: 2/2", text(quiz, R.id.sum2));
		assertEquals("Corrects: 1/2", text(quiz, R.id.sum1));
	}

	/** A missing category gives an empty quiz whose summary reads 0/0. */
	@Test
	public void emptyQuizSummarisesZero() {
		// A null test name finds no questions, so the list is empty and Submit still gives a
		// summary of 0 answered out of 0.
		DotestActivity quiz = startQuiz(null);
		assertEquals(0, shownList(quiz, R.id.simpleListView).getCount());
		quiz.findViewById(R.id.submit).performClick();
		assertEquals("Answers: 0/0", text(quiz, R.id.sum2));
	}
}
