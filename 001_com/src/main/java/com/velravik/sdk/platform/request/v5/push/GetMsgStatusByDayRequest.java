package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

public class GetMsgStatusByDayRequest extends V5BaseRequest {

    Body body = new Body();

    public GetMsgStatusByDayRequest(int id, List<String> deviceIds, PushMsgType msgType, long beginTime, int days) {
        super("GetMsgStatusByDay", id);
        body.device_ids = deviceIds;
        body.msg_type = msgType;
        body.begin_time = beginTime;
        body.days = days;
    }

    class Body {
        List<String> device_ids;
        PushMsgType msg_type;
        long begin_time;
        int days;
    }
}
