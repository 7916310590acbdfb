/*
 * Mutable holder pairing a channel number with its selection flag.
 */
package com.velravik.video.player.category.nvr_dvr;

public class ChannelItem {
    public int channel;
    public boolean isSelect;
}
