package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to {@link RecordListRequest}: the recorded periods of each requested channel.
 */
public class TimeLineResponse extends BaseJsonCmdResp {
    @SerializedName("body")
    List<ChannelTimeLine> bodyList;

    public List<ChannelTimeLine> getChannelTimeLines() {
        return bodyList;
    }

    public static class ChannelTimeLine {
        @SerializedName("ch_no")
        public int channel;
        @SerializedName("timeline")
        public List<RecTimelineResponse.TimelineItem> timeLines;
    }
}
