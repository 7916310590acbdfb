/*
 * Two static hooks that take an ad object; both have empty bodies.
 */
package com.lanlevio.adapter.lemon;

import cj.mobile._f2;

public final class AdHelper {

    public static void handleReset(_f2 ad) {
    }

    public static void handleEvent(_f2 ad, int code) {
    }
}
