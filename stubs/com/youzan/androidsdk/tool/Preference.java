/* Stand-in for the Youzan mall SDK's Preference (vendor, not served on Maven Central): the SDK's
 * key-value store (SharedPreferences "youzan_sdk" once YouzanSDK.init has a context, memory before). */
package com.youzan.androidsdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.youzan.androidsdk.YouzanSDK;

import java.util.HashMap;
import java.util.Map;

public class Preference {
    private static final Preference INSTANCE = new Preference();
    private final Map<String, String> memory = new HashMap<>();

    public static Preference instance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context c = YouzanSDK.getContext();
        return c == null ? null : c.getSharedPreferences("youzan_sdk", Context.MODE_PRIVATE);
    }

    public synchronized String getString(String key, String def) {
        SharedPreferences p = prefs();
        if (p != null) return p.getString(key, def);
        String v = memory.get(key);
        return v == null ? def : v;
    }

    public synchronized void setString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply();
        else memory.put(key, value);
    }

    public synchronized void remove(String key) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().remove(key).apply();
        memory.remove(key);
    }
}
