package com.velravik.sdk.platform.constant.push;

/**
 * How the push platform delivers messages.
 */
public enum PushPipe {
    NOTIFY_PIPE(1);

    private final int value;

    PushPipe(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PushPipe getPushPipe(int value) {
        for (PushPipe item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
