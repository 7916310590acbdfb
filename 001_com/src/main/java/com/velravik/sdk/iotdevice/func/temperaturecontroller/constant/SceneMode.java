package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Scene of a temperature controller.
 */
public enum SceneMode {
    EXIT_SCENE(0),
    ENERGY_CONSERVATION(1),
    LEAVE_HOME(2);

    private final int mode;

    SceneMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public static SceneMode getSceneMode(int mode) {
        for (SceneMode item : values()) {
            if (item.mode == mode) {
                return item;
            }
        }
        return null;
    }
}
