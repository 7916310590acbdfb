/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.feed.common;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer the SDK puts inside a UMTFeedAdView to hold the ADN's views. */
public class UMTFramLayout extends FrameLayout {
    public UMTFramLayout(Context context) {
        super(context);
    }
}
