/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.ad.nativead.inter;

import android.view.View;

import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

public interface AMPSNativeAdExpressInfo {
    View getView();

    void render();

    void bindListener(AMPSNativeAdExpressListener listener);

    void destroy();
}
