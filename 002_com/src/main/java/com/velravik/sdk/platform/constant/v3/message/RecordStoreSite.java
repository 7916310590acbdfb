/*
 * Pairs each numbered storage location for recordings with a host string. The lookup resolves a
 * number back to its location.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum RecordStoreSite {
    SDCARD(1, ""),
    HUAWEI(2, ""),
    S3(3, "s3.amazonaws.com"),
    GOOGLE(4, ""),
    ALIYUN(5, "oss-cn-qingdao.aliyuncs.com");

    /**
     * Both fields are final, so the number and host of each location are fixed when the constant
     * is created.
     */
    private final int num;
    private final String host;

    RecordStoreSite(int num, String host) {
        this.num = num;
        this.host = host;
    }

    public int getNum() {
        return num;
    }

    public String getHost() {
        return host;
    }

    /**
     * Only the codes 1 to 5 resolve to a location. Any other number, such as 0, returns null, so
     * callers must check before calling getHost.
     */
    public static RecordStoreSite getRecordStoreSite(int value) {
        if (value == SDCARD.getNum()) {
            return SDCARD;
        } else if (value == HUAWEI.getNum()) {
            return HUAWEI;
        } else if (value == S3.getNum()) {
            return S3;
        } else if (value == GOOGLE.getNum()) {
            return GOOGLE;
        } else if (value == ALIYUN.getNum()) {
            return ALIYUN;
        }
        return null;
    }
}
