/*
 * Holds one pan-tilt command for a channel: a channel number, a PTZ code and two optional integer
 * parameters. checkNull flags a request that has no code.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class PtzCtrlRequest extends BaseCmdRequest {


    /**
     * .ch_no:     INT,				// 0-6为通道号
     */
    int ch_no;

    /**
     * .code:      PTZ_CODE,			// 参考PTZ_CODE
     */
    PTZ code;

    /**
     * .[para1]:   INT,				// 只有在code为PTZ_PRESET_SET和PTZ_PRESET_GO时出现, 为预置点id
     */
    int para1;

    /**
     * .[para2]:   INT
     */
    int para2;

    /**
     * Leaves code null, so checkNull reports true until setCode is called.
     */
    public PtzCtrlRequest() {
    }

    /**
     * para1 and para2 stay 0 with this constructor.
     */
    public PtzCtrlRequest(int ch_no, PTZ code) {
        this.ch_no = ch_no;
        this.code = code;
    }

    /**
     * Sets all four fields at once, with no range check on the channel or the parameters.
     */
    public PtzCtrlRequest(int ch_no, PTZ code, int para1, int para2) {
        this.ch_no = ch_no;
        this.code = code;
        this.para1 = para1;
        this.para2 = para2;
    }

    /**
     * Only the code is required; the channel and parameters have int defaults of 0.
     */
    @Override
    public boolean checkNull() {
        return code == null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public PTZ getCode() {
        return code;
    }

    public int getPara1() {
        return para1;
    }

    public int getPara2() {
        return para2;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setCode(PTZ code) {
        this.code = code;
    }

    public void setPara1(int para1) {
        this.para1 = para1;
    }

    public void setPara2(int para2) {
        this.para2 = para2;
    }

    @Override public String toString() {
        return "PtzCtrlRequest{" +
                "ch_no=" + ch_no +
                ", code=" + code +
                ", para1=" + para1 +
                ", para2=" + para2 +
                '}';
    }
}
