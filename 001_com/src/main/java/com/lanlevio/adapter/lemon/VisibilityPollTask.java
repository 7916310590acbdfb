/*
 * Polls a container view about every 200 ms on the state's handler to decide when an ad counts as
 * viewed. A tick is visible when at least half the view's area is on screen, the view is shown and
 * its window has focus. The first visible tick starts a dwell timer, and losing visibility resets
 * it. Once dwell reaches state.trackingId milliseconds, the task sets paused to stop polling.
 * Unless the ad has outlived its validity window, it then records the exposure, reports the show
 * URLs and calls onShow.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.mgmobi.BidAdListener;

import java.util.ArrayDeque;

public final class VisibilityPollTask implements Runnable {

    public final VisibilityState state;

    public VisibilityPollTask(VisibilityState state) {
        this.state = state;
    }

    @Override public void run() {
        if (state.paused) return;
        View container = state.container;
        int vw = container.getWidth();
        int vh = container.getHeight();
        double visibleRatio = 0;
        if (vw > 0 && vh > 0) {
            Rect rect = new Rect();
            if (container.getGlobalVisibleRect(rect)) {
                // Visible area over full area, capped at 1. A 100x200 view with 100x120 on screen
                // gives 12000/20000 = 0.6, and a zero-sized or fully hidden view stays at 0.
                visibleRatio = Math.min(1.0, (double) rect.width() * rect.height() / ((double) vw * vh));
            }
        }
        boolean visible = visibleRatio >= 0.5 && container.isShown() && container.hasWindowFocus();
        long now = SystemClock.uptimeMillis();
        if (visible) {
            if (state.startTime == 0) {
                state.startTime = now;
                String percent = Math.round(visibleRatio * 100.0) + "%";
                AppLog.logFormatted(state.tag, "VIEW", "可见 " + percent + " 达标，开始计时");
            }
            // Dwell uses uptimeMillis, so wall-clock changes do not affect it. The age check below
            // compares loadedAtMs against currentTimeMillis instead.
            long dwell = now - state.startTime;
            if (dwell >= state.trackingId) {
                state.paused = true;
                AppLog.logTagged(state.tag, "VIEW", "有效展示达标");
                AppLog.logWithFields(state.tag, 5,
                    AppLog.mapOf(
                        "visibleRatio", Math.round(visibleRatio * 100.0) / 100.0,
                        "dwellMs", dwell,
                        "shakeArmed", state.retryCount,
                        "shakeGrade", state.lastState,
                        "shakeOff", state.maxRetries,
                        "slotId", state.text));
                var listener = state.listener;

                BidAd2 ad2 = listener.ref;
                int expTime = ad2.getExpirationTime();
                // Expiration is in seconds and is capped at 30 minutes, with 30 minutes used when
                // it is not positive. So 600 becomes 600000 ms and 3600 is cut to 1800000 ms, and
                // the long multiply avoids int overflow.
                long ref1 = expTime > 0 ? expTime * 1000L : 30 * 60 * 1000L;
                if (ref1 > 30 * 60 * 1000L) ref1 = 30 * 60 * 1000L;
                long ref2 = ad2.loadedAtMs;
                // A loadedAtMs of 0 or less skips the age check. A stale ad returns with paused
                // already set, so nothing is reported and polling ends.
                if (ref2 > 0) {
                    long elapsed = System.currentTimeMillis() - ref2;
                    if (elapsed > ref1) {
                        AppLog.logTagged(listener.ref.requestId, "SHOW", "广告距收到已超有效期，展示不上报（注意事项2，C2）");
                        return;
                    }
                }
                synchronized (ShowRecordQueue.class) {
                    ArrayDeque queue = ShowRecordQueue.requestTimes;
                    System.currentTimeMillis();
                }
                ExposureRecorder.INSTANCE.recordExposure(BidAd2.extractCid(ad2.adData));
                if (ad2.shakeAttached) {
                    ShakeRecorder.INSTANCE.recordShake(ad2.slotId);
                }
                AdReporter.report(listener.ref.requestId, "show", listener.ref.getTrackUrls("show"), null, listener.ref.getExpirationTime());
                BidAdListener cb = listener.ref.listener;
                if (cb != null) cb.onShow();
                return;
            }
        } else if (state.startTime != 0) {
            // running marks that this interruption was already logged, so the message appears once
            // per lost streak; the next visible tick clears it.
            if (!state.running) {
                String percent = Math.round(visibleRatio * 100.0) + "%";
                AppLog.logFormatted(state.tag, "VIEW",
                    "可见性中断（" + percent + "/前台=" + state.container.hasWindowFocus() + "），重置计时");
                state.running = true;
            }
            state.startTime = 0;
        }
        if (visible) state.running = false;
        // Reposting here keeps the poll going. The success path and the stale path both return
        // before this line, which ends the loop.
        state.handler.postDelayed(this, 200);
    }
}
