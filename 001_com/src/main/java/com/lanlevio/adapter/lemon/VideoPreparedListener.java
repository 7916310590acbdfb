/*
 * Handles the player's prepared event once for one playback attempt. It cancels the pending
 * timeout task on the main handler, then reports either a playable PlayerUtil result or a failure
 * message through the callback.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaPlayer;

/**
 * 视频 prepared 回调：只处理一次，移除超时任务后按时长回报结果。
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * A one-element array, so the flag lives in a cell that the creator also holds; once it is
     * true, later prepared events are ignored.
     */
    public final boolean[] preparedGuard;
    public final ErrorTimeoutTask timeoutTask;
    public final String tag;
    public final ErrorReporter callback;

    public VideoPreparedListener(boolean[] preparedGuard,
                          ErrorTimeoutTask timeoutTask,
                          String tag,
                          ErrorReporter callback) {
        this.preparedGuard = preparedGuard;
        this.timeoutTask = timeoutTask;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (preparedGuard[0]) return;
        preparedGuard[0] = true;
        PlayerUtil.mainHandler.removeCallbacks(timeoutTask);
        int duration;
        try {
            // Any throwable from getDuration is treated as a duration of 0 and sent down the
            // failure path below.
            duration = mp.getDuration();
        } catch (Throwable t) {
            duration = 0;
        }
        // For a duration of 0 or less, the player is released and only handleMessage is called, so
        // no result is produced.
        if (duration <= 0) {
            // 时长 ≤ 0：四分位无基准
            AdLogger.logFormatted(tag, "PLAY", "视频已 prepared 但时长为 " + duration + " → 判无填充（四分位无基准）");
            PlayerUtil.releasePlayer(mp);
            callback.handleMessage("video duration unavailable");
            return;
        }
        AdLogger.logFormatted(tag, "PLAY", "视频准备就绪 时长=" + duration + "ms → 可报填充");
        callback.handleResult(new PlayerUtil(mp, duration));
    }
}
