package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * Stream type of a watch URL.
 */
public enum LiveDataType {
    RTMP("rtmp");

    private final String value;

    LiveDataType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static LiveDataType getLiveType(String value) {
        for (LiveDataType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
