/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.core.scene;

public interface NativeLoadListener {
    void onFail(int errorCode, String errorMsg);
}
