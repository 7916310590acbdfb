package com.velravik.sdk.platform.constant.iotdevice;

/**
 * Metric of a sensor data statistics query.
 */
public enum QueryArgType {
    PM25("pm25"),
    HCHO("hcho"),
    Temperature("temperature"),
    HUMIDITY("humidity");

    private final String value;

    QueryArgType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
