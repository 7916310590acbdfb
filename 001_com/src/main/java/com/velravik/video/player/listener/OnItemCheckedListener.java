/*
 * Callback reporting a checked state change for the item at a position.
 */
package com.velravik.video.player.listener;

/**
 * 对于w1系列,由在线切换到本地会带着两种状态:回看和本地看,本地看编辑时,在线切换到本地
 * 也会保持编辑状态.这时只知道需要切换到本地回看编辑界面,item都是选中状态
 */

public interface OnItemCheckedListener {
    void onCheckedChanged(boolean checked, int position);
}
