package com.garviza.video.plugin.c314.setting.gesture;

/**
 * Receives gesture mode results and failure messages from gesture commands.
 */
public interface IGestureView {
    void onGetGestureCallStatus(int mode);
    void onGestureFail(String message);
    void onSetGestureStatus(int mode);
}
