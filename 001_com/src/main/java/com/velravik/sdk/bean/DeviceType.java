package com.velravik.sdk.bean;

/**
 * Live view kind an idle-live rule applies to (IdleLiveLimitStrategy.deviceType): plain watching,
 * or watching with talk, which uses more traffic.
 */
public enum DeviceType {
    NORMAL(1),
    TRAFFIC(2);

    public final int type;

    DeviceType(int type) {
        this.type = type;
    }
}
