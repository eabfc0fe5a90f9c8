/*
 * Robolectric tests for the conversation screens, reached through the home screen: the title list,
 * its lock on later rows and the purchase that lifts it, then a lesson whose MediaPlayer is faked
 * by ShadowMediaPlayer. Helpers from LessonsTest and QuizTest open screens and lay out lists, and
 * the After hook wipes the static purchase state a test can leave behind.
 */
package com.dortevik.english.Conversations;

import static com.dortevik.english.grammarandtestnewver.LessonsTest.clickRow;
import static com.dortevik.english.grammarandtestnewver.QuizTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortevik.english.billing.BillingHelper;
import com.dortevik.english.grammarandtestnewver.MainActivity;
import com.dortevik.english.grammarandtestnewver.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    /**
     * BillingHelper.OWNED and activityConversition.unlocked are static, so they survive between
     * tests in one run. Clearing both keeps an unlock from one test from leaking into the next.
     */
    @After
    public void forgetPurchases() {
        BillingHelper.OWNED.clear();
        activityConversition.unlocked = false;
    }

    /**
     * Opens the list with the intent that the home screen's conversations row really starts, so
     * the extras match the real path.
     */
    static activityConversition openList() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(activityConversition.class,
                clickRow(home, R.id.conversations)).setup().get();
    }

    /** The list shows the titles; rows 0-4 open, later rows are locked until unlocked. */
    @Test
    public void lockedRowsAskForTheUnlock() {
        activityConversition list = openList();
        assertEquals("100 Conversations", ((TextView) list.findViewById(R.id.title)).getText().toString());
        ListView rows = shownList(list, R.id.clist);
        // The bundled list holds six titles. The lock image is hidden on row 4, the last free one,
        // and shown on row 5.
        assertEquals(6, rows.getCount());
        assertEquals("Meeting a New Friend", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(4).findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(5).findViewById(R.id.img).getVisibility());

        shadowOf(rows).performItemClick(4);
        Intent lesson = shadowOf(list).getNextStartedActivity();
        assertEquals(activitySpeak.class.getName(), lesson.getComponent().getClassName());
        // The lesson screen gets the tapped position as "INDEX" and that row's title as
        // "TITLE_CONVERSATION".
        assertEquals(4, lesson.getIntExtra("INDEX", -1));
        assertEquals("At the Doctor's", lesson.getStringExtra("TITLE_CONVERSATION"));

        shadowOf(rows).performItemClick(5);
        // A locked row only shows a toast and starts nothing, so the next started activity is
        // null.
        assertEquals("Please UNLOCK first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** An unpaid purchase keeps the lock; an owned one lifts it. */
    @Test
    public void unlockNeedsThePurchase() {
        activityConversition list = openList();
        View unlock = list.findViewById(R.id.unlock3);
        // Without an owned product the unlock button stays visible and isUnlocked stays false.
        unlock.performClick();
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertFalse(activityConversition.isUnlocked());

        // Once the product is marked as owned, the same click hides the button, and row 5 then
        // starts its lesson with index 5.
        BillingHelper.OWNED.add("product.unlock.conversation");
        unlock.performClick();
        assertEquals(View.GONE, unlock.getVisibility());
        ListView rows = shownList(list, R.id.clist);
        shadowOf(rows).performItemClick(5);
        assertEquals(5, shadowOf(list).getNextStartedActivity().getIntExtra("INDEX", -1));

        // With the static flag cleared, a freshly opened list still shows no unlock button and no
        // lock on row 5, because the product is still in OWNED.
        activityConversition.unlocked = false;
        list = openList();
        assertEquals(View.GONE, list.findViewById(R.id.unlock3).getVisibility());
        assertEquals(View.GONE, shownList(list, R.id.clist).getChildAt(5).findViewById(R.id.img).getVisibility());
    }

    /**
     * Returns the drawable resource the row's rectangle background was built from; this is how the
     * tests tell the highlighted line (rectangle_select) from the others.
     */
    static int highlighted(ListView rows, int line) {
        View row = rows.getChildAt(line);
        return shadowOf(row.findViewById(R.id.rectangle).getBackground()).getCreatedFromResId();
    }

    /** The lesson plays, highlights the spoken line, resets at the end and pauses on leaving. */
    @Test
    public void lessonPlaysAndFollowsTheSpokenLine() {
        activityConversition list = openList();
        shadowOf(shownList(list, R.id.clist)).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Registers the lesson_1 clip with ShadowMediaPlayer as 11000 ms long with no preparation
        // delay, before the screen creates its player, so the duration and timings below are
        // fixed.
        Uri clip = Uri.parse("android.resource://com.dortevik.english.grammarandtestnewver/" + R.raw.lesson_1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                new ShadowMediaPlayer.MediaInfo(11000, 0));
        ActivityController<activitySpeak> controller = Robolectric.buildActivity(activitySpeak.class, open).setup();
        activitySpeak speak = controller.get();
        assertEquals("Meeting a New Friend", ((TextView) speak.findViewById(R.id.title)).getText().toString());
        ListView rows = shownList(speak, R.id.mainlist);
        assertEquals(4, rows.getCount());
        // Speaker names alternate columns: row 0 shows its name in name1 and row 1 in name2.
        assertEquals("Anna", ((TextView) rows.getChildAt(0).findViewById(R.id.name1)).getText().toString());
        assertEquals("Ben", ((TextView) rows.getChildAt(1).findViewById(R.id.name2)).getText().toString());
        assertEquals(R.drawable.rectangle_select, highlighted(rows, 0));
        SeekBar seekBar = speak.findViewById(R.id.media_seekbar);
        // The seek bar's maximum is the duration in milliseconds, and 11000 ms shows as "00:11".
        assertEquals(11000, seekBar.getMax());
        assertEquals("00:11", ((TextView) speak.findViewById(R.id.total_time)).getText().toString());

        View play = speak.findViewById(R.id.play);
        View pause = speak.findViewById(R.id.pause);
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
        // Idling the main looper moves the fake clock forward; after 2100 ms the first line is
        // still highlighted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(R.drawable.rectangle_select, highlighted(shownList(speak, R.id.mainlist), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        assertEquals("00:06", ((TextView) speak.findViewById(R.id.run_time)).getText().toString());
        rows = shownList(speak, R.id.mainlist);
        assertEquals(R.drawable.rectangle_select, highlighted(rows, 2));
        assertEquals(R.drawable.arrow_selected, shadowOf(rows.getChildAt(2).findViewById(R.id.arrow).getBackground()).getCreatedFromResId());
        assertTrue(highlighted(rows, 0) != R.drawable.rectangle_select);

        // 5000 ms more puts playback at 11300 ms, past the end of the 11000 ms clip, so completion
        // resets the screen: play shows again, the seek bar is at 0 and the time reads "00:00".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", ((TextView) speak.findViewById(R.id.run_time)).getText().toString());

        play.performClick();
        // Pausing the activity must pause the player held by the AudioPlayer singleton and bring
        // back the play button.
        controller.pause();
        MediaPlayer first = AudioPlayer.getInstance().player;
        assertFalse(first.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());

        // Opening a second lesson screen releases the earlier player, which ShadowMediaPlayer
        // reports as state END.
        Robolectric.buildActivity(activitySpeak.class, open).setup();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** An unreadable clip leaves the lesson open; play and seek do nothing. */
    @Test
    public void unreadableAudioKeepsTheLessonOpen() {
        // Makes loading the lesson_2 clip throw an IOException. The create listener sets every new
        // player to EMULATE, so calls made in a state the player does not allow behave as they
        // would on a device.
        Uri clip = Uri.parse("android.resource://com.dortevik.english.grammarandtestnewver/" + R.raw.lesson_2);
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
                new IOException("unreadable"));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        activityConversition list = openList();
        shadowOf(shownList(list, R.id.clist)).performItemClick(1);
        activitySpeak speak = Robolectric.buildActivity(activitySpeak.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(4, shownList(speak, R.id.mainlist).getCount());
        View play = speak.findViewById(R.id.play);
        play.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        SeekBar seekBar = speak.findViewById(R.id.media_seekbar);
        // Ending a seek on the player whose clip failed to load must not throw.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }
}
