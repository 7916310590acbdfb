/*
 * Builds the JSON record-period request for one channel. The constructor hands a fixed command
 * number and name to the base request and stores the channel, start time and day count in a nested
 * body, which Gson writes under "body".
 */
package com.zendanor.video.device.jsoncmd.request;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonRecPeriodRequest extends BaseJsonCmdReq {


    @Expose(deserialize = false, serialize = false)
    private static final int MAGIC_CMD_PB_REC_PERIOD = 213;
    @Expose(deserialize = false, serialize = false)
    private static final String REC_PERIOD_REQUEST_COMMAND = "RecPeriodReq";
    @SerializedName("body") Body body;

    /**
     * Unlike the list request, startTime stays an int and is written as a JSON number, not a
     * string.
     */
    public JsonRecPeriodRequest(int channelNumber, int startTime, int days) {
        super(MAGIC_CMD_PB_REC_PERIOD, REC_PERIOD_REQUEST_COMMAND);
        body = new Body(channelNumber, startTime, days);
    }


    private static class Body {
        @SerializedName("ch_no") int channelNumber;
        @SerializedName("start_time") int startTime;
        @SerializedName("days") int days;

        public Body(int channelNumber, int startTime, int days) {
            this.channelNumber = channelNumber;
            this.startTime = startTime;
            this.days = days;
        }
    }
}
