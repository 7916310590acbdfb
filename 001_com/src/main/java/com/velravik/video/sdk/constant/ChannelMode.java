package com.velravik.video.sdk.constant;

/**
 * How a player lays out its channels: one channel, or four split screens.
 */
public enum ChannelMode {
    SINGLE, FOUR_SPLIT
}
