/*
 * Callbacks for the result of answering or ending a device call, and for VoIP status reporting.
 */
package com.belvilix.call.view;

import com.garviza.app.arch.mvp.BaseView;

public interface CallingDeviceView extends BaseView {
    void callDeviceAnswerSuccess();

    void callDeviceAnswerFail();

    void callDeviceEndSuccess();

    void callDeviceEndFail();

    void reportVoipStatus();
}
