/*
 * Shows Android toasts from either a string resource id or literal text, each call building and
 * showing a new Toast.
 */
package com.garviza.smarthome.ir.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtil {

    /**
     * 短时间弹出Toast
     */
    public static void toast(Context context, @StringRes int msgId) {
        // Duration is the only difference between the toast and toastLong overloads: LENGTH_SHORT
        // here, LENGTH_LONG in toastLong.
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }


    /**
     * 长时间弹出Toast
     */
    public static void toastLong(Context context, @StringRes int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间弹出Toast
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 长时间弹出Toast
     */
    public static void toastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
