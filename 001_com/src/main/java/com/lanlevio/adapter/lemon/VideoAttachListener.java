/*
 * Ties a video player's lifecycle to a view's attachment to its window. State sits in one-element
 * arrays passed to the constructor, so the creator and the PrepareCallback given this listener
 * share the same flags and player slot. Attaching starts preparation once. Detaching reports
 * progress at most once, then releases the player and empties its slot.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class VideoAttachListener implements View.OnAttachStateChangeListener {
    public final boolean[] attached;
    public final String logTag;
    public final String videoUrl;
    public final Context context;
    public final FrameLayout container;
    public final AdPlayEventHandler progressReporter;
    public final VideoPlayerController[] playerHolder;
    public final boolean[] playing;
    public final boolean[] reported;

    @Override
    public final void onViewAttachedToWindow(View view) {
        // attached[0] is never reset, so a view re-attached after detaching does not start
        // playback again.
        if (attached[0]) {
            return;
        }
        attached[0] = true;
        AppLog.logInfo(logTag + "\u89c6\u9891\uff1a\u5c01\u9762\u5df2\u5c55\u793a\uff0c\u5f00\u59cb\u5f02\u6b65\u51c6\u5907 " + videoUrl);
        VideoPlayerController.play(videoUrl, 2000, "-", new PrepareCallback(this));
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        VideoPlayerController player = playerHolder[0];
        // Null until the slot is filled, and again after an earlier detach cleared it; nothing is
        // reported or released then.
        if (player == null) {
            return;
        }
        // Setting reported[0] before the report limits it to one.
        if (playing[0] && !reported[0]) {
            reported[0] = true;
            AdPlayEventHandler handler = progressReporter;
            // For viewId 20000 and current position 5000 the value is 5000*100/20000 = 25. A
            // viewId of zero or less sends 0 and avoids dividing by zero.
            int viewId = player.viewId;
            // report playback progress as a percentage, capped at 100
            handler.onPlayEvent(viewId > 0 ? (int) Math.min(100L, player.getCurrentPosition() * 100L / viewId) : 0, "stopPlay");
        }
        player.release();
        playerHolder[0] = null;
    }

    public VideoAttachListener(boolean[] attached, String logTag, String videoUrl, Context context, FrameLayout frameLayout, AdPlayEventHandler progressReporter, VideoPlayerController[] playerHolder, boolean[] playing, boolean[] reported) {
        this.attached = attached;
        this.logTag = logTag;
        this.videoUrl = videoUrl;
        this.context = context;
        this.container = frameLayout;
        this.progressReporter = progressReporter;
        this.playerHolder = playerHolder;
        this.playing = playing;
        this.reported = reported;
    }
}
