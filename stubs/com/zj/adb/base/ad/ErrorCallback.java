/* Stand-in for the ZJ ad SDK (not served): loads no ad, reports no fill. */
package com.zj.adb.base.ad;

public interface ErrorCallback {
    void errorReport(String message);
}
