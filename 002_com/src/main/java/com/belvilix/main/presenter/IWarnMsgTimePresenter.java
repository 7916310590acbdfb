/*
 * Contract for loading all alarm message types of a device and, for one message type, the message
 * time list between a start stamp and an end stamp.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public interface IWarnMsgTimePresenter {

    void getDevMsgAllType(String deviceId, long startStamp, long endStamp);
    void getDevMsgTimeList(String deviceId,PushMsgType pushMsgType ,long startStamp,long endStamp,boolean isShowWarnMsg);

}
