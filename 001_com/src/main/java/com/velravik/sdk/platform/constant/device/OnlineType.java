package com.velravik.sdk.platform.constant.device;

/**
 * Online state of a device as the server reports it, with the server's code. Device lists sort
 * by descending code, so ONLINE ranks before OFFLINE.
 */
public enum OnlineType {
    OTHER(-1),
    OFFLINE(0),
    ONLINE(1),
    SLEEP(2),
    SUSPEND(3);

    private final int num;

    OnlineType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * An unknown code gives OTHER.
     */
    public static OnlineType getOnlineType(int num) {
        for (OnlineType type : values()) {
            if (type.num == num) {
                return type;
            }
        }
        return OTHER;
    }
}
