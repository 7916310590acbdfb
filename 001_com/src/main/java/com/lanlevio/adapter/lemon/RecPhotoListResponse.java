package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the photo list request: the album's files, named as in RecDeleteAlbumReq.
 */
public class RecPhotoListResponse extends BaseJsonCmdResp {

    @SerializedName("ch_no")
    int channelNo;
    @SerializedName("file_list")
    List<FileItem> files;

    public List<FileItem> getFiles() {
        return files;
    }

    public static class FileItem {
        @SerializedName("file_name")
        String fileName;
        @SerializedName("type")
        int type;
        @SerializedName("end_time")
        long endTime;

        public String getFileName() {
            return fileName;
        }

        public int getType() {
            return type;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
