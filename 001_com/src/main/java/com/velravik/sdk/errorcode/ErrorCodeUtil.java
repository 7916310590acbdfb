package com.velravik.sdk.errorcode;

import android.content.Context;

/**
 * Text for an error code, in the current language, from the error code tables.
 */
public class ErrorCodeUtil {

    public static String getPlatformErrorCodeDescription(Context context, int code) {
        return manager(context).getPlatformErrorCodeString(code);
    }

    public static String getDeviceErrorCodeDescription(Context context, int code) {
        return manager(context).getDeviceErrorCodeString(code);
    }

    private static ErrorCodeManager manager(Context context) {
        try {
            return ErrorCodeManager.getInstance();
        } catch (IllegalStateException e) {
            ErrorCodeManager.init(context);
            return ErrorCodeManager.getInstance();
        }
    }
}
