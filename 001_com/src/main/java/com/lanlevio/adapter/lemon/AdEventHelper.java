/*
 * Offers three static hooks that take a p0 value and, for two of them, a list; every body is
 * empty, so calls do nothing.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public final class AdEventHelper {

    public static void notifyExposed(com.calravex.sdk.p0 ad, List urls) {
    }

    public static void notifyLoaded(com.calravex.sdk.p0 ad) {
    }

    public static void notifyClicked(com.calravex.sdk.p0 ad, List urls) {
    }
}
