/*
 * Robolectric tests for MainActivity, the home screen: each menu row's target screen and extras,
 * the share and exit actions with the store link, the package-name check and the prompt to remove
 * an older package. A Before hook starts home from the launcher intent, and click reuses
 * LessonsTest.clickRow to capture the intent each row starts.
 */
package com.dortevik.english.grammarandtestnewver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dortevik.english.Conversations.activityConversition;
import com.dortevik.english.quiz.DatabaseHelper;
import com.dortevik.english.specials.sLevelslistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
	/**
	 * The link is expected both as the shared text and as the data of the Review intent.
	 */
	static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.dortevik.english.grammarandtestnewver";
	MainActivity home;

	@Before
	public void startFromLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		// Resolving the launcher intent first proves that MainActivity is the entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.dortevik.english.grammarandtestnewver");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	Intent click(int rowId) {
		return LessonsTest.clickRow(home, rowId);
	}

	/**
	 * Clicks a dialog button, then idles the main looper so that any work the click posts, such as
	 * starting an activity or finishing, has run before the asserts.
	 */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every lesson row opens its page, which ships in the assets, and its tests exist. */
	@Test
	public void lessonRowsOpenTheirLessonPages() throws IOException {
		int[] rows = {R.id.questionw, R.id.questiontags, R.id.aAnThe, R.id.fororsince, R.id.placeInAdOn,
				R.id.timeInAtOn, R.id.time, R.id.personalP, R.id.PosessiveAdj, R.id.possessivePro,
				R.id.gerundandinf, R.id.reflexivePro, R.id.comparison, R.id.SoOrSuch, R.id.SomeOrAny,
				R.id.TooOrEnough, R.id.FewOrLittle};
		DatabaseHelper db = new DatabaseHelper(home);
		for(int row : rows){
			Intent intent = click(row);
			assertEquals(ShowGrammarActivity.class.getName(), intent.getComponent().getClassName());
			// open throws IOException when the asset is missing, which fails the test; close only
			// releases the stream.
			home.getAssets().open("lessons/" + intent.getStringExtra("LESSON")).close();
			// Each lesson title must have at least two questions in the bank. The title is the
			// failure message, so it names the row that broke.
			assertTrue(intent.getStringExtra("TITLE"), db.getRecords("category", intent.getStringExtra("TITLE")).size() >= 2);
		}
		// One row is checked in full: the articles row passes "the_article.html" and its display
		// title.
		Intent intent = click(R.id.aAnThe);
		assertEquals("the_article.html", intent.getStringExtra("LESSON"));
		assertEquals("Articles : A/An/The", intent.getStringExtra("TITLE"));
	}

	/** The other rows open their own screens with their titles. */
	@Test
	public void screenRowsOpenTheirScreens() {
		// Each entry holds a row id, the expected activity class and the expected "TITLE" extra.
		Object[][] rows = {{R.id.fulltest, CategoryActivity.class, "Full Test"}, {R.id.tenses, TensesActivity.class, "Tenses"},
				{R.id.specialtest, sLevelslistActivity.class, "Special Tests"},
				{R.id.conversations, activityConversition.class, "100 Conversations"}, {R.id.about, AboutActivity.class, "About"}};
		for(Object[] row : rows){
			Intent intent = click((Integer)row[0]);
			assertEquals(((Class<?>)row[1]).getName(), intent.getComponent().getClassName());
			assertEquals(row[2], intent.getStringExtra("TITLE"));
		}
	}

	/**
	 * An application that reports a different package name, installed through Config to show that
	 * home does not stay open under it.
	 */
	public static class OtherPackageApp extends GApplication {
		@Override
		public String getPackageName() {
			return "com.example.copy";
		}
	}

	/** Under another package name the home screen closes. */
	@Test
	@Config(application = OtherPackageApp.class)
	public void anotherPackageNameFinishes() {
		assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
	}

	/** Share offers the app's store link as plain text through a chooser. */
	@Test
	public void shareOffersTheStoreLink() {
		Intent chooser = click(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
		// Sharing leaves the home screen open.
		assertFalse(home.isFinishing());
	}

	/** About shows its header, and back closes it. */
	@Test
	public void aboutShowsItsHeader() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, click(R.id.about)).setup().get();
		assertEquals("About", ((TextView)about.findViewById(R.id.title)).getText().toString());
		about.findViewById(R.id.iconback).performClick();
		assertTrue(about.isFinishing());
	}

	/** The Exit row and the back key ask first; Review opens the store, Exit closes. */
	@Test
	public void exitAsksFirst() {
		// The Exit row shows a dialog titled "Exit". Its positive button opens the store link with
		// ACTION_VIEW and keeps home open.
		click(R.id.exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent review = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals(STORE_LINK, review.getDataString());
		assertFalse(home.isFinishing());

		// The back key is consumed, with onKeyDown returning true, and shows the dialog again; the
		// negative button then finishes home.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(home.isFinishing());
	}

	/** Review closes the app when nothing can open the store link. */
	@Test
	public void reviewWithoutStoreFinishes() {
		// With checkActivities on, starting an intent that no activity can handle throws
		// ActivityNotFoundException, so this reaches the path where Review finishes home instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.exit);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	/** One second after start, an installed older version is offered for removal. */
	@Test
	public void oldVersionIsOfferedForRemoval() {
		// With no older package installed, no dialog appears within the first second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// After a package with the older name is installed and home is started again, the
		// one-second check shows the dialog. Its positive button asks to delete that package with
		// ACTION_DELETE.
		PackageInfo old = new PackageInfo();
		old.packageName = "com.dortevik.english.grammarandtest";
		shadowOf(home.getPackageManager()).installPackage(old);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent remove = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, remove.getAction());
		assertEquals("package:com.dortevik.english.grammarandtest", remove.getDataString());
	}
}
