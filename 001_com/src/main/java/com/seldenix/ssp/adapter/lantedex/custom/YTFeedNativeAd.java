/*
 * Wraps one SAAllianceNativeFeedAdData as a self-rendered native feed ad. init stores the ad data
 * and context and publishes a material object whose getters read title, description, images,
 * video, logo, icon and download-app details from the ad data on each call. register hands the
 * host's ad view and click views to the SDK and forwards exposure and clicks. getNativeMediaView
 * builds a video container and player for video ads on first use, and the start, pause, resume and
 * stop methods drive that player once it exists. getBiddingPrice reads the eCPM under client
 * bidding, and onDestroy releases the SDK ad data.
 */
package com.seldenix.ssp.adapter.lantedex.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevio.adapter.lemon.AdListenerDefaults;
import com.seldenix.ssp.ad.api.NMNativeADEventListener;
import com.seldenix.ssp.ad.api.NMPlayerView;
import com.seldenix.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.seldenix.ssp.ad.core.base.type.ReactionType;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YTFeedNativeAd extends UMTCustomFeedAdBean {

    /**
     * Set by init; register, getBiddingPrice and most material getters check it for null.
     */
    private SAAllianceNativeFeedAdData adData;

    /**
     * Created only inside getNativeMediaView for video ads; the video control methods do nothing
     * until then.
     */
    private NMPlayerView nmPlayerView;

    /**
     * Cached media container; once it is set, getNativeMediaView returns it instead of building a
     * new player.
     */
    public FrameLayout videoView;

    /**
     * Set by init and used to build the video container and player and to load the logo bitmap.
     */
    private Context context;

    @Override
    public long getBiddingPrice() {
        // A price is reported only under client bidding. The eCPM is rounded to the nearest long,
        // e.g. "80" gives 80. Otherwise, or for a missing or unparsable eCPM, 0 is returned.
        if (isClientBidding() && adData != null) {
            try {
                return Math.round(Double.parseDouble(adData.getECPM()));
            } catch (NumberFormatException | NullPointerException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo feedExtraInfo) {
        if (adData != null) {
            // The click views from the extra info are copied into a new list, then passed to the
            // SDK together with the activity and the host's ad view.
            List<View> list = feedExtraInfo.getClickViewList();
            List<View> adViewList = new ArrayList<>(list);
            // Exposure and click events from the SDK become the base class's show and click
            // callbacks; the remaining callbacks go to AdListenerDefaults.
            adData.registerPACAViews(activity, adView, adViewList, new NMNativeADEventListener() {
                @Override
                public void onAdExposed() {
                    callAdShow();
                }

                @Override
                public void onAdClicked() {
                    callAdClick();
                }

                @Override
                public void onDownloadTipDialogShow() {
                    AdListenerDefaults.onDownloadTipDialogShow(this);
                }

                @Override
                public void onDownloadTipDialogClose() {
                    AdListenerDefaults.onDownloadTipDialogClose(this);
                }

                @Override
                public void onAdDetailsActivityShow() {
                    AdListenerDefaults.onAdDetailsActivityShow(this);
                }

                @Override
                public void onAdDetailsActivityClose() {
                    AdListenerDefaults.onAdDetailsActivityClose(this);
                }

                @Override
                public void onAdShakeData(HashMap hashMap) {
                    AdListenerDefaults.onAdShakeData(this, hashMap);
                }
            });
        }
    }

    @Override
    public void startVideo() {
        // Each video control does nothing until getNativeMediaView has created the player for a
        // video ad.
        if (nmPlayerView != null) {
            nmPlayerView.startVideo();
        }
    }

    @Override
    public void pauseVideo() {
        if (nmPlayerView != null) {
            nmPlayerView.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (nmPlayerView != null) {
            nmPlayerView.resumeVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (nmPlayerView != null) {
            nmPlayerView.stopVideo();
        }
    }

    @Override
    public View getNativeMediaView() {
        try {
            // Repeated calls return the same container, so the player is built and its listener
            // attached only once.
            if (videoView != null) {
                return videoView;
            }

            // Image-only ads, a missing context or missing ad data fall through to return null.
            if (adData != null && !TextUtils.isEmpty(adData.getVideoUrl()) && context != null) {
                videoView = new FrameLayout(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                videoView.setLayoutParams(layoutParams);

                // The player renders into the new container, and its listener maps SDK video
                // events onto the base class's video callbacks.
                nmPlayerView = adData.getNmApAdVideo(context);
                nmPlayerView.showVideo(videoView);
                nmPlayerView.setNMApAdNativeVideoviewListener(new NMPlayerView.NMAPAdNativeVideoViewListener() {
                    @Override
                    public void onVideoReady() {
                        callVideoReady();
                    }

                    @Override
                    public void onVideoLoading() {
                        callVideoLoaded();
                    }

                    @Override
                    public void onVideoStart() {
                        callVideoStart();
                    }

                    @Override
                    public void onVideoCompleted() {
                        callVideoFinish();
                    }

                    @Override
                    public void onVideoError(int errorCode) {
                        // The SDK's numeric error goes into the message under a fixed code of -1,
                        // e.g. errorCode 3 gives "error code:3".
                        callVideoError("-1", "error code:" + errorCode);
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
                    public void onVideoStop() {
                        callVideoPause();
                    }
                });

                return videoView;
            }

        } catch (Throwable throwable) {
            // Any failure while building the player, including an Error, resets both fields so the
            // next call starts over; this call returns null.
            throwable.printStackTrace();
            videoView = null;
            nmPlayerView = null;
        }
        return null;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        return AdnReadyStatus.ADN_NO_API;
    }

    @Override
    public boolean isFeedExpress() {
        // Returns false, the native counterpart of YTFeedExpressAd, which returns true.
        return false;
    }

    public void init(SAAllianceNativeFeedAdData adData, Context context) {
        this.adData = adData;
        this.context = context;

        // The getters read adData on each call, so their values follow the stored ad data rather
        // than a snapshot taken here.
        setMaterialInfo(new UMTAbsFeedMaterial() {
            @Override
            public String getSource() {
                return "";
            }

            @Override
            public int getInteractionType() {
                // 1: download, 2: web page, 3: deeplink
                if (adData != null) {
                    // The landing-page type is compared with ReactionType ordinals, e.g. a value
                    // equal to DEEPLINK's ordinal gives 3; no match or no ad data gives 0.
                    if (adData.getLdpType() == ReactionType.DOWNLOAD.ordinal()) {
                        return 1;
                    } else if (adData.getLdpType() == ReactionType.H5.ordinal()) {
                        return 2;
                    } else if (adData.getLdpType() == ReactionType.DEEPLINK.ordinal()) {
                        return 3;
                    }
                }
                return 0;
            }

            @Override
            public int getAdPatternType() {
                // 1: video, 12: image group, 11: single image
                if (adData != null) {
                    // A video URL wins over images, so an ad with a video and three images is
                    // still type 1; two or more images give 12, exactly one gives 11, and none
                    // gives 0.
                    if (!TextUtils.isEmpty(adData.getVideoUrl())) {
                        return 1;
                    } else if (adData.getImgUrl() != null && !adData.getImgUrl().isEmpty()) {
                        if (adData.getImgUrl().size() > 1) {
                            return 12;
                        } else {
                            return 11;
                        }
                    }
                }
                return 0;
            }

            @Override
            public boolean isVideo() {
                if (adData != null) {
                    return !TextUtils.isEmpty(adData.getVideoUrl());
                }

                return false;
            }

            @Override
            public String getTitle() {
                if (adData != null) {
                    return adData.getTitle();
                }
                return "";
            }

            @Override
            public String getDescription() {
                if (adData != null) {
                    return adData.getDesc();
                }
                return "";
            }

            @Override
            public UMTVideo getVideoInfo() {
                // Relies on isVideo's null check, so adData is read here only when a video URL
                // exists.
                if (isVideo()) {
                    return new UMTVideo(adData.getVideoUrl());
                } else {
                    return null;
                }
            }

            @Override
            public List<UMTImage> getImageList() {
                // Each URL becomes one UMTImage in the same order; a null or empty URL list gives
                // null rather than an empty list.
                List<String> imgUrls = adData.getImgUrl();
                if (imgUrls != null && !imgUrls.isEmpty()) {
                    List<UMTImage> images = new ArrayList<>();
                    for (int i = 0; i < imgUrls.size(); i++) {
                        UMTImage image = new UMTImage(imgUrls.get(i));
                        images.add(image);
                    }
                    return images;
                } else {
                    return null;
                }
            }

            @Override
            public UMTImage getMainImgInfo() {
                List<String> imgUrls = adData.getImgUrl();
                if (imgUrls != null && !imgUrls.isEmpty()) {
                    // The first image URL serves as the main image, e.g. the first of a
                    // three-image group.
                    return new UMTImage(imgUrls.get(0));
                }

                return null;
            }

            @Override
            public View getAdMediaView() {
                // Delegates to the outer ad, so the material and the bean share one cached video
                // container.
                return YTFeedNativeAd.this.getNativeMediaView();
            }

            @Override
            public UMTImage getLogoMaterialInfo() {
                if (adData != null) {
                    // The logo is built from a bitmap loaded with the stored context, while the
                    // icon is built from a URL.
                    return new UMTImage(adData.getLogoBitmap(context));
                }
                return null;
            }

            @Override
            public UMTImage getIconMaterialInfo() {
                if (adData != null) {
                    return new UMTImage(adData.getIconUrl());
                }
                return null;
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                // A new object is returned on each call; its getters read adData when called and
                // fall back to an empty string when adData is null.
                return new UMTFeedMaterial.DownloadAppInfo() {
                    @Override
                    public String getAppName() {
                        if (adData != null) {
                            return adData.getApkName();
                        }
                        return "";
                    }

                    @Override
                    public String getAppVersionName() {
                        if (adData != null) {
                            return adData.getVersionName();
                        }
                        return "";
                    }

                    @Override
                    public long getAppSize() {
                        // App size is not taken from the ad data and is always 0.
                        return 0;
                    }

                    @Override
                    public String getAppPublisher() {
                        if (adData != null) {
                            return adData.getAppPublisher();
                        }
                        return "";
                    }

                    @Override
                    public String getFunctionUrl() {
                        if (adData != null) {
                            // The app introduction from the ad data is offered as the function
                            // URL.
                            return adData.getAppIntro();
                        }
                        return "";
                    }

                    @Override
                    public String getPrivacyAgreementUrl() {
                        if (adData != null) {
                            return adData.getPrivacyUrl();
                        }
                        return "";
                    }

                    @Override
                    public String getPermissionUrl() {
                        if (adData != null) {
                            return adData.getPermissionUrl();
                        }
                        return "";
                    }
                };
            }

        });
    }
}
