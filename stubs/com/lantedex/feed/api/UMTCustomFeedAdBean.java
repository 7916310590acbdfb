/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.feed.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.ReportMaterialWrapper;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.util.ReportMaterialInfoUtil;
import com.lantedex.base.ADN;

import java.util.List;

/** One loaded native ad of an ADN. */
public abstract class UMTCustomFeedAdBean extends ADN {
    /** Download state of the ad's app, shown by the SDK's download UI. */
    public static class DownloadInfo {
        public int downloadApkProgress;
        public String appName;
        public long totalBytes;

        public void setDownloadApkProgress(int progress) {
            downloadApkProgress = progress;
        }
    }

    public UMTCustomFeedAdapter adapter;
    private final DownloadInfo info = new DownloadInfo();
    private UMTAbsFeedMaterial materialInfo;
    private ReportMaterialWrapper reportMaterial;

    public abstract long getBiddingPrice();

    public abstract boolean isFeedExpress();

    public abstract AdnReadyStatus getReadyStatus();

    public abstract void onDestroy();

    public void renderView() {
    }

    public View getExpressView() {
        return null;
    }

    public View getNativeMediaView() {
        return null;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public int getExpressAdMaterialType() {
        return 0;
    }

    public void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo extraInfo) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setMaterialInfo(UMTAbsFeedMaterial material) {
        materialInfo = material;
        UMTAbsFeedMaterial.DownloadAppInfo app = material != null ? material.getDownloadAppInfo() : null;
        if (app != null) {
            info.appName = app.getAppName();
            info.totalBytes = app.getAppSize();
        }
    }

    public UMTAbsFeedMaterial getMaterialInfo() {
        return materialInfo;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public String getDownloadAppName() {
        return info.appName;
    }

    public long getDownloadAppTotalBytes() {
        return info.totalBytes;
    }

    public long getDownloadAppCurrentBytes(int progress) {
        return info.totalBytes * progress / 100;
    }

    public ReportMaterialWrapper createReportMaterialWrapper(final UMTAbsFeedMaterial m) {
        return ReportMaterialInfoUtil.createReportMaterialWrapper(new ReportMaterialInfoUtil.ReportMaterialInfoAdapter() {
            public String getTitle() { return m.getTitle(); }
            public String getDescription() { return m.getDescription(); }
            public String getAppName() { return m.getDownloadAppInfo() != null ? m.getDownloadAppInfo().getAppName() : null; }
            public String getPackageName() { return m.getAppPackageName(); }
            public String getTargetUrl() { return m.getTargetUrl(); }
            public boolean isVideo() { return m.isVideo(); }
            public com.lantedex.api.bean.UMTImage getMainImgInfo() { return m.getMainImgInfo(); }
            public List<com.lantedex.api.bean.UMTImage> getImageList() { return m.getImageList(); }
            public com.lantedex.api.bean.UMTVideo getVideoInfo() { return m.getVideoInfo(); }
        });
    }

    public void reportMaterial(ReportMaterialWrapper wrapper) {
        reportMaterial = wrapper;
    }

    public final void callRenderSucc() {
    }

    public final void callRenderFail(String code, String msg) {
        showLoge(getClass().getSimpleName(), "render fail " + code + " " + msg);
    }

    public final void callVideoReady() {
    }

    public final void callVideoLoaded() {
    }

    public final void callVideoStart() {
    }

    public final void callVideoPause() {
    }

    public final void callVideoResume() {
    }

    public final void callVideoFinish() {
    }

    public final void callVideoProgressUpdate(long current, long duration) {
    }

    public final void callVideoError(String code, String msg) {
        showLoge(getClass().getSimpleName(), "video error " + code + " " + msg);
    }

    public final void callDownloadIdle() {
    }

    public final void callDownloadActive(long total, long current, String fileName, String appName) {
    }

    public final void callDownloadPause(long total, long current, String fileName, String appName) {
    }

    public final void callDownloadError(long total, long current, String fileName, String appName) {
    }

    public final void callDownloadFinish(long total, String fileName, String appName) {
        info.downloadApkProgress = 100;
    }

    public final void callDislikeShow() {
    }

    public final void callDislikeClick(int position, String reason, int enforce) {
        callAdDismiss();
    }

    public final void callDislikeCancel() {
    }

    public final void callAPKInstall(String fileName, String appName) {
    }
}
