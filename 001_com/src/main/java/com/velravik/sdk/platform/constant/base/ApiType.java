package com.velravik.sdk.platform.constant.base;

/**
 * The platform core an app talks to (app_core in requests; the manifest's API type meta-data).
 */
public enum ApiType {
    VIDEO(1);

    private final int num;

    ApiType(int num) {
        this.num = num;
    }

    /** Unknown values fall back to VIDEO. */
    public static ApiType getApiType(int num) {
        for (ApiType type : values()) {
            if (type.num == num) {
                return type;
            }
        }
        return VIDEO;
    }

    public int getNum() {
        return num;
    }
}
