package com.velravik.sdk.device.constant;

/**
 * Wi-Fi security of a network, with the code the device reports.
 */
public enum WifiEncodeType {
    INVALID(-1),
    NONE(0),
    WEP(1),
    WPA_PSK(2),
    WPA2_PSK(3);

    private final int value;

    WifiEncodeType(int value) {
        this.value = value;
    }

    /**
     * An unknown code gives INVALID.
     */
    public static WifiEncodeType getWifiEncodeType(int value) {
        for (WifiEncodeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return INVALID;
    }
}
