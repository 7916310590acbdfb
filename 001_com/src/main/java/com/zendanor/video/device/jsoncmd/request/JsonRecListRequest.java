/*
 * Builds the JSON record-list request for one channel. The constructor passes a fixed command
 * number and name to the base request and wraps the query fields in a nested body, which Gson
 * writes under the key "body".
 */
package com.zendanor.video.device.jsoncmd.request;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonRecListRequest extends BaseJsonCmdReq{
    @Expose(deserialize = false, serialize = false)
    private static final int MAGIC_CMD_PB_REC_LIST = 31;
    @Expose(deserialize = false, serialize = false)
    private static final String REC_LIST_REQUEST_COMMAND = "RecListReq";
    @SerializedName("body") Body body;
    /**
     * The long timestamp is sent as its decimal string, so 1234567890 becomes "1234567890" in
     * last_time. getType and getNumber are passed through unchanged.
     */
    public JsonRecListRequest(int channelNumber, long timestamp, int getType, int getNumber) {
        super(MAGIC_CMD_PB_REC_LIST, REC_LIST_REQUEST_COMMAND);
        this.body = new Body(channelNumber, String.valueOf(timestamp), getType, getNumber);
    }

    private static class Body {

        @SerializedName("ch_no") int channelNumber;
        @SerializedName("last_time") String timestamp;
        @SerializedName("get_type") int getType;
        @SerializedName("get_num") int getNumber;

        public Body(int channelNumber, String timestamp, int getType, int getNumber) {
            this.channelNumber = channelNumber;
            this.timestamp = timestamp;
            this.getType = getType;
            this.getNumber = getNumber;
        }
    }
}
