package com.velravik.sdk.iotdevice.func.smartlight;

/**
 * Colour theme of a smart light.
 */
public enum LightColorTheme {
    ThemeIllumination(0);

    private final int intVal;

    LightColorTheme(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }

    public static LightColorTheme getTheme(int intVal) {
        for (LightColorTheme item : values()) {
            if (item.intVal == intVal) {
                return item;
            }
        }
        return null;
    }
}
