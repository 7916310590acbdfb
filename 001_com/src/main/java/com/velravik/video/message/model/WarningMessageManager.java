/*
 * Gives access to the warning message list from the server. getInstance builds a new object on
 * each call, so instances hold no shared state. getMessageListFromApi wraps MessageService's
 * getPushMsgListV4 call and converts its result to an RxJava 1 Observable through RxBridge.toV1.
 */
package com.velravik.video.message.model;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;

import rx.Observable;

public class WarningMessageManager {

    private WarningMessageManager() {
    }

    public static WarningMessageManager getInstance() {
        return new WarningMessageManager();
    }


    public void getMessageListFromCache() {

    }

    public Observable<GetPushMsgListResult> getMessageListFromApi(int appType, String deviceId, long time, int count) {
        // The two arguments between deviceId and time are always passed as 0; appType, deviceId,
        // time and count are passed through as given.
        return RxBridge.toV1(MessageService.getService().getPushMsgListV4(appType, deviceId, 0,0,time,count));

    }



}
