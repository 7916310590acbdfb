/*
 * Holds the channel number and working mode used to switch a device's sensor mode. The mode codes
 * are listed beside the field, and the setters pass values through without checking them.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetSensorModeRequest extends BaseCmdRequest {

    int ch_no;
    int mode;    // 设备工作模式：0真夜视工作模式，1假夜视工作模式，2彩色工作模式，默认为0真夜视工作模式。

    /**
     * Both fields start at 0, which is the default mode given in the note on mode.
     */
    public SetSensorModeRequest() {
    }

    public int getCh_no() {
        return ch_no;
    }

    public int getMode() {
        return mode;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "SetSensorModeRequest{" +
                "ch_no=" + ch_no +
                ", mode=" + mode +
                '}';
    }
}
