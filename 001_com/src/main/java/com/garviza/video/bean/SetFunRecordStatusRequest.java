/*
 * Command request serialized by Gson, carrying five integer settings, each mapped to its
 * snake_case JSON key by @SerializedName. It extends BaseCmdRequest and is itself extended by
 * FunRecordStatus.
 */
package com.garviza.video.bean;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.google.gson.annotations.SerializedName;

public class SetFunRecordStatusRequest extends BaseCmdRequest {
    /**
     * All five fields are primitive ints. A key missing from incoming JSON leaves its field at 0,
     * and serializing writes every key, with 0 for anything never set.
     */
    @SerializedName("ch_no")
    private int ch_no;
    @SerializedName("fun_record_status")
    private int fun_record_status;
    @SerializedName("motrack_status")
    private int motrack_status;
    @SerializedName("osd_switch")
    private int osd_switch;
    @SerializedName("time_len")
    private int time_len;

    public int getCh_no() {
        return ch_no;
    }

    public int getFun_record_status() {
        return fun_record_status;
    }

    public int getMotrack_status() {
        return motrack_status;
    }

    public int getOsd_switch() {
        return osd_switch;
    }

    public int getTime_len() {
        return time_len;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setFun_record_status(int fun_record_status) {
        this.fun_record_status = fun_record_status;
    }

    public void setMotrack_status(int motrack_status) {
        this.motrack_status = motrack_status;
    }

    public void setOsd_switch(int osd_switch) {
        this.osd_switch = osd_switch;
    }

    public void setTime_len(int time_len) {
        this.time_len = time_len;
    }

}
