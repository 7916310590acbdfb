package com.velravik.sdk.platform.constant.cloud;

/**
 * Device kind a cloud service plan is for.
 */
public enum ServiceType {
    ALL(0),
    IPCAM(1),
    DOORBELL(2),
    DVR_NVR(3),
    GARAGE_DOOR(4),
    PERSONAL_CLOUD_STORAGE(5);

    private final int num;

    ServiceType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static ServiceType getType(int num) {
        for (ServiceType item : values()) {
            if (item.num == num) {
                return item;
            }
        }
        return null;
    }
}
