/*
 * Loads MilaVex native ads and hands the results to the UMT feed framework. load accepts only
 * render types 1 and 2, converts the configured size from dp to px, builds one NativeUnifiedAd
 * with itself as load listener and starts the request. onAdLoad wraps each non-null result in a
 * bean initialised with that same unified ad and the application context, then reports all beans
 * in one success call. Bidding results go through the unified ad with the first positive price
 * seen, and destroy releases the unified ad.
 */
package com.lantedex.adapter.milavex;

import android.content.Context;
import android.util.Log;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.NativeAdData;
import com.milavex.sdk.api.NativeAdLoadListener;
import com.milavex.sdk.api.NativeUnifiedAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.DisplayUtil;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads MilaVex native ads and wraps each result in an MilaVexFeedAdBean that shares this adapter's
 * NativeUnifiedAd.
 */
public class MilaVexFeedAdapter extends UMTCustomFeedAdapter implements NativeAdLoadListener {

    private static final String TAG = "MilaVexFeedAdapter";

    /**
     * Shared by every bean from the latest load; only destroy releases it.
     */
    private NativeUnifiedAd nativeUnifiedAd;
    private Context context;

    /**
     * First positive price among the results; once positive, later loads do not replace it.
     */
    private long bidPrice;

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnServerConfig) {
        try {
            // Stores the application context rather than the caller's; beans receive it for
            // creating media views.
            this.context = context == null ? null : context.getApplicationContext();
            // Any other render type fails before a request is built.
            if (!(getRenderType() == 1
                    || getRenderType() == 2)) {
                callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
                return;
            }

            // A null config gives a 0x0 size.
            int width = adConfig == null ? 0 : DisplayUtil.dp2px(adConfig.width);
            int height = adConfig == null ? 0 : DisplayUtil.dp2px(adConfig.height);
            nativeUnifiedAd = new NativeUnifiedAd(MilaVexAdapterUtil.buildRequest(
                    adConfig,
                    adnServerConfig,
                    width,
                    height,
                    getMuteStatus()
            ), this);
            nativeUnifiedAd.loadAd();
        } catch (Throwable throwable) {
            // Any exception while building or starting the request is reported as "-1" with the
            // full stack trace.
            callLoadFail("-1", Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void onAdLoad(List<NativeAdData> dataList) {
        try {
            // An empty or missing result counts as a load failure.
            if (dataList == null || dataList.isEmpty()) {
                callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                return;
            }

            List resultList = new ArrayList<>();
            for (NativeAdData data : dataList) {
                if (data == null) {
                    continue;
                }
                MilaVexFeedAdBean milaVexFeedAdBean = (MilaVexFeedAdBean) createFeedAd(MilaVexFeedAdBean.class);
                milaVexFeedAdBean.init(data, nativeUnifiedAd, context);
                resultList.add(milaVexFeedAdBean);
                // For example, results priced 0, 300 and 500 leave bidPrice at 300.
                if (bidPrice <= 0) {
                    bidPrice = data.getPrice();
                }
            }

            // Reached when every entry was null.
            if (resultList.isEmpty()) {
                callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                return;
            }

            callLoadAdSucc(resultList);
        } catch (Throwable throwable) {
            // The exception message is appended directly to the framework's failure message.
            callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + throwable.getMessage());
        }
    }

    @Override
    public void onAdError(AdError adError) {
        callLoadFail(errorCode(adError), errorMsg(adError));
    }

    @Override
    public void destroy() {
        try {
            if (nativeUnifiedAd != null) {
                // Destroys the unified ad shared by the beans, whose own onDestroy only drops it.
                nativeUnifiedAd.destroyAd();
            }
        } catch (Throwable ignore) {
        }
        nativeUnifiedAd = null;
        context = null;
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedBackBean) {
        super.notifyLoss(feedBackBean);
        if (nativeUnifiedAd != null) {
            // Uses the load-level price; beans send their own notifications with their individual
            // prices.
            nativeUnifiedAd.sendLossNotification(MilaVexAdapterUtil.getLossNoticeParam(feedBackBean, bidPrice));
        }
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedBackBean) {
        super.notifyWin(feedBackBean);
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.sendWinNotification(MilaVexAdapterUtil.getWinNoticeParam(feedBackBean, bidPrice));
        }
    }

    private static String errorCode(AdError adError) {
        return adError == null ? "-1" : String.valueOf(adError.getErrorCode());
    }

    private static String errorMsg(AdError adError) {
        return adError == null ? "unknown error" : adError.getMessage();
    }
}
