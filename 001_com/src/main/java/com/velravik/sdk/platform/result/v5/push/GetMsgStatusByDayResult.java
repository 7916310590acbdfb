/*
 * Holds the list of message flag entities returned by the per-day message status query, taken from
 * the response body without conversion.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;

import java.util.List;

/**
 * 获取有消息的日期列表结果类。
 */

public class GetMsgStatusByDayResult extends PlatformApiResult<GetMsgStatusByDayResponse> {

    List<MsgFlagEntity> msgFlagEntities;

    public GetMsgStatusByDayResult(GetMsgStatusByDayResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public String toString() {
        // Builds a JSON-like text from the entity list and the base class's request id, error code
        // and count. The list is printed through its own toString, and a null list prints as null.
        return "{" +
                "\"msgFlagEntities\":" + msgFlagEntities +
                ",\"mRequestId\":" + mRequestId +
                ",\"mErrorCode\":" + mErrorCode +
                ",\"mCount\":" + mCount +
                '}';
    }

    @Override
    public void createBy(GetMsgStatusByDayResponse response) {
        // A null response leaves the list null. A non-null response copies its body reference,
        // which may itself be null.
        if (response != null) {
            msgFlagEntities = response.body;
        }
    }

    public List<MsgFlagEntity> getMsgFlagEntities() {
        return msgFlagEntities;
    }
}
