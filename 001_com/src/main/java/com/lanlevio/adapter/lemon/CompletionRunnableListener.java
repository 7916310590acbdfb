/*
 * Runs a supplied action when MediaPlayer playback completes, but only while the controller's
 * released flag is false, so a completion that arrives after release is ignored.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaPlayer;

public final class CompletionRunnableListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerController controller;
    public final Runnable action;

    public CompletionRunnableListener(VideoPlayerController controller, Runnable r) {
        this.controller = controller;
        this.action = r;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (!this.controller.released) {
            this.action.run();
        }
    }
}
