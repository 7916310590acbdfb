/*
 * Adds a device name, sender name and text content to the base system message as private fields
 * with plain accessors; nothing is parsed, derived or checked, so unset fields read as null.
 */
package com.velravik.sdk.platform.message.system;

public class UnBindSysMsg extends SdkBaseSysMsg {

    private String device_name;
    private String sender_name;
    private String msgContent;

    public String getDevice_name() {
        return device_name;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }
}
