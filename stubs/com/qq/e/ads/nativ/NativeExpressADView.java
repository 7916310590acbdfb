/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.BlankAdView;

/** A rendered express ad: holds a blank ad that reports exposure when on screen and closes when tapped. */
public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        addView(new BlankAdView(context, () -> listener.onADExposure(this), () -> listener.onADClosed(this)));
    }

    public void destroy() {
        removeAllViews();
    }
}
