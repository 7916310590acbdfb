package com.velravik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last HTTP-DNS answer so it can be used when the DNS hosts cannot be reached.
 */
public class FsJsonCacheManager {

    private static final String PREFS = "velravik_dns_cache";
    private static final String KEY = "dns_result";

    private final SharedPreferences prefs;

    public FsJsonCacheManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void put(String json) {
        prefs.edit().putString(KEY, json).apply();
    }

    public String getResult() {
        return prefs.getString(KEY, null);
    }
}
