/* Stand-in for the JY ad SDK (not served): loads no ad, reports no fill. */
package cn.jy.ad.sdk.ads.splash;

import cn.jy.ad.sdk.ads.download.DownloadAdConfirmListener;
import cn.jy.ad.sdk.ads.nativ.NativeAd;

import java.util.Map;

public interface SplashAd {
    int getEcpm();

    int getInteractionType();

    NativeAd.UnionType getUnionType();

    Map<String, Object> getExtraInfo();

    void setDownloadConfirmListener(DownloadAdConfirmListener listener);

    void destroy();
}
