package com.velravik.sdk.platform.constant.cloud;

/**
 * Where a cloud service keeps its records.
 */
public enum SaveSite {
    CLOUD(1),
    LOCAL(2);

    private final int num;

    SaveSite(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static SaveSite getType(int num) {
        for (SaveSite item : values()) {
            if (item.num == num) {
                return item;
            }
        }
        return null;
    }
}
