package com.velravik.video.player.listener;

/**
 * Receives only the saved path, with no success flag passed alongside it.
 */
public interface OnCaptureBroadcastListener {
    /**
     * 当主页截图后的回调
     *
     * @param path 截图保存路径
     */
    void onCaptureBroadcastBack(String path);
}
