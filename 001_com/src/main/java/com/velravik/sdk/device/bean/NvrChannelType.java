package com.velravik.sdk.device.bean;

/**
 * Which NVR channels to list, with the code the recorder expects.
 */
public enum NvrChannelType {
    ALL(0),
    ADDED(1);

    private final int num;

    NvrChannelType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
