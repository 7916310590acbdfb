package com.velravik.sdk.platform.constant.base;

/**
 * The client platform sent as app_type in requests.
 */
public enum AppType {
    ANDROID(1);

    private final int num;

    AppType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
