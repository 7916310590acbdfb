/*
 * Static helpers for Android contexts, running services, networking and display sizes. Several
 * helpers reach an Activity the same way: first a direct cast through asActivity, then
 * unwrapActivity, which follows ContextWrapper base contexts; when neither finds one they return
 * null or do nothing. formatDuration keeps a shared StringBuilder and Formatter in static fields,
 * created on first use below API 26 and reused on later calls.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Window;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class AndroidUtils {
    public static final String PROGRESS_TAG = "PROGRESS";

    public static void clearWindowFlags(Context context, int flag) {
        // A context with no Activity behind it makes unwrapActivity return null; the exception
        // that follows is caught and printed, so the call then has no effect.
        try {
            Activity activity = AndroidUtils.unwrapActivity(context);
            activity.getWindow().clearFlags(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a context that is itself an Activity is returned; a ContextWrapper around one gives
     * null, which is why callers fall back to unwrapActivity.
     */
    public static Activity asActivity(Context context) {
        Activity activity = null;
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            activity = (Activity) context;
        }
        return activity;
    }

    public static Window getWindow2(Context context) {
        if (asActivity(context) != null) {
            return asActivity(context).getWindow();
        } else {
            Activity activity = unwrapActivity(context);
            return activity != null ? activity.getWindow() : null;
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and the match is an exact comparison
        // with each service component's class name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked; with no active network this is null and the method
        // returns false.
        NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
        if (nInfo != null && nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Recurses through each ContextWrapper's base context until it meets an Activity; null or any
     * other kind of context ends the search with null.
     */
    public static Activity unwrapActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void setOrientation(Context context, int orientation) {
        if (asActivity(context) != null) {
            asActivity(context).setRequestedOrientation(orientation);
        } else if (unwrapActivity(context) != null) {
            unwrapActivity(context).setRequestedOrientation(orientation);
        }
    }

    public static final long MILLIS_PER_DAY = 24 * 3600 * 1000L;
    public static StringBuilder builder;
    public static Formatter formatter;
    public static String formatDuration(long duration) {
        // Zero, negative and day-long or longer durations all give 00:00; the upper bound also
        // keeps LocalTime.ofNanoOfDay within its one-day range.
        if (duration <= 0 || duration >= MILLIS_PER_DAY) {
            return "00:00";
        }
        long totalSeconds = duration / 1000;
        int hours = (int) (duration / 3600000);
        String s = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Example: 3,725,000 ms gives 01:02:05 with the HH pattern, while 65,000 ms has hours
            // 0, uses mm:ss and gives 01:05.
            LocalTime localTime = LocalTime.ofNanoOfDay(1000_000 * duration);
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(hours < 1 ?
                    "mm:ss" : "HH:mm:ss");
            s = localTime.format(dateTimeFormatter);
        } else {
            if (formatter == null) {
                builder = new StringBuilder();
                formatter = new Formatter(builder, Locale.getDefault());
            }
            int seconds = (int) (totalSeconds % 60);
            int minutes = (int) (totalSeconds / 60 % 60);
            // The shared builder is cleared first because Formatter appends to it, so without this
            // each result would contain the earlier ones. Example: 3,725,000 ms gives totalSeconds
            // 3725, hours 1, minutes 2, seconds 5, so 1:02:05, with no leading zero on the hours,
            // unlike the API 26 path.
            builder.setLength(0);
            if (hours > 0) {
                s = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                s = formatter.format("%02d:%02d", minutes, seconds).toString();

            }
        }

        return s;
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
