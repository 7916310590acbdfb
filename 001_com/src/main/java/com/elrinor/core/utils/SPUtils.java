/*
 * Reads and writes typed values in one private SharedPreferences file, with objects stored as Gson
 * JSON strings. Writes use apply, so they update the in-memory values at once and reach disk
 * asynchronously without reporting failure.
 */
package com.elrinor.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Set;

public final class SPUtils {

    private static final String DEFAULT_NAME = "app_sp_ad_config";
    private static final Gson GSON = new Gson();

    /**
     * Preference keys are case-sensitive, so these constants must be used exactly as written,
     * mixed case included.
     */
    public static final String SP_AD_SPLASH_CONFIG = "sp_ad_splash_config";
    public static final String SP_AD_BANNER_CONFIG = "sp_ad_banner_config";
    public static final String SP_AD_INTERSTITIAL_CONFIG = "sp_ad_interstitial_config";
    public static final String SP_AD_REWARD_CONFIG = "sp_ad_REWARD_config";
    public static final String SP_AD_NATIVE_CONFIG = "sp_ad_NATIVE_config";

    private SPUtils() {
    }

    private static SharedPreferences getSP(Context context) {
        // Going through the application context lets any Context be passed; the platform hands
        // back the same cached preferences instance for this file name.
        return context.getApplicationContext().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getSP(context).getBoolean(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return getSP(context).getInt(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return getSP(context).getLong(key, def);
    }

    public static float getFloat(Context context, String key, float def) {
        return getSP(context).getFloat(key, def);
    }

    /**
     * A non-String value stored under this key makes the platform throw ClassCastException instead
     * of returning def.
     */
    public static String getString(Context context, String key, String def) {
        return getSP(context).getString(key, def);
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> def) {
        return getSP(context).getStringSet(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getSP(context).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        getSP(context).edit().putFloat(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getSP(context).edit().putString(key, value).apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        getSP(context).edit().putStringSet(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getSP(context).edit().remove(key).apply();
    }

    /**
     * Removes every key in this file, including the ad config entries.
     */
    public static void clear(Context context) {
        getSP(context).edit().clear().apply();
    }

    public static boolean contains(Context context, String key) {
        return getSP(context).contains(key);
    }

    public static void putObject(Context context, String key, Object obj) {
        // A null obj is stored as the JSON text "null", which getObject turns back into null.
        getSP(context).edit().putString(key, GSON.toJson(obj)).apply();
    }

    /**
     * Returns null when the key is absent; a stored string that is not valid JSON for clazz makes
     * Gson throw.
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = getSP(context).getString(key, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }
}
