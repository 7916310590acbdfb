/*
 * Holds a push message together with a download type through plain getters and setters, with no
 * logic of its own.
 */
package com.garviza.video.plugin.c314.download;

import com.garviza.video.plugin.c314.download.enums.DownType;
import com.velravik.sdk.platform.entity.v3.PushMsg;

/**
 * Describe 下载的控制器类，进行下载一些公共属性操作
 */
public class DownloadController {

    private PushMsg pushMsg;
    private DownType type;


    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public DownType getType() {
        return type;
    }

    public void setType(DownType type) {
        this.type = type;
    }

}
