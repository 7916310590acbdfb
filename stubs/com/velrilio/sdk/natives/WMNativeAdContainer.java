/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

/** The app's container for a native ad. */
public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
