/*
 * Constants naming which content a player list shows: devices, presets or channels.
 */
package com.velravik.video.player.constant;

public enum ListContentType {
    DEVICE_LIST,
    PRESET_POINT,
    CHANNEL,
}
