/*
 * Reads string values from Android system settings through a ContentResolver; initResolver must
 * set that resolver first, and it does so only when SdkSupport reports support.
 */
package com.lanlevio.adapter.lemon;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public final class SystemSettingsCache implements SettingsReader {
    public ContentResolver resolver;

    @Override
    public final boolean initResolver(Context context) {
        if (SdkSupport.isSupported()) {
            resolver = context.getContentResolver();
            return true;
        }
        return false;
    }

    @Override
    public final String getSystemSetting(String key, String def) {
        // The default is returned only when an exception occurs; a setting that is simply absent
        // yields whatever Settings returns, not def.
        try {
            return Settings.System.getString(resolver, key);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError("SettingsCache", "getString error by " + key);
        }
        return def;
    }

}
