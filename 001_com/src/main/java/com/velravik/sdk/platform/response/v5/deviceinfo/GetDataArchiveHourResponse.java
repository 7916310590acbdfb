package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDataArchiveHourResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String cmd_id;
        public int cmd_offset;
        public String device_id;
        public List<GetDataArchiveDayResponse.Body.MetricData> metric_data;
    }
}
