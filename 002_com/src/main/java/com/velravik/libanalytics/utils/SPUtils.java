package com.velravik.libanalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per name. put(..., true) writes with commit(), otherwise apply().
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(Context context, String spName) {
        sp = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return getInstance(context, "spUtils");
    }

    public static SPUtils getInstance(Context context, String spName) {
        return new SPUtils(context, spName);
    }

    public void put(String key, boolean value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putBoolean(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, long value, boolean isCommit) {
        SharedPreferences.Editor editor = sp.edit().putLong(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
