/*
 * Adapts one native express ad from the Ptg SDK into a UMT feed ad bean. init must be called
 * first: it stores the ad and registers the interaction, download and video listeners. Those
 * listeners pass each SDK event on to the base class's matching call* method. When the ad carries
 * advert data, init also builds a material object that reads that data on every getter call, then
 * hands it to setMaterialInfo and reportMaterial. The bean's overrides then work on the stored ad:
 * register attaches the host views and renders, and the lifecycle and video methods delegate to
 * the SDK ad.
 */
package com.lantedex.network.fancy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lanlevio.adapter.lemon.AppDownloadHelper;
import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgAppDownloadListener;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.feed.common.UMTFramLayout;

import java.util.ArrayList;
import java.util.List;

public class FancyFeedNativeAd extends UMTCustomFeedAdBean {

    private static final String TAG = "FancyFeedNativeAd";
    /**
     * Null until init runs. getBiddingPrice (outside its try), getNativeMediaView and register use
     * it with no null check, so they need init to have been called first.
     */
    private PtgNativeExpressAd ptgNativeExpressAd;

    public void init(PtgNativeExpressAd ptgNativeExpressAd){
        this.ptgNativeExpressAd = ptgNativeExpressAd;
        setListener();
        // If the SDK returns no advert data, the listeners stay registered but no material is set
        // or reported.
        NativeAdvertData advertData = this.ptgNativeExpressAd.getAdvertData();
        if (advertData != null) {
            // The getters close over advertData and read it on each call, so they return the SDK's
            // values at call time rather than a copy taken here.
            UMTAbsFeedMaterial umtFeedMaterial = new UMTAbsFeedMaterial() {
                @Override
                public String getAppPackageName() {
                    // Returns an empty string, not null, when the ad has no app info.
                    return (advertData.getApp() == null) ? "" : advertData.getApp().getPackage_name();
                }

                @Override
                public int getAdPatternType() {
                    // 1: video, 19: picture type 1, 0: other
                    if (ptgNativeExpressAd.isVideo()) {
                        // The video check comes first, so a video ad whose advert type is 1 still
                        // reports 1, not 19.
                        return 1;
                    }
                    if (advertData.getType() == 1) {
                        return 19;
                    }
                    return 0;
                }

                @Override
                public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                    // Returns null when the ad has no AppInfo. Otherwise each getter reads the
                    // captured AppInfo directly.
                    AppInfo app = advertData.getApp();
                    if(app != null){
                        return new UMTFeedMaterial.DownloadAppInfo() {
                            @Override
                            public String getAppName() {
                                return app.getName();
                            }

                            @Override
                            public String getAppPublisher() {
                                return app.getDevelopers();
                            }

                            @Override
                            public long getAppSize() {
                                return 0;
                            }

                            @Override
                            public String getAppVersionName() {
                                return app.getAppVersion();
                            }

                            @Override
                            public String getFunctionUrl() {
                                return app.getFunctionDescUrl();
                            }

                            @Override
                            public String getPermissionUrl() {
                                return app.getPermissionProtocolUrl();
                            }

                            @Override
                            public String getPrivacyAgreementUrl() {
                                return app.getPrivacyProtocolUrl();
                            }
                        };
                    }
                    return null;
                }

                @Override
                public String getDescription() {
                    return advertData.getDesc();
                }

                @Override
                public UMTImage getLogoMaterialInfo() {
                    return new UMTImage(advertData.getLogo());
                }

                @Override
                public List<UMTImage> getImageList() {
                    List<PtgImageInfo> imageUrls = advertData.getImageList();
                    List<UMTImage> umtImages = new ArrayList<>();
                    // A null or empty SDK list yields null rather than an empty list.
                    if(imageUrls == null || imageUrls.isEmpty()) return null;
                    for (int i = 0; i < imageUrls.size(); i++) {
                        // Each SDK image keeps its URL, width and height, in the SDK's order.
                        umtImages.add(new UMTImage(imageUrls.get(i).getImageUrl(),imageUrls.get(i).getWidth(),imageUrls.get(i).getHeight()));
                    }
                    return umtImages;
                }

                @Override
                public UMTImage getMainImgInfo() {
                    return null;
                }

                @Override
                public String getSource() {
                    return advertData.getBrand();
                }

                @Override
                public String getTargetUrl() {
                    return advertData.getLandUrl();
                }

                @Override
                public UMTVideo getVideoInfo() {

                    // The customize video is preferred whenever it has a non-empty URL. Width and
                    // height come from advertData in both branches.
                    PtgNativeExpressAd.CustomizeVideo customizeVideo = ptgNativeExpressAd.getCustomizeVideo();
                    if (customizeVideo != null && !TextUtils.isEmpty(customizeVideo.getVideoUrl())) {
                        UMTVideo umtVideo = new UMTVideo();
                        umtVideo.setVideoUrl(customizeVideo.getVideoUrl());
                        umtVideo.setVideoWidth(advertData.getWidth());
                        umtVideo.setVideoHeight(advertData.getHeight());
                        // In this branch the cover is always set, even with an empty cover URL.
                        // The fallback branch below sets it only when the cover string is
                        // non-empty.
                        umtVideo.setVideoCoverImgInfo(new UMTImage(customizeVideo.getCoverUrl()));
                        return umtVideo;
                    }

                    if (!TextUtils.isEmpty(advertData.getVideoUrl())) {
                        UMTVideo umtVideo = new UMTVideo();
                        umtVideo.setVideoUrl(advertData.getVideoUrl());
                        umtVideo.setVideoWidth(advertData.getWidth());
                        umtVideo.setVideoHeight(advertData.getHeight());
                        if (!TextUtils.isEmpty(advertData.getVideoCover())) {
                            umtVideo.setVideoCoverImgInfo(new UMTImage(advertData.getVideoCover()));
                        }
                        return umtVideo;
                    }

                    // Reached when neither source has a video URL.
                    return null;
                }

                @Override
                public String getTitle() {
                    return advertData.getTitle();
                }

                @Override
                public View getAdMediaView() {
                    // Delegates to the outer bean, so a non-video ad yields a null media view.
                    return FancyFeedNativeAd.this.getNativeMediaView();
                }

                @Override
                public String getDownloadCountText() {
                    return null;
                }

                @Override
                public int getInteractionType() {
                    // action 0 -> browser (1), action 1 -> download (2), otherwise none (0)
                    if(advertData.getAction() == 0){
                        return 1;
                    }else if(advertData.getAction() == 1){
                        return 2;
                    }
                    return 0;
                }

                @Override
                public boolean isVideo() {
                    return ptgNativeExpressAd.isVideo();
                }
            };

            // The same material object is stored on the bean and then wrapped for reporting.
            setMaterialInfo(umtFeedMaterial);
            reportMaterial(createReportMaterialWrapper(umtFeedMaterial));

        }

    }

    @Override
    public long getBiddingPrice() {
        // Returns 0 unless client bidding is active.
        if (isClientBidding()) {
            int price = 0;
            try {
                // The (int) cast narrows the SDK's eCPM value. If the call throws, the exception
                // is logged and the price stays 0.
                price = (int) ptgNativeExpressAd.getEcpm();
                showLog(TAG,"price:"+price);
            } catch (Exception e) {
                showException(e);
            }
            return price;
        }
        return 0;
    }

    @Override
    public View getNativeMediaView() {
        showLoge(TAG,"getNativeMediaView");
        // Only video ads expose the SDK media view. Every other ad gets null.
        if (ptgNativeExpressAd.isVideo()) {
            return ptgNativeExpressAd.getMediaView();
        }
        return null;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        showLog("getReadyStatus");
        // The null check makes a call made before init report not ready instead of throwing.
        if(ptgNativeExpressAd!=null&& ptgNativeExpressAd.isReady()){
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public boolean isFeedExpress() {
        // Returning false marks this ad as not express, so the host's views are the ones
        // registered in register.
        return false;
    }

    private void setListener() {
        // Each callback forwards to the base class. onRenderSuccess only logs, so a show is
        // reported only through onAdShow.
        ptgNativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                showLog("onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdDismiss() {
                showLog("onAdDismiss");
                callAdDismiss();
            }

            @Override
            public void onAdShow() {
                showLog("onAdShow");
                callAdShow();
            }

            @Override
            public void onRenderFail(AdError adError) {
                showLog("onRenderFail: code=" + adError.getErrorCode() + ", msg= " + adError.getMessage());
                // The numeric SDK error code is passed on as its decimal string.
                callAdShowError(String.valueOf(adError.getErrorCode()), adError.getMessage());
            }

            @Override
            public void onRenderSuccess(View view) {
                showLog("onRenderSuccess");
            }
        });

        ptgNativeExpressAd.setDownloadListener(new PtgAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName) {
                // The guard avoids a division by zero when the total is unknown. For example, 512
                // of 2048 bytes gives 512*100/2048 = 25.
                if (totalBytes > 0 && currBytes > 0) {
                    // The product is computed in long before the int cast, so byte counts above
                    // the int range do not overflow the multiplication.
                    getInfo().setDownloadApkProgress((int) (currBytes * 100 / totalBytes));
                }
                showLog(TAG,"DownloadListener onDownloadActive" + "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:");
                callDownloadActive(totalBytes, currBytes,"",fileName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName) {
                if (totalBytes > 0 && currBytes > 0) {
                    getInfo().setDownloadApkProgress((int) (currBytes * 100 / totalBytes));
                }
                showLog(TAG,"DownloadListener onDownloadPaused" + "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName);
                callDownloadPause(totalBytes, currBytes,"",fileName);
            }

            @Override
            public void onDownloadFailed(String fileName) {
                showLog(TAG,"DownloadListener onDownloadFailed" + "totalBytes:" + " currBytes:" + " fileName:" + fileName);
                // The SDK gives no byte counts on failure, so -1 is passed for both.
                callDownloadError(-1, -1,"",fileName);
            }

            @Override
            public void onDownloadFinished(String fileName) {
                // Progress is forced to 100 on finish, whatever the last active or paused update
                // reported.
                getInfo().setDownloadApkProgress(100);
                showLog(TAG,"DownloadListener onDownloadFinished" + "totalBytes:" + " fileName:" + fileName);
                callDownloadFinish(-1,"",fileName);
            }

            @Override
            public void onIdle() {
                showLog(TAG,"DownloadListener onIdle");
                callDownloadIdle();
            }

            @Override
            public void onInstalled(String fileName) {
                showLog(TAG,"DownloadListener onInstalled fileName:" + fileName);
                callAPKInstall("",fileName);
            }

            @Override
            public void onInstallStart(String appPackage) {
                // Install start is reported through AppDownloadHelper with this listener and the
                // package name. It is not forwarded to any call* method.
                AppDownloadHelper.report(this, appPackage);
            }

            @Override
            public void onDownloadCancel() {
                // Cancel is only logged and not forwarded.
                showLog("onDownloadCancel");
            }


        });


        // Maps SDK video events one to one onto the base class video callbacks.
        ptgNativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {
            @Override
            public void onVideoStart() {
                showLog(TAG,"VideoAdListener onVideoAdStartPlay");
                callVideoStart();
            }

            @Override
            public void onVideoPause() {
                showLog(TAG,"VideoAdListener onVideoAdPaused");
                callVideoPause();
            }

            @Override
            public void onVideoResume() {
                showLog(TAG,"VideoAdListener onVideoAdContinuePlay");
                callVideoResume();
            }

            @Override
            public void onVideoProgressUpdate(long duration, long current) {
                showLog(TAG,"VideoAdListener onProgressUpdate" + " current:" + current+" duration:"+duration);
                // The SDK gives (duration, current), while the base method takes (current,
                // duration), so the order is swapped here.
                callVideoProgressUpdate(current, duration);
            }

            @Override
            public void onVideoComplete() {
                showLog(TAG,"VideoAdListener onVideoAdComplete");
                callVideoFinish();
            }

            @Override
            public void onVideoError(int code, String msg) {
                showLoge(TAG,"VideoAdListener onVideoError:"+code+" msg:"+msg);
                // The int error code is turned into a string by concatenation.
                callVideoError(code + "", msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        showLog("onDestroy");
        if (ptgNativeExpressAd != null) {
            // The null check lets onDestroy run even if init was never called. The video and
            // download listeners are cleared after destroy.
            ptgNativeExpressAd.destroy();
            ptgNativeExpressAd.setVideoAdListener(null);
            ptgNativeExpressAd.setDownloadListener(null);
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView umtFeedAdView, UMTFeedExtraInfo feedExtraInfo) {
        // The host view's first child must be a UMTFramLayout, or the cast throws
        // ClassCastException. That layout becomes the container passed to the SDK.
        UMTFramLayout layout = (UMTFramLayout) umtFeedAdView.getChildAt(0);
        ptgNativeExpressAd.registerAdvertViews(layout, feedExtraInfo.getClickViewList(), feedExtraInfo.getCreativeClickViewList(), feedExtraInfo.getCloseView());
        // Render is called after the views are registered. Its result arrives through onRenderFail
        // or onRenderSuccess.
        ptgNativeExpressAd.render();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base pause runs first, then the SDK video is paused through pauseVideo.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void startVideo() {
        super.startVideo();
        if (ptgNativeExpressAd != null) {
            ptgNativeExpressAd.startVideo();
        }
    }

    @Override
    public void resumeVideo() {
        super.resumeVideo();
        if (ptgNativeExpressAd != null) {
            // Resume is done by calling startVideo on the SDK ad.
            ptgNativeExpressAd.startVideo();
        }
    }

    @Override
    public void pauseVideo() {
        super.pauseVideo();
        if (ptgNativeExpressAd != null) {
            ptgNativeExpressAd.pauseVideo();
        }
    }

    @Override
    public void stopVideo() {
        super.stopVideo();
        if (ptgNativeExpressAd != null) {
            // Stopping maps to pausing the SDK video.
            ptgNativeExpressAd.pauseVideo();
        }
    }
}
