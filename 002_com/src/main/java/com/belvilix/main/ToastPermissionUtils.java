package com.belvilix.main;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shown when a permission the screen needs was refused; isLong picks the long duration.
 */
public class ToastPermissionUtils {

    public static void show(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
