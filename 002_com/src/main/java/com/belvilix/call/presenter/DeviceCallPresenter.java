/*
 * Contract for answering or ending a doorbell call and cancelling its pending requests.
 */
package com.belvilix.call.presenter;

public interface DeviceCallPresenter {
    // 接听
    void callAnswer(String deviceId, String msgId);

    // 挂机
    void callEnd(String deviceId, String msgId);

    // 停止获取实时的状态
    void stopGetDevMsgStatus();
}
