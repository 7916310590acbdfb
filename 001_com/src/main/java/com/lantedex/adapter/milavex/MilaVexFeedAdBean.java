/*
 * Adapts one MilaVex native ad result to the UMT custom feed ad contract. init stores the ad data
 * and the unified ad, captures the price, applies the mute setting and installs a material object
 * whose getters read nativeAdData on every call, so they return empty values once onDestroy clears
 * it. register attaches the event, media and download listeners, binds click views for
 * self-rendered ads and, for pattern type 2 (video), creates and binds a media view. SDK callbacks
 * are forwarded to the inherited call* hooks. onDestroy releases the media view and the ad data
 * but only drops its reference to the unified ad.
 */
package com.lantedex.adapter.milavex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.milavex.sdk.api.AdAppInfo;
import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.MilaVexImage;
import com.milavex.sdk.api.ApkDownloadListener;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.api.NativeAdEventListener;
import com.milavex.sdk.api.NativeUnifiedAd;
import com.milavex.sdk.base.natives.MilavexNativeAdMediaView;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wraps one MilaVex NativeAdData as a UMT feed ad. All beans from one load share the same
 * NativeUnifiedAd, and only the adapter destroys it.
 */
public class MilaVexFeedAdBean extends UMTCustomFeedAdBean {

    private static final String TAG = "MilaVexFeedAdBean";

    /**
     * Per-ad data, null before init and after onDestroy; every method that reads it checks for
     * null first, so calls after destroy do nothing or return empty values.
     */
    private NativeAdData nativeAdData;
    /**
     * Used here only to attach the download listener; other beans from the same load hold the same
     * object.
     */
    private NativeUnifiedAd nativeUnifiedAd;

    /**
     * Optional context for building the media view; when null, getOrCreateMediaView falls back to
     * BaseUtils.getContext().
     */
    private Context context;
    /**
     * Lazily created video container, shared by getNativeMediaView, getCustomAdContainer and
     * bindMediaView until onDestroy clears it.
     */
    private ViewGroup nativeMediaView;
    /**
     * Becomes true only after bindMediaView returns without throwing, so the media view is bound
     * at most once per init.
     */
    private boolean nativeMediaViewBound;

    /**
     * Price captured at init; getBiddingPrice reports it only under client bidding, and the win
     * and loss notifications pass it along.
     */
    private long bidPrice;

    /**
     * Forwards SDK click, exposure and render-failure callbacks to the UMT hooks; a null AdError
     * becomes code "-1" with "unknown error".
     */
    private final NativeAdEventListener eventListener = new NativeAdEventListener() {
        @Override
        public void onAdClicked() {
            callAdClick();
        }

        @Override
        public void onAdExposed() {
            callAdShow();
        }

        @Override
        public void onAdRenderFail(AdError adError) {
            callRenderFail(errorCode(adError), errorMsg(adError));
        }
    };

    /**
     * A single SDK load event triggers both callVideoReady and callVideoLoaded, in that order; the
     * other callbacks map one to one.
     */
    private final NativeAdData.NativeAdMediaListener mediaListener = new NativeAdData.NativeAdMediaListener() {
        @Override
        public void onVideoLoad() {
            callVideoReady();
            callVideoLoaded();
        }

        @Override
        public void onVideoCompleted() {
            callVideoFinish();
        }

        @Override
        public void onVideoError(AdError adError) {
            callVideoError(errorCode(adError), errorMsg(adError));
        }

        @Override
        public void onVideoPause() {
            callVideoPause();
        }

        @Override
        public void onVideoResume() {
            callVideoResume();
        }

        @Override
        public void onVideoStart() {
            callVideoStart();
        }
    };

    /**
     * The SDK reports only success flags, so the total bytes come from app info and the current
     * bytes are fixed: 1 for start and errors, 0 for pause, with an empty file name. Failed
     * pauses, failed installs and install start are not reported.
     */
    private final ApkDownloadListener downloadListener = new ApkDownloadListener() {
        @Override
        public void onDownloadStart(boolean success) {
            if (success) {
                callDownloadActive(getDownloadAppTotalBytes(), 1L, "", getDownloadAppName());
            } else {
                callDownloadError(getDownloadAppTotalBytes(), 1L, "", getDownloadAppName());
            }
        }

        @Override
        public void onDownloadPaused(boolean success) {
            if (success) {
                callDownloadPause(getDownloadAppTotalBytes(), 0L, "", getDownloadAppName());
            }
        }

        @Override
        public void onDownloadEnd(boolean success) {
            if (success) {
                callDownloadFinish(getDownloadAppTotalBytes(), "", getDownloadAppName());
            } else {
                callDownloadError(getDownloadAppTotalBytes(), 1L, "", getDownloadAppName());
            }
        }

        @Override
        public void onInstallStart(boolean success) {
        }

        @Override
        public void onInstallEnd(boolean success) {
            if (success) {
                callAPKInstall("", getDownloadAppName());
            }
        }
    };

    /**
     * Without a context, a media view created later uses BaseUtils.getContext().
     */
    public void init(NativeAdData nativeAdData, NativeUnifiedAd nativeUnifiedAd) {
        init(nativeAdData, nativeUnifiedAd, null);
    }

    public void init(NativeAdData nativeAdData, NativeUnifiedAd nativeUnifiedAd, Context context) {
        this.nativeAdData = nativeAdData;
        this.nativeUnifiedAd = nativeUnifiedAd;
        this.context = context;
        // Resets media view state so a re-initialised bean never reuses a view bound to an earlier
        // ad.
        this.nativeMediaView = null;
        this.nativeMediaViewBound = false;
        this.bidPrice = nativeAdData == null ? 0 : nativeAdData.getPrice();
        if (nativeAdData != null) {
            // A mute status of 2 mutes the video; any other value unmutes it.
            nativeAdData.setVideoMute(getMuteStatus() == 2);
        }

        // The material getters read MilaVexFeedAdBean.this.nativeAdData on each call instead of
        // capturing it, so they follow later init or onDestroy calls.
        setMaterialInfo(new UMTAbsFeedMaterial() {
            @Override
            public String getSource() {
                return "MilaVex";
            }

            @Override
            public String getAppPackageName() {
                final AdAppInfo appInfo = MilaVexFeedAdBean.this.nativeAdData == null ? null
                        : MilaVexFeedAdBean.this.nativeAdData.getAdAppInfo();
                return appInfo == null ? "" : safe(appInfo.getPackageName());
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                final AdAppInfo appInfo = MilaVexFeedAdBean.this.nativeAdData == null ? null
                        : MilaVexFeedAdBean.this.nativeAdData.getAdAppInfo();
                // Returns null when the SDK supplies no app info; otherwise the returned object
                // keeps the appInfo read at this call, with null strings turned into "".
                if (appInfo == null) {
                    return null;
                }
                return new UMTFeedMaterial.DownloadAppInfo() {
                    @Override
                    public String getAppName() {
                        return safe(appInfo.getAppName());
                    }

                    @Override
                    public String getAppPublisher() {
                        return safe(appInfo.getDeveloper());
                    }

                    @Override
                    public String getFunctionUrl() {
                        return safe(appInfo.getAppDescriptionUrl());
                    }

                    @Override
                    public String getPermissionUrl() {
                        return safe(appInfo.getPermissionsUrl());
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {
                        return safe(appInfo.getPrivacyUrl());
                    }

                    @Override
                    public long getAppSize() {
                        return appInfo.getAppSize();
                    }

                    @Override
                    public String getAppVersionName() {
                        return safe(appInfo.getVersionName());
                    }
                };
            }

            @Override
            public int getInteractionType() {
                if (MilaVexFeedAdBean.this.nativeAdData == null) {
                    return 0;
                }
                // Maps the MilaVex interaction type onto the UMT interaction type
                int type = MilaVexFeedAdBean.this.nativeAdData.getAdInteractiveType();
                // MilaVex 3 becomes 1, 1 and 2 both become 2, and anything else becomes 0.
                if (type == 3) {
                    return 1;
                }
                if (type == 1 || type == 2) {
                    return 2;
                }
                return 0;
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return null;
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                // The icon carries only its URL, with no width or height.
                return MilaVexFeedAdBean.this.nativeAdData == null ? null
                        : new UMTImage(MilaVexFeedAdBean.this.nativeAdData.getIconUrl());
            }

            @Override
            public String getTitle() {
                return MilaVexFeedAdBean.this.nativeAdData == null ? ""
                        : safe(MilaVexFeedAdBean.this.nativeAdData.getTitle());
            }

            @Override
            public String getDescription() {
                return MilaVexFeedAdBean.this.nativeAdData == null ? ""
                        : safe(MilaVexFeedAdBean.this.nativeAdData.getDesc());
            }

            @Override
            public String getCTAText() {
                return MilaVexFeedAdBean.this.nativeAdData == null ? ""
                        : safe(MilaVexFeedAdBean.this.nativeAdData.getCTAText());
            }

            @Override
            public UMTImage getMainImgInfo() {
                // The main image is the first entry of the converted image list, or null when that
                // list is missing or empty.
                List<UMTImage> images = getImageList();
                return images == null || images.isEmpty() ? null : images.get(0);
            }

            @Override
            public List<UMTImage> getImageList() {
                return toUmtImages(MilaVexFeedAdBean.this.nativeAdData == null ? null
                        : MilaVexFeedAdBean.this.nativeAdData.getImageList());
            }

            @Override
            public boolean isVideo() {
                // Pattern type 2 counts as video, the same test isNativeVideo uses.
                return MilaVexFeedAdBean.this.nativeAdData != null
                        && MilaVexFeedAdBean.this.nativeAdData.getAdPatternType() == 2;
            }

            @Override
            public UMTVideo getVideoInfo() {
                if (!isVideo() || MilaVexFeedAdBean.this.nativeAdData == null) {
                    return null;
                }
                UMTImage cover = getMainImgInfo();
                int videoWidth = MilaVexFeedAdBean.this.nativeAdData.getVideoWidth();
                int videoHeight = MilaVexFeedAdBean.this.nativeAdData.getVideoHeight();
                // When the SDK reports a non-positive width or height, both are taken from the
                // cover image; for example, video 0x0 with a 1280x720 cover gives 1280x720.
                // Without a cover the reported values stay.
                if ((videoWidth <= 0 || videoHeight <= 0) && cover != null) {
                    videoWidth = cover.getWidth();
                    videoHeight = cover.getHeight();
                }
                // The video URL is empty and the duration is multiplied by 1000 and truncated, so
                // 15.5 becomes 15500.
                UMTVideo video = new UMTVideo(
                        "",
                        (long) (MilaVexFeedAdBean.this.nativeAdData.getVideoDuration() * 1000.0),
                        videoWidth,
                        videoHeight,
                        0L
                );
                if (cover != null) {
                    video.setVideoCoverImgInfo(cover);
                }
                return video;
            }

            @Override
            public int getAdPatternType() {
                return mapPatternType(MilaVexFeedAdBean.this.nativeAdData == null ? 0
                        : MilaVexFeedAdBean.this.nativeAdData.getAdPatternType());
            }

            @Override
            public View getAdMediaView() {
                // Non-null only for video ads; the first call creates the view.
                return MilaVexFeedAdBean.this.getNativeMediaView();
            }

            @Override
            public Map<String, Object> getExtraInfo() {
                return null;
            }
        });
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Ready as soon as ad data is present.
        return nativeAdData != null ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public long getBiddingPrice() {
        // Gives the captured price only when client bidding is enabled, otherwise 0.
        return isClientBidding() ? bidPrice : 0L;
    }

    @Override
    public void register(final Activity activity, UMTFeedAdView feedAdView, final UMTFeedExtraInfo extraInfo) {
        // Without ad data or a target view nothing is bound, so no click, exposure or video
        // callbacks will arrive.
        if (nativeAdData == null || feedAdView == null) {
            return;
        }
        nativeAdData.setNativeAdMediaListener(mediaListener);
        nativeAdData.setNativeAdEventListener(eventListener);
        // Express ads supply their own feed view, so only self-rendered ads bind click views; when
        // the caller gives none, the whole feedAdView becomes the single clickable view.
        if (!isFeedExpress()) {
            List<View> viewList = extraInfo == null ? null : extraInfo.getClickViewList();
            if (viewList == null || viewList.isEmpty()) {
                viewList = Collections.singletonList((View) feedAdView);
            }
            nativeAdData.bindViewForInteraction(feedAdView, viewList, eventListener);
        }
        if (nativeUnifiedAd != null) {
            // The unified ad is shared, so registering another bean from the same load sets that
            // bean's listener on the same object.
            nativeUnifiedAd.setApkDownloadListener(downloadListener);
        }
        if (isNativeVideo()) {
            // Video ads get their media view created and bound during registration.
            ensureMediaViewBound();
        }
    }

    @Override
    public void onDestroy() {
        // The media view is detached from its parent, emptied and destroyed in its own try block,
        // so a failure there still lets the ad data be destroyed below.
        try {
            if (nativeMediaView != null) {
                ViewParent parent = nativeMediaView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(nativeMediaView);
                }
                nativeMediaView.removeAllViews();
                if (nativeMediaView instanceof MilavexNativeAdMediaView) {
                    ((MilavexNativeAdMediaView) nativeMediaView).destroy();
                }
                nativeMediaView = null;
                nativeMediaViewBound = false;
            }
        } catch (Throwable ignore) {
        }
        try {
            if (nativeAdData != null) {
                nativeAdData.destroy();
            }
        } catch (Throwable ignore) {
        }
        // Fields are cleared even if a destroy call threw; the unified ad is only dropped here,
        // not destroyed.
        nativeAdData = null;
        nativeUnifiedAd = null;
        context = null;
    }

    @Override
    public boolean isFeedExpress() {
        // An ad counts as express exactly when the SDK supplies a ready-made feed view.
        return nativeAdData != null && nativeAdData.getFeedView() != null;
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        // Video ads use the same lazily created view as both custom container and media view;
        // other ads get null.
        return isNativeVideo() ? getOrCreateMediaView() : null;
    }

    @Override
    public View getNativeMediaView() {
        return isNativeVideo() ? getOrCreateMediaView() : null;
    }

    @Override
    public int getExpressAdMaterialType() {
        // Uses the same mapping as the material's getAdPatternType, and 0 without ad data.
        return nativeAdData == null ? 0
                : mapPatternType(nativeAdData.getAdPatternType());
    }

    @Override
    public View getExpressView() {
        return nativeAdData == null ? null : nativeAdData.getFeedView();
    }

    @Override
    public void renderView() {
        // For express ads, render success is reported at once; self-rendered ads report nothing
        // here.
        if (isFeedExpress()) {
            callRenderSucc();
        }
    }

    @Override
    public void startVideo() {
        if (nativeAdData != null) {
            nativeAdData.startVideo();
        }
    }

    @Override
    public void pauseVideo() {
        if (nativeAdData != null) {
            nativeAdData.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (nativeAdData != null) {
            nativeAdData.resumeVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (nativeAdData != null) {
            nativeAdData.stopVideo();
        }
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedBackBean) {
        // Runs the base handling first, then sends the SDK notification with this bean's captured
        // price.
        super.notifyWin(feedBackBean);
        if (nativeAdData != null) {
            nativeAdData.sendWinNotification(MilaVexAdapterUtil.getWinNoticeParam(feedBackBean, bidPrice));
        }
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedBackBean) {
        super.notifyLoss(feedBackBean);
        if (nativeAdData != null) {
            nativeAdData.sendLossNotification(MilaVexAdapterUtil.getLossNoticeParam(feedBackBean, bidPrice));
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (nativeAdData != null) {
            nativeAdData.setVideoMute(mute);
        }
    }

    private boolean isNativeVideo() {
        return nativeAdData != null && nativeAdData.getAdPatternType() == 2;
    }

    private void ensureMediaViewBound() {
        // Skips non-video ads and views that are already bound.
        if (!isNativeVideo() || nativeMediaViewBound) {
            return;
        }
        ViewGroup mediaView = getOrCreateMediaView();
        if (mediaView == null) {
            return;
        }
        try {
            // A throw from either call leaves nativeMediaViewBound false, so a later register
            // tries again.
            nativeAdData.setNativeAdMediaListener(mediaListener);
            nativeAdData.bindMediaView(mediaView, mediaListener);
            nativeMediaViewBound = true;
        } catch (Throwable ignore) {
        }
    }

    private ViewGroup getOrCreateMediaView() {
        // Returns the cached view once one exists; onDestroy clears it.
        if (nativeMediaView != null) {
            return nativeMediaView;
        }
        // Returns null when no context is available; a failed constructor also leaves the field
        // null, so the next call retries.
        Context ctx = context != null ? context : BaseUtils.getContext();
        if (ctx == null) {
            return null;
        }
        try {
            nativeMediaView = new MilavexNativeAdMediaView(ctx);
            nativeMediaView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable ignore) {
            nativeMediaView = null;
        }
        return nativeMediaView;
    }

    // Maps the MilaVex pattern type onto the UMT material type
    private static int mapPatternType(int adPatternType) {
        // For example, pattern 2 (video) maps to 1, pattern 3 to 12, pattern 1 to 19, and anything
        // else, including the 0 used when data is missing, to 0.
        if (adPatternType == 2) {
            return 1;
        }
        if (adPatternType == 3) {
            return 12;
        }
        if (adPatternType == 1) {
            return 19;
        }
        return 0;
    }

    private static List<UMTImage> toUmtImages(List<MilaVexImage> milaVexImages) {
        // Empty or missing input gives null rather than an empty list; null entries are skipped,
        // so a list of only nulls gives an empty list.
        if (milaVexImages == null || milaVexImages.isEmpty()) {
            return null;
        }
        List<UMTImage> result = new ArrayList<>();
        for (MilaVexImage image : milaVexImages) {
            if (image != null) {
                result.add(new UMTImage(image.getImageUrl(), image.getWidth(), image.getHeight()));
            }
        }
        return result;
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    private static String errorCode(AdError adError) {
        // A null error becomes code "-1" and message "unknown error"; a non-null error's message
        // is passed through as is.
        return adError == null ? "-1" : String.valueOf(adError.getErrorCode());
    }

    private static String errorMsg(AdError adError) {
        return adError == null ? "unknown error" : adError.getMessage();
    }
}
