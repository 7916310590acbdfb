package com.velravik.sdk.device.constant;

/**
 * Kind of media a data packet carries.
 */
public enum DataType {
    VIDEO_DATA,
    AUDIO_DATA
}
