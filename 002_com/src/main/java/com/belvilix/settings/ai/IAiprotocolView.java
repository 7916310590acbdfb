/*
 * Callbacks that deliver results to a view for reading or setting an AI protocol state and a
 * message toggle, with separate methods for failures and an error-code toast.
 */
package com.belvilix.settings.ai;

public interface IAiprotocolView {
    void onGetAIprotocolState(boolean status);

    void onGetAIprotocolStateFail();

    void onGetMsgToggle(boolean status);

    void onGetMsgToggleFailed();

    void onOpenAIprotocolFail();

    void onOpenAIprotocolSuccess();

    void onSetHuaweiPushMsgStatus(boolean status);

    void onSetMsgListener(boolean isChecked);

    void onSetMsgToggle(boolean isSuccess, boolean status);

    void showErroToast(int errorCode);
}
