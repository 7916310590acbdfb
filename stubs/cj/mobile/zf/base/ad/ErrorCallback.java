/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.zf.base.ad;

public interface ErrorCallback {
    void errorReport(String message);
}
