/*
 * JSON command request whose body Gson writes under "body" with the keys "ch_no" and "date_time";
 * the fixed command code and name are passed to BaseJsonCmdReq.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecAlarmListRequest extends BaseJsonCmdReq {
    @SerializedName("body")
    RecAlarmListBody body;
    @Expose(serialize = false, deserialize = false)
    private static final String commandName = "RecAlarmListReq";
    @Expose(serialize = false, deserialize = false)
    private static final int commandCode = 0xd8;

    public RecAlarmListRequest(int channelNo, long startTime){
        super(commandCode, commandName);
        // startTime is sent as its decimal text, so 12345 becomes the string "12345" rather than a
        // JSON number.
        body = new RecAlarmListBody(channelNo, String.valueOf(startTime));
    }

    public static class RecAlarmListBody{
        @SerializedName("ch_no")
        int channelNo;
        @SerializedName("date_time")
        String dateTime;

        public RecAlarmListBody(int channelNo, String dateTime){
            this.channelNo = channelNo;
            this.dateTime = dateTime;
        }

    }

}
