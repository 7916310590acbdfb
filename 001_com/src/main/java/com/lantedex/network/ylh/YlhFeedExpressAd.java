package com.lantedex.network.ylh;

import android.view.View;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.nano.ADPC;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * One YLH template ad. The SDK renders the view; YlhFeedAdapter forwards each view's callbacks
 * here.
 */
public class YlhFeedExpressAd extends UMTCustomFeedAdBean {
    private static final String TAG = "YlhFeedExpressAd";
    private NativeExpressADView adView;
    private ADPC adpc;

    public void init(NativeExpressADView adView, ADPC adpc) {
        this.adView = adView;
        this.adpc = adpc;
    }

    public void adClick() {
        showLog(TAG, "adClick");
        callAdClick();
    }

    public void adShow() {
        showLog(TAG, "adShow");
        callAdShow();
    }

    public void adDismiss() {
        showLog(TAG, "adDismiss");
        callAdDismiss();
    }

    public void renderSucc() {
        showLog(TAG, "renderSucc");
        callRenderSucc();
    }

    public void renderFail() {
        showLog(TAG, "renderFail");
        callRenderFail(ErrorConstant.ADN_RENDER_FAIL.getCodeString(), ErrorConstant.ADN_RENDER_FAIL.getMsg());
    }

    @Override
    public View getExpressView() {
        return adView instanceof View ? (View) adView : null;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public long getBiddingPrice() {
        return 0;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        return adView != null ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
    }
}
