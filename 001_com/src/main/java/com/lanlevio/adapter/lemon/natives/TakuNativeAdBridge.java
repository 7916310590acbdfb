/*
 * Adapts a core BaseNativeAd to the mediation layer's CustomNativeAd. prepare places the core ad's
 * view inside the container the mediation layer supplies. The notify methods, called from
 * AllNativeAdapter's source event callbacks, turn show, click and dismiss into impression, click
 * and dislike notices.
 */
package com.lanlevio.adapter.lemon.natives;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.utils.SDKLogUtil;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class TakuNativeAdBridge extends CustomNativeAd {

    private final String TAG = "MgSDK_BID "+ this.getClass().getSimpleName();
    private final BaseNativeAd<?> coreNativeAd;

    public TakuNativeAdBridge(@NonNull BaseNativeAd<?> coreNativeAd) {
        this.coreNativeAd = coreNativeAd;
    }

    @Override
    public void prepare(View contentView, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(contentView, nativePrepareInfo);

        // Only a ViewGroup can host the ad view. Any other view keeps what the superclass prepare
        // did.
        if (!(contentView instanceof ViewGroup)) {
            SDKLogUtil.w(TAG, "prepare: view is not ViewGroup, skip render");
            return;
        }

        ViewGroup viewGroup = (ViewGroup) contentView;
        try {
            View adView = coreNativeAd.getAdView();
            if (adView != null) {
                // Existing children are removed first so the container holds only the ad view. A
                // null view leaves them in place.
                viewGroup.removeAllViews();
                viewGroup.addView(adView);
            }else{
                SDKLogUtil.e(TAG, "adView is null!");
            }
        } catch (Throwable t) {
            SDKLogUtil.e(TAG, "render error", t);
        }
    }

    public void notifyShow() {
        SDKLogUtil.d(TAG, "notifyShow: ");
        this.notifyAdImpression();
    }

    public void notifyClick() {
        SDKLogUtil.d(TAG, "notifyClick: ");
        notifyAdClicked();
    }

    public void notifyDismiss() {
        SDKLogUtil.d(TAG, "notifyDismiss: ");
        // Dismissal is reported as a dislike click.
        notifyAdDislikeClick();
    }

}
