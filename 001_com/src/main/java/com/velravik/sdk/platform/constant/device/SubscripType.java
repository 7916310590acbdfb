package com.velravik.sdk.platform.constant.device;

/**
 * Whether the client adding a device supports message subscription.
 */
public enum SubscripType {
    NOT_SUPPORT_SUBSCRIPTION(0),
    SUPPORT_SUBSCRIPTION(1);

    private final int value;

    SubscripType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
