/*
 * Holds one cloud message record: its time and durations, record type, device and message ids, and
 * two URL prefix/suffix pairs, each with its own list of SignInfo entries, one for the main media
 * and one for attachments. Fields are package-private and only offset has a setter, so the rest
 * can be filled only from this package or by reflection.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

public class MsgSecurityToken {
    long msg_time;
    long time_len;
    long playable_time_len;
    int record_type;
    String device_id;
    String msg_id;
    String url_prefix;
    String url_suffix;
    List<SignInfo> sign_info;
    String att_url_prefix;
    String att_url_suffix;
    List<SignInfo> att_info;

    /**
     * Leaves every field at its default, zero or null, so an instance starts empty until its
     * fields are filled.
     */
    public MsgSecurityToken(){

    }

    /**
     * The only field a caller outside the package can change, through setOffset.
     */
    int offset;

    public long getMsg_time() {
        return msg_time;
    }

    public long getTime_len() {
        return time_len;
    }

    public long getPlayable_time_len() {
        return playable_time_len;
    }

    public int getRecord_type() {
        return record_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getUrl_prefix() {
        return url_prefix;
    }

    public String getUrl_suffix() {
        return url_suffix;
    }

    public List<SignInfo> getSign_info() {
        return sign_info;
    }

    public String getAtt_url_prefix() {
        return att_url_prefix;
    }

    public String getAtt_url_suffix() {
        return att_url_suffix;
    }

    public List<SignInfo> getAtt_info() {
        return att_info;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Prints the ids, URL parts and signing lists but leaves out the times, durations, record_type
     * and offset.
     */
    @Override
    public String toString() {
        return "MsgSecurityToken{" +
                "device_id='" + device_id + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", url_prefix='" + url_prefix + '\'' +
                ", url_suffix='" + url_suffix + '\'' +
                ", sign_info=" + sign_info +
                ", att_url_prefix='" + att_url_prefix + '\'' +
                ", att_url_suffix='" + att_url_suffix + '\'' +
                ", att_info=" + att_info +
                '}';
    }
}
