/*
 * Builds a JSON command request with command type 215 and the name RecTimelineReq, carrying a body
 * with a channel number and a date time.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecTimelineRequest extends BaseJsonCmdReq {
    @Expose(deserialize = false, serialize = false)
    private static final int CMD_TYPE = 215;
    @Expose(deserialize = false, serialize = false)
    private static final String CMD_NAME = "RecTimelineReq";

    public RecTimelineRequest(int channelId, long datetime) {
        super(CMD_TYPE, CMD_NAME);
        // The long is stored as a string, so a datetime of 12345 serializes as
        // "date_time":"12345", next to ch_no.
        body = new TimelineBody(channelId, String.valueOf(datetime));
    }

    @SerializedName("body")
    TimelineBody body;

    public static class TimelineBody {

        public TimelineBody(int channelId, String datetime) {
            dateTime = datetime;
            channelNo = channelId;
        }

        @SerializedName("ch_no")
        int channelNo;

        @SerializedName("date_time")
        String dateTime;
    }
}
