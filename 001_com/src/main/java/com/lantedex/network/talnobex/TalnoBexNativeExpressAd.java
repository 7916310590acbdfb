/*
 * Wraps one rendered template ad as a feed ad bean. The adapter calls init with the network ad
 * object and its view, then forwards click, close, exposure, video-type and error callbacks
 * through the public methods. The view is handed to the host as the express view, and ready state,
 * bidding price and destruction are delegated to the network ad object.
 */
package com.lantedex.network.talnobex;

import android.app.Activity;
import android.view.View;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.ubix.wm.appsdkdex.ads.WMAdNativeExpress;

public class TalnoBexNativeExpressAd extends UMTCustomFeedAdBean {
    private final String TAG = "-----" + TalnoBexNativeExpressAd.class.getSimpleName();
    private View mContainer;
    private WMAdNativeExpress nativeAd;
    /**
     * Only register sets this flag, so show errors are reported only after the host registers the
     * ad.
     */
    private boolean isShowStart;
    /**
     * This stays 0 until videoCall runs, and is then 1 for video and 19 otherwise.
     */
    private int materialPatternType = 0;

    public void adClick() {
        showLog(TAG, "adClick");
        callAdClick();
    }

    public void adDismiss() {
        showLog(TAG, "adDismiss");
        callAdDismiss();

    }

    public void adShow() {
        showLog(TAG, "adShow");
        callAdShow();
    }

    public void checkShowError(String msg) {
        // 仅在已开始展示后上报展示错误
        if (isShowStart) {
            callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), msg);
        }
    }

    @Override
    public long getBiddingPrice() {
        // Without client bidding the price is 0; with it, the network's ECPM is returned
        // unchanged.
        if (isClientBidding()) {
            int ecpmLevel = nativeAd.getECPM();
            showLog(TAG, "ecpm:" + ecpmLevel + "分");
            return ecpmLevel;
        } else {
            return 0;
        }

    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        try {
            if (nativeAd != null) {
                if (nativeAd.isReady()) {
                    return AdnReadyStatus.ADN_READY;
                } else {
                    return AdnReadyStatus.ADN_NOT_READY;
                }
            }
        } catch (Throwable throwable) {
            showException(throwable);

        }
        // This is reached when init has not set an ad object or when the ready check throws.
        return AdnReadyStatus.ADN_NO_API;
    }

    public void init(WMAdNativeExpress nativeAd, View adView) {
        this.nativeAd = nativeAd;
        this.mContainer = adView;
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "destroy");
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo extraInfo) {
        showLog(TAG, "register");
        isShowStart = true;
    }

    @Override
    public void renderView() {
        showLog(TAG, "renderView");
        // Render success is reported at once because the view was already rendered before init.
        callRenderSucc();
    }

    public void videoCall(boolean isVideo) {

        showLog(TAG, "videoCall " + isVideo);
        if (isVideo) {
            materialPatternType = 1;
        } else {
            materialPatternType = 19;
        }
    }

    @Override
    public int getExpressAdMaterialType() {
        return materialPatternType;
    }

    @Override
    public View getExpressView() {
        return mContainer;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }


}
