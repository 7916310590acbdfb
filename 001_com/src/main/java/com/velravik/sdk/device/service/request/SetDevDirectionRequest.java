package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetDevDirectionRequest extends BaseCmdRequest {
    int angle_x;
    int angle_y;
    int ch_no;

    public int getAngle_x() {
        return angle_x;
    }

    public int getAngle_y() {
        return angle_y;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setAngle_x(int angle_x) {
        this.angle_x = angle_x;
    }

    public void setAngle_y(int angle_y) {
        this.angle_y = angle_y;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}
