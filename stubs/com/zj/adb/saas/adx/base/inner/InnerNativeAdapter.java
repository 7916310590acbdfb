/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adb.saas.adx.base.inner;

import com.zj.adb.saas.adx.api.mixNative.NativeAd;

public interface InnerNativeAdapter {
    NativeAd getNativeAd();
}
