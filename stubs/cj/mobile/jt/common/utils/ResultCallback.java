/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.jt.common.utils;

public interface ResultCallback {
    void onResult(boolean result);
}
