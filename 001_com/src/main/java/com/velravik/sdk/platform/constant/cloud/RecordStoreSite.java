package com.velravik.sdk.platform.constant.cloud;

/**
 * Where the record of a message is stored.
 */
public enum RecordStoreSite {
    NONE(0),
    CLOUD(1),
    SD(2);

    private final int site;

    RecordStoreSite(int site) {
        this.site = site;
    }

    public int getSite() {
        return site;
    }

    public static RecordStoreSite getRecordStoreSite(int site) {
        for (RecordStoreSite item : values()) {
            if (item.site == site) {
                return item;
            }
        }
        return NONE;
    }
}
