/*
 * A contract for stitching bitmaps into one panorama: append images in order, flag the last one,
 * read the current result, then close.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * 全景拼接器
 */
public interface PanoramicStitcher {

    int MODE_INIT = 0;

    int MODE_APPEND = 1;

    int MODE_DONE = 2;

    /** 添加下一张图像 **/
    void appendNextImage(boolean seqComplete, @NonNull Bitmap nextImage);

    /** 获取当前拼接后的全景图像**/
    Bitmap getCurrentPanoramicImage();

    /** 关闭拼接器 **/
    void close();

}
