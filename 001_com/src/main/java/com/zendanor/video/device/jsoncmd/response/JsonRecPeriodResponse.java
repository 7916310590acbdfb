/*
 * Holds the parsed record-period reply and exposes its is_existed integer array.
 */
package com.zendanor.video.device.jsoncmd.response;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

public class JsonRecPeriodResponse extends BaseJsonCmdResp {
    @SerializedName("body") Body body;

    /**
     * Returns the deserialized array itself, not a copy; a missing body throws
     * NullPointerException.
     */
    public int[] getRecPeriodList() {
        return body.is_existed;
    }

    private static class Body {
        @SerializedName("is_existed") int[] is_existed;
    }

}
