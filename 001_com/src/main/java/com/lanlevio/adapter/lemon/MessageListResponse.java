/*
 * Gson-mapped response that turns the JSON "body" array into a list of message items, each with a
 * type and start and end times.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse extends BaseJsonCmdResp {

    @SerializedName("body")
    List<MessageItem> bodyList;

    /**
     * Returns null when the JSON has no body key, because Gson leaves the field unset.
     */
    public List<MessageItem> getBody() {
        return bodyList;
    }

    public static class MessageItem {
        @SerializedName("end_time_ms")
        String endTimeMs;
        @SerializedName("msg_type")
        int msgType;
        @SerializedName("start_time_ms")
        String startTimeMs;

        /**
         * The times arrive as strings, so parsing here throws NumberFormatException on a null or
         * non-numeric value.
         */
        public Long getEndTimeMs() {
            return Long.parseLong(endTimeMs);
        }

        public int getMsgType() {
            return msgType;
        }

        public Long getStartTimeMs() {
            return Long.parseLong(startTimeMs);
        }
    }

}
