/* Stand-in for the Calravex (YoMore) ad SDK (not served): loads no ad, reports no fill. */
package com.calravex.sdk.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;

public class ActivityUtil {
    public static Activity getTopActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getTopActivity(View view) {
        return view != null ? getTopActivity(view.getContext()) : null;
    }

    /** allowed=false keeps the ad window out of screenshots and recordings. */
    public static void setScreenRecording(Context context, boolean allowed) {
        Activity activity = getTopActivity(context);
        if (activity == null) return;
        if (allowed) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static boolean isBackground(Context context) {
        if (context == null) return true;
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
