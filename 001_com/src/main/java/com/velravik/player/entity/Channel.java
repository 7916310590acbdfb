package com.velravik.player.entity;

/**
 * One channel of a multi-channel device, by its channel number.
 */
public class Channel {

    private final int channelNo;

    public Channel(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getChannel() {
        return channelNo;
    }

    @Override
    public String toString() {
        return "Channel{channelNo=" + channelNo + "}";
    }
}
