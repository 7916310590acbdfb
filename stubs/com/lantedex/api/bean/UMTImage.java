/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import android.graphics.Bitmap;

public class UMTImage {
    private String url;
    private int width;
    private int height;
    private Bitmap bitmap;

    public UMTImage(String url) {
        this.url = url;
    }

    public UMTImage(String url, int width, int height) {
        this(url);
        this.width = width;
        this.height = height;
    }

    public UMTImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
