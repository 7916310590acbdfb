package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDataStatisticsResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<MetricData> metric_data;
    }

    public static class MetricData {
        public long archive_time;
        public float metric;
    }
}
