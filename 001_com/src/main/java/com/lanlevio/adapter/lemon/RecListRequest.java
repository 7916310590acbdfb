/*
 * Builds the JSON command request of type 31 named "RecListReq". Its body holds channel, last
 * time, fetch type and fetch count, serialized by Gson under the keys ch_no, last_time, get_type
 * and get_num.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecListRequest extends BaseJsonCmdReq {

    @SerializedName("body")
    RecListBody body;

    /**
     * Gson skips static fields by default, so these constants never appear in the JSON.
     */
    @Expose(serialize = false, deserialize = false)
    private static final int MSG_TYPE = 31;

    @Expose(serialize = false, deserialize = false)
    private static final String MSG_NAME = "RecListReq";

    public RecListRequest(int channelNo, long lastTime, int getType, int getNum) {
        super(MSG_TYPE, MSG_NAME);
        // lastTime is sent as a decimal string rather than a number; for example, 1700 becomes
        // "1700".
        body = new RecListBody(channelNo, String.valueOf(lastTime), getType, getNum);
    }

    public static class RecListBody {
        @SerializedName("ch_no")
        int channelNo;
        @SerializedName("last_time")
        String lastTime;
        @SerializedName("get_type")
        int fetchType;
        @SerializedName("get_num")
        int fetchCount;

        public RecListBody(int channelNo, String lastTime, int fetchType, int fetchCount) {
            this.channelNo = channelNo;
            this.lastTime = lastTime;
            this.fetchType = fetchType;
            this.fetchCount = fetchCount;
        }
    }
}
