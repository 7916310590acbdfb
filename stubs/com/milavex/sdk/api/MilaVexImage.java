/* Stand-in for the Milavex ad SDK (not served): loads no ad, reports no fill. */
package com.milavex.sdk.api;

public interface MilaVexImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
