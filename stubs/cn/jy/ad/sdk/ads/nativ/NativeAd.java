/* Stand-in for the JY ad SDK (not served): loads no ad, reports no fill. */
package cn.jy.ad.sdk.ads.nativ;

public interface NativeAd {
    enum UnionType { JY, CSJ, GDT, KS, BD, OTHER }
}
