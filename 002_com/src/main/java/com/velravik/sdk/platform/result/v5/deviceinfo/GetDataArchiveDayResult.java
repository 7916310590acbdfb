/*
 * Copies the body of a daily data-archive response into a DataArchiveDay that getDataArchiveDay
 * returns; the constructor calls createBy right away.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;

import java.util.List;

public class GetDataArchiveDayResult extends PlatformApiResult<GetDataArchiveDayResponse> {

    /**
     * Stays null when the response has no body, so callers must check it before reading.
     */
    DataArchiveDay dataArchiveDay;

    public GetDataArchiveDayResult(GetDataArchiveDayResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDataArchiveDayResponse response) {
        GetDataArchiveDayResponse.Body body = response.body;
        if (null != body) {
            dataArchiveDay = new DataArchiveDay();
            dataArchiveDay.device_id = body.device_id;
            dataArchiveDay.cmd_id = body.cmd_id;
            dataArchiveDay.cmd_offset = body.cmd_offset;
            // This assigns the response body's list object itself, so changes made through either
            // one show in both.
            dataArchiveDay.metric_data = body.metric_data;
        }
    }

    public DataArchiveDay getDataArchiveDay() {
        return dataArchiveDay;
    }

    /**
     * Plain holder whose public fields mirror the response body.
     */
    public static class DataArchiveDay {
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
