/*
 * Forwards every click on the view it is attached to into the native ad callback's click handling,
 * without regard to which view was clicked.
 */
package cj.mobile.jt.core.nativead;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final NativeAdCallback nativeAd;


    public AdClickListener(NativeAdCallback nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        nativeAd.handleClick();
    }
}
