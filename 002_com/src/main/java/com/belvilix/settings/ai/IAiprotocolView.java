package com.belvilix.settings.ai;

/**
 * Each get or open request reports back through a success callback or its paired failure callback,
 * as with the AI protocol state and the message toggle.
 */
public interface IAiprotocolView {
    void onGetAIprotocolState(boolean z);

    void onGetAIprotocolStateFail();

    void onGetMsgToggle(boolean z);

    void onGetMsgToggleFailed();

    void onOpenAIprotocolFail();

    void onOpenAIprotocolSuccess();

    void onSetHuaweiPushMsgStatus(boolean z);

    void onSetMsgListener(boolean z);

    void onSetMsgToggle(boolean z, boolean z2);

    void showErroToast(int i);
}
