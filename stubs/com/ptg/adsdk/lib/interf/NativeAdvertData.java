/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;

import java.util.List;

public interface NativeAdvertData {
    String getTitle();

    String getDesc();

    String getLogo();

    String getBrand();

    String getButtonText();

    String getLandUrl();

    int getAction();

    int getType();

    int getWidth();

    int getHeight();

    String getVideoUrl();

    String getVideoCover();

    List<PtgImageInfo> getImageList();

    AppInfo getApp();
}
