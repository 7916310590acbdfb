/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.base.utils;

import android.content.Context;
import android.view.View;

public class ContextUtil {
    private static Context appContext;

    public static void setContext(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getContext(Context context) {
        return context != null ? context : appContext;
    }

    public static Context getContext(View view) {
        return view != null ? view.getContext() : appContext;
    }
}
