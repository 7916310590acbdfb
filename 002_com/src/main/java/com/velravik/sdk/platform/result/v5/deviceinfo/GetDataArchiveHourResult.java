/*
 * Copies the body of an hourly data-archive response into a DataArchiveHour that
 * getDataArchiveHour returns; createBy runs from the constructor, so the holder is set once
 * construction ends.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveHourResponse;

import java.util.List;

public class GetDataArchiveHourResult extends PlatformApiResult<GetDataArchiveHourResponse> {

    /**
     * Null when the response carries no body.
     */
    DataArchiveHour dataArchiveHour;

    public GetDataArchiveHourResult(GetDataArchiveHourResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDataArchiveHourResponse response) {
        GetDataArchiveHourResponse.Body body = response.body;
        if (null != body) {
            dataArchiveHour = new DataArchiveHour();
            dataArchiveHour.device_id = body.device_id;
            dataArchiveHour.cmd_id = body.cmd_id;
            dataArchiveHour.cmd_offset = body.cmd_offset;
            // Holds the same list object as the response body; its element type is the MetricData
            // declared in the daily response.
            dataArchiveHour.metric_data = body.metric_data;
        }
    }

    public DataArchiveHour getDataArchiveHour() {
        return dataArchiveHour;
    }

    /**
     * Public-field holder mirroring the hourly body.
     */
    public static class DataArchiveHour {
        public String device_id;
        public String cmd_id;
        public int cmd_offset;
        public List<GetDataArchiveDayResponse.Body.MetricData> metric_data;

        public class MetricData {
            long archive_time;
            float metric;
        }
    }
}
