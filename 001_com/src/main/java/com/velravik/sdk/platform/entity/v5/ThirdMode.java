package com.velravik.sdk.platform.entity.v5;

/**
 * How a third-party login hands over its credential.
 */
public enum ThirdMode {
    CODE(1);

    private final int type;

    ThirdMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
