/*
 * Loads native feed ads through WindNativeUnifiedAd and passes the outcome to the
 * UMTCustomFeedAdapter base class. load checks the slot id and render type, then runs doLoad on
 * the main thread. doLoad builds the request, sets a floor for bidding type 1, registers the load
 * listener and starts the load. The listener wraps each non-null WindNativeAdData in a
 * SigmobFeedAdBean. Every success or failure goes through notifyLoadSucc or notifyLoadFail, which
 * share loadNotified, and notifyWin, notifyLoss and destroy all act on the nativeUnifiedAd that
 * doLoad stored.
 */
package com.sigmob.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SigmobFeedAdapter extends UMTCustomFeedAdapter {
    private static final String TAG = "SigmobFeedAdapter";

    /** Sigmob native unified ad: number of creative items returned per request */
    private static final int AD_COUNT = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first load outcome and reset nowhere, so one adapter instance reports at most one
     * success or failure to the base class.
     */
    private final AtomicBoolean loadNotified = new AtomicBoolean(false);

    /**
     * Assigned in doLoad and cleared by destroy; while it is null, win and loss feedback is
     * skipped.
     */
    private WindNativeUnifiedAd nativeUnifiedAd;

    @Override
    public void load(final Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customConfig) {
        // A null config or an empty slot id fails at once, before the render type is read or
        // anything is logged.
        if (customConfig == null || TextUtils.isEmpty(customConfig.getAdnSlotId())) {
            notifyLoadFail(ErrorConstant.LOAD_PARAMS_SLOT_ERROR.getCodeString(), "adnSlotId is empty");
            return;
        }

        int renderType = getRenderType();
        // 2 is the FEED_NATIVE render type, the only one supported here
        if (renderType != 2) {
            showLoge(TAG, "unsupported renderType=" + renderType + ", sigmob feed only supports FEED_NATIVE(2)");
            notifyLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            return;
        }

        // adConfig may be null here, in which case width and height are logged as -1.
        showLog(TAG, "load slotId=" + customConfig.getAdnSlotId()
                + " biddingType=" + customConfig.getBiddingType()
                + " renderType=" + renderType
                + " width=" + (adConfig == null ? -1 : adConfig.width)
                + " height=" + (adConfig == null ? -1 : adConfig.height)
                + " customConfig=" + customConfig.getServerCustomConfig());

        final Context finalContext = context;
        // When load is already on the main thread, runOnMain calls doLoad directly, so the load
        // can start before load returns.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                doLoad(finalContext, customConfig);
            }
        });
    }

    private void doLoad(Context context, UMTAdnServerConfig customConfig) {
        try {
            WindNativeAdRequest request = new WindNativeAdRequest(
                    customConfig.getAdnSlotId(),
                    "",
                    AD_COUNT,
                    null);
            nativeUnifiedAd = new WindNativeUnifiedAd(request);

            // bidding type 1: pass the floor price to sigmob
            if (customConfig.getBiddingType() == 1) {
                // The cast drops any fractional part of the floor price, so 12.9 becomes 12.
                int floor = (int) customConfig.getBidFloorPrice();
                nativeUnifiedAd.setBidFloor(floor);
            }

            // The listener is attached before loadAd is called, so no callback from that load can
            // arrive without it.
            nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
                @Override
                public void onAdLoad(List<WindNativeAdData> ads, String placementId) {
                    // A null or empty list counts as a failure, not as a success with no ads.
                    if (ads == null || ads.isEmpty()) {
                        notifyLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(),
                                "sigmob returned empty ad list");
                        return;
                    }
                    showLog(TAG, "onAdLoad placementId=" + placementId + " size=" + ads.size());

                    try {
                        List<UMTCustomFeedAdBean> adBeans = new ArrayList<>();
                        for (WindNativeAdData adData : ads) {
                            // Null entries are skipped; if every entry is null, the check after
                            // the loop reports a failure.
                            if (adData == null) {
                                continue;
                            }
                            // The cast assumes createFeedAd returns an instance of the class
                            // passed in; a ClassCastException or an error from init is caught
                            // below.
                            SigmobFeedAdBean adBean = (SigmobFeedAdBean) createFeedAd(SigmobFeedAdBean.class);
                            adBean.init(context, adData);
                            adBeans.add(adBean);
                        }
                        if (adBeans.isEmpty()) {
                            notifyLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(),
                                    "all ad data are null");
                            return;
                        }
                        notifyLoadSucc(adBeans);
                    } catch (Throwable e) {
                        // String.valueOf turns a null exception message into the text "null"
                        // rather than passing null on.
                        showException(e);
                        notifyLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(),
                                String.valueOf(e.getMessage()));
                    }
                }

                @Override
                public void onAdError(WindAdError error, String placementId) {
                    showLoge(TAG, "onAdError placementId=" + placementId
                            + " " + errorCode(error) + " " + errorMsg(error));
                    // With a null error, the code falls back to ADN_LOAD_FAIL and the message to
                    // "unknown error".
                    notifyLoadFail(errorCode(error), errorMsg(error));
                }
            });

            boolean loadResult = nativeUnifiedAd.loadAd(AD_COUNT);
            // If the listener has already reported, or reports later, loadNotified makes only the
            // first of the two reports count.
            if (!loadResult) {
                notifyLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(),
                        "WindNativeUnifiedAd.loadAd returned false");
            }
        } catch (Throwable e) {
            showException(e);
            notifyLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void notifyWin(BiddingFeedBackBean biddingFeedBackBean) {
        // Null before doLoad has run, if the WindNativeUnifiedAd constructor threw, or after
        // destroy.
        if (nativeUnifiedAd == null) {
            showLoge(TAG, "notifyWin skipped: ad=null");
            return;
        }
        // The map is built by SigmobBiddingFeedback from the bidding result and handed unchanged
        // to the ad.
        Map<String, Object> info = SigmobBiddingFeedback.winInfo(biddingFeedBackBean);
        showLog(TAG, "notifyWin " + info);
        nativeUnifiedAd.sendWinNotificationWithInfo(info);
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean biddingFeedBackBean) {
        if (nativeUnifiedAd == null) {
            showLoge(TAG, "notifyLoss skipped: ad=null");
            return;
        }
        Map<String, Object> info = SigmobBiddingFeedback.lossInfo(biddingFeedBackBean);
        showLog(TAG, "notifyLoss " + info);
        nativeUnifiedAd.sendLossNotificationWithInfo(info);
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // The field is cleared before destroy is called, so later win and loss calls are skipped
        // even if destroy throws.
        WindNativeUnifiedAd ad = nativeUnifiedAd;
        nativeUnifiedAd = null;
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable e) {
                showException(e);
            }
        }
    }

    private void notifyLoadSucc(List<UMTCustomFeedAdBean> adBeans) {
        // compareAndSet makes the first of success or failure win; every later report is only
        // logged.
        if (loadNotified.compareAndSet(false, true)) {
            showLog(TAG, "callLoadAdSucc size=" + adBeans.size());
            callLoadAdSucc(adBeans);
        } else {
            showLoge(TAG, "load already notified, ignore callLoadAdSucc size=" + adBeans.size());
        }
    }

    private void notifyLoadFail(String code, String message) {
        if (loadNotified.compareAndSet(false, true)) {
            showLoge(TAG, "callLoadFail code=" + code + " msg=" + message);
            callLoadFail(code, message);
        } else {
            showLoge(TAG, "load already notified, ignore fail code=" + code + " msg=" + message);
        }
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when the caller is already on the main looper and posts to it otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private String errorCode(WindAdError error) {
        return error == null ? ErrorConstant.ADN_LOAD_FAIL.getCodeString() : String.valueOf(error.getErrorCode());
    }

    private String errorMsg(WindAdError error) {
        return error == null ? "unknown error" : error.getMessage();
    }
}
