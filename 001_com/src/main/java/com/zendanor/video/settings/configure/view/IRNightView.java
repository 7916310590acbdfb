/*
 * Callbacks that deliver an IRNightMode after it is set or read, plus an error message.
 */
package com.zendanor.video.settings.configure.view;

import com.velravik.video.settings.configure.model.IRNightMode;

public interface IRNightView {
    void onError(String errMsg);
    void onSetTRState(IRNightMode irNightMode);
    void onGetIRState(IRNightMode irNightMode);
}
