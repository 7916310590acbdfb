/*
 * Mutable bean describing one channel: its number, an attachment flag, path and type, a record
 * flag, a save path and site, a start time and a length. Each value has one private field with a
 * plain getter and setter. Numeric fields default to 0 and strings to null until set, and no
 * setter checks ranges or relates one field to another.
 */
package com.velravik.sdk.platform.entity.v3;

public class ChanInfo {
    private int att_flag;
    private String att_path;
    private String att_type;
    private int chan_no;
    private int record_flag;
    private String save_path;
    private int save_site;
    /**
     * start_time is held as a long while time_len is an int; nothing here converts or combines the
     * two.
     */
    private long start_time;
    private int time_len;

    public int getAtt_flag() {
        return att_flag;
    }

    public String getAtt_path() {
        return att_path;
    }

    public String getAtt_type() {
        return att_type;
    }

    public int getChan_no() {
        return chan_no;
    }

    public int getRecord_flag() {
        return record_flag;
    }

    public String getSave_path() {
        return save_path;
    }

    public int getSave_site() {
        return save_site;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getTime_len() {
        return time_len;
    }

    public void setAtt_flag(int att_flag) {
        this.att_flag = att_flag;
    }

    public void setAtt_path(String att_path) {
        this.att_path = att_path;
    }

    public void setAtt_type(String att_type) {
        this.att_type = att_type;
    }

    public void setChan_no(int chan_no) {
        this.chan_no = chan_no;
    }

    public void setRecord_flag(int record_flag) {
        this.record_flag = record_flag;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public void setSave_site(int save_site) {
        this.save_site = save_site;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTime_len(int time_len) {
        this.time_len = time_len;
    }
}
