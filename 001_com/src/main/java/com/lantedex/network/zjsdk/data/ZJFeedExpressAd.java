/*
 * Adapts a native express ad from the ZJ SDK to the feed ad bean used by the rest of the program.
 * init stores the ad, register installs an interaction listener that forwards click, show,
 * show-error, close and render-success events to the base class's call methods, and renderView
 * asks the ad to render against an activity. The rendered view is captured in the render-success
 * callback and returned by getExpressView. init must run before register and renderView, which use
 * the ad directly. onDestroy destroys the ad and drops the view and activity reference.
 */
package com.lantedex.network.zjsdk.data;

import android.app.Activity;
import android.view.View;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.network.zjsdk.ZJCustomUtil;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;

import java.lang.ref.WeakReference;

/**
 * @Description: Feed Express Ad
 */
public class ZJFeedExpressAd extends UMTCustomFeedAdBean {

    /**
     * Set only by init; renderView dereferences it without a null check, so init must come first.
     */
    private ZJNativeExpressAd expressAd;
    /**
     * Held weakly so this bean does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Stays null until the SDK reports a successful render, and is cleared again in onDestroy.
     */
    private View expressView;
	private static final String TAG = ZJFeedExpressAd.class.getSimpleName();

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public long getBiddingPrice() {
        // A price is reported only under client bidding and only once an ad is set; every other
        // case yields 0.
        if (isClientBidding()) {
            if (expressAd != null) {
                showLog(TAG,"price:"+expressAd.getECPM());
                return expressAd.getECPM();
            }
        }
        return 0;
    }

    public void init(ZJNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView UMTFeedAdView, UMTFeedExtraInfo emtViews) {
        if(activity != null){
            // A null activity keeps the previously remembered one instead of clearing it.
            if(activityRef != null) activityRef.clear();
            activityRef = new WeakReference<>(activity);
        }
        try {
            // Catching Throwable means a failure here, including a null ad, is only logged and no
            // events will be forwarded.
            expressAd.setInteractionListener(new ZJNativeExpressAdInteractionListener() {
                @Override
                public void onNativeExpressAdClick() {
                    showLog(TAG,"onNativeExpressAdClick");
                    callAdClick();
                }
                @Override
                public void onNativeExpressAdShow() {
                    showLog(TAG,"onNativeExpressAdShow");
                    callAdShow();
                }
                @Override
                public void onNativeExpressAdShowError(int code, String msg) {
                    showLoge(TAG,"onNativeExpressAdShowError: " + code + "-" + msg);
                    callRenderFail(String.valueOf(code), msg);
                }
                @Override
                public void onNativeExpressAdClose() {
                    showLog(TAG,"onNativeExpressAdClose");
                    callAdDismiss();
                }
                @Override
                public void onNativeExpressAdRenderSuccess(View view) {
                    showLog(TAG,"onNativeExpressAdRenderSuccess");
                    // Stored before callRenderSucc so that anything reacting to the success can
                    // already read the view through getExpressView.
                    expressView = view;
                    callRenderSucc();
                }
            });
        } catch (Throwable e) {
            showLoge(TAG,e.toString());
        }
    }

    @Override
    public void renderView() {
        showLog(TAG,"onRenderView");
		// The remembered activity may be gone or never set; it is passed, possibly null, to
		// ZJCustomUtil.getCurrentActivity and that result is what render receives.
		Activity activity = activityRef != null ? activityRef.get() : null;
		activity = ZJCustomUtil.getCurrentActivity(activity);
        expressAd.render(activity);
    }
    @Override
    public AdnReadyStatus getReadyStatus() {
        // Ready only when an ad has been set and the SDK still reports it valid.
        if (expressAd == null || !expressAd.isValid()) {
            return AdnReadyStatus.ADN_NOT_READY;
        }
        return AdnReadyStatus.ADN_READY;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (expressAd != null) {
            try {
                // Errors from the SDK's destroy are swallowed so the local references below are
                // still released.
                expressAd.destroy();
            } catch (Throwable e) {
            }
        }
        expressView = null;
        if(activityRef != null){
            activityRef.clear();
            activityRef = null;
        }
    }

}
