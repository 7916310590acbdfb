/*
 * Fetches pages of alarm push messages from the platform MessageService as an rx.Observable.
 */
package com.belvilix.main.model;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;

import rx.Observable;

/**
 * 告警消息数据管理
 */

public class WarningMessageManager {

    private WarningMessageManager() {


    }

    /**
     * Returns a new instance on every call; instances hold no state, so none of it is shared.
     */
    public static WarningMessageManager getInstance() {
        return new WarningMessageManager();
    }

    public void getMessageListFromCache() {

    }


    public Observable<GetPushMsgListResult> getMessageListFromApi(int msgType, String deviceId, long msgId, int page, int pageFlag, long msgTime) {

        // The argument order differs from this method's own: the service receives pageFlag and
        // msgTime before msgId and page.
        return RxBridge.toV1(MessageService.getService().getPushMsgListV4(msgType, deviceId, pageFlag, msgTime, msgId, page));
    }
}
