package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetTimeRequest extends BaseCmdRequest {
    int ch_no;
    boolean has_ntp_server1;
    boolean has_ntp_server2;
    long now_time;
    String time_zone;
    String ntp_server1;
    String ntp_server2;

    public int getCh_no() {
        return ch_no;
    }

    public boolean isHas_ntp_server1() {
        return has_ntp_server1;
    }

    public boolean isHas_ntp_server2() {
        return has_ntp_server2;
    }

    public long getNow_time() {
        return now_time;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public String getNtp_server1() {
        return ntp_server1;
    }

    public String getNtp_server2() {
        return ntp_server2;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setHas_ntp_server1(boolean has_ntp_server1) {
        this.has_ntp_server1 = has_ntp_server1;
    }

    public void setHas_ntp_server2(boolean has_ntp_server2) {
        this.has_ntp_server2 = has_ntp_server2;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setNtp_server1(String ntp_server1) {
        this.ntp_server1 = ntp_server1;
    }

    public void setNtp_server2(String ntp_server2) {
        this.ntp_server2 = ntp_server2;
    }
}
