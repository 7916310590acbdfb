package com.velravik.sdk.platform.constant.cloud;

/**
 * Whether a cloud service is in use.
 */
public enum UseType {
    UNUSED(0),
    USED(1);

    private final int num;

    UseType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static UseType getType(int num) {
        for (UseType item : values()) {
            if (item.num == num) {
                return item;
            }
        }
        return null;
    }
}
