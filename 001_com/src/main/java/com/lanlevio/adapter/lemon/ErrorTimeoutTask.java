/*
 * Runnable that ends a video prepare that took too long. On its first run it sets element 0 of the
 * one-element flag array, logs the timeout, releases the player and passes a timeout message to
 * the callback.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaPlayer;

/**
 * 封装准备超时处理逻辑
 */
public final class ErrorTimeoutTask implements Runnable {

    public final boolean[] timedOutFlags;
    public final String tag;
    public final int timeoutMs;
    public final MediaPlayer player;
    public final ResultListener3 callback;

    public ErrorTimeoutTask(boolean[] _timedOutFlags, String _tag, int _timeoutMs,
                     MediaPlayer _player, ResultListener3 _callback) {
        this.timedOutFlags = _timedOutFlags;
        this.tag = _tag;
        this.timeoutMs = _timeoutMs;
        this.player = _player;
        this.callback = _callback;
    }

    @Override
    public final void run() {
        // The array is shared by reference, so if element 0 is already set, here or by another
        // holder, nothing is released or reported.
        if (timedOutFlags[0]) {
            return;
        }
        timedOutFlags[0] = true;
        AppLog.logFormatted(this.tag, "PLAY", "视频准备超时 " + this.timeoutMs + "ms → 判无填充");
        VideoPlayerController.releasePlayer(this.player);
        this.callback.handleMessage("video prepare timeout " + this.timeoutMs + "ms");
    }
}
