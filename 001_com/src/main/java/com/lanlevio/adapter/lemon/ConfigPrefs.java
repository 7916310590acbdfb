package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static shared state. init or initNamed must run first: the getters need appContext, and the put
 * methods need editor. clearAll and remove do nothing before init.
 */
public class ConfigPrefs {
  public static Context appContext;
  public static SharedPreferences prefs;
  public static SharedPreferences.Editor editor;
  public static String prefsName = "DN_CONFIG";

  public static void clearAll() {
    if (editor != null) {
      editor.clear();
      editor.apply();
    }
  }

  /**
   * prefs opens lazily under prefsName, so appContext must already be set.
   */
  public static boolean getBoolean(final String str) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(str, false);
  }

  public static boolean getBooleanOr(final String str, final boolean z) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getBoolean(str, z);
  }

  public static int getInt(final String str) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getInt(str, 0);
  }

  public static int getIntOr(final String str, final int i) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getInt(str, i);
  }

  public static long getLongOr(final String str, final long j) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    return prefs.getLong(str, j);
  }

  public static String getString(final String str) {
    if (prefs == null) {
      prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    // A missing key returns "" rather than null.
    return prefs.getString(str, "");
  }

  public static void init(Context context) {
    try {
      // Only the first call takes effect; later contexts or names are ignored.
      if (appContext == null) {
        var context2 = context;
        appContext = context2;
        prefs = context2.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void initNamed(Context context, final String str) {
    try {
      if (appContext == null) {
        var context2 = context;
        appContext = context2;
        prefs = context2.getSharedPreferences(str, Context.MODE_PRIVATE);
        editor = prefs.edit();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void putBoolean(final String str, final boolean z) {
    editor.putBoolean(str, z);
    // apply() writes asynchronously; the value is visible to reads at once.
    editor.apply();
  }

  public static void putInt(final String str, final int i) {
    editor.putInt(str, i);
    editor.apply();
  }

  public static void putLong(final String str, final long j) {
    editor.putLong(str, j);
    editor.apply();
  }

  public static void putString(final String str, final String str2) {
    editor.putString(str, str2);
    editor.apply();
  }

  public static void remove(final String str) {
    if (editor != null) {
      editor.remove(str);
      editor.apply();
    }
  }

  public static Context getContext() {
    return appContext;
  }
}
