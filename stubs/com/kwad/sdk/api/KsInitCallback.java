/* Stand-in for the Kuaishou (KsAd) ad SDK (not served): loads no ad, reports no fill. */
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();
}
