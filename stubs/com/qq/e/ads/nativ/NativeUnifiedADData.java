/* Stand-in for the Tencent GDT (YLH) ad SDK (not served): self-rendered ads load none, report no fill. */
package com.qq.e.ads.nativ;

/** A self-render ad; none is ever delivered here. */
public interface NativeUnifiedADData {
    void destroy();
}
