package com.velravik.sdk.device.constant;

/**
 * Motion tracking mode; the value is also the row of the mode in the settings list.
 */
public enum NorleZoStatus {
    CLOSE(0),
    OPEN(1),
    PERSION(2),
    PET(3),
    PERSION_PET(4);

    private final int value;

    NorleZoStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives CLOSE.
     */
    public static NorleZoStatus getNorleZoStatus(int value) {
        for (NorleZoStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return CLOSE;
    }
}
