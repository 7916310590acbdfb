package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to RecTimelineRequest: the day's plan-record spans, times as JSON strings in milliseconds.
 */
public class RecTimelineResponse extends BaseJsonCmdResp {
    @SerializedName("body")
    List<TimelineItem> bodyList;

    public List<TimelineItem> getBody() {
        return bodyList;
    }

    public static class TimelineItem {
        @SerializedName("end_time_ms")
        String endTimeMs;
        @SerializedName("offline_status")
        int offlineStatus;
        @SerializedName("start_time_ms")
        String startTimeMs;

        public Long getEndTimeMs() {
            return Long.parseLong(endTimeMs);
        }

        public int getOfflineStatus() {
            return offlineStatus;
        }

        public Long getStartTimeMs() {
            return Long.parseLong(startTimeMs);
        }
    }
}
