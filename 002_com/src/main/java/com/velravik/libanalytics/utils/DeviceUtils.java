package com.velravik.libanalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity for the event beans.
 */
public class DeviceUtils {

    private static final String KEY_UDID = "udid";

    /**
     * ANDROID_ID, or a random id kept in the app's preferences when there is none.
     */
    public static String getUniqueDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences("libanalytics_device", Context.MODE_PRIVATE);
        String udid = sp.getString(KEY_UDID, null);
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }
}
