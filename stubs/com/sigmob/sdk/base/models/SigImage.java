/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads no ad, reports no fill. */
package com.sigmob.sdk.base.models;

public interface SigImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
