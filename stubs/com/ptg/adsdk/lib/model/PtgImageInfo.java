/* Stand-in for the PTG ad SDK (not served): loads no ad, reports no fill. */
package com.ptg.adsdk.lib.model;

public interface PtgImageInfo {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
