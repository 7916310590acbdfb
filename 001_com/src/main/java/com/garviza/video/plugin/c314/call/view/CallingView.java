/*
 * Callbacks that CallingPreImpl runs on the main thread after setting or polling voip status.
 */
package com.garviza.video.plugin.c314.call.view;

import com.velravik.sdk.platform.constant.push.MsgStatus;

public interface CallingView {
    void reportDoorBellState();
    void onGetDevMsgStatus(MsgStatus status);
}
