/*
 * Declares a panorama stitcher that takes bitmaps one at a time through appendNextImage, returns
 * the merged result and is ended with close; the constants name its blending modes.
 */
package com.garviza.app;

import android.graphics.Bitmap;

public interface IPanorama {

    void close();

    void appendNextImage(boolean isNeedCutBlackEdge, Bitmap imgTmp);

    /**
     * 合成更多的图片
     */
    Bitmap getCurrentPanoramicImage();

    /**
     * 线性融合，直连融合，速度快
     */
    int DANA_BLENDING_MODE_LINEAR = 0;

    /**
     * 多尺度融合，效果好
     */
    int DANA_BLENDING_MODE_MULTI_BAND = 1;

    /**
     * 最佳缝合线融合，带些许动态，效果好，速度慢
     */
    int DANA_BLENDING_MODE_OPTIMAL_SEAM_LINE = 2;
}
