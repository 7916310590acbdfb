package com.velravik.video.player.listener;

/**
 * 监听播放页的单击或双击事件。
 */
public interface OnPlayerClickListener {

    /**
     * 单击事件监听
     */
    void onSingleClick(String deviceId);

    /**
     * 双击事件监听
     */
    void onDoubleClick();
}
