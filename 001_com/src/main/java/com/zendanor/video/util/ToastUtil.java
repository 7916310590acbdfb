/*
 * Shows toasts through one shared static Toast, cancelling the previous one first so a new message
 * replaces the old instead of queueing behind it. Every entry point funnels into showToastInner,
 * which wraps the text with BidiFormatter for mixed text direction and builds the toast from
 * HqCoreUtil's context, not the caller's. The String overloads ignore their Context, while the
 * resource-id overloads need it to load text and do nothing when it is null. Failures while
 * showing, such as calling from a thread without a Looper, are logged with the thread name and not
 * rethrown.
 */
package com.zendanor.video.util;

import android.content.Context;
import android.widget.Toast;

import androidx.core.text.BidiFormatter;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.HqCoreUtil;

public class ToastUtil {
    private static final String TAG = "ToastUtil";
    private static Toast toast;

    private static void showToastInner(final String msg, final int duration) {
        Log.i(TAG, "show =" + msg);
        String dispMsg = BidiFormatter.getInstance().unicodeWrap(msg);
        // Locks on the TAG string constant so cancelling the old toast and replacing the static
        // field happen as one step across threads.
        synchronized (TAG) {
            try {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(HqCoreUtil.getContext(), dispMsg, duration);
                toast.show();
            } catch (Exception e) {
                Thread t = Thread.currentThread();
                Log.e(TAG, "showToastInner, current thread=" + t.getName() + "(" + t.hashCode() + ")", e);
            }
        }
    }

    public static void showToast(Context context, String msg) {
        showToastInner(msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        showToastInner(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resid) {
        if (context == null) {
            return;
        }

        showToastInner(context.getResources().getText(resid).toString(), Toast.LENGTH_SHORT);
    }

    /**
     * Behaves the same as showToast(Context, int): short duration, text from the resource id.
     */
    public static void showToastMore(Context context, int resid) {
        if (context == null) {
            return;
        }

        showToastInner(context.getResources().getText(resid).toString(), Toast.LENGTH_SHORT);
    }


    public static void showToastLong(Context context, int resid) {
        if (context == null) {
            return;
        }

        showToastInner(context.getResources().getText(resid).toString(), Toast.LENGTH_LONG);
    }
}
