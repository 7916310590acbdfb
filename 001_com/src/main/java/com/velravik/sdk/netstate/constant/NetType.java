package com.velravik.sdk.netstate.constant;

/**
 * The kind of network the phone is on.
 */
public enum NetType {
    NONE, WIFI, MOBILE
}
