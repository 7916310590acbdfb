package com.velravik.sdk.platform.constant.cloud;

/**
 * Which objects a cloud file listing returns.
 */
public enum FileObjectReqType {
    ALL(0),
    DIR(1),
    FILE(2);

    private final int num;

    FileObjectReqType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
