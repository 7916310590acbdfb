/*
 * Fetches warning push messages through MessageService. getInstance builds a new manager on every
 * call, and the manager has no fields, so nothing is shared between instances.
 */
package com.garviza.app.beans.message.model;

import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;

import io.reactivex.rxjava3.core.Observable;

/**
 * 预警消息管理类
 */

public class WarningMessageManager {

    private WarningMessageManager(){

    }

    public static WarningMessageManager getInstance(){
        return new WarningMessageManager();
    }

    public void getMessageListFromCache(){

    }

    /**
     * Forwards its arguments to getPushMsgListV4, inserting a literal 0 and endTimeStamp (also 0)
     * between userGuid and startTimeStamp. Returns that Observable without adding threading or
     * caching.
     */
    public Observable<GetPushMsgListResult> getMessageListFromApi(int platform,
                                                                  String userGuid,
                                                                  long startTimeStamp,
                                                                  int queryMsgCount){
        long endTimeStamp = 0L;
        return MessageService.getService().getPushMsgListV4(
                platform, userGuid, 0, endTimeStamp, startTimeStamp, queryMsgCount
        );
    }
}
