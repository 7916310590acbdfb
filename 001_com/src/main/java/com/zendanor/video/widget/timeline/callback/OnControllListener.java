/*
 * Callback contract through which a timeline widget reports play and stop requests, scrolling out
 * of bounds, and positions lacking track messages.
 */
package com.zendanor.video.widget.timeline.callback;

public interface OnControllListener
{
    /**
     * 播放
     */
    void onPlayVideo(long startTime, long endTime, long oldTime, boolean isPull, int zoomPosition, long lastVideoSec);

    /**
     * 停止播放
     */
    void onStopVideo(long oldTime, long diffTime, boolean isForce);

    /**
     * 朝反方向滑动超出边界
     */
    void onOutOfLimit();

    /**
     * 滑动位置没有轨迹消息
     */
    void onMsgNull(long diffTime);
}
