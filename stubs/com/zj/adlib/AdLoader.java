/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adlib;

public interface AdLoader {
    interface Callback {
    }

    boolean load(AdData data, String para, Callback callback);
}
