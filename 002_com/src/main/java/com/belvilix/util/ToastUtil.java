/*
 * Shows toasts from any thread by posting them to the main looper, and picks the Context to show
 * them with only when the posted task runs. The resource-id entry points look the text up first
 * and skip the toast without notice when the context is null or the text comes back empty. The
 * string entry point forwards its arguments unchecked. getIsDarkTheme reads the night-mode bits of
 * the application's current configuration.
 */
package com.belvilix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;

import java.lang.reflect.Method;

public class ToastUtil {

    private static final String TAG = "ToastUtil";

    public static boolean getIsDarkTheme() {
        // Only UI_MODE_NIGHT_YES counts, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // return false.
        if ((VelravikApplication.get().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            return true;
        }
        return false;
    }

    private static void showToastInner(Context context, final String content, final int duration) {
        // The toast is posted even when the call comes from the main thread, so it shows on a
        // later pass of the loop, never synchronously. Any exception raised while showing it
        // surfaces only in the log below.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context hostContext = null;
                    try {
                        // The lookup goes through reflection, so this class has no compile-time
                        // dependency on RePlugin. If the class is missing or the call fails, the
                        // error is logged and hostContext stays null for the fallbacks.
                        Class<?> localClass = Class.forName("com.qihoo360.replugin.RePlugin");
                        Method localMethod = localClass.getDeclaredMethod("getHostContext");
                        hostContext = (Context) localMethod.invoke(null);
                    } catch (Exception e) {
                        Log.e(TAG, "RePlugin.getHostContext 执行失败", e);
                    }
                    // Fallback order: host context, then the caller's application context, then
                    // the VelravikApplication instance.
                    if (hostContext == null) {
                        if (context != null) {
                            hostContext = context.getApplicationContext();
                        } else {
                            hostContext = VelravikApplication.get();
                        }
                    }
                    Toast.makeText(hostContext, content, duration).show();
                } catch (Exception e) {
                    Thread thread = Thread.currentThread();
                    Log.e(TAG, "showToastInner, current thread=" + thread.getName() + "(" + thread.hashCode() + ")",
                            e);
                }
            }
        });
    }

    public static void showToast(Context context, String s) {
        showToastInner(context, s, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if ( context == null ) {
            return;
        }
        String content = getString(context, resId);
        // getString returns an empty string when the lookup throws, so a bad resource id ends here
        // without a toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        showToastInner(context, content, Toast.LENGTH_SHORT);
    }

    /**
     * Runs the same checks and uses the same LENGTH_SHORT duration as showToast(Context, int).
     */
    public static void showToastMore(Context context, int resId){
        if ( context == null ) {
            return;
        }
        String content = getString(context, resId);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        showToastInner(context, content, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, int resId) {
        if ( context == null ) {
            return;
        }
        String content = getString(context, resId);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        showToastInner(context, content, Toast.LENGTH_LONG);
    }

    private static String getString(Context context, int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Exception e) {
            Log.e(TAG, "getString", e);
            return "";
        }
    }

}
