package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to RecAlbumSizeRequest: the space the device's photo album takes.
 */
public class RecAlbumSizeResponse extends BaseJsonCmdResp {

    @SerializedName("ch_no")
    int channelNo;
    @SerializedName("album_size")
    long albumSize;

    public long getAlbumSize() {
        return albumSize;
    }
}
