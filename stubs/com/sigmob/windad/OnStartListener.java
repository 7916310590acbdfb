/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads no ad, reports no fill. */
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String msg);
}
