/*
 * Gson-mapped settings entry holding a link and a show flag, read from the JSON keys link and
 * show.
 */
package com.garviza.common.activity.web.beans;

import com.google.gson.annotations.SerializedName;

public class WebConfigSetting {
    @SerializedName("link")
    private String link;
    @SerializedName("show")
    private boolean show;

    public String getLink() {
        return this.link;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
