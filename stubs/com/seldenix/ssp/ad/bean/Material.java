/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.bean;

import java.util.List;

public class Material {
    private String title, desc, iconurl, apkname, adm, videourl;
    private List<String> imgurl;
    private long duration;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getApkname() {
        return apkname;
    }

    public String getAdm() {
        return adm;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public long getDuration() {
        return duration;
    }
}
