package com.velravik.video.sdk.callback;

/**
 * Told when a channel starts playing, when its picture size changes and when it timed out.
 */
public interface OnPlayerStateChangeListener {
    void onVideoPlaying(int channel);

    void onVideoSizeChange(int channel, int width, int height);

    void onVideoTimout();
}
