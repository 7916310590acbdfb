/*
 * A message list entry that keeps a new-message flag, an icon, a title, content and a device id
 * beside the inherited id and time. It also makes equality depend on the device id.
 */
package com.garviza.app.beans.message.model;

import android.graphics.drawable.Drawable;

public class TotalMessage extends AbstractMessage {

    /**
     * 是否有新消息
     */
    private boolean hasNewMsg;
    /**
     * 图标
     */
    private Drawable icon;
    /**
     * 标题信息
     */
    private String title;
    /**
     * 对于预警消息，它是消息描述
     * 对于系统消息，它是消息内容
     */
    private String content;

    private String deviceId;

    public String getContent() {
        return content;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasNewMsg() {
        return hasNewMsg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts with the AbstractMessage text, so id and utcTime are printed first. hasNewMsg and
     * deviceId are not printed.
     */
    @Override
    public String toString() {
        return super.toString() +
                "TotalMessage{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Requires the same class, the same id via AbstractMessage.equals, and the same deviceId. For
     * example, two entries with id a and deviceIds d1 and d2 are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TotalMessage that = (TotalMessage) o;

        return deviceId != null ? deviceId.equals(that.deviceId) : that.deviceId == null;
    }

    /**
     * Uses deviceId alone. Equal objects always share a deviceId, so they still hash alike.
     */
    @Override
    public int hashCode() {
        return deviceId != null ? deviceId.hashCode() : 0;
    }
}
