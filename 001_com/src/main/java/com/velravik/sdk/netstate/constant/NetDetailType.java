package com.velravik.sdk.netstate.constant;

/**
 * The network the phone is on, with the generation of a mobile network.
 */
public enum NetDetailType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
}
