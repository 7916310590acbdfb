/*
 * Holds one carousel banner's content: an image URL, a drawable resource and two text resource
 * ids. Each is set and read on its own, with no defaults beyond null and 0.
 */
package com.garviza.common.bean;

public class CarouserBannerData {
    private String imgUrl;
    private int drawableRes;
    private int subTextRes;
    private int testRes;

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSubTextRes() {
        return subTextRes;
    }

    public int getTestRes() {
        return testRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSubTextRes(int subTextRes) {
        this.subTextRes = subTextRes;
    }

    public void setTestRes(int testRes) {
        this.testRes = testRes;
    }
}
