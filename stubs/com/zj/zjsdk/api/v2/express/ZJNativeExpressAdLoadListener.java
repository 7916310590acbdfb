/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.zjsdk.api.v2.express;

import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;

import java.util.List;

public interface ZJNativeExpressAdLoadListener {
    void onAdLoaded(List<ZJNativeExpressAd> ads);

    void onError(int code, String msg);
}
