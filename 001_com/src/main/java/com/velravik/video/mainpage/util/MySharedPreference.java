/*
 * Holds one set of static SharedPreferences handles for the whole process. init must run before
 * any put method, because each put writes through the shared editor and applies in the background.
 * The get methods reopen the default DN_CONFIG file if no handle is set, but they still need the
 * stored context.
 */
package com.velravik.video.mainpage.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreference {
    private static String name = "DN_CONFIG";

    private static Context mContext;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Only the first init call has an effect: once mContext is set, later calls do nothing, even
     * if they pass another context.
     */
    public static void init(Context c) {
        try {
            if (mContext == null) {
                mContext = c;
                sharedPreferences = c.getSharedPreferences(name, Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same first-call rule applies here, so a file name passed after any earlier init is
     * ignored.
     */
    public static void init(Context c, String fileName) {
        try {
            if (mContext == null) {
                mContext = c;
                sharedPreferences = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Calling this before init throws NullPointerException, because editor is still null. The same
     * holds for every put method.
     */
    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * A missing key gives an empty string. Calling this before init throws, because mContext is
     * still null.
     */
    public static String getString(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, false);
    }
    public static boolean getBoolean(String key,boolean switchDefaultState) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, switchDefaultState);
    }

    public static int getInt(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, 0);
    }


    public static int getInt(String key, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defValue);
    }


    public static long getLong(String key, long lDefValue) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, lDefValue);
    }


    /**
     * Before init this silently does nothing, and so does remove.
     */
    public static void clearAll() {
        if (editor != null) {
            editor.clear();
            editor.apply();
        }
    }

    public static void remove(String key) {
        if (editor != null) {
            editor.remove(key);
            editor.apply();
        }
    }
}
