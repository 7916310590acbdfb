/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps;

import android.content.Context;

public class AMPSSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
