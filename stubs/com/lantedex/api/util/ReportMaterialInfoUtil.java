/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.util;

import com.lantedex.api.bean.ReportMaterialWrapper;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;

import java.util.List;

public class ReportMaterialInfoUtil {
    public interface ReportMaterialInfoAdapter {
        String getTitle();

        String getDescription();

        String getAppName();

        String getPackageName();

        String getTargetUrl();

        boolean isVideo();

        UMTImage getMainImgInfo();

        List<UMTImage> getImageList();

        UMTVideo getVideoInfo();
    }

    public static ReportMaterialWrapper createReportMaterialWrapper(ReportMaterialInfoAdapter a) {
        ReportMaterialWrapper w = new ReportMaterialWrapper();
        w.title = a.getTitle();
        w.description = a.getDescription();
        w.appName = a.getAppName();
        w.packageName = a.getPackageName();
        w.targetUrl = a.getTargetUrl();
        w.video = a.isVideo();
        w.mainImage = a.getMainImgInfo();
        w.images = a.getImageList();
        w.videoInfo = a.getVideoInfo();
        return w;
    }
}
