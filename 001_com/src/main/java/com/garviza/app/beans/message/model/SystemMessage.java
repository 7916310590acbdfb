/*
 * A message list entry that adds display fields (icon, title, content and message type), a device
 * id, a state string and an agree/reject flag. These sit alongside the id and time inherited from
 * AbstractMessage.
 */
package com.garviza.app.beans.message.model;

import android.graphics.drawable.Drawable;

/**
 * Inherits equals and hashCode, so two SystemMessage objects are equal whenever their ids match,
 * whatever their other fields hold. It never equals another subclass, because the inherited check
 * uses getClass.
 */
public class SystemMessage extends AbstractMessage {
    /**
     * 图标
     */
    private Drawable icon;
    /**
     * 标题信息
     */
    private String title;
    /**
     * 内容信息
     */
    private String content;
    /**
     * 消息类型
     */
    private SystemMessageType messageType;

    private String deviceId;

    private String state;

    /**
     * Defaults to false until setShowAgreeReject(true) is called.
     */
    private boolean showAgreeReject;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SystemMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(SystemMessageType messageType) {
        this.messageType = messageType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShowAgreeReject() {
        return showAgreeReject;
    }

    public void setShowAgreeReject(boolean showAgreeReject) {
        this.showAgreeReject = showAgreeReject;
    }
}
