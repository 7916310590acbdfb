package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the device for the size of one recorded file; answered by MiriZoFileSizeResponse.
 */
public class MiriZoFileSizeRequest extends BaseJsonCmdReq {

    @Expose(serialize = false, deserialize = false)
    private static final int COMMAND_CODE = 241;
    @Expose(serialize = false, deserialize = false)
    private static final String COMMAND_NAME = "RecFileSizeReq";

    @SerializedName("ch_no")
    int channelNo;
    @SerializedName("file_name")
    String fileName;

    public MiriZoFileSizeRequest(int channelNo, String fileName) {
        super(COMMAND_CODE, COMMAND_NAME);
        this.channelNo = channelNo;
        this.fileName = fileName;
    }
}
