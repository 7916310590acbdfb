/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

import com.calravex.sdk.core.scene.base.CommonInteractionListener;

public interface InterstitialInteractionListener extends CommonInteractionListener {
}
