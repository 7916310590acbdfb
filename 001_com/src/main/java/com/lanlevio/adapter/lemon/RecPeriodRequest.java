/*
 * Builds a JSON device command of type 213 named RecPeriodReq whose body carries a channel number,
 * a start time and a day count.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecPeriodRequest extends BaseJsonCmdReq {
    /**
     * Gson skips static fields by default, so these constants never appear in the JSON.
     */
    @Expose(deserialize = false, serialize = false)
    private static final String NAME = "RecPeriodReq";
    @Expose(deserialize = false, serialize = false)
    private static final int TYPE = 213;
    @SerializedName("body")
    RecPeriodBody body;

    /**
     * Start time comes before days; (1, 0, 7) serializes as ch_no 1, start_time 0, days 7.
     */
    public RecPeriodRequest(int chNo, int st, int days) {
        super(TYPE, NAME);
        this.body = new RecPeriodBody(chNo, st, days);
    }

    public static class RecPeriodBody {
        @SerializedName("ch_no")
        int chNo;
        @SerializedName("days")
        int days;
        @SerializedName("start_time")
        int st;

        public RecPeriodBody(int chNo, int st, int days) {
            this.chNo = chNo;
            this.st = st;
            this.days = days;
        }
    }
}
