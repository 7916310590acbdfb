/*
 * Tells callers whether a call comes within 2000 ms of the previous one, timed with
 * SystemClock.elapsedRealtime, and records every call, so rapid taps keep returning true.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

/**
 * @ClassUse: 点击事件频率控制类
 */
public final class ClickDebouncer {
    /**
     * -1 means no call has been recorded yet.
     */
    public volatile long lastTapTime = -1L;

    /**
     * 距上次调用不足 2000ms 时返回 true，并记录本次调用时间
     */
    public final synchronized boolean isWithinDebounce() {
        long lastTap = this.lastTapTime;
        long now = SystemClock.elapsedRealtime();
        boolean withinWindow;
        if (lastTap != -1L && now > lastTap && now < lastTap + 2000L) {
            withinWindow = true;
        } else {
            withinWindow = false;
        }

        this.lastTapTime = SystemClock.elapsedRealtime();
        return withinWindow;
    }
}
