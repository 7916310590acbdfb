package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.bean.RequestTimeLineBean;
import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Alarm-list request (RecAlarmListReq) for several channels at once; the body lists one entry per channel.
 */
public class RecAlarmListRequest2 extends BaseJsonCmdReq {
    @Expose(serialize = false, deserialize = false)
    private static final String commandName = "RecAlarmListReq";
    @Expose(serialize = false, deserialize = false)
    private static final int commandCode = 0xd8;

    @SerializedName("body")
    List<RequestTimeLineBean> body;

    public RecAlarmListRequest2(List<RequestTimeLineBean> body) {
        super(commandCode, commandName);
        this.body = body;
    }
}
