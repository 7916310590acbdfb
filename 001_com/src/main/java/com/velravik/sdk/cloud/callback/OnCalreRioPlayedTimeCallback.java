/*
 * Single callback that reports played time in milliseconds.
 */
package com.velravik.sdk.cloud.callback;

/**
 * 已播放时间回调函数
 */
public interface OnCalreRioPlayedTimeCallback {

    void onMillisecondTimeChanged(long millisecond);
}
