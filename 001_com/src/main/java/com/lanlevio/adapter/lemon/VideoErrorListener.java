/*
 * Handles a media player error only once: it sets the shared flag, cancels the pending
 * prepare-timeout task on the main handler, logs the error, releases the player and reports the
 * error text.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final boolean[] errorHandled;
    public final VideoPrepareTimeoutTask timeoutTask;
    public final String logTag;
    public final ResultListener3 errorReporter;

    public VideoErrorListener(boolean[] errorHandled,
                        VideoPrepareTimeoutTask timeoutTask,
                        String logTag,
                        ResultListener3 errorReporter) {
        this.errorHandled = errorHandled;
        this.timeoutTask = timeoutTask;
        this.logTag = logTag;
        this.errorReporter = errorReporter;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // errorHandled is a one-element array, so the flag can be shared by reference; a second
        // error, or one arriving after the flag is set elsewhere, is only absorbed, and returning
        // true tells MediaPlayer the error was handled.
        if (errorHandled[0]) {
            return true;
        }
        errorHandled[0] = true;
        VideoPlayerController.mainHandler.removeCallbacks(timeoutTask);
        AdLogger.logFormatted(logTag, "PLAY", "视频准备失败 what=" + what + " extra=" + extra + " → 判无填充");
        VideoPlayerController.releasePlayer(player);
        errorReporter.handleMessage("video error what=" + what + " extra=" + extra);
        return true;
    }
}
