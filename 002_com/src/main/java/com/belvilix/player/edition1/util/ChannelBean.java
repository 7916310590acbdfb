/*
 * Holds a channel number and an int display state matching the STATE_ constants. A new bean starts
 * at channel 0 in STATE_NORMAL.
 */
package com.belvilix.player.edition1.util;

public class ChannelBean {
    int channel;
    int state;
    public static final int STATE_NORMAL=0;
    public static final int STATE_PRESSED=1;
    public static final int STATE_CHECKED=2;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
