/*
 * Request holding a channel, start and end times in milliseconds, and a filename with its
 * has_filename flag; toString renders the fields in a JSON-like form.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class PlayDevicePhotoSyncRequest extends BaseCmdRequest {
    int ch_no;
    long start_time_ms;//开始时间 ms
    long end_time_ms;//结束时间 ms
    /**
     * This flag is set on its own and is never derived from whether filename is non-null.
     */
    boolean has_filename;
    String filename;

    /**
     * Every value is emitted without quotes, filename included. A name a.jpg appears as
     * "filename":a.jpg, and an unset name appears as "filename":null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"ch_no\":" + ch_no +
                ",\"start_time_ms\":" + start_time_ms +
                ",\"end_time_ms\":" + end_time_ms +
                ",\"has_filename\":" + has_filename +
                ",\"filename\":" + filename +
                '}';
    }

    public int getCh_no() {
        return ch_no;
    }

    public long getEnd_time_ms() {
        return end_time_ms;
    }

    public String getFilename() {
        return filename;
    }

    public long getStart_time_ms() {
        return start_time_ms;
    }

    public boolean isHas_filename() {
        return has_filename;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setEnd_time_ms(long end_time_ms) {
        this.end_time_ms = end_time_ms;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setHas_filename(boolean has_filename) {
        this.has_filename = has_filename;
    }

    public void setStart_time_ms(long start_time_ms) {
        this.start_time_ms = start_time_ms;
    }
}
