/*
 * Presents a loaded PtgNativeExpressAd as a UMT feed bean on the SDK-rendered express path. init
 * must run first. It stores the ad, forwards render, show, click, dismiss and video events to the
 * UMT callbacks, and, when advert data is present, builds a material view of that data which is
 * set on the bean and reported. The other methods read the stored ad. Before init they fall back
 * to not ready, a null view, material type 0 or, with client bidding, a price of 0 from the caught
 * exception. renderView starts the SDK render, whose outcome comes back through the listener set
 * in init. onDestroy detaches both listeners and then destroys the ad.
 */
package com.lantedex.network.fancy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ptg.adsdk.lib.interf.NativeAdvertData;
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

import java.util.ArrayList;
import java.util.List;

public class FancyFeedExpressAd extends UMTCustomFeedAdBean {
    private final static String TAG = FancyFeedExpressAd.class.getSimpleName();
    private PtgNativeExpressAd expressResponse;


    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public int getExpressAdMaterialType() {
        // Video takes precedence: a video ad returns 1 even when its data type is also 1. A
        // non-video ad with data type 1 returns 19, and anything else, including missing data,
        // returns 0.
        if (expressResponse != null && expressResponse.getAdvertData()!= null) {
            NativeAdvertData nativeAdvertData = expressResponse.getAdvertData();
            if (expressResponse.isVideo()) {
                return 1;
            } else if (nativeAdvertData.getType() == 1) {
                return 19;
            }
        }
        return 0;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView container, UMTFeedExtraInfo extraInfo) {
    }

    @Override
    public void renderView() {
        showLog(TAG, "renderView");
        if (expressResponse != null) {
            // The render outcome arrives at onRenderSuccess or onRenderFail of the listener from
            // init, which call callRenderSucc or callRenderFail.
            expressResponse.render();
        }
    }

    @Override
    public View getExpressView() {
        return expressResponse != null ? expressResponse.getExpressAdView() : null;
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "destroy");
        if (expressResponse != null) {
            // Both listeners are cleared before the ad is destroyed, so events the SDK raises
            // afterwards are not forwarded to this bean's callbacks.
            expressResponse.setExpressInteractionListener(null);
            expressResponse.setVideoAdListener(null);
            expressResponse.destroy();
        }
    }

    @Override
    public long getBiddingPrice() {
        // Without client bidding the price is always 0. With bidding, the eCPM is truncated to
        // int, and a failure such as a null ad before init is caught and leaves the price at 0.
        if (isClientBidding()) {
            int price = 0;
            try {
                price = (int) expressResponse.getEcpm();
                showLog(TAG, "price:" + price);
            } catch (Exception e) {
                showException(e);
            }
            return price;
        } else {
            return 0;
        }
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        return (expressResponse != null && expressResponse.isReady()) ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    public void init(PtgNativeExpressAd ptgNativeExpressAd) {
        // The ad is stored before any listener is set, so callbacks and getters that read
        // expressResponse see this ad.
        this.expressResponse = ptgNativeExpressAd;
        ptgNativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onRenderFail(AdError error) {
                showLoge(TAG, "onRenderFail code:" + error.getErrorCode() + "   msg:" + error.getMessage());
                // The SDK's integer error code is passed on as a string, as the UMT callbacks
                // expect.
                callRenderFail(error.getErrorCode() + "", error.getMessage());
            }

            @Override
            public void onRenderSuccess(View view) {
                showLog(TAG, "onRenderSuccess");
                callRenderSucc();
            }

            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdDismiss() {
                showLog(TAG, "onAdDismiss");
                callAdDismiss();
            }
        });

        // Video events map one to one onto UMT callbacks. The progress callback receives duration
        // before current but passes current before duration.
        ptgNativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {
            @Override
            public void onVideoStart() {
                showLog(TAG, "onVideoStart");
                callVideoStart();
            }

            @Override
            public void onVideoError(int code, String message) {
                showLoge(TAG, "onVideoError code:" + code + "   s:" + message);
                callVideoError("" + code, message);
            }

            @Override
            public void onVideoPause() {
                showLog(TAG, "onVideoPause");
                callVideoPause();
            }

            @Override
            public void onVideoResume() {
                showLog(TAG, "onVideoResume");
                callVideoResume();
            }

            @Override
            public void onVideoComplete() {
                showLog(TAG, "onVideoComplete");
                callVideoFinish();
            }

            @Override
            public void onVideoProgressUpdate(long duration, long current) {
                showLog(TAG, "onVideoProgressUpdate current:" + current + " duration:" + duration);
                callVideoProgressUpdate(current, duration);
            }

        });

        // Material is set and reported only when advert data exists; without it the bean has no
        // material.
        NativeAdvertData advertData = ptgNativeExpressAd.getAdvertData();
        if(advertData !=null){
            // The anonymous material reads advertData and the ad at each call rather than copying
            // values at init, so it reflects whatever the SDK objects hold when queried.
            UMTAbsFeedMaterial feedMaterial = new UMTAbsFeedMaterial() {
                @Override
                public boolean isVideo() {
                    return ptgNativeExpressAd.isVideo();
                }


                @Override
                public int getAdPatternType() {
                    // This uses the same video-first mapping as getExpressAdMaterialType, so 1, 19
                    // or 0.
                    if (ptgNativeExpressAd.isVideo()) {
                        return 1;
                    } else if (advertData.getType() == 1) {
                        return 19;
                    }
                    return 0;
                }

                @Override
                public String getTitle() {
                    return advertData.getTitle();
                }

                @Override
                public String getDescription() {
                    return advertData.getDesc();
                }

                @Override
                public UMTVideo getVideoInfo() {
                    // 视频素材，当adType为视频广告时返回视频信息，否则为null
                    PtgNativeExpressAd.CustomizeVideo customizeVideo = expressResponse.getCustomizeVideo();
                    // A customize video with a non-empty URL is preferred, and its size still
                    // comes from advertData. Otherwise advertData's own video URL is used, with a
                    // cover only when one is present. The result is null when neither source has a
                    // URL.
                    if (customizeVideo != null && !TextUtils.isEmpty(customizeVideo.getVideoUrl())) {
                        UMTVideo axdVideo = new UMTVideo();
                        axdVideo.setVideoWidth(advertData.getWidth());
                        axdVideo.setVideoHeight(advertData.getHeight());
                        axdVideo.setVideoUrl(customizeVideo.getVideoUrl());
                        axdVideo.setVideoCoverImgInfo(new UMTImage(customizeVideo.getCoverUrl()));
                        return axdVideo;
                    } else if (!TextUtils.isEmpty(advertData.getVideoUrl())) {
                        UMTVideo axdVideo = new UMTVideo();
                        axdVideo.setVideoUrl(advertData.getVideoUrl());
                        axdVideo.setVideoWidth(advertData.getWidth());
                        axdVideo.setVideoHeight(advertData.getHeight());
                        if (!TextUtils.isEmpty(advertData.getVideoCover())) {
                            axdVideo.setVideoCoverImgInfo(new UMTImage(advertData.getVideoCover()));
                        }
                        return axdVideo;
                    }
                    return null;
                }

                @Override
                public String getTargetUrl() {
                    return advertData.getLandUrl();
                }

                @Override
                public String getAppPackageName() {
                    // Returns an empty string, not null, when there is no app info.
                    return advertData.getApp() == null ? "" : advertData.getApp().getPackage_name();
                }

                @Override
                public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                    AppInfo app = advertData.getApp();
                    // Download info exists only for app ads; it returns null otherwise, and the
                    // reported app size is always 0.
                    if (app != null) {
                        return new UMTFeedMaterial.DownloadAppInfo() {
                            @Override
                            public String getAppName() {
                                return app.getName();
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
                            public String getAppPublisher() {
                                return app.getDevelopers();
                            }

                            @Override
                            public String getPermissionUrl() {
                                return app.getPermissionProtocolUrl();
                            }

                            @Override
                            public String getPrivacyAgreementUrl() {
                                return app.getPrivacyProtocolUrl();
                            }

                            @Override
                            public String getFunctionUrl() {
                                return app.getFunctionDescUrl();
                            }
                        };
                    }
                    return null;
                }

                @Override
                public View getAdMediaView() {
                    return null;
                }

                @Override
                public List<UMTImage> getImageList() {
                    List<PtgImageInfo> imageList = advertData.getImageList();
                    List<UMTImage> umtImages = new ArrayList<>();
                    // Each SDK image keeps its URL, width and height. A null or empty SDK list
                    // returns null rather than an empty list.
                    if (imageList != null && !imageList.isEmpty()) {
                        for (int i = 0; i < imageList.size(); i++) {
                            umtImages.add(new UMTImage(imageList.get(i).getImageUrl(), imageList.get(i).getWidth(), imageList.get(i).getHeight()));
                        }
                        return umtImages;
                    }
                    return null;
                }

                @Override
                public UMTImage getLogoMaterialInfo() {
                   // An image object is always built from the logo, even when the logo is missing.
                   return  new UMTImage(advertData.getLogo());
                }

                @Override
                public int getInteractionType() {
                    // Action 0 maps to 1, action 1 maps to 2, and any other action maps to 0.
                    if (advertData.getAction() == 0) {
                        //浏览行为
                        return 1;
                    } else if (advertData.getAction() == 1) {
                        return 2;
                    }
                    return 0;
                }

                @Override
                public UMTImage getMainImgInfo() {
                    // The main image, the media view and the download count text are always null
                    // on this path.
                    return null;
                }

                @Override
                public String getDownloadCountText() {
                    return null;
                }

                @Override
				public String getSource() {
					return advertData.getBrand();
				}
            };
            // The material is set on the bean before the report is built from it.
            setMaterialInfo(feedMaterial);
            reportMaterial(createReportMaterialWrapper(feedMaterial));
        }
    }


}
