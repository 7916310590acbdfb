/*
 * Wraps one native ad data object from the ad SDK as a custom feed ad bean. init stores the data,
 * applies the mute setting and publishes a material whose getters read the wrapped data each time
 * they are called. Hosts then call register to bind click and close views, getNativeMediaView for
 * a video container, the video control methods, and getBiddingPrice for client bidding. SDK events
 * come back through three inner listener classes that forward them to base class callbacks, and
 * two atomic flags ensure show and dismiss are forwarded at most once per bean. onDestroy clears
 * the shared adData field, after which the material getters and control methods take their null
 * branches.
 */
package com.sigmob.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.sdk.base.models.WindAdMetaData;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapter of {@code WindNativeAdData} onto {@link UMTCustomFeedAdBean}.
 */
public class SigmobFeedAdBean extends UMTCustomFeedAdBean {

    private static final String TAG = "SigmobFeedAdBean";

    /** getEcpm() 换算结果不大于 0 时使用的兜底价格。 */
    private static final long FALLBACK_FIXED_PRICE = 1000L;

    /** {@link #mapInteractionType()} 的返回值。 */
    private static final int SIG_INTERACTION_TYPE_DOWNLOAD = 1;
    private static final int SIG_INTERACTION_TYPE_BROWSER = 2;
    /**
     * UNKNOWN is also what mapInteractionType returns when adData is null.
     */
    private static final int SIG_INTERACTION_TYPE_UNKNOWN = 0;

    /**
     * Holds the application context rather than the passed one, so no Activity reference is kept
     * here; it is used only to build the video container.
     */
    private Context context;
    /**
     * Shared by the outer methods, the material and the inner listeners; set by init and cleared
     * by onDestroy, so readers check it for null first.
     */
    private WindNativeAdData adData;
    /** 缓存 mediaView，仅视频广告使用。 */
    private ViewGroup mediaContainer;
    /** {@link #callAdShow()} 二次回调防护。 */
    private final AtomicBoolean showNotified = new AtomicBoolean(false);
    /** {@link #callAdDismiss()} 二次回调防护：详情页 dismiss 与 dislike enforce 都会触发。 */
    private final AtomicBoolean dismissNotified = new AtomicBoolean(false);

    /**
     * init is the only place adData and context are set and the material is published, so it must
     * run before the bean is used. A null data argument still stores null and returns before
     * setMaterialInfo, leaving getReadyStatus at not ready.
     */
    public void init(Context ctx, WindNativeAdData data) {
        this.context = ctx != null ? ctx.getApplicationContext() : null;
        adData = data;

        if (adData == null) {
            showLoge(TAG, "init with null WindNativeAdData");
            return;
        }

        // Metadata may be null, so the id is logged as the text null instead of being
        // dereferenced.
        WindAdMetaData metaData = adData.getWindAdMetaData();
        showLog(TAG, "init adId=" + (metaData == null ? "null" : metaData.getAdId())
                + " patternType=" + adData.getAdPatternType()
                + " interactionType=" + adData.getInteractionType()
                + " ecpm=" + adData.getEcpm()
                + " currency=" + adData.getCurrency());

        // getMuteStatus() == 2 时静音
        adData.setVideoMute(getMuteStatus() == 2);

        // The material is built once, but its getters read adData at call time, so they see later
        // changes such as onDestroy.
        setMaterialInfo(buildMaterial());
    }

    // ==================== 基础生命周期 ====================

    @Override
    public void onDestroy() {
        showLog(TAG, "onDestroy");
        WindNativeAdData local = adData;
        // The field is cleared before destroy runs, so the null checks elsewhere treat the ad as
        // gone even if destroy throws; a throwable is logged and not rethrown.
        adData = null;
        // Dropping the cached container makes a later buildMediaView reach the null-adData branch
        // instead of returning the old view.
        mediaContainer = null;
        if (local != null) {
            try {
                local.destroy();
            } catch (Throwable t) {
                showException(t);
            }
        }
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Readiness depends only on adData being non-null, so it turns to not ready after
        // onDestroy.
        return adData == null ? AdnReadyStatus.ADN_NOT_READY : AdnReadyStatus.ADN_READY;
    }

    @Override
    public boolean isFeedExpress() {
        return false;
    }

    // ==================== 注册 / 渲染 ====================

    @Override
    public void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo extraInfo) {
        // Nothing can be bound without ad data and a view, so the log names which one is missing
        // and the method returns.
        if (adData == null || adView == null) {
            showLoge(TAG, "register skipped: adData="
                    + (adData == null ? "null" : "ok")
                    + " view=" + (adView == null ? "null" : "ok"));
            return;
        }

        // A null extraInfo leaves both lists and the close view null, and they are passed to the
        // SDK as null.
        List<View> clickableViews = extraInfo == null ? null : extraInfo.getClickViewList();
        List<View> creativeViews = extraInfo == null ? null : extraInfo.getCreativeClickViewList();
        View dislikeView = extraInfo == null ? null : extraInfo.getCloseView();

        // creativeViews 为空时兜底到 clickableViews
        if ((creativeViews == null || creativeViews.isEmpty())
                && clickableViews != null && !clickableViews.isEmpty()) {
            // For example, with two clickable views and an empty creative list, the SDK receives
            // the same two views as both clickable and creative views.
            creativeViews = clickableViews;
        }

        showLog(TAG, "register clickable=" + size(clickableViews)
                + " creative=" + size(creativeViews)
                + " dislikeView=" + (dislikeView == null ? "null" : "ok"));

        // A fresh AdEventListener is made on each registration, but the show and dismiss flags
        // live on the bean, so registering again does not re-enable those callbacks.
        adData.bindViewForInteraction(adView, clickableViews, creativeViews, dislikeView, new AdEventListener());

        // 没有 Activity 时不设置 dislike 回调
        if (activity == null) {
            // Click binding has already happened above; only the dislike callback is skipped.
            showLoge(TAG, "register without activity, dislike dialog may fail to show.");
            return;
        }
        adData.setDislikeInteractionCallback(activity, new DislikeCallback());
    }

    @Override
    public View getNativeMediaView() {
        try {
            // Any throwable from building the container or binding the media view is logged and
            // turned into a null view.
            return buildMediaView();
        } catch (Throwable t) {
            showException(t);
            return null;
        }
    }

    /** 构造媒体容器：仅视频广告返回，图文返回 null（图片由 UMTAbsFeedMaterial.getImageList() 提供）。 */
    private View buildMediaView() {
        // The cache means repeated calls, here or through the material's getAdMediaView, bind the
        // media view once and return the same container.
        if (mediaContainer != null) {
            return mediaContainer;
        }
        if (adData == null || context == null) {
            showLoge(TAG, "buildMediaView skipped: adData=" + (adData == null ? "null" : "ok")
                    + " context=" + (context == null ? "null" : "ok"));
            return null;
        }
        // Only pattern type 1 gets a container; every other pattern type returns null.
        if (!isVideoAd()) {
            showLog(TAG, "not a video ad, mediaView=null, images go through material");
            return null;
        }
        // A full-size FrameLayout becomes the container for bindMediaView, with MediaListener
        // receiving its playback events.
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adData.bindMediaView(container, new MediaListener());
        mediaContainer = container;
        showLog(TAG, "bindMediaView for video ad");
        return container;
    }

    // ==================== 视频 ====================

    @Override
    public void startVideo() {
        // Each video control method forwards to adData and does nothing once adData is null, after
        // onDestroy or a null init.
        if (adData == null) {
            return;
        }
        adData.startVideo();
    }

    @Override
    public void resumeVideo() {
        if (adData != null) {
            adData.resumeVideo();
        }
    }

    @Override
    public void pauseVideo() {
        if (adData == null) {
            return;
        }
        adData.pauseVideo();
    }

    @Override
    public void stopVideo() {
        if (adData == null) {
            return;
        }
        adData.stopVideo();
    }

    @Override
    public void setVideoMute(boolean mute) {
        if (adData == null) {
            return;
        }
        adData.setVideoMute(mute);
    }

    // ==================== Bidding ====================

    @Override
    public long getBiddingPrice() {
        // Returns 0 when client bidding is off or the ad data is gone.
        if (!isClientBidding() || adData == null) {
            return 0L;
        }
        // getEcpm is converted through getIntegerValue and cast to long; for example a converted 0
        // becomes the fallback 1000, while 350 is returned as 350.
        long ecpm = (long) getIntegerValue(adData.getEcpm());
        if (ecpm <= 0) {
            ecpm = FALLBACK_FIXED_PRICE;
        }
        // 非 CNY 币种仅记录日志
        String currency = adData.getCurrency();
        // An empty currency passes silently; any value other than CNY, compared
        // case-insensitively, is logged, but the price is still returned unchanged.
        if (!TextUtils.isEmpty(currency) && !"CNY".equalsIgnoreCase(currency)) {
            showLoge(TAG, "unexpected currency=" + currency
                    + ", UBidding expects CNY cent");
        }
        showLog(TAG, "getBiddingPrice ecpm=" + adData.getEcpm()
                + " currency=" + currency + " -> " + ecpm);
        return ecpm;
    }

    // ==================== 材料构造 ====================

    private UMTAbsFeedMaterial buildMaterial() {
        // The anonymous material copies nothing at init: each getter reads the outer adData and
        // returns an empty string or null once it is null.
        return new UMTAbsFeedMaterial() {

            @Override
            public String getTitle() {
                return adData == null ? "" : adData.getTitle();
            }

            @Override
            public String getDescription() {
                return adData == null ? "" : adData.getDesc();
            }

            @Override
            public String getCTAText() {
                return adData == null ? "" : adData.getCTAText();
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                if (adData == null || TextUtils.isEmpty(adData.getIconUrl())) {
                    return null;
                }
                return new UMTImage(adData.getIconUrl());
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                if (adData != null && adData.getAdLogo() != null) {
                    return new UMTImage(adData.getAdLogo());
                }
                return null;
            }

            @Override
            public int getAdPatternType() {
                // Pattern and interaction values come from the outer mapping methods, not straight
                // from the SDK.
                return mapPatternType();
            }

            @Override
            public int getInteractionType() {
                return mapInteractionType();
            }

            @Override
            public List<UMTImage> getImageList() {
                List<SigImage> sigImages = adData == null ? null : adData.getImageList();
                if (sigImages == null || sigImages.isEmpty()) {
                    return null;
                }
                List<UMTImage> result = new ArrayList<>();
                for (SigImage img : sigImages) {
                    // Null entries are skipped, and if every entry was null the result is null
                    // instead of an empty list.
                    if (img == null) continue;
                    result.add(new UMTImage(img.getImageUrl(), img.getWidth(), img.getHeight()));
                }
                return result.isEmpty() ? null : result;
            }

            @Override
            public UMTImage getMainImgInfo() {
                // Video ads and pattern type 3 get no main image; other patterns use the first
                // image of the list, if any.
                if (adData == null || isVideoAd() || adData.getAdPatternType() == 3) {
                    return null;
                }
                SigImage img = firstImage();
                return img == null ? null : new UMTImage(img.getImageUrl(), img.getWidth(), img.getHeight());
            }

            @Override
            public boolean isVideo() {
                return isVideoAd();
            }

            @Override
            public UMTVideo getVideoInfo() {
                if (!isVideoAd()) {
                    return null;
                }
                // The SDK duration is multiplied by 1000, so 15 becomes 15000; the video URL is
                // passed as null and the last argument as 0.
                UMTVideo video = new UMTVideo(null, adData.getVideoDuration() * 1000L,
                        adData.getVideoWidth(), adData.getVideoHeight(), 0L);
                String coverUrl = adData.getVideoCoverImageUrl();
                // The cover image is attached only when its URL is non-empty.
                if (!TextUtils.isEmpty(coverUrl)) {
                    video.setVideoCoverImgInfo(new UMTImage(coverUrl));
                }
                return video;
            }

            @Override
            public String getSource() {
                AdAppInfo info = adData == null ? null : adData.getAdAppInfo();
                // Without app info the source is an empty string; otherwise it is the author name,
                // the same value given as publisher below.
                return info == null ? "" : info.getAuthorName();
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                AdAppInfo info = adData == null ? null : adData.getAdAppInfo();
                if (info == null) {
                    return null;
                }
                // The returned object keeps the info captured here, so its getters still return
                // these values after onDestroy clears adData.
                return new UMTFeedMaterial.DownloadAppInfo() {
                    @Override public String getAppName() { return info.getAppName(); }
                    @Override public String getAppPublisher() { return info.getAuthorName(); }
                    @Override public long getAppSize() { return info.getAppSize(); }
                    @Override public String getAppVersionName() { return info.getVersionName(); }
                    @Override public String getPrivacyAgreementUrl() { return info.getPrivacyAgreementUrl(); }
                    @Override public String getPermissionUrl() { return info.getPermissionsUrl(); }
                    @Override public String getFunctionUrl() { return info.getDescriptionUrl(); }
                };
            }

            @Override
            public View getAdMediaView() {
                // Going through getNativeMediaView shares its cached container and its handling of
                // exceptions.
                return getNativeMediaView();
            }
        };
    }

    /**
     * SDK pattern types 1, 2 and 3 map to 1, 11 and 12; any other value, or missing data, maps to
     * 0.
     */
    private int mapPatternType() {
        if (adData == null) {
            return 0;
        }
        switch (adData.getAdPatternType()) {
            case 1: return 1;
            case 2: return 11;
            case 3: return 12;
            default: return 0;
        }
    }

    /**
     * Interaction types 1 and 2 pass through as download and browser; every other value is
     * unknown.
     */
    private int mapInteractionType() {
        if (adData == null) {
            return SIG_INTERACTION_TYPE_UNKNOWN;
        }
        switch (adData.getInteractionType()) {
            case 1: return SIG_INTERACTION_TYPE_DOWNLOAD;
            case 2: return SIG_INTERACTION_TYPE_BROWSER;
            default: return SIG_INTERACTION_TYPE_UNKNOWN;
        }
    }

    private boolean isVideoAd() {
        // Pattern type 1 is the only one treated as video, and buildMediaView, getMainImgInfo,
        // getVideoInfo and isVideo all branch on this test.
        return adData != null && adData.getAdPatternType() == 1;
    }

    private SigImage firstImage() {
        if (adData == null) {
            return null;
        }
        List<SigImage> list = adData.getImageList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only the first image is used, even when the list holds several.
        return list.get(0);
    }

    private int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    // ==================== 事件监听 ====================

    /** 广告曝光 / 点击 / 详情页 / 错误事件适配器。 */
    private class AdEventListener implements NativeADEventListener {

        @Override
        public void onAdExposed() {
            // compareAndSet lets only the first exposure through, even if the SDK reports it again
            // or from another thread.
            if (showNotified.compareAndSet(false, true)) {
                showLog(TAG, "onAdExposed -> callAdShow");
                callAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            showLog(TAG, "onAdClicked -> callAdClick");
            // Clicks have no guard flag; each one is forwarded.
            callAdClick();
        }

        @Override
        public void onAdDetailDismiss() {
            // dismissNotified is shared with DislikeCallback.onSelected, so whichever fires first
            // is the only dismiss forwarded.
            if (dismissNotified.compareAndSet(false, true)) {
                showLog(TAG, "onAdDetailDismiss -> callAdDismiss");
                callAdDismiss();
            }
        }

        @Override
        public void onAdError(WindAdError error) {
            // A null error is reported as code -1 with reason unknown error before being passed to
            // callAdShowError.
            String code = error == null ? "-1" : String.valueOf(error.getErrorCode());
            String reason = error == null ? "unknown error" : error.getMessage();
            showLoge(TAG, "onAdError " + code + " " + reason);
            callAdShowError(code, reason);
        }

        // 仅打日志
        @Override
        public void onAdDetailShow() {
            showLog(TAG, "onAdDetailShow");
        }
    }

    /** dislike 弹窗的回调适配器。 */
    private class DislikeCallback implements WindNativeAdData.DislikeInteractionCallback {

        @Override
        public void onShow() {
            showLog(TAG, "dislike onShow -> callDislikeShow");
            // Dislike show and cancel events are forwarded directly, with no guard flag.
            callDislikeShow();
        }

        @Override
        public void onSelected(int position, String value, boolean enforce) {
            // enforce true gives interaction code 1 and false gives 2; for example enforce=false
            // at position 0 forwards (0, value, 2) and forwards no dismiss.
            int interactionCode = enforce ? 1 : 2;
            showLog(TAG, "dislike onSelected position=" + position + " value=" + value +
                    " enforce=" + enforce);
            callDislikeClick(position, value, interactionCode);
            // enforce 时回调 adDismiss（仅一次）
            if (enforce && dismissNotified.compareAndSet(false, true)) {
                // The dislike click has been forwarded first; the dismiss follows only if enforce
                // is set and no dismiss was forwarded before.
                callAdDismiss();
            }
        }

        @Override
        public void onCancel() {
            showLog(TAG, "dislike onCancel -> callDislikeCancel");
            callDislikeCancel();
        }
    }

    /** 视频播放事件适配器。*/
    private class MediaListener implements WindNativeAdData.NativeADMediaListener {

        @Override
        public void onVideoLoad() {
            // Each media event maps one-to-one to a base class video callback, and none are
            // deduplicated.
            showLog(TAG, "onVideoLoad -> callVideoLoaded");
            callVideoLoaded();
        }

        @Override
        public void onVideoError(WindAdError error) {
            // Uses the same null-error fallback as onAdError: code -1 and reason unknown error.
            String code = error == null ? "-1" : String.valueOf(error.getErrorCode());
            String reason = error == null ? "unknown error" : error.getMessage();
            showLoge(TAG, "onVideoError " + code + " " + reason);
            callVideoError(code, reason);
        }

        @Override
        public void onVideoStart() {
            showLog(TAG, "onVideoStart -> callVideoStart");
            callVideoStart();
        }

        @Override
        public void onVideoPause() {
            showLog(TAG, "onVideoPause -> callVideoPause");
            callVideoPause();
        }

        @Override
        public void onVideoResume() {
            showLog(TAG, "onVideoResume -> callVideoResume");
            callVideoResume();
        }

        @Override
        public void onVideoCompleted() {
            showLog(TAG, "onVideoCompleted -> callVideoFinish");
            callVideoFinish();
        }
    }
}
