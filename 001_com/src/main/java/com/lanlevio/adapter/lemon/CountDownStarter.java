/*
 * A Runnable that, when run, creates a SkipCountDownTimer for durations[0], starts it and stores
 * it in timers[0], where the caller that shares the array can reach it.
 */
package com.lanlevio.adapter.lemon;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class CountDownStarter implements Runnable {
    public final CountDownTimer[] timers;
    public final long[] durations;
    public final TextView view;
    public final AdPlayEventHandler callback;

    @Override
    public final void run() {
        // Only index 0 of each array is used, so both arrays need at least one element.
        timers[0] = (new SkipCountDownTimer(this, durations[0])).start();
    }

    public CountDownStarter(CountDownTimer[] timers, long[] durations, TextView view, AdPlayEventHandler callback) {
        this.timers = timers;
        this.durations = durations;
        this.view = view;
        this.callback = callback;
    }
}
