/*
 * Builds a JSON command request, with a fixed command code and name, that lists album files to
 * delete on one channel. Gson writes ch_no and file_list, and each entry carries a file name and a
 * type.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdReq;
import com.velravik.sdk.device.bean.PhotoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecDeleteAlbumReq extends BaseJsonCmdReq {
    @Expose(serialize = false, deserialize = false)
    private static final int COMMAND_CODE = 238;
    @Expose(serialize = false, deserialize = false)
    private static final String COMMAND_NAME = "RecDeleteAlbumReq";


    @SerializedName("ch_no")
    int channelNo;
    @SerializedName("file_list")
    List<FileItem> fileList;

    /**
     * Copies each PhotoItem's file name and type into a new list, so later changes to the items
     * list are not reflected; items must be non-null.
     */
    public RecDeleteAlbumReq(int ch, List<PhotoItem> items) {
        super(COMMAND_CODE, COMMAND_NAME);

        this.channelNo = ch;

        this.fileList = new ArrayList<>();

        for(PhotoItem item : items){
            fileList.add(new FileItem(item.getFileName(), item.getType()));
        }
    }

    public class FileItem{
        @SerializedName("file_name")
        String fileName;
        @SerializedName("type")
        int type;

        public FileItem(String fileName, int type){
            this.fileName = fileName;
            this.type = type;
        }
    }




}
