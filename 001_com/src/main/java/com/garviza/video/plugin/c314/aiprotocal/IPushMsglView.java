/*
 * Push-switch callbacks, the push subset of the AI protocol view.
 */
package com.garviza.video.plugin.c314.aiprotocal;

public interface IPushMsglView {
    void onSetHuaweiPushMsgStatus(boolean isOpen);
    void onSetMsgListener(boolean isOpen);
    void showErroToast(int opFail);
}
