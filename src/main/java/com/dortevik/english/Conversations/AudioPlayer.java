/*
 * Plays one lesson's audio through a single shared MediaPlayer and drives the on-screen controls
 * and line highlighting from it. Callers fetch the one instance and call init with a context, an
 * audio Uri and the lesson's line rows. They then attach the play and pause views, the seek bar
 * and the time views through the chained setters; init must come first because the setters read
 * the player and its prepared flag. While audio plays, a Runnable reposts itself on the Handler
 * every 100 ms to move the seek bar, refresh the time labels and pick the line to highlight from
 * the last element of each row. On completion the UI goes back to zero and the event is passed on
 * to the registered listeners.
 */
package com.dortevik.english.Conversations;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class AudioPlayer {
    //================ AUDIO =========================/
    private static AudioPlayer instance;
    private static final String TAG = AudioPlayer.class.getSimpleName();
    public MediaPlayer player;
    /**
     * Static, so the Uri given to init is shared by every AudioPlayer object; play throws while it
     * is null.
     */
    private static Uri uri;
    private Handler handler;
    /**
     * addCompletionListener inserts at index 0, so the newest listener runs first, and all of them
     * run after the internal completion handling.
     */
    private ArrayList<MediaPlayer.OnCompletionListener> completionListeners
            = new ArrayList<>();
    /**
     * setupPlayView puts its play() listener at index 0, so play runs before listeners added
     * through addPlayClickListener.
     */
    private ArrayList<View.OnClickListener> playClickListeners
            = new ArrayList<>();
    private ArrayList<View.OnClickListener> pauseClickListeners
            = new ArrayList<>();
    private SeekBar seekBar;
    @Deprecated
    private TextView currentTimeView;
    private TextView playTimeView;
    private TextView totalTimeView;
    private View playView;
    private View pauseView;

    /**
     * When true, every view setter only logs a warning and leaves the current view in place.
     */
    private boolean usingDefaultUi;
    /**
     * Set true only after prepare() succeeds in initPlayer. play, seeking, the seek-bar maximum
     * and highlighting all check it, so a track that failed to load leaves the player inactive.
     */
    private boolean prepared;
    /**
     * Rows from ConversationLoader; updateHighlight parses the last element of each row as an end
     * time in seconds.
     */
    private Vector<ArrayList> lessonData;

    //================ HIGHLIGHT =====================/
    int currentIndex;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Reposts itself only while the player is playing, so the loop stops on its own after a pause
     * or completion, and play() starts it again. Each tick moves the seek bar and the time labels
     * to the current position in milliseconds.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null && handler != null) {
                if (player.isPlaying()) {
                    seekBar.setProgress(player.getCurrentPosition());

                    int time = player.getCurrentPosition();
                    updateCurrentTime(time);
                    updatePlayTime(time);
                    handler.postDelayed(this, 100);//100毎msでこれを繰り返し更新
                }
            }
        }
    };

    /**
     * Shows the position as mm:ss, then "/", then the duration as mm:ss. For example, 75500 ms
     * gives 1 minute and 75 - 60 = 15 seconds, so "01:15". If getDuration throws or returns 0, the
     * label shows only "mm:ss/" and a warning is logged.
     */
    @Deprecated
    private void updateCurrentTime(int time) {
        if (currentTimeView != null) {
            if (time < 0) {
                throw new IllegalArgumentException("Current playback time cannot be negative");
            }

            StringBuilder timeRemaining = new StringBuilder();

            timeRemaining.append(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(time),
                    TimeUnit.MILLISECONDS.toSeconds(time) -
                            TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(time)
                            )
            ));
            timeRemaining.append("/");

            long duration = 0;
            if (player != null) {
                try {
                    duration = player.getDuration();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (duration != 0) {
                timeRemaining.append(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(duration)
                                )
                ));
            } else {
                Log.w(TAG, "Something strage this audio track duration in zero");
            }

            currentTimeView.setText(timeRemaining);
        }
    }

    /**
     * Resets the seek bar and labels to the start and shows the play button again before the
     * caller's listeners run.
     */
    private MediaPlayer.OnCompletionListener completionListener
            = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            seekBar.setProgress(0);
            updateCurrentTime(0);
            updatePlayTime(0);
            showPlayButton();
            notifyCompletion(mp);
        }
    };

    /**
     * Releases any earlier player so only one MediaPlayer holds resources, then loads the static
     * uri synchronously with prepare(). Errors from setDataSource are only printed; if prepare
     * then throws, prepared stays false.
     */
    private void initPlayer(Context context) {
        if (player != null) {
            player.release();
        }
        // Cleared before anything can fail, so a true value left over from the previous player
        // does not carry over.
        prepared = false;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(context, uri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            player.prepare();
            prepared = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached even when preparation failed.
        player.setOnCompletionListener(completionListener);
    }

    private void notifyCompletion(MediaPlayer player) {
        for (MediaPlayer.OnCompletionListener listener : completionListeners) {
            listener.onCompletion(player);
        }
    }

    private void showPlayButton() {
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes only the position as mm:ss. Once the player is prepared, it also recomputes the
     * highlighted line, so every progress tick and every seek moves the highlight. Because
     * highlighting sits inside the playTimeView null check, no line is highlighted unless a
     * play-time view is set.
     */
    private void updatePlayTime(int time) {
        if (playTimeView != null) {
            if (time < 0) {
                throw new IllegalArgumentException("Current playback time cannot be negative");
            }

            StringBuilder progressTime = new StringBuilder();
            progressTime.append(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(time),
                    TimeUnit.MILLISECONDS.toSeconds(time) -
                            TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(time)
                            )
            ));

            playTimeView.setText(progressTime);
            if (prepared) {
                updateHighlight(lessonData);
            }

        }
    }

    /**
     * Stores the rows and the static uri, makes a new Handler on the calling thread's looper and
     * rebuilds the player. It returns this rather than instance, so the object it is called on is
     * the one that gets configured.
     */
    public AudioPlayer init(Context context, Uri uri, Vector lessonData) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        if (instance == null) {
            instance = new AudioPlayer();
        }

        this.lessonData = lessonData;
        this.uri = uri;
        this.handler = new Handler();
        initPlayer(context);
        return this;
    }

    /**
     * Index 0 makes the most recently added listener run first.
     */
    public AudioPlayer addCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListeners.add(0, listener);
        return this;
    }

    public AudioPlayer addPlayClickListener(View.OnClickListener listener) {
        playClickListeners.add(listener);
        return this;
    }

    /**
     * Throws on null; otherwise stores the view and sends its clicks through the play listener
     * chain.
     */
    public AudioPlayer setPlayView(View playView) {
        if (playView == null) {
            throw new NullPointerException("PlayView cannot be null");
        }

        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting play view will have no effect");
        } else {
            this.playView = playView;
            setupPlayView();
        }
        return this;
    }

    private void setupPlayView() {
        if (playView == null) {
            throw new NullPointerException("Play view cannot be null");
        }
        //Add listener to be the first in the pipeline
        playClickListeners.add(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // Replaces any click listener already set on the view with one that walks
        // playClickListeners in order.
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View.OnClickListener listener : playClickListeners) {
                    listener.onClick(v);
                }
            }
        });
    }

    public AudioPlayer setSeekBar(SeekBar seekBar) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting seek bar will have no effect");
        } else {
            this.seekBar = seekBar;
            setupSeekBar();
        }
        return this;
    }

    /**
     * The maximum is the duration in milliseconds, or 0 when not prepared, so seek-bar progress
     * uses the same units as getCurrentPosition and seekTo.
     */
    private void setupSeekBar() {
        if (seekBar != null) {
            final long duration = prepared ? player.getDuration() : 0;
            seekBar.setMax((int) duration);
            seekBar.setProgress(0);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Seeks only when the user lets go, not at every drag step.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (!prepared) {
                        return;
                    }
                    player.seekTo(seekBar.getProgress());

                    // Clears the forward-only highlight guard so that seeking backwards can
                    // highlight an earlier line.
                    lastNotifiedIndex = 0;

                    updatePlayTime(seekBar.getProgress());
                }
            });
        }
    }

    // Highlights the line whose time range contains the current playback position
    public void updateHighlight(Vector<ArrayList> lessonTime) {
        int seconds = AudioPlayer.getInstance().player.getCurrentPosition() / 1000;
        int millis = AudioPlayer.getInstance().player.getCurrentPosition() % 1000;

        for (int i = 0; i < lessonTime.size(); i++) {
            float currentPosition = seconds + millis / 1000f;
            float currentTime = 0;
            float nextCurrentTime = 0;
            boolean onAudio = false;

            // Row i counts as active between its own end time and the end time of row i + 1, and
            // the index then highlighted is i + 1.
            currentTime = Float.parseFloat((String) lessonTime.get(i).get(lessonTime.get(i).size() - 1));

            // For the last row both bounds are equal, so the strict comparison below cannot match
            // it.
            if (i == lessonTime.size() - 1) {
                nextCurrentTime = currentTime;
            } else {
                nextCurrentTime = Float.parseFloat((String) lessonTime.get(i + 1).get(lessonTime.get(i + 1).size() - 1));
            }

            if (currentPosition > currentTime && currentPosition < nextCurrentTime) {
                onAudio = true;
            }

            if (getInstance().player.getCurrentPosition() != 0 && onAudio) {
                currentIndex = i + 1;
                // Moves only forward. A lower index is ignored until a seek or the first-second
                // branch resets lastNotifiedIndex.
                if (currentIndex >= lastNotifiedIndex) {
                    activitySpeak.highlightLine(currentIndex);
                    lastNotifiedIndex = currentIndex;
                }
                break;
            } else {
                if (seconds == 0) {
                    currentIndex = 0;
                    activitySpeak.highlightLine(currentIndex);
                    lastNotifiedIndex = 0;
                    break;
                }
            }
        }
    }

    /**
     * Highest line index sent to activitySpeak, used as the guard in updateHighlight.
     */
    int lastNotifiedIndex = 0;

    public AudioPlayer addPauseClickListener(View.OnClickListener listener) {
        pauseClickListeners.add(listener);
        return this;
    }

    /**
     * Throws on null; otherwise stores the view and sends its clicks through the pause listener
     * chain.
     */
    public AudioPlayer setPauseView(View pauseView) {
        if (pauseView == null) {
            throw new NullPointerException("PauseView cannot be null");
        }

        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting pause view will have no effect");
        } else {
            this.pauseView = pauseView;
            setupPauseView();
        }
        return this;
    }

    private void setupPauseView() {
        if (pauseView == null) {
            throw new NullPointerException("Pause view cannot be null");
        }
        // Same as setupPlayView: pause() runs first, then the caller's listeners in order.
        pauseClickListeners.add(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View.OnClickListener listener : pauseClickListeners) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Shows 00:00 at once and, if the player is prepared, runs a highlight pass.
     */
    public AudioPlayer setPlayTimeView(TextView playTime) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting play time will have no effect");
        } else {
            this.playTimeView = playTime;
            updatePlayTime(0);
        }
        return this;
    }

    public AudioPlayer setTotalTimeView(TextView totalTimeView) {
        if (usingDefaultUi) {
            Log.w(TAG, "Already using default UI. Setting play time will have no effect");
        } else {
            this.totalTimeView = totalTimeView;
            updateTotalTime();
        }
        return this;
    }

    /**
     * Leaves the label empty when the duration is 0 or getDuration throws; a negative duration
     * throws IllegalArgumentException.
     */
    private void updateTotalTime() {
        if (totalTimeView != null) {
            StringBuilder totalTimeRemaining = new StringBuilder();

            long duration = 0;
            if (player != null) {
                try {
                    duration = player.getDuration();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (duration < 0) {
                throw new IllegalArgumentException("Total playback time cannot be negative");
            }

            if (duration != 0) {
                totalTimeRemaining.append(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(duration),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(duration)
                                )
                ));
            }

            totalTimeView.setText(totalTimeRemaining);
        }
    }

    /**
     * Needs a play view, the uri and a player, and does nothing unless the player is prepared and
     * not already playing.
     */
    public void play() {
        if (playView == null) {
            throw new IllegalStateException("Play view cannot be null");
        }
        if (uri == null) {
            throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
        }
        if (player == null) {
            throw new IllegalStateException("Call init() before calling this method");
        }
        if (prepared && !player.isPlaying()) {
            // Posted before start, but it runs 100 ms later on the handler's thread, after start
            // has returned, so its first tick finds the player playing.
            handler.postDelayed(progressUpdater, 100);

            // showControls makes both buttons visible, so showPauseButton must come after it to
            // hide play again.
            showControls();

            player.start();

            showPauseButton();

        }
    }

    private void showPauseButton() {
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.VISIBLE);
        }
    }

    private void showControls() {
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
        }
        if (currentTimeView != null) {
            currentTimeView.setVisibility(View.VISIBLE);
        }
        if (playTimeView != null) {
            playTimeView.setVisibility(View.VISIBLE);
        }
        if (totalTimeView != null) {
            totalTimeView.setVisibility(View.VISIBLE);
        }
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only while playing; the progress loop ends on its next tick because isPlaying is then
     * false.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            showPlayButton();
        }
    }
}
