package com.velravik.sdk.platform.entity.v5;

/**
 * Panorama picture of one channel of a device.
 */
public class PanoramaImage {

    private final String path;
    private final int chNo;
    private final String md5;

    public PanoramaImage(String path, int chNo, String md5) {
        this.path = path;
        this.chNo = chNo;
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public int getChNo() {
        return chNo;
    }

    public String getMd5() {
        return md5;
    }
}
