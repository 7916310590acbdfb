/*
 * Debug crash handler setup that accepts its arguments and does nothing.
 */
package com.garviza.app;

import android.content.Context;

public class DebugCrashHandler {
    public static void init(Context context, String token, boolean debug) {
    }
}
