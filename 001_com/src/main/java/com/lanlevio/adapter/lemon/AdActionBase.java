package com.lanlevio.adapter.lemon;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener which skips any clicks that occur within 500 ms of the last accepted click.
 */
public abstract class AdActionBase implements View.OnClickListener {

    public long lastClickTime = 0L;

    @Override
    public final void onClick(View v) {
        long clickTime = SystemClock.elapsedRealtime();
        // A click is accepted only if more than 500 ms have passed. Exactly 500 ms is dropped,
        // e.g. 1000 after 500.
        long throttle = clickTime - lastClickTime - 500L;
        if (throttle > 0L) {
            lastClickTime = clickTime;
            onThrottledClick();
        }
    }

    public abstract void onThrottledClick();
}
