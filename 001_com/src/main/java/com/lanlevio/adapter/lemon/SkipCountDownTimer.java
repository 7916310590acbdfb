/*
 * Counts down a skip label for a CountDownStarter, writing the remaining milliseconds into its
 * durations[0] and label every 250 ms, and calls SkipActions.performClose on owner.callback.target
 * when time runs out.
 */
package com.lanlevio.adapter.lemon;

import android.os.CountDownTimer;

public final class SkipCountDownTimer extends CountDownTimer {
    public final CountDownStarter owner;

    public SkipCountDownTimer(CountDownStarter timer, long startTime) {
        super(startTime, 250L);
        this.owner = timer;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.owner.durations[0] = 0;
        this.owner.view.setText("跳过");
        SkipActions.performClose(this.owner.callback.target);
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        this.owner.durations[0] = millisUntilFinished;
        // Rounds up to whole seconds; for example, 2300 ms left shows 3.
        this.owner.view.setText("跳过 " + (millisUntilFinished / 1000L + 1L));
    }
}
