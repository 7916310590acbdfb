/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils;

import android.content.Context;

public class AppInitializer {
    public static void init(Context context) {
    }
}
