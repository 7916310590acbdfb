/*
 * Holds the signature result for one recording file: its name, size and signature, a flag for
 * whether it is the last file that can be cached, and two time windows. One window is the file's
 * own start and length, and the other is the prepared recording's start and length. Every field is
 * set and read through plain accessors with no checks.
 */
package com.velravik.sdk.platform.entity.cloud;

public class SignInfo {
    /**
     * 签名是否有效
     */
    int ret_code;
    /**
     * 文件名
     */
    String name;
    /**
     * 文件大小
     */
    long size;
    /**
     * 签名
     */
    String sign;
    /**
     * 是否是最后一个可缓存文件
     */
    boolean is_last;
    /**
     * 该文件起始时间
     */
    long item_start_time;
    /**
     * 该文件时间长度
     */
    long item_time_len;
    /**
     * 预备的录像起始时间
     */
    long start_time;
    /**
     * 预备的录像时间长度
     */
    long time_len;


    @Override
    public String toString() {
        // Builds JSON-shaped text by string concatenation with no escaping. A quote inside name or
        // sign is copied as is, and a null name prints as "null" in quotes, not as a JSON null.
        return "{" +
                "\"ret_code\":" + ret_code +
                ",\"name\":\"" + name + '\"' +
                ",\"size\":" + size +
                ",\"sign\":\"" + sign + '\"' +
                ",\"is_last\":" + is_last +
                ",\"item_start_time\":" + item_start_time +
                ",\"item_time_len\":" + item_time_len +
                ",\"start_time\":" + start_time +
                ",\"time_len\":" + time_len +
                '}';
    }

    public long getItem_start_time() {
        return item_start_time;
    }

    public long getItem_time_len() {
        return item_time_len;
    }

    public String getName() {
        return name;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getSign() {
        return sign;
    }

    public long getSize() {
        return size;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getTime_len() {
        return time_len;
    }

    public boolean isIs_last() {
        return is_last;
    }

    public void setIs_last(boolean is_last) {
        this.is_last = is_last;
    }

    public void setItem_start_time(long item_start_time) {
        this.item_start_time = item_start_time;
    }

    public void setItem_time_len(long item_time_len) {
        this.item_time_len = item_time_len;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTime_len(long time_len) {
        this.time_len = time_len;
    }
}
