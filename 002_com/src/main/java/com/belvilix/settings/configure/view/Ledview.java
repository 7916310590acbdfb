/*
 * Extends IBaseView with callbacks for a fetched LED switch state, a set result code, and an error
 * message.
 */
package com.belvilix.settings.configure.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface Ledview extends IBaseView {
    void onGetLedStatus(int switchState);
    void onSetLedStatus(int devCode);
    void onLedError(String errMsg);
}
