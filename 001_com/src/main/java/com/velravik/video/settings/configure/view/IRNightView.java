/*
 * Callbacks a view implements to receive the IRNightMode state after a get or set, or an error
 * message.
 */
package com.velravik.video.settings.configure.view;

import com.velravik.video.settings.configure.model.IRNightMode;

public interface IRNightView {
    void onGetIRState(IRNightMode irNightMode);

    void onSetTRState(IRNightMode irNightMode);

    void onError(String error);
}
