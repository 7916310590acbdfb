/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.natives;

public interface WMImage {
    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
