package com.velravik.video.sdk.callback;

/**
 * Told the new size of the window a player draws into.
 */
public interface OnWindowSizeChangeListener {
    void onWindowSizeChange(int width, int height);
}
