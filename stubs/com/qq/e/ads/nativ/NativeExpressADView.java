/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads no ad, reports no fill. */
package com.qq.e.ads.nativ;

/** A rendered express ad; none is ever delivered here. */
public interface NativeExpressADView {
}
