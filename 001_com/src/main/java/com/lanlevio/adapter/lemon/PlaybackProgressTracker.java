/*
 * Polls a video player every 250 ms through the view's message queue. It reports one start event
 * once the position passes zero, then a percentage progress event on every later tick. The boolean
 * arrays are shared one-element flags, so setting stopped[0] elsewhere ends the loop, and the
 * start flag persists across reposts.
 */
package com.lanlevio.adapter.lemon;

import android.widget.FrameLayout;

public final class PlaybackProgressTracker implements Runnable {
    public final boolean[] stopped;
    public final FrameLayout view;
    public final VideoPlayerController player;
    public final boolean[] startSent;
    public final AdPlayEventHandler reporter;
    public final int durationMs;

    @Override
    public final void run() {
        // Polling also stops once the view is detached, since its window token is then null.
        if (!stopped[0] && view.getWindowToken() != null) {
            int posMs = player.getCurrentPosition();
            if (!startSent[0] && posMs > 0) {
                startSent[0] = true;
                reporter.onPlayEvent(0, "startPlay");
            }
            if (startSent[0] && durationMs > 0) {
                // Long arithmetic avoids int overflow; for example, 30000 of 120000 ms gives 25,
                // and positions past the duration cap at 100.
                int pct = (int) Math.min(100L, posMs * 100L / durationMs);
                reporter.onPlayEvent(pct, "quartile");
            }
            view.postDelayed(this, 250);
        }
    }

    public PlaybackProgressTracker(boolean[] stopped, FrameLayout view, VideoPlayerController player, boolean[] startSent, AdPlayEventHandler reporter, int durationMs) {
        this.stopped = stopped;
        this.view = view;
        this.player = player;
        this.startSent = startSent;
        this.reporter = reporter;
        this.durationMs = durationMs;
    }
}
