/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): loads a blank ad for a slot, else reports no fill. */
package com.qq.e.ads.nativ;

/** A self-render ad; the blank ones loaded here carry no material. */
public interface NativeUnifiedADData {
}
