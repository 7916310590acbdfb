/*
 * Receives the createtime in seconds of today's missed call, or the lookup error.
 */
package com.garviza.video.plugin.c314.call.view;

/**
 * 检测最近的来电状态返回给view，然后由view进行操作
 */

public interface MissedVoipCallView {

    void onMissedLastVoip(int createtime);

    void onCheckVoipStateError(Throwable throwable);

}
