/*
 * Callbacks that report the LED status as an int after it is set or read, or an error.
 */
package com.zendanor.video.settings.configure.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface Ledview extends IBaseView {
    void onSetLedStatus(int open);
    void onLedError(String errMsg);
    void onGetLedStatus(int open);
}
