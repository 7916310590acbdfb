package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceRecordListRequest extends V5BaseRequest {

    Body body = new Body();

    public UserDeviceRecordListRequest(int accessToken, String deviceId, int channelId, long startTime, int pageCount, int itemCount) {
        super("UserDeviceRecordList", accessToken);
        body.device_id = deviceId;
        body.channel_id = channelId;
        body.start_time = startTime;
        body.page_count = pageCount;
        body.item_count = itemCount;
    }

    public UserDeviceRecordListRequest(int accessToken, String deviceId, int channelId, long startTime, int pageCount, long endTime, int itemCount) {
        super("UserDeviceRecordList", accessToken);
        body.device_id = deviceId;
        body.channel_id = channelId;
        body.start_time = startTime;
        body.page_count = pageCount;
        body.end_time = endTime;
        body.item_count = itemCount;
    }

    class Body {
        String device_id;
        int channel_id;
        long start_time;
        int page_count;
        int item_count;
        long end_time;
    }
}
