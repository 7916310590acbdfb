package com.velravik.sdk.platform.entity.device;

/**
 * Selection state of a device in a list.
 */
public enum DeviceCheck {
    DEVICE_NOT_CHECK(0),
    DEVICE_UNCHECK(1),
    DEVICE_CHECKED(2);

    private final int state;

    DeviceCheck(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
