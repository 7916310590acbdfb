/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

public class UMTVideo {
    private String videoUrl;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long size;
    private UMTImage coverImgInfo;

    public UMTVideo() {
    }

    public UMTVideo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public UMTVideo(String videoUrl, long duration, int width, int height, long size) {
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.videoWidth = width;
        this.videoHeight = height;
        this.size = size;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(int width) {
        this.videoWidth = width;
    }

    public void setVideoHeight(int height) {
        this.videoHeight = height;
    }

    public void setVideoCoverImgInfo(UMTImage cover) {
        this.coverImgInfo = cover;
    }
}
