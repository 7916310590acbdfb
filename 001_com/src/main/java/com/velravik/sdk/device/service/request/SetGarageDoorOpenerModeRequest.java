/*
 * Holds a channel number, a mode and a mode_lock value for the opener through plain accessors.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetGarageDoorOpenerModeRequest extends BaseCmdRequest {
    /**
     * .ch_no:     INT,				// 0-6
     */
    int ch_no;

    /**
     * .mode:      INT,				// 状态值，0,1
     */
    int mode;

    /**
     * .mode_lock: INT
     */
    int mode_lock;

    public int getCh_no() {
        return ch_no;
    }

    public int getMode() {
        return mode;
    }

    public int getMode_lock() {
        return mode_lock;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Nothing keeps mode to 0 or 1; any int is stored.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * mode_lock defaults to 0 until set.
     */
    public void setMode_lock(int mode_lock) {
        this.mode_lock = mode_lock;
    }
}
