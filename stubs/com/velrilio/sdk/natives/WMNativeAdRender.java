/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.view.View;

/** The app's renderer for a native ad. */
public interface WMNativeAdRender {
    View createView(Activity activity, int adPatternType);

    void renderAdView(View view, WMNativeAdData adData);
}
