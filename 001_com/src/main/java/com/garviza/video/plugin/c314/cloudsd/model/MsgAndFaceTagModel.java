/*
 * Mutable holder that pairs a face record with a message type, a display name and an integer tag
 * kind. Each field has a plain getter and setter with no checks, so the object fields start as
 * null and tagType as 0 until they are set. The class itself gives the tag values no meaning.
 */
package com.garviza.video.plugin.c314.cloudsd.model;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

public class MsgAndFaceTagModel {
    private UserFaceInfo userFaceInfo;
    private PushMsgType msgType;
    private String msgName;
    private int tagType;

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(PushMsgType msgType) {
        this.msgType = msgType;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }


    public UserFaceInfo getUserFaceInfo() {
        return userFaceInfo;
    }

    public void setUserFaceInfo(UserFaceInfo userFaceInfo) {
        this.userFaceInfo = userFaceInfo;
    }
}
