/*
 * One callback, passing an untyped Object.
 */
package com.velravik.video.player.edition1.util;

/**
 * 视频源切换监听
 */

public interface OnSourceChangeListener {

    void onSourceChange(Object view);

}
