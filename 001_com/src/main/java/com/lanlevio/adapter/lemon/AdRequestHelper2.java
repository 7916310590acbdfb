/*
 * Static hooks for preparing an ad request and setting its bid price; neither one reads or changes
 * its arguments.
 */
package com.lanlevio.adapter.lemon;

import com.elrinor.core.AdBidManager;

public final class AdRequestHelper2 {

    // Intentionally a no-op.
    public static void prepareRequest(AdBidManager.AdRequest request) {
    }

    // Intentionally a no-op.
    public static void setBidPrice(AdBidManager.AdRequest request, double locked) {
    }
}
