/*
 * Callbacks a presenter uses to report AI agreement and push-switch results, plus an error toast
 * code.
 */
package com.garviza.video.plugin.c314.aiprotocal;

public interface IAiprotocolView {

    void onGetAIprotocolState(boolean isOpen);

    void onGetAIprotocolStateFail();

    void onOpenAIprotocolSuccess();

    void onOpenAIprotocolFail();

    void onSetHuaweiPushMsgStatus(boolean isOpen);

    void onSetMsgListener(boolean isOpen);

    void showErroToast(int opFail);

}
