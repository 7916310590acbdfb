/*
 * Receives three playback events: end, error, and each millisecond-position change.
 */
package com.velravik.sdk.cloud.callback;

/**
 * 文件描述：云录像回放进程中的状态监听器
 */

public interface OnCalreRioPlaybackStateListener {
    void onPlaybackEnd();

    void onPlaybackError();

    void onMillisecondTimeChanged(long playbackTimeMillis);
}
