package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to {@link RecAlarmListRequest2}: the alarm messages of each requested channel.
 */
public class MsgTimeResponse extends BaseJsonCmdResp {
    @SerializedName("body")
    List<ChannelMsgTime> bodyList;

    public List<ChannelMsgTime> getChannelMsgTimes() {
        return bodyList;
    }

    public static class ChannelMsgTime {
        @SerializedName("ch_no")
        public int channel;
        @SerializedName("alarm")
        public List<MessageListResponse.MessageItem> msgBeans;
    }
}
