package com.velravik.player.listener;

/**
 * 视频框进行选择的回调
 */
public interface OnScreenSelectListener {
}
