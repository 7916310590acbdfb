/*
 * Static wrapper around one Android SharedPreferences file that the whole process shares. init or
 * initNamed stores the context, the prefs and a single Editor in static fields, and only the first
 * call takes effect because later calls see appContext already set. Getters reload prefs from
 * appContext and prefsName when prefs is null, and return fixed defaults (false, 0, empty string)
 * for missing keys. Writers go through the shared editor and call apply() after every change, so
 * init must run before any put call.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
  public static Context appContext;
  public static SharedPreferences prefs;
  public static SharedPreferences.Editor editor;
  /**
   * Default file name; initNamed opens the name it is given instead of this one.
   */
  public static String prefsName = "DN_CONFIG";

  /**
   * Does nothing before init; otherwise removes every key in the file.
   */
  public static void clearAll() {
    if (editor != null) {
      editor.clear();
      editor.apply();
    }
  }

  public static boolean getBoolean(final String key) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(key, false);
  }

  public static boolean getBooleanOr(final String key, final boolean defaultValue) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(key, defaultValue);
  }

  public static int getInt(final String key) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getInt(key, 0);
  }

  public static int getIntOr(final String key, final int defaultValue) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getInt(key, defaultValue);
  }

  public static long getLongOr(final String key, final long defaultValue) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getLong(key, defaultValue);
  }

  public static String getString(final String key) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getString(key, "");
  }

  /**
   * Guarded by appContext, so a second call with another context keeps the first one; exceptions
   * are printed rather than thrown.
   */
  public static void init(Context context) {
    try {
      if (appContext == null) {
        appContext = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void initNamed(Context context, final String name) {
    try {
      if (appContext == null) {
        appContext = context;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Needs init first, because editor is used here without a null check.
   */
  public static void putBoolean(final String key, final boolean value) {
    editor.putBoolean(key, value);
    editor.apply();
  }

  public static void putInt(final String key, final int value) {
    editor.putInt(key, value);
    editor.apply();
  }

  public static void putLong(final String key, final long value) {
    editor.putLong(key, value);
    editor.apply();
  }

  public static void putString(final String key, final String value) {
    editor.putString(key, value);
    editor.apply();
  }

  /**
   * Skipped with no error before init, as clearAll is.
   */
  public static void remove(final String key) {
    if (editor != null) {
      editor.remove(key);
      editor.apply();
    }
  }

  public static Context getContext() {
    return appContext;
  }
}
