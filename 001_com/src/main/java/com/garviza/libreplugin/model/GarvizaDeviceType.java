package com.garviza.libreplugin.model;

/**
 * Names device models by integer type code. intVal gives the code, and getDeviceType maps a code
 * back to a model.
 */
public enum GarvizaDeviceType {
    Q1(0), Q1Lite(1), H1(2), H1Pro(3), C314(4), C314Lite(5);

    private int device_type;

    GarvizaDeviceType(int v) {
        device_type = v;
    }

    public int intVal() {
        return device_type;
    }

    /**
     * A code with no match, such as 9 or -1, falls back to Q1, the same as code 0. The method
     * therefore never returns null.
     */
    public static GarvizaDeviceType getDeviceType(int value) {
        if (H1.device_type == value) {
            return H1;
        } else if (H1Pro.device_type == value) {
            return H1Pro;
        } else if (Q1Lite.device_type == value) {
            return Q1Lite;
        } else if (C314.device_type == value) {
            return C314;
        } else if (C314Lite.device_type == value) {
            return C314Lite;
        } else {
            return Q1;
        }
    }
}
