package com.velravik.sdk.device.constant;

/**
 * Kind of live session a command belongs to.
 */
public enum LiveType {
    NORMAL
}
