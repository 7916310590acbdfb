package com.belvilix.settings.unit;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether this app may draw over other apps (the floating call window).
 */
public class SettingsCompat {

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
