package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.bean.RequestTimeLineBean;
import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Timeline request (RecTimelineReq) for several channels at once; the body lists one entry per channel.
 */
public class RecordListRequest extends BaseJsonCmdReq {
    @Expose(deserialize = false, serialize = false)
    private static final int CMD_TYPE = 215;
    @Expose(deserialize = false, serialize = false)
    private static final String CMD_NAME = "RecTimelineReq";

    @SerializedName("body")
    List<RequestTimeLineBean> body;

    public RecordListRequest(List<RequestTimeLineBean> body) {
        super(CMD_TYPE, CMD_NAME);
        this.body = body;
    }
}
