/*
 * Converts the SDK's NativeAdvertData into the host's ReportMaterialWrapper so a loaded ad's
 * creative details can be reported. createAdapter wraps the data in an anonymous
 * ReportMaterialInfoAdapter whose getters read the data object each time they are called.
 * createReportMaterialWrapper then hands that adapter to ReportMaterialInfoUtil.
 */
package com.lantedex.network.fancy;

import android.text.TextUtils;

import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.lantedex.api.bean.ReportMaterialWrapper;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.api.util.ReportMaterialInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class FancyMaterialUtils {

    private static ReportMaterialInfoUtil.ReportMaterialInfoAdapter createAdapter(
            NativeAdvertData adObject) {
        // Each getter maps one field; missing values come back as null, except app name and
        // package, which become an empty string.
        return new ReportMaterialInfoUtil.ReportMaterialInfoAdapter() {

            @Override
            public UMTVideo getVideoInfo() {
                // No video URL means no video, so null is returned; a cover image is attached only
                // when the cover URL is non-empty.
                if (!TextUtils.isEmpty(adObject.getVideoUrl())) {
                    UMTVideo video = new UMTVideo();
                    video.setVideoUrl(adObject.getVideoUrl());
                    if (!TextUtils.isEmpty(adObject.getVideoCover())) {
                        video.setVideoCoverImgInfo(new UMTImage(adObject.getVideoCover()));
                    }
                    return video;
                }
                return null;
            }

            @Override
            public String getTitle() {
                return adObject.getTitle();
            }

            @Override
            public List<UMTImage> getImageList() {
                List<PtgImageInfo> pams = adObject.getImageList();
                List<UMTImage> ums = new ArrayList<>();

                // A null or empty SDK list gives null, not an empty list; otherwise each entry
                // keeps its URL, width and height in the same order.
                if (pams == null || pams.isEmpty()) return null;

                for (int i = 0; i < pams.size(); i++) {
                    ums.add(new UMTImage(pams.get(i).getImageUrl(), pams.get(i).getWidth(),
                            pams.get(i).getHeight()));
                }

                return ums;
            }

            @Override
            public UMTImage getMainImgInfo() {
                // This mapping never supplies a main image.
                return null;
            }

            @Override
            public String getDescription() {
                return adObject.getDesc();
            }


            @Override
            public String getAppName() {
                // A missing app object yields an empty string instead of null.
                return adObject.getApp() == null ? "" : adObject.getApp().getName();
            }


            @Override
            public boolean isVideo() {
                // Uses the same test as getVideoInfo, so isVideo is true exactly when getVideoInfo
                // returns a video.
                return !TextUtils.isEmpty(adObject.getVideoUrl());
            }

            @Override
            public String getTargetUrl() {
                return adObject.getLandUrl();
            }

            @Override
            public String getPackageName() {
                return adObject.getApp() == null ? "" : adObject.getApp().getPackage_name();
            }
        };
    }

    public static ReportMaterialWrapper createReportMaterialWrapper(
            NativeAdvertData data) {
        // Null data yields a null wrapper, which the adapters pass straight to reportMaterial.
        ReportMaterialWrapper wrapper =
                data != null ? ReportMaterialInfoUtil.createReportMaterialWrapper(createAdapter(data)) : null;
        return wrapper;
    }

}
