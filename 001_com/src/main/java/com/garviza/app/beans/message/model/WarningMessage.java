/*
 * A message list entry for a warning. It holds display fields (icon, title and content), a
 * cloud-storage flag, a device id, a selection flag, a thumbnail file path and an optional
 * PushMsg. Equality and ordering are inherited from AbstractMessage, so they use only the id, the
 * class and utcTime.
 */
package com.garviza.app.beans.message.model;

import android.graphics.drawable.Drawable;

import com.velravik.sdk.platform.entity.v3.PushMsg;

public class WarningMessage extends AbstractMessage {
    private static final String TAG = "WarningMessage";

    /**
     * 图标
     */
    private Drawable msgIcon;
    /**
     * 标题信息
     */
    private String msgTitle;

    private String msgContent;

    /**
     * 是否开通了云存储
     */
    private boolean cloudOpened;

    private String deviceId;

    private boolean isSelected;

    private String thumbFilePath;

    private PushMsg pushMsg;

    public WarningMessage() {

    }

    public WarningMessage(String id) {
        super(id);
    }

    /**
     * Only stores pushMsg: id stays null, utcTime stays 0, and nothing is copied out of the
     * PushMsg. The other fields stay unset until their setters run. While id is null, another
     * message's compareTo against this one returns 1.
     */
    public WarningMessage(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public Drawable getMsgIcon() {
        return msgIcon;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public boolean isCloudOpened() {
        return cloudOpened;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCloudOpened(boolean cloudOpened) {
        this.cloudOpened = cloudOpened;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgIcon(Drawable msgIcon) {
        this.msgIcon = msgIcon;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    /**
     * Prints the title, icon, cloud flag, device id and thumbnail path. msgContent, the selection
     * flag, pushMsg and the inherited id and time are left out.
     */
    @Override
    public String toString() {
        return "WarningMessage{" +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgIcon=" + msgIcon +
                ", cloudOpened=" + cloudOpened +
                ", deviceId='" + deviceId + '\'' +
                ", thumbFilePath='" + thumbFilePath + '\'' +
                '}';
    }
}
