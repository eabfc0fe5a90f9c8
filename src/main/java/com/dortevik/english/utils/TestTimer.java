package com.dortevik.english.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts the time of a test in a TextView as "mm:ss", once a second, from start() until stop().
 */
public class TestTimer {
    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private long stopTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            view.setText(getElapsedTime());
            // Next tick on the next whole second since start, so the count does not drift
            handler.postDelayed(this, 1000 - (SystemClock.elapsedRealtime() - startTime) % 1000);
        }
    };

    public TestTimer(TextView view) {
        this.view = view;
    }

    /** Starts again from zero. */
    public void start() {
        handler.removeCallbacks(tick);
        startTime = SystemClock.elapsedRealtime();
        running = true;
        tick.run();
    }

    /** Freezes the time shown and the elapsed time. */
    public void stop() {
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    public String getElapsedTime() {
        long seconds = ((running ? SystemClock.elapsedRealtime() : stopTime) - startTime) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
