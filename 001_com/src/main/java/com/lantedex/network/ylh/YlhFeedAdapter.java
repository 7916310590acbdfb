/*
 * Loads feed ads from the com.qq.e native SDK and wraps each returned item for the
 * UMTCustomFeedAdapter base. load first derives shared video settings (mute, auto-play policy,
 * minimum and maximum duration). It then takes one of two paths by getRenderType(): type 1
 * requests template-rendered NativeExpressADView items wrapped as YlhFeedExpressAd, type 2
 * requests NativeUnifiedADData items wrapped as YlhFeedNativeAd, and any other type fails the
 * load. Each path reports the whole wrapped list through callLoadAdSucc, or a single failure
 * through callLoadFail. After loading, express events reach each wrapper through a map kept by
 * that load's listener.
 */
package com.lantedex.network.ylh;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.ExtraUtils;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;
import com.lantedex.network.ylh.util.BuilderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YlhFeedAdapter extends UMTCustomFeedAdapter {

    private static final String TAG = "YlhFeedAdapter";

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adPosition) {
        // Playback starts muted for every mute status except 3. The auto-play policy is 2 only
        // when the play network type is 4, and 0 otherwise. Both settings go into one VideoOption
        // that either path uses.
        final boolean setAutoPlayMuted = getMuteStatus() != 3;
        int autoPlayPolicy = getVideoPlayNetType() == 4 ? 2 : 0;
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(autoPlayPolicy).setAutoPlayMuted(setAutoPlayMuted).build();
        // Both durations come from the request's localMap. A value of 0 or below is skipped later,
        // so no limit of that kind is set on the SDK object.
        final int maxVideoDuration = ExtraUtils.getMaxVideoDuration(adConfig.localMap);
        int minVideoDuration = ExtraUtils.getMinVideoDuration(adConfig.localMap);
        showLog(TAG, "setMaxVideoDuration:" + maxVideoDuration + " setMinVideoDuration:" + minVideoDuration);
        if (getRenderType() == 1) {
            NativeExpressAD nativeExpressAD = new NativeExpressAD(context, getAdSize(adConfig), adPosition.getAdnSlotId(), new NativeExpressAD.NativeExpressADListener() {

                // Links each express view to its wrapper so the per-view callbacks below reach the
                // right ad. The map belongs to this one listener, so each load call has its own
                // map.
                public HashMap expressAdMap = new HashMap();

                @Override
                public void onNoAD(AdError adError) {
                    showLoge(TAG, BuilderHelper.newBuilder("onError code:").append(adError.getErrorCode()).append(" msg:").append(adError.getErrorMsg()).toString());
                    callLoadFail(adError.getErrorCode() + "", adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    showLog(TAG, "onLoaded");
                    try {
                        ArrayList adArrayList = new ArrayList<>();
                        // Every view is wrapped and mapped before callLoadAdSucc. If createFeedAd
                        // or init throws for any item, the whole load fails with the exception
                        // message appended, and entries already mapped stay in the map. An empty
                        // list reports success with an empty list.
                        for (NativeExpressADView nativeExpressADView : list) {
                            YlhFeedExpressAd feedExpressAd = (YlhFeedExpressAd) createFeedAd(YlhFeedExpressAd.class);
                            feedExpressAd.init(nativeExpressADView, adPosition.getAdpc());
                            expressAdMap.put(nativeExpressADView, feedExpressAd);
                            adArrayList.add(feedExpressAd);
                        }
                        callLoadAdSucc(adArrayList);
                    } catch (Exception e) {
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    Object obj = expressAdMap.get(nativeExpressADView);
                    // A view with no map entry gives null, which fails the instanceof check, so
                    // events for unknown or already closed views are dropped.
                    if (obj instanceof YlhFeedExpressAd) {
                        YlhFeedExpressAd fd = (YlhFeedExpressAd) obj;
                        fd.adClick();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    Object obj = expressAdMap.get(nativeExpressADView);
                    if (obj instanceof YlhFeedExpressAd) {
                        YlhFeedExpressAd fd = (YlhFeedExpressAd) obj;
                        fd.renderFail();
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    Object obj = expressAdMap.get(nativeExpressADView);
                    if (obj instanceof YlhFeedExpressAd) {
                        YlhFeedExpressAd fd = (YlhFeedExpressAd) obj;
                        fd.renderSucc();
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    Object obj = expressAdMap.get(nativeExpressADView);
                    if (obj instanceof YlhFeedExpressAd) {
                        YlhFeedExpressAd fd = (YlhFeedExpressAd) obj;
                        fd.adShow();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    Object obj = expressAdMap.get(nativeExpressADView);
                    if (obj instanceof YlhFeedExpressAd) {
                        YlhFeedExpressAd fd = (YlhFeedExpressAd) obj;
                        fd.adDismiss();
                    }
                    // The entry is removed only on close, after the wrapper has been told, so
                    // later events for this view are ignored. Views that never close keep their
                    // entries for the life of the listener.
                    expressAdMap.remove(nativeExpressADView);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                }
            });
            nativeExpressAD.setVideoOption(videoOption);
            if (maxVideoDuration > 0) {
                nativeExpressAD.setMaxVideoDuration(maxVideoDuration);
            }
            if (minVideoDuration > 0) {
                nativeExpressAD.setMinVideoDuration(minVideoDuration);
            }
            // The video option and duration limits are set before loadAD so they apply to this
            // request; the argument 1 is the requested ad count.
            nativeExpressAD.loadAD(1);
        } else if (getRenderType() == 2) {
            NativeUnifiedAD mAdManager = new NativeUnifiedAD(context, adPosition.getAdnSlotId(), new NativeADUnifiedListener() {
                @Override
                public void onNoAD(AdError adError) {
                    showLoge(TAG, BuilderHelper.newBuilder("onNoAD code:").append(adError.getErrorCode()).append(" msg:").append(adError.getErrorMsg()).toString());
                    callLoadFail(adError.getErrorCode() + "", adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    showLog(TAG, "onLoaded");
                    try {
                        ArrayList adArrayList = new ArrayList<>();
                        for (NativeUnifiedADData nativeADUnifiedListener : list) {
                            YlhFeedNativeAd feedNativeAd = (YlhFeedNativeAd) createFeedAd(YlhFeedNativeAd.class);
                            // Unlike the express path, the VideoOption goes to each wrapper's init
                            // rather than to the ad manager. No map is kept, because this listener
                            // receives no per-ad events.
                            feedNativeAd.init(nativeADUnifiedListener, videoOption, adPosition.getAdpc());
                            adArrayList.add(feedNativeAd);
                        }
                        callLoadAdSucc(adArrayList);
                    } catch (Exception e) {
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }
            });
            if (maxVideoDuration > 0) {
                mAdManager.setMaxVideoDuration(maxVideoDuration);
            }
            if (minVideoDuration > 0) {
                mAdManager.setMinVideoDuration(minVideoDuration);
            }
            // This makes the same single-ad request as the express path, through loadData.
            mAdManager.loadData(1);
        } else {
            showLog(TAG, BuilderHelper.newBuilder("onError code:").append(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode()).append(" msg:").append(ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg()).toString());
            callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
        }
    }

    private ADSize getAdSize(UMTAdConfig adConfig) {
        // Width is -1 unless the config gives a positive width, and height is always -2. For
        // example, width 360 gives ADSize(360, -2) and width 0 gives ADSize(-1, -2).
        ADSize adSize = new ADSize(-1, -2);
        int width = adConfig.width;
        if (width > 0) {
            adSize = new ADSize(width, -2);
        }
        return adSize;
    }

    @Override
    public void destroy() {
    }
}
