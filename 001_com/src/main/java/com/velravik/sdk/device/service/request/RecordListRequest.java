package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class RecordListRequest extends BaseCmdRequest {
    int ch_no;
    int get_num;
    int get_type;
    long last_time;

    public int getCh_no() {
        return ch_no;
    }

    public int getGet_num() {
        return get_num;
    }

    public int getGet_type() {
        return get_type;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }

    public void setGet_type(int get_type) {
        this.get_type = get_type;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }
}
