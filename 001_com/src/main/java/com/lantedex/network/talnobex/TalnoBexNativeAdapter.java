/*
 * Adapts the TalnoBex network's native ads to the feed adapter contract. load builds a slot from
 * the server slot id and the requested width and height, then picks a template or self-render ad
 * object by render type and gives it a listener. When an ad renders or is presented, the listener
 * wraps the network result in a feed ad bean, stores it in a map keyed by the network ad object
 * and reports a one-element list. Later click, exposure, close and no-ad callbacks look that bean
 * up in the same map and forward to it. The inherited status field is set to 3 on success and
 * decides whether a no-ad callback is a load failure or a show failure.
 */
package com.lantedex.network.talnobex;

import android.content.Context;
import android.view.View;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;
import com.ubix.wm.appsdkdex.ads.WMAdNativeExpress;
import com.ubix.wm.appsdkdex.ads.WMAdNativePot;
import com.ubix.wm.common.Ilistener.XAdNativeExpressListener;
import com.ubix.wm.common.Ilistener.XAdNativePotListener;
import com.ubix.wm.common.bean.WMAdSlot;
import com.ubix.wm.common.nativepot.NativeWMResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed adapter for TalnoBex. Render type 1 builds a template ad and 2 a self-render ad. Any other
 * value fails the load at once without creating an ad object.
 */
public class TalnoBexNativeAdapter extends UMTCustomFeedAdapter {
    private final String TAG = TalnoBexNativeAdapter.class.getSimpleName();
    /**
     * Template ad object. Every template listener callback reads this field as its map key, so it
     * must stay the same object while the request is live.
     */
    WMAdNativeExpress nativeExpressAd;
    /**
     * Self-render ad object, used in the same way as the key of the self-render listener's map.
     */
    WMAdNativePot nativeAd;

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig customConfig) {

        // Both render paths share this slot, and its size comes from the caller's config.
        WMAdSlot wmAdSlot = new WMAdSlot.Builder().setSlotId(customConfig.getAdnSlotId())
                .setAdSize(adConfig.width, adConfig.height).builder();
        if (customConfig.getRenderType() == 1) {
            //模板
            nativeExpressAd = new WMAdNativeExpress(wmAdSlot, new XAdNativeExpressListener() {
                // Filled in onRenderSuccess. Callbacks that arrive before that find no bean and
                // only log.
                private final Map<WMAdNativeExpress, TalnoBexNativeExpressAd> mListenerMap = new HashMap<>();

                @Override
                public void onADIsVideo(boolean isVideo) {
                    showLog(TAG, "onADIsVideo");
                    // The local variable shadows the field, so the key is read through
                    // TalnoBexNativeAdapter.this. This is the same key that onRenderSuccess stores.
                    TalnoBexNativeExpressAd nativeExpressAd = mListenerMap.get(TalnoBexNativeAdapter.this.nativeExpressAd);
                    if (nativeExpressAd != null) {
                        nativeExpressAd.videoCall(isVideo);
                    }
                }

                @Override
                public void onAdClose() {
                    showLog(TAG, "onAdClose");
                    TalnoBexNativeExpressAd nativeExpressAd = mListenerMap.get(TalnoBexNativeAdapter.this.nativeExpressAd);
                    // The entry is removed after it is read, so a second close, or any later
                    // callback, no longer reaches the bean.
                    mListenerMap.remove(TalnoBexNativeAdapter.this.nativeExpressAd);
                    if (nativeExpressAd != null) {
                        nativeExpressAd.adDismiss();
                    }
                }

                @Override
                public void onClick() {
                    showLog(TAG, "onClick");
                    TalnoBexNativeExpressAd nativeExpressAd = mListenerMap.get(TalnoBexNativeAdapter.this.nativeExpressAd);
                    if (nativeExpressAd != null) {
                        nativeExpressAd.adClick();
                    }

                }

                @Override
                public void onExposure() {
                    showLog(TAG, "onExposure");
                    TalnoBexNativeExpressAd nativeExpressAd = mListenerMap.get(TalnoBexNativeAdapter.this.nativeExpressAd);
                    if (nativeExpressAd != null) {
                        nativeExpressAd.adShow();
                    }
                }

                @Override
                public void onNoAd(String error) {
                    showLog(TAG, "onNoAd -> " + error);
                    // A status of 3 or more means a render already succeeded, so the error goes to
                    // the bean as a possible show error; before that, it ends the load. For
                    // example, onNoAd right after the request reports ADN_LOAD_FAIL, while onNoAd
                    // after onRenderSuccess calls checkShowError.
                    if (status >= 3) {
                        TalnoBexNativeExpressAd nativeExpressAd = mListenerMap.get(TalnoBexNativeAdapter.this.nativeExpressAd);
                        if (nativeExpressAd != null) {
                            nativeExpressAd.checkShowError(error);
                        }
                    } else {
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), error);
                    }
                }

                @Override
                public void onRenderFailed(String error) {
                    showLog(TAG, "onRenderFailed:" + error);
                    // 渲染失败
                    callLoadFail(ErrorConstant.ADN_RENDER_FAIL.getCodeString(), error);
                }

                @Override
                public void onRenderSuccess(View adView, int w, int h) {
                    showLog(TAG, "onRenderSuccess");
                    // 渲染成功回调
                    try {
                        // Status is set before the wrapper is built. If building throws and a load
                        // failure is reported, a later onNoAd still takes the show-error branch
                        // and finds no bean.
                        status = 3;
                        if (adView != null) {
                            List lists = new ArrayList<>();
                            // The returned object is cast to the class that is passed in.
                            TalnoBexNativeExpressAd expressAd = (TalnoBexNativeExpressAd) createFeedAd(TalnoBexNativeExpressAd.class);
                            expressAd.init(nativeExpressAd, adView);
                            // Storing the bean here is what lets the click, exposure, close and
                            // no-ad callbacks reach it.
                            mListenerMap.put(nativeExpressAd, expressAd);
                            lists.add(expressAd);
                            callLoadAdSucc(lists);
                        } else {
                            // A render success without a view is turned into a load failure with
                            // the generic message.
                            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                        }

                    } catch (Exception e) {
                        showException(e);
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), e.getMessage());
                    }
                }

                // The download and request callbacks only log and change no state.
                @Override
                public void onAdDownloadFail(String reason) {
                    showLog(TAG, "--onAdDownloadFail: " + reason);
                }

                @Override
                public void onAdDownloadSuccess() {
                    showLog(TAG, "--onAdDownloadSuccess: ");
                }

                @Override
                public void onAdRequest() {
                    showLog(TAG, "onAdRequest");
                }
            });
        } else if (customConfig.getRenderType() == 2) {
            //自渲染
            nativeAd = new WMAdNativePot(wmAdSlot, new XAdNativePotListener() {
                private final Map<WMAdNativePot, TalnoBexNativeAd> mListenerMap = new HashMap<>();

                @Override
                public void onClick() {
                    showLog(TAG, "onClick");
                    // No local variable shadows the field here, so nativeAd reads the adapter's
                    // self-render ad directly.
                    TalnoBexNativeAd adMS = mListenerMap.get(nativeAd);
                    if (adMS != null) {
                        adMS.adClick();
                    }
                }

                @Override
                public void onExposure() {
                    showLog(TAG, "onAdShow");
                    TalnoBexNativeAd adMS = mListenerMap.get(nativeAd);
                    if (adMS != null) {
                        adMS.adShow();
                    }
                }

                @Override
                public void onNativePresent(NativeWMResponse nativeWMResponse) {
                    showLog(TAG, "onNativePresent");
                    try {
                        // The order matches the template path: status becomes 3 before the wrapper
                        // exists.
                        status = 3;
                        if (nativeWMResponse != null) {
                            List lists = new ArrayList<>();
                            TalnoBexNativeAd talnoBexNativeAd = (TalnoBexNativeAd) createFeedAd(TalnoBexNativeAd.class);
                            // The bean receives both the ad object and the response that holds its
                            // material.
                            talnoBexNativeAd.init(nativeAd, nativeWMResponse);
                            mListenerMap.put(nativeAd, talnoBexNativeAd);
                            lists.add(talnoBexNativeAd);
                            callLoadAdSucc(lists);
                        } else {
                            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                        }

                    } catch (Exception e) {
                        showException(e);
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), e.getMessage());
                    }
                }

                @Override
                public void onNoAd(String error) {
                    showLog(TAG, "onNoAd -> " + error);
                    // The split matches the template path: after a present, errors go to the bean;
                    // before one, they fail the load.
                    if (status >= 3) {
                        TalnoBexNativeAd talnoBexNativeAd = mListenerMap.get(nativeAd);
                        if (talnoBexNativeAd != null) {
                            talnoBexNativeAd.checkShowError(error);
                        }
                    } else {
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), error);
                    }
                }

                @Override
                public void onAdDownloadFail(String reason) {
                    showLog(TAG, "--onAdDownloadFail: " + reason);
                }

                @Override
                public void onAdDownloadSuccess() {
                    showLog(TAG, "--onAdDownloadSuccess: ");
                }

                @Override
                public void onAdRequest() {
                    showLog(TAG, "onAdRequest");
                }
            });

        } else {
            // Any render type other than 1 or 2 ends here, where no ad object is created and no
            // listener is set.
            showLog(TAG, "onError code:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode() + " msg:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
        }
    }


    /**
     * Only logs. The template ad is released by TalnoBexNativeExpressAd.onDestroy.
     */
    @Override
    public void destroy() {
        showLog(TAG, "destroy");
    }
}
