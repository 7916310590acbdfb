package com.velravik.sdk.platform.entity.v5;

import java.util.List;

/**
 * Panorama picture of one channel of a device: where the cloud has it (url), its md5, and the
 * local file (path) once it is downloaded.
 */
public class PanoramaImage {

    private String path;
    private int chNo;
    private String md5;
    private String url;

    public PanoramaImage() {
    }

    public PanoramaImage(String url, int chNo, String md5) {
        this.url = url;
        this.chNo = chNo;
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getChNo() {
        return chNo;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The first image of channel chNo in images, or null when there is none.
     */
    public static PanoramaImage getPanoramaImageByChannel(List<PanoramaImage> images, int chNo) {
        if (images != null) {
            for (PanoramaImage image : images) {
                if (image != null && image.chNo == chNo) {
                    return image;
                }
            }
        }
        return null;
    }
}
