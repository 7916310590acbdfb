/*
 * Wraps one SAExpressFeedAd so the feed framework can render and show it as an express ad. init
 * must run first. It stores the SDK ad, creates an empty wrap-content FrameLayout and installs a
 * listener that, on a successful render, adds the SDK's view to that container and reports render
 * success. renderView triggers the SDK render, and getExpressView hands back the container. The
 * listener also forwards show, click and close events, and onDestroy releases the SDK ad.
 */
package com.seldenix.ssp.adapter.lantedex.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevio.adapter.lemon.AdListenerDefaults;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.seldenix.ssp.ad.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.HashMap;

public class YTFeedExpressAd extends UMTCustomFeedAdBean {
    /**
     * Set by init and null until then or after onDestroy; while it is null, renderView skips the
     * SDK and getBiddingPrice returns 0.
     */
    private SAExpressFeedAd expressFeedAd;
    /**
     * Container returned by getExpressView; it stays empty until onRenderSuccess adds the rendered
     * view and is emptied again when the ad is closed.
     */
    public FrameLayout expressView;

    @Override
    public long getBiddingPrice() {
        // A price is reported only under client bidding. The eCPM is rounded to the nearest long,
        // e.g. "120" gives 120. Otherwise, or for a missing or unparsable eCPM, 0 is returned.
        if (isClientBidding() && expressFeedAd != null) {
            try {
                return Math.round(Double.parseDouble(expressFeedAd.getECPM()));
            } catch (NumberFormatException | NullPointerException e) {
                return 0;
            }
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        if (expressFeedAd != null) {
            expressFeedAd.destroy();
            // After this, later renderView calls find null and skip the SDK.
            expressFeedAd = null;
        }
    }

    @Override
    public void renderView() {
        if (expressFeedAd != null) {
            expressFeedAd.render();
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo feedExtraInfo) {

    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        return AdnReadyStatus.ADN_NO_API;
    }

    public void init(Context context, SAExpressFeedAd expressFeedAd) {
        this.expressFeedAd = expressFeedAd;
        expressView = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        expressView.setLayoutParams(layoutParams);

        // With a null ad the container is still created, but no listener is set, so nothing in
        // this class reports a render result.
        if (expressFeedAd != null) {
            expressFeedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                @Override
                public void onRenderSuccess(View view) {
                    // A null rendered view is reported as a render failure with code -1 instead of
                    // a success.
                    if (view != null && expressView != null) {
                        expressView.addView(view);
                        callRenderSucc();
                    } else {
                        callRenderFail("-1", "onRender view is null");
                    }
                }

                @Override
                public void onRenderFail(int code, String errorMsg) {
                    // The SDK's int code is passed on as a string, e.g. 5 becomes "5".
                    callRenderFail(code + "", errorMsg);
                }

                @Override
                public void onAdShow() {
                    callAdShow();
                }

                @Override
                public void onAdClick() {
                    callAdClick();
                }

                @Override
                public void onAdClose() {
                    // The rendered view is removed from the container before the framework is told
                    // of the dismissal.
                    if (expressView != null) {
                        expressView.removeAllViews();
                    }
                    callAdDismiss();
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
    public boolean isFeedExpress() {
        // Returns true, the express counterpart of YTFeedNativeAd, which returns false.
        return true;
    }

}
