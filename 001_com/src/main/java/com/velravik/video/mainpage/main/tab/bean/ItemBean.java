/*
 * Holds the two resource ids for one profile row: a drawable for the logo and a string for the
 * title.
 */
package com.velravik.video.mainpage.main.tab.bean;

public class ItemBean {
    private int logoId;
    private int titleId;

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
