package com.velravik.sdk.iotdevice.func.magnet.constatnt;

/**
 * State of a door/window magnet sensor.
 */
public enum MagnetStatus {
    CLOSE(0),
    OPEN(1);

    private final int status;

    MagnetStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static MagnetStatus getRingStatus(int status) {
        for (MagnetStatus item : values()) {
            if (item.status == status) {
                return item;
            }
        }
        return null;
    }
}
