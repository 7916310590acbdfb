/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface InitCallback {
    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}
