/*
 * Holds the playback data for one device's recorded message: its time, length, playable length and
 * record type, a URL prefix and suffix with a list of signature entries, and a matching prefix,
 * suffix and signature list for attached hint files. Most fields have package access and only
 * getters, so code outside this class's methods fills them. The few setters cover the time-limit
 * settings, service id, offset and retry delay.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

public class MsgSecurityToken {


    /**
     * Shared instance with every field at its default, null, zero or false; because setters exist,
     * calling one on it changes the value seen by every user of EMPTY_TOKEN.
     */
    public static final MsgSecurityToken EMPTY_TOKEN = new MsgSecurityToken();
    String device_id; //token对应的设备id
    long msg_time; //消息时间
    long time_len;//时长
    long playable_time_len;//可回放时间
    int record_type; //录像类型
    String url_prefix; //文件url的前缀
    String url_suffix; //文件url的后缀
    /**
     * Kept alongside url_prefix and url_suffix, but this class never combines the three into a
     * URL.
     */
    List<SignInfo> sign_info;// url的签名信息
    String att_url_prefix;//提示信息文件url的前缀
    String att_url_suffix;//提示信息文件url的后缀
    List<SignInfo> att_info;//提示信息的签名信息
    /**
     * Independent of is_limit_time_len; nothing here requires a length to be set when limiting is
     * on.
     */
    long service_limit_time_len;

    boolean is_limit_time_len;  // 是否限制回放时长
    int service_id; // 云服务id
    /**
     * Starts at 0, and only setRetry_after_ms changes it.
     */
    private long retry_after_ms = 0L;
    /**
     * Set through setOffset and printed by toString; no method here applies it to times or URLs.
     */
    private int offset;
    @Override
    public String toString(){
        // Builds JSON-like text by hand: string fields are quoted, so a null one prints as "null"
        // in quotes, while the two SignInfo lists print through List.toString and show a bare null
        // when absent; service_limit_time_len is not included.
        StringBuilder sb = new StringBuilder();
        return sb.append("{")
                .append("\"").append("device_id").append("\":").append("\"").append(device_id).append("\",")
                .append("\"").append("msg_time").append("\":").append(msg_time).append(",")
                .append("\"").append("time_len").append("\":").append(time_len).append(",")
                .append("\"").append("playable_time_len").append("\":").append(playable_time_len).append(",")
                .append("\"").append("record_type").append("\":").append(record_type).append(",")
                .append("\"").append("url_prefix").append("\":").append("\"").append(url_prefix).append("\",")
                .append("\"").append("url_suffix").append("\":").append("\"").append(url_suffix).append("\",")
                .append("\"").append("sign_info").append("\":").append(sign_info).append(",")
                .append("\"").append("att_url_prefix").append("\":").append("\"").append(att_url_prefix).append("\",")
                .append("\"").append("att_url_suffix").append("\":").append("\"").append(att_url_suffix).append("\",")
                .append("\"").append("att_info").append("\":").append(att_info).append(",")
                .append("\"").append("offset").append("\":").append(offset).append(",")
                .append("\"").append("service_id").append("\":").append(service_id).append(",")
                .append("\"").append("is_limit_time_len").append("\":").append(is_limit_time_len).append(",")
                .append("\"").append("retry_after_ms").append("\":").append(retry_after_ms)
                .append("}")
                .toString();
    }

    public List<SignInfo> getAtt_info() {
        return att_info;
    }

    public String getAtt_url_prefix() {
        return att_url_prefix;
    }

    public String getAtt_url_suffix() {
        return att_url_suffix;
    }


    public String getDevice_id() {
        return device_id;
    }


    public long getMsg_time() {
        return msg_time;
    }


    public int getOffset() {
        return offset;
    }


    public long getPlayable_time_len() {
        return playable_time_len;
    }


    public int getRecord_type() {
        return record_type;
    }

    public long getRetry_after_ms() {
        return retry_after_ms;
    }


    public int getService_id() {
        return service_id;
    }

    public long getService_limit_time_len() {
        return service_limit_time_len;
    }


    public List<SignInfo> getSign_info() {
        return sign_info;
    }

    public long getTime_len() {
        return time_len;
    }

    public String getUrl_prefix() {
        return url_prefix;
    }

    public String getUrl_suffix() {
        return url_suffix;
    }


    public boolean isIs_limit_time_len() {
        return is_limit_time_len;
    }

    public void setIs_limit_time_len(boolean is_limit_time_len) {
        this.is_limit_time_len = is_limit_time_len;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRetry_after_ms(long retry_after_ms) {
        this.retry_after_ms = retry_after_ms;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setService_limit_time_len(long service_limit_time_len) {
        this.service_limit_time_len = service_limit_time_len;
    }
}
