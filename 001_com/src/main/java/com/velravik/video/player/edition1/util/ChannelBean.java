/*
 * Holds a channel number and a display state for one grid cell; the state is meant to be
 * STATE_NORMAL, STATE_PRESSED or STATE_CHECKED.
 */
package com.velravik.video.player.edition1.util;

public class ChannelBean {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_CHECKED = 2;
    int channel;
    int state;

    public int getChannel() {
        return channel;
    }

    public int getState() {
        return state;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setState(int state) {
        this.state = state;
    }
}
