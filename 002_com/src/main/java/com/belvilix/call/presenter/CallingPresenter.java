/*
 * Contract for a presenter that reads, writes and polls the call state of a device message. It
 * offers one-shot getters and setters in a message-scoped form and a device-only form, two polling
 * starters, and a call that stops polling.
 */
package com.belvilix.call.presenter;

import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.v5.AccountType;

/**
 * In CallingPreImpl the message-scoped methods fall back to the device-only ones under the
 * FenraVio flavor, and stopGetDevMsgStatus ends only a poll, not one-shot requests.
 */
public interface CallingPresenter {
    /**
     * 获取实时的状态
     *
     * @param deviceId
     */
    @SuppressWarnings("uncheck")
    void getDevMsgStatusOntime(final int requestId, final String msgId, AccountType accountType,
                               final String accountId, final int mCID, final int
                                       mServerId, final String token,final String appId,
                               final String deviceId, int
                                       msgAccIndex);

    /**
     * 获取实时的状态
     *
     * @param deviceId
     */
    @SuppressWarnings("uncheck")
    void getDevMsgStatusOntime(final String deviceId);

    /**
     * 获取实时的状态
     *
     * @param deviceId
     */
    @SuppressWarnings("uncheck")
    void getDevMsgStatus(int requestId, String deviceId, String msgId);

    /**
     * 获取实时的状态
     *
     * @param deviceId
     */
    @SuppressWarnings("uncheck")
    void getDevMsgStatus(int requestId, String deviceId);

    /**
     * 上传实时状态到服务器
     *
     * @param deviceId
     * @param status
     */
    void setDevMsgStatus(int requestId, String deviceId, String msgId, String callId, MsgStatus status);

    /**
     * 上传实时状态到服务器
     * @param requestId
     * @param deviceId
     * @param status
     */
    void setDevMsgStatus(int requestId, String deviceId, MsgStatus status);

    /**
     * 停止获取实时的状态
     */
    void stopGetDevMsgStatus();

}
