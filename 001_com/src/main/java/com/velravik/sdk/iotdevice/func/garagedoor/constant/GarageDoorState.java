package com.velravik.sdk.iotdevice.func.garagedoor.constant;

/**
 * State of a garage door.
 */
public enum GarageDoorState {
    Unknown(-1),
    Closed(0),
    Open(1);

    private final int intVal;

    GarageDoorState(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }

    public static GarageDoorState getGarageDoorState(int intVal) {
        for (GarageDoorState item : values()) {
            if (item.intVal == intVal) {
                return item;
            }
        }
        return Unknown;
    }
}
