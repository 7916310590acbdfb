/*
 * Loads one banner ad from the ZJ express ad SDK, renders it, and passes each SDK event to the
 * base banner adapter's callbacks. load clears the previous ad and requests one ad sized from the
 * ad config. In the load callback it keeps the first ad, attaches an interaction listener and
 * starts rendering; only on render success is the view stored and load and cache success reported.
 * The shared status field is set at each step and decides whether a later SDK error counts as a
 * load or a cache failure. isReady, getBannerView and destroy all read the stored ad and view.
 */
package com.lantedex.network.zjsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.banner.api.UMTCustomBannerAdapter;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;

import java.util.List;

public class ZJBannerAdapter extends UMTCustomBannerAdapter {

    private static final String TAG = ZJBannerAdapter.class.getSimpleName();
    /**
     * Set only on render success and cleared by destroy; getBannerView hands it out only while an
     * ad is held.
     */
    public View bannerView;
    public ZJNativeExpressAd expressAd;

    public static String getLogTag() {
        return TAG;
    }

    @Override
    public AdnReadyStatus isReady() {
        if (expressAd == null || !expressAd.isValid()) {
            return AdnReadyStatus.ADN_NOT_READY;
        }
        return AdnReadyStatus.ADN_READY;
    }

    @Override
    public void load(Context context, final UMTAdConfig adConfig, final UMTAdnServerConfig serverConfig) {
        // Cleared first so that isReady and getBannerView report nothing from an earlier load
        // while this one is pending.
        expressAd = null;
        try {
            status = 0;
            // May be null when neither the context nor the tracked resumed activity is a live
            // activity; it is passed to loadAd and render as is.
            final Activity activity = ZJCustomUtil.getCurrentActivity(context);
            ZJNativeExpressAd.loadAd(activity, serverConfig.getAdnSlotId(), 1, adConfig.width, adConfig.height,
                    new ZJNativeExpressAdLoadListener() {
                        @Override
                        public void onError(int code, String msg) {
                            showLoge(getLogTag(), "onError: code" + code + " msg:" + msg);
                            // Status 1 means an ad was already delivered, so an error now is a
                            // cache failure with status 4; in any other state it is a load failure
                            // with status 2.
                            if (status == 1) {
                                status = 4;
                                callAdCacheFail(String.valueOf(code), msg);
                            } else {
                                status = 2;
                                callLoadFail(String.valueOf(code), msg);
                            }
                        }

                        @Override
                        public void onAdLoaded(List<ZJNativeExpressAd> list) {
                            status = 1;
                            // Only the first ad is used, matching the count of 1 requested above.
                            expressAd = list.get(0);
                            expressAd.setInteractionListener(new ZJNativeExpressAdInteractionListener() {
                                @Override
                                public void onNativeExpressAdRenderSuccess(View view) {
                                    bannerView = view;
                                    // Load success is reported before cache success in both
                                    // branches, and status becomes 3 only after both callbacks
                                    // have run.
                                    if (serverConfig.getBiddingType() == 1) {
                                        //竞价类型为 1 时回传 eCPM
                                        showLog(getLogTag(),"onNativeExpressAdRenderSuccess price:"+expressAd.getECPM());
                                        callAdDataLoadSucc(expressAd.getECPM());
                                        callAdCacheSucc(expressAd.getECPM());
                                    } else {
                                        showLog(getLogTag(),"onNativeExpressAdRenderSuccess");
                                        callAdDataLoadSucc();
                                        callAdCacheSucc();
                                    }
                                    status = 3;
                                }

                                @Override
                                public void onNativeExpressAdShow() {
                                    showLog(getLogTag(), "onNativeExpressAdShow");
                                    status = 6;
                                    callAdShow();
                                }

                                @Override
                                public void onNativeExpressAdClick() {
                                    showLog(getLogTag(), "onNativeExpressAdClick");
                                    callAdClick();
                                }

                                @Override
                                public void onNativeExpressAdShowError(int code, String msg) {
                                    showLoge(getLogTag(), "onNativeExpressAdShowError:" + code + "-" + msg);
                                    status = 7;
                                    callAdShowError(String.valueOf(code), msg);
                                }

                                @Override
                                public void onNativeExpressAdClose() {
                                    showLog(getLogTag(), "onNativeExpressAdClose");
                                    status = 8;
                                    callAdDismiss();
                                }
                            });

                            // Rendering uses the same activity as the load; its outcome arrives
                            // through the listener attached just above.
                            expressAd.render(activity);
                        }
                    }
            );
        } catch (Throwable exception) {
            // Anything thrown while starting the load is reported as a load failure with the
            // LOAD_EXCEPTION code.
            showLoge(TAG, exception.toString());
            status = 2;
            callLoadFail(ZJError.LOAD_EXCEPTION, exception.toString());
        }
    }

    @Override
    public View getBannerView() {
        // A view left over without a held ad is not returned.
        if (expressAd == null) {
            return null;
        }
        return bannerView;
    }

    @Override
    public void destroy() {
        // The view is detached from its parent before being dropped; errors here are ignored so
        // destroy still goes on to release the ad.
        if (bannerView != null) {
            try {
                ViewParent parent = bannerView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(bannerView);
                }
            } catch (Throwable t) {
                // ignore
            }
            bannerView = null;
        }
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable t) {
                // ignore
            }
            expressAd = null;
        }

    }
}
