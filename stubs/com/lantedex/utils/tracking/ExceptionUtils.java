/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.tracking;

import android.util.Log;

public class ExceptionUtils {
    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
