/*
 * Mutable holder for one banner entry. It has three int fields and a String image URL, with plain
 * getters and setters and no checks.
 */
package com.garviza.ipcdouble.beans;

/**
 * Until a setter runs, the int fields stay 0 and imgUrl stays null, so readers must handle a null
 * URL.
 */
public class CarouserBannerData {

    private int drawableRes;
    private String imgUrl;
    private int testRes;
    private int subTextRes;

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
