/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads no ad, reports no fill. */
package com.qq.e.ads.banner2;

public interface UnifiedBannerADListener {
}
