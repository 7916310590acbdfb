/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adb.saas;

public interface NativeAdItem {
    void destroy();
}
