/*
 * Operations a calling presenter offers on a device's voip message status: setting it, and
 * starting and stopping a repeated poll, as CallingPreImpl implements them.
 */
package com.garviza.video.plugin.c314.call.presenter;

import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.v5.AccountType;

public interface CallingPresenter {

    void setDevMsgStatus(int loginType, String account, MsgStatus status);

    void getDevMsgStatus(int loginType, String account);

    void getDevMsgStatusOntime(int loginType, String account, AccountType accountType, String userID, int deviceType, int serviceID, String imei, String token, String pushPlatform, int platformType);

    void stopGetDevMsgStatus();

}
