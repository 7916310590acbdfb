/*
 * Message-list row that holds a title, content, icon resource, unread count and new-message flag,
 * with optional device id and device icon for device messages. Equality needs the same class, a
 * true result from super.equals and the same deviceId. The hash uses only deviceId, so objects
 * that are equal always hash the same.
 */
package com.garviza.app.beans;

import com.garviza.app.beans.message.model.AbstractMessage;

public class TotalMessageV2 extends AbstractMessage {

    private int iconRes;
    private String title;
    private String content;
    private String deviceId;
    private String msgId;
    private boolean hasNewMsg;
    /**
     * False unless set, which marks the row as a general message rather than a device message.
     */
    private boolean isDevMsg = false;
    private int unreadCount;
    private String devIcon;

    public String getContent() {
        return content;
    }

    public boolean isDevMsg() {
        return isDevMsg;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getIcon() {
        return this.iconRes;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean hasNewMsg() {
        return this.hasNewMsg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public void setDevMsg(boolean devMsg) {
        isDevMsg = devMsg;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public void setIcon(int icon) {
        this.iconRes = icon;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // msgId and devIcon are left out of this text.
        return "TotalMessage{" +
                "icon=" + iconRes +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", hasNewMsg=" + hasNewMsg +
                ", isDevMsg=" + isDevMsg +
                ", unreadCount=" + unreadCount +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Fields in the superclass must match too, before deviceId is compared.
        if (!super.equals(o)) {
            return false;
        }

        TotalMessageV2 that = (TotalMessageV2) o;

        // Two null deviceIds count as equal; a null and a non-null id do not.
        return deviceId != null ? deviceId.equals(that.deviceId) : that.deviceId == null;

    }

    @Override
    public int hashCode() {
        // A null deviceId hashes to 0, which fits with two null ids being equal.
        return deviceId != null ? deviceId.hashCode() : 0;
    }
}
