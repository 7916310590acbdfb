/*
 * Wraps a loaded native ad (a WMAdNativePot plus its NativeWMResponse) so it can be used as a UMT
 * feed ad. init stores both objects and calls setData. setData builds a material whose getters
 * read the response's AdBaseInfo, reports that material, and attaches a download listener for
 * download ads. getNativeMediaView builds a video view for video material and keeps its
 * WMVideoControl, which the pause, resume, start, stop and mute methods use; until that view
 * exists those methods do nothing. register binds the ad into the given container and notifies the
 * show. onDestroy releases the ad, detaches the listener and stops playback.
 */
package com.lantedex.network.talnobex;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.feed.common.UMTFramLayout;
import com.ubix.wm.appsdkdex.ads.WMAdNativePot;
import com.ubix.wm.common.Ilistener.IWMAppDownloadListener;
import com.ubix.wm.common.nativepot.AdBaseInfo;
import com.ubix.wm.common.nativepot.NativeWMResponse;
import com.ubix.wm.common.nativepot.WMVideoBean;
import com.ubix.wm.common.nativepot.WMVideoControl;
import com.ubix.wm.common.nativepot.WMVideoListener;
import com.ubix.wm.common.nativepot.WMVideoOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapts one TalnoBex native response to the UMT feed ad model. It maps material fields, exposes a
 * video view, relays video and download callbacks, and binds the ad on register.
 */
public class TalnoBexNativeAd extends UMTCustomFeedAdBean {
    /**
     * Prefix passed to showLog by every log call in this class.
     */
    private final String TAG = "-----" + TalnoBexNativeAd.class.getSimpleName();//日志tag
    private WMAdNativePot nativeAd;

    /**
     * Set by init and read by setData, getNativeMediaView, register and onDestroy; while null
     * those methods return early or skip their work.
     */
    private NativeWMResponse wmNativeWMResponse;
    /**
     * Assigned only when getNativeMediaView builds a video view, so it stays null for non-video
     * ads and before that call; every playback method checks it first.
     */
    WMVideoControl wmVideoControl;
    /**
     * Last percentage received by onProgressUpdate, reused by the pause and failure callbacks,
     * which get no progress value of their own.
     */
    int downloadProgress = 0;

    /**
     * Set by register and never reset; checkShowError reports only once it is true.
     */
    private boolean isShowStart;

    /**
     * Returns without setting material when the response or its base info is missing, so the ad
     * then carries no material info.
     */
    private void setData() {
        if (wmNativeWMResponse == null) {
            return;
        }
        AdBaseInfo material = wmNativeWMResponse.getBaseInfo();
        if (material == null) {
            return;
        }
        // Every getter reads material when called, so the values come from the base info captured
        // here.
        UMTAbsFeedMaterial umtFeedMaterial = new UMTAbsFeedMaterial() {
            @Override
            public int getAdPatternType() {
                // NORMAL maps to 19 and VIDEO to 1; any other type, including null, leaves 0.
                // Objects.equals keeps a null type from throwing.
                int adPattern = 0;
                if (Objects.equals(material.getMaterialType(), AdBaseInfo.MaterialType.NORMAL)) {
                    adPattern = 19;
                } else if (Objects.equals(material.getMaterialType(), AdBaseInfo.MaterialType.VIDEO)) {
                    adPattern = 1;
                }
                return adPattern;
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // Returns null when the material has no download info.
                AdBaseInfo.WMDownloadAppInfo adAppInfo = material.getDownloadAppInfo();
                if (adAppInfo != null){
                    return new UMTFeedMaterial.DownloadAppInfo() {
                        @Override
                        public String getAppName() {
                            return adAppInfo.getAppName();
                        }

                        @Override
                        public String getAppPublisher() {
                            return adAppInfo.getAppDeveloper();
                        }

                        @Override
                        public long getAppSize() {
                            // The L suffix makes the multiply run in long arithmetic, so a
                            // reported 2048 becomes 2,097,152 without int overflow.
                            return adAppInfo.getAppSize()*1024L;
                        }

                        @Override
                        public String getAppVersionName() {
                            return adAppInfo.getAppVersion();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return adAppInfo.getAppDescUrl();
                        }

                        @Override
                        public String getPermissionUrl() {
                            return adAppInfo.getPermissionUrl();
                        }

                        @Override
                        public String getPrivacyAgreementUrl() {
                            return adAppInfo.getPrivacyUrl();
                        }
                    };
                }
                return null;
            }

            @Override
            public List<UMTImage> getImageList() {
                // Returns null rather than an empty list when there are no URLs; each URL becomes
                // an image without dimensions.
                List<String> imageUrls = material.getImageUrls();
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    List<UMTImage> umtImages = new ArrayList<>();
                    for (String imageUrl : imageUrls) {
                        umtImages.add(new UMTImage(imageUrl));
                    }
                    return umtImages;
                }
                return null;
            }

            @Override
            public UMTImage getMainImgInfo() {
                // Only the main image is given width and height; an empty URL yields null.
                if (!TextUtils.isEmpty(material.getImageUrl())) {
                    return new UMTImage(material.getImageUrl(), material.getPictureWidth(), material.getPictureHeight());
                }
                return null;
            }

            @Override
            public UMTVideo getVideoInfo() {
                if (!TextUtils.isEmpty(material.getVideoUrl())) {
                    // Only the URL and dimensions come from the material; both long arguments are
                    // passed as 0.
                    return new UMTVideo(material.getVideoUrl(), 0L, material.getVideoWidth(), material.getVideoHeight(), 0L);
                }
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Each call builds a new video view and replaces wmVideoControl with the new one.
                return getNativeMediaView();
            }

            @Override
            public String getDescription() {
                return material.getDesc();
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                // Unlike the main image, the icon is wrapped even when its URL is empty; the logo
                // getter below does the same.
                return new UMTImage(material.getIconURL());
            }

            @Override
            public int getInteractionType() {
                // DOWNLOAD maps to 1 and every other interaction type to 0.
                if (material.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD) {
                    return 1;
                }
                return 0;
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                return new UMTImage(material.getAdLogoUrl());
            }

            @Override
            public String getSource() {
                return "";
            }

            @Override
            public String getTitle() {
                return material.getTitle();
            }

            @Override
            public boolean isVideo() {
                return material.getMaterialType() == AdBaseInfo.MaterialType.VIDEO;
            }
        };
        // Material is stored before its wrapper is reported; only download ads get a listener, so
        // other ads never receive download callbacks.
        setMaterialInfo(umtFeedMaterial);
        reportMaterial(createReportMaterialWrapper(umtFeedMaterial));
        if (material.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD) {
            setAppDownloadListenerLy(wmNativeWMResponse);
        }
    }

    public void adClick() {
        showLog(TAG, "adClick");
        callAdClick();
    }

    public void adShow() {
        showLog(TAG, "adShow");
        callAdShow();
    }

    /**
     * Called from register's catch block; errors are reported only after register has set
     * isShowStart.
     */
    public void checkShowError(String message) {
        if (isShowStart) {
            callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), message);
        }
    }

    @Override
    public long getBiddingPrice() {
        // Under client bidding, returns the ad's eCPM, logged in 分; otherwise 0.
        if (isClientBidding()) {
            int ecpm = nativeAd.getECPM();
            showLog(TAG, "ecpm:" + ecpm + "分");
            return ecpm;
        }
        return 0;
    }


    @Override
    public boolean isFeedExpress() {
        return false;
    }

    @Override
    public View getNativeMediaView() {
        // Stays null when the response or base info is missing, the material is not video, or
        // building the view throws.
        View videoView = null;
        try {
            if (wmNativeWMResponse != null) {
                AdBaseInfo baseInfo = wmNativeWMResponse.getBaseInfo();
                if (baseInfo != null && baseInfo.getMaterialType() == AdBaseInfo.MaterialType.VIDEO) {
                    WMVideoOption videoOption = new WMVideoOption();
                    // A mute status of 2 starts playback silenced; autoplay is on unless the play
                    // network type is 4.
                    videoOption.setSilence(getMuteStatus() == 2);
                    videoOption.setAutoPlay(getVideoPlayNetType() != 4);
                    WMVideoBean videoBean = wmNativeWMResponse.buildVideoView(videoOption, new WMVideoListener() {
                        @Override
                        public void onStart() {
                            showLog(TAG, "onStart");
                            callVideoStart();
                        }

                        @Override
                        public void onStop() {
                            showLog(TAG, "onStop");
                        }

                        @Override
                        public void onError(String eCode) {
                            showLog(TAG, "onError -> " + eCode);
                            callVideoError(ErrorConstant.ADN_VIDEO_FAIL.getCodeString(), eCode);
                        }

                        @Override
                        public void onComplete() {
                            showLog(TAG, "onComplete");
                            callVideoFinish();
                        }
                    });
                    // The control is kept so the playback methods act on this view.
                    videoView = videoBean.getVideoView();
                    wmVideoControl = videoBean.getVideoControl();
                }
            }
        } catch (Exception e) {
            showException(e);
        }
        return videoView;
    }


    @Override
    public AdnReadyStatus getReadyStatus() {
        // Uses isReady when the ad is present; if isReady throws, the fallback below reports ready
        // when both the ad and the response are set. With a null ad the fallback yields not ready.
        try {
            if (nativeAd != null) {
                return nativeAd.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
            }
        } catch (Throwable throwable) {
            showException(throwable);
        }
        return (nativeAd != null && wmNativeWMResponse != null) ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }


    /**
     * Fields are set before setData because it reads the response; until init runs the ad has no
     * material and reports not ready.
     */
    public void init(WMAdNativePot nativeAd, NativeWMResponse wmNativeWMResponse) {
        this.nativeAd = nativeAd;
        this.wmNativeWMResponse = wmNativeWMResponse;
        setData();
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "destroy");
        // Each release is guarded, but an exception in one skips the ones after it.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (wmNativeWMResponse != null) {
                // Clearing the listener stops download callbacks from reaching this object after
                // destroy.
                wmNativeWMResponse.setAppDownloadListener(null);
            }
            if (wmVideoControl != null) {
                wmVideoControl.stop();
            }
        } catch (Exception e) {
            showException(e);
        }
    }

    /**
     * Same effect as pauseVideo; onResume likewise matches resumeVideo.
     */
    @Override
    public void onPause() {
        if (wmVideoControl != null) {
            wmVideoControl.pause();
        }
    }

    @Override
    public void onResume() {
        if (wmVideoControl != null) {
            wmVideoControl.resume();
        }
    }

    @Override
    public void pauseVideo() {
        if (wmVideoControl != null) {
            wmVideoControl.pause();
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView adContainer, UMTFeedExtraInfo feedExtraInfo) {
        showLog(TAG, "register");
        // Set before the checks below, so a failure while binding is reported as a show error.
        isShowStart = true;
        // With no click-view list, binding is skipped entirely and nothing is shown.
        if (wmNativeWMResponse == null || feedExtraInfo.getClickViewList() == null) {
            return;
        }
        try {
            // The network's container is bound around the first child of adContainer, which must
            // be a UMTFramLayout or the cast throws; the container is then added at full size (-1
            // is MATCH_PARENT). Clicks are registered and the show is notified only after it is
            // attached.
            ViewGroup adContainers = wmNativeWMResponse.buildContainer();
            UMTFramLayout layout = (UMTFramLayout) adContainer.getChildAt(0);
            wmNativeWMResponse.bindToAdContainer(adContainers, layout);
            adContainer.addView(adContainers, new RelativeLayout.LayoutParams(-1, -1));
            wmNativeWMResponse.registerClickableViews(feedExtraInfo.getClickViewList());
            wmNativeWMResponse.notifyAdViewShow();
        } catch (Exception e) {
            showException(e);
            // The message passed on may be null if the exception has none.
            checkShowError(e.getMessage());
        }
    }

    @Override
    public void resumeVideo() {
        if (wmVideoControl != null) {
            wmVideoControl.resume();
        }
    }

    @Override
    public void setVideoMute(boolean isMute) {
        if (wmVideoControl != null) {
            wmVideoControl.setSilence(isMute);
        }
    }

    @Override
    public void startVideo() {
        if (wmVideoControl != null) {
            wmVideoControl.start();
        }
    }

    @Override
    public void stopVideo() {
        if (wmVideoControl != null) {
            wmVideoControl.stop();
        }
    }

    /**
     * Progress callbacks convert the percentage to byte counts through the base-class helpers;
     * pause and failure reuse the last stored percentage.
     */
    public void setAppDownloadListenerLy(NativeWMResponse response) {
        response.setAppDownloadListener(new IWMAppDownloadListener() {

            @Override
            public void handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                showLog(TAG, "handleDownloadDialog");
            }

            @Override
            public void onDownloadDialogShow() {
                showLog(TAG, "onDownloadDialogShow");
            }

            @Override
            public void onDownloadDialogDismiss() {
                showLog(TAG, "onDownloadDialogDismiss");
            }

            @Override
            public void onProgressUpdate(int progress) {
                showLog(TAG, "onProgressUpdate: " + progress);
                // Stored so that a later pause or failure can report the last known progress.
                downloadProgress = progress;
                getInfo().setDownloadApkProgress(progress);
                callDownloadActive(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(progress), "", getDownloadAppName());
            }

            @Override
            public void onDownloadStarted() {
                showLog(TAG, "onDownloadStarted");
                // Resets the displayed progress to 0, but downloadProgress keeps its old value
                // until the next update.
                getInfo().setDownloadApkProgress(0);
            }

            @Override
            public void onDownloadResumed() {
                showLog(TAG, "onDownloadResumed");
            }

            @Override
            public void onDownloadPaused() {
                showLog(TAG, "onDownloadPaused");
                callDownloadPause(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(downloadProgress), "", getDownloadAppName());
            }

            @Override
            public void onDownloadFinished() {
                showLog(TAG, "onDownloadFinished");
                // Sets progress to 100 on finish, whatever the last update was.
                getInfo().setDownloadApkProgress(100);
                callDownloadFinish(getDownloadAppTotalBytes(), "", getDownloadAppName());
            }

            @Override
            public void onDownloadFailed() {
                showLog(TAG, "onDownloadFailed");
                callDownloadError(getDownloadAppTotalBytes(), getDownloadAppCurrentBytes(downloadProgress), "", getDownloadAppName());
            }
        });
    }

}
