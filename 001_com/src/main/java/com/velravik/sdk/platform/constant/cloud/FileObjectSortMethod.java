package com.velravik.sdk.platform.constant.cloud;

/**
 * Sort order of a cloud file listing.
 */
public enum FileObjectSortMethod {
    SORT_BY_SYS(0);

    private final int num;

    FileObjectSortMethod(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
