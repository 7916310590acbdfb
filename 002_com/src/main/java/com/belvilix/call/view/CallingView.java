/*
 * Callbacks that deliver a device's message status or a failure code, and the result of changing
 * that status.
 */
package com.belvilix.call.view;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.constant.push.MsgStatus;

public interface CallingView extends BaseView {
    void onGetDevMsgStatus(MsgStatus msgStatus);

    void onGetDevMsgStatusFail(String resultCode);

    void onSetDevMsgStatusSuccess();

    void onSetDevMsgStatusFail(boolean bOpen);

}
