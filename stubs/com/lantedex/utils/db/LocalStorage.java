/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantedex.utils.BaseUtils;

public class LocalStorage {
    private static SharedPreferences prefs() {
        return BaseUtils.getContext().getSharedPreferences("umt_local", Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
