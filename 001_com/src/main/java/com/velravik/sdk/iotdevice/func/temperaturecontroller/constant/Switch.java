package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Power switch of a temperature controller.
 */
public enum Switch {
    CLOSE(0),
    OPEN(1);

    private final int state;

    Switch(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static Switch getSwitch(int state) {
        for (Switch item : values()) {
            if (item.state == state) {
                return item;
            }
        }
        return null;
    }
}
