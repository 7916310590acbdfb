package com.velravik.sdk.iotdevice.func.hub;

/**
 * Whether a hub is pairing sub-devices.
 */
public enum MakePairState {
    STOP(0),
    START(1);

    private final int state;

    MakePairState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static MakePairState getMakePairState(int state) {
        for (MakePairState item : values()) {
            if (item.state == state) {
                return item;
            }
        }
        return null;
    }
}
