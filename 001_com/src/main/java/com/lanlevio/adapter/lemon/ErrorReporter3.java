/*
 * Passes an error message to a callback on about one call in ten thousand and swallows any
 * failure.
 */
package com.lanlevio.adapter.lemon;

import cj.mobile.zf.base.ad.ErrorCallback;

import java.util.Random;

public final class ErrorReporter3 {
    public static void reportRandomly(ErrorCallback errorCallback, String msg) {
        try {
            // The bound gives 0–9999, so matching one value is a 1-in-10000 chance.
            if (new Random().nextInt(10000) == 1000) {
                errorCallback.errorReport(msg);
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
