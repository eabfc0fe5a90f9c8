/*
 * Shows one conversation's lines and plays its audio, highlighting the line being spoken. onCreate
 * reads INDEX, loads the line rows and fills the list. It then resolves raw/lesson_N with N =
 * INDEX + 1 and passes the Uri, the rows and the control views to the AudioPlayer singleton. As
 * playback moves, AudioPlayer calls highlightLine, which stores the index in a static field and
 * posts a message to the static handler; the handler then updates the adapter and the scroll
 * position. Leaving the screen pauses playback.
 */
package com.dortevik.english.Conversations;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevik.english.grammarandtestnewver.GApplication;
import com.dortevik.english.grammarandtestnewver.R;

import java.util.ArrayList;
import java.util.Vector;

public class activitySpeak extends Activity {
    //================ Animating =========================/
    static ListView lessonList;
    private static ConversationAdapter adapter;
    ArrayList<SpeakLine> speakLines;
    ImageButton backButton;

    //================ Audio =========================/
    private SeekBar seekBar;
    private TextView runTimeView;
    private TextView totalTimeView;
    private View playView;
    private View pauseView;

    //================ Data =========================/
    int lessonIndex;
    Vector<ArrayList> lessonLines;

    //================ Handler =========================/
    public static int currentLine = -1;
    /**
     * handleMessage uses the static adapter and list that onCreate sets, so messages must arrive
     * only after onCreate has run.
     */
    public static Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            activitySpeak.adapter.setSelected(currentLine);
            activitySpeak.adapter.refresh();
            if (currentLine >= activitySpeak.lessonList.getLastVisiblePosition() || currentLine == 0) {
                activitySpeak.lessonList.setSelection(currentLine);
            }
        }
    };

    /**
     * Stores the index first so handleMessage reads it when the message is processed on the
     * handler's thread.
     */
    public static void highlightLine(int i) {
        currentLine = i;
        Message message = updateHandler.obtainMessage();
        updateHandler.sendMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak);

        lessonList = findViewById(R.id.mainlist);

        Intent i = getIntent();
        lessonIndex = i.getIntExtra("INDEX", 0);

        String titleConversation = i.getStringExtra("TITLE_CONVERSATION");
        ((TextView) findViewById(R.id.title)).setText(titleConversation);

        GApplication.trackScreen(activitySpeak.this, "Conversation: " + titleConversation);

        backButton = findViewById(R.id.iconback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lessonLines = ConversationLoader.loadSpeakLines(activitySpeak.this, lessonIndex);

        speakLines = new ArrayList<>();

        // Copies the first four columns of each row; the end-time column stays only in
        // lessonLines, for AudioPlayer.
        for (int j = 0; j < lessonLines.size(); j++) {
            ArrayList items = lessonLines.get(j);
            speakLines.add(new SpeakLine((String) items.get(0), (String) items.get(1), (String) items.get(2), (String) items.get(3)));
        }

        adapter = new ConversationAdapter(speakLines, activitySpeak.this);
        // ListView にアダプタを登録する
        lessonList.setAdapter(adapter);

        playView = findViewById(R.id.play);
        pauseView = findViewById(R.id.pause);
        seekBar = findViewById(R.id.media_seekbar);
        runTimeView = findViewById(R.id.run_time);
        totalTimeView = findViewById(R.id.total_time);

        // For example, INDEX 0 loads raw/lesson_1.
        String audioName = "lesson_" + (lessonIndex + 1);

        // getIdentifier returns 0 when no resource matches, and the Uri is built either way.
        int rawID = getResources().getIdentifier("raw/" + audioName, null, getPackageName());
        final Uri uri = Uri.parse("android.resource://" + getPackageName()
                + "/" + rawID);

        // AudioPlayer.setPlayView below sets its own click listener on this same view, which
        // replaces this one.
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uri == null) {
                    Toast.makeText(activitySpeak.this, "Pick an audio file before playing", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });

        // Order matters: init must prepare the player before setSeekBar and setTotalTimeView read
        // its duration.
        AudioPlayer.getInstance().init(activitySpeak.this, uri, lessonLines)
                .setPlayView(playView)
                .setPauseView(pauseView)
                .setSeekBar(seekBar)
                .setPlayTimeView(runTimeView)
                .setTotalTimeView(totalTimeView);

        AudioPlayer.getInstance().addCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Changes the line index without posting to updateHandler, so nothing is redrawn
                // at this point.
                currentLine = 0;
            }
        });

        // Runs after AudioPlayer's play(), because setupPlayView put play at the head of the list.
        AudioPlayer.getInstance().addPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLine == 0) {
                    adapter.refresh();
                }
            }
        });

        AudioPlayer.getInstance().addPauseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player when the screen leaves the foreground; the player is not
        // released here.
        AudioPlayer.getInstance().pause();
    }
}
