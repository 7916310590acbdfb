package com.velravik.sdk.platform.constant.cloud;

/**
 * Cloud service state of a device.
 */
public enum CloudState {
    NOT_SUPPERT(0),
    NOT_OPEN(1),
    OPENED(2),
    SUBSCRIPTION_ACTIVE(3);

    private final int value;

    CloudState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CloudState getCloudState(int value) {
        for (CloudState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
