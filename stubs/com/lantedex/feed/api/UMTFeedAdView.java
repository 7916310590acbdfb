/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.feed.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The app's container for a native ad. */
public class UMTFeedAdView extends FrameLayout {
    public UMTFeedAdView(Context context) {
        super(context);
    }
}
