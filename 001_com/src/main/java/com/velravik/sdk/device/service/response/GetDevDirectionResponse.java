/*
 * A command response holding a channel number and two integer angles, angle_x and angle_y, each
 * with a plain getter and setter. No unit or range is enforced, so any int is stored as given.
 * toString prints them in field order: channel, angle_y, then angle_x.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetDevDirectionResponse extends BaseCmdResponse {
    int channel;
    int angle_y;
    int angle_x;

    public int getAngle_x() {
        return angle_x;
    }

    public int getAngle_y() {
        return angle_y;
    }

    public int getChannel() {
        return channel;
    }

    public void setAngle_x(int angle_x) {
        this.angle_x = angle_x;
    }

    public void setAngle_y(int angle_y) {
        this.angle_y = angle_y;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "GetDevDirectionResponse{" +
                "channel=" + channel +
                ", angle_y=" + angle_y +
                ", angle_x=" + angle_x +
                '}';
    }
}
