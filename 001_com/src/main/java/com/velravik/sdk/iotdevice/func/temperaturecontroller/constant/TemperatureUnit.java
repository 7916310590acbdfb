/*
 * Maps the numeric unit codes 1 and 2 to Celsius and Fahrenheit, and provides static float
 * conversions between the two scales.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum TemperatureUnit {
    /**
     * 摄氏度
     */
    CENTIGRADE(1),
    /**
     * 华氏度
     */
    FAHRENHEIT(2);

    public static TemperatureUnit getTemperatureUnit(int i) {
        // Any code other than 1 or 2 yields null, so callers must handle a missing unit.
        if (i == CENTIGRADE.getType()) {
            return CENTIGRADE;
        }
        if (i == FAHRENHEIT.getType()) {
            return FAHRENHEIT;
        } else {
            return null;
        }
    }

    /**
     * 摄氏度转华氏度
     */
    public static float CTOF(float c) {
        // For example, 25 becomes 25*9/5+32 = 77.
        return c * 9 / 5 + 32;
    }

    /**
     * 摄氏度转变化比例
     */
    public static float CTOFSTEP(float step) {
        // Scales a temperature difference without the 32 offset, so a step of 0.5 becomes 0.9.
        return step * 9 / 5;
    }

    /**
     * 华氏度转为摄氏度
     */
    public static float FTOC(float f) {
        return (f - 32) * 5 / 9;
    }

    int type;

    TemperatureUnit(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
