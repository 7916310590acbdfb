/*
 * Builds a chime-settings command for a doorbell channel. setCh_no fills the channel, and
 * doorbellSetChime copies volume, status, music and duration from a ChimePlan. The two calls write
 * separate fields, so they may run in either order.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.ChimePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class DoorbellSetChimeRequest extends BaseCmdRequest {

    int ch_no;
    int vol;        //chime volume
    int status;     //chime status
    int music;      //chime music
    int duration;   //length of chime

    @Override
    public String toString() {
        return "DoorbellSetChimeRequest{" +
                "ch_no=" + ch_no +
                ", vol=" + vol +
                ", status=" + status +
                ", music=" + music +
                ", duration=" + duration +
                '}';
    }

    /**
     * Copies the four plan values and leaves ch_no as it was; a null plan throws
     * NullPointerException before any field changes.
     */
    public void doorbellSetChime(ChimePlan chimePlan) {
        this.vol = chimePlan.getVol();
        this.status = chimePlan.getStatus();
        this.music = chimePlan.getMusic();
        this.duration = chimePlan.getDuration();
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

}
