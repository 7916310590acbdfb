/*
 * Gson-mapped JSON command response that carries a channel number and a file size, read from the
 * "ch_no" and "file_size" keys.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

public class MiriZoFileSizeResponse extends BaseJsonCmdResp {

    @SerializedName("ch_no")
    int channelNo;
    @SerializedName("file_size")
    long fileSize;

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channel) {
        this.channelNo = channel;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "JsonMiriZoFileSizeResponse{" +
                "channel=" + channelNo +
                ", fileSize=" + fileSize +
                '}';
    }
}
