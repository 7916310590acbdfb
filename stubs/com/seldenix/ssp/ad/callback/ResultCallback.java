/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.callback;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(int code, String msg);
}
