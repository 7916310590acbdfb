/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads no ad, reports no fill. */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();
}
