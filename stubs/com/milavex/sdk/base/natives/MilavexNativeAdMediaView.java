/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.base.natives;

import android.content.Context;
import android.widget.FrameLayout;

/** The container the SDK plays a native ad's video in. */
public class MilavexNativeAdMediaView extends FrameLayout {
    public MilavexNativeAdMediaView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
