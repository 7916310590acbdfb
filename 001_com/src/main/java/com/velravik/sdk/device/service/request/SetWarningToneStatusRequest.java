/*
 * Turns a channel's warning tone on or off and sets its volume. The three-argument constructor
 * takes status and volume as raw ints, while the two-argument one turns a boolean into 1 or 0 and
 * fixes the volume at 100.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetWarningToneStatusRequest extends BaseCmdRequest {
    int ch_no;
    int status; // 1表示开启，0表示关闭。
    int volume; // 音量大小

    public SetWarningToneStatusRequest() {
    }

    public SetWarningToneStatusRequest(int ch_no, int status, int volume) {
        this.ch_no = ch_no;
        this.status = status;
        this.volume = volume;
    }

    /**
     * For example, (3, true) gives ch_no 3, status 1 and volume 100, and (3, false) gives status 0
     * with volume still set to 100.
     */
    public SetWarningToneStatusRequest(int ch_no, boolean status) {
        this.ch_no = ch_no;
        this.status = status ? 1 : 0;
        this.volume = 100;
    }

    public int getCh_no() {
        return ch_no;
    }

    public int getStatus() {
        return status;
    }

    public int getVolume() {
        return volume;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Any int is accepted here, while the field note gives meaning only to 1 and 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "SetWarningToneStatusRequest{" +
                "ch_no=" + ch_no +
                ", status=" + status +
                ", volume=" + volume +
                '}';
    }
}
