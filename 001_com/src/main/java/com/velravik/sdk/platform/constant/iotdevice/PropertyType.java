package com.velravik.sdk.platform.constant.iotdevice;

/**
 * Custom data property of a device.
 */
public enum PropertyType {
    EXTEND_DATA("extend_data");

    private final String typeValue;

    PropertyType(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getTypeValue() {
        return typeValue;
    }
}
