/* Stand-in for the Youzan web-cache library's CacheMapPref (spiderman, vendor, not served on Maven
 * Central): saves each cache's key-to-size map (as JSON in SharedPreferences "spiderman_lru"). */
package com.youzan.spiderman.lru;

import android.content.Context;
import android.content.SharedPreferences;

import com.youzan.androidsdk.YouzanSDK;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class CacheMapPref {
    private static SharedPreferences prefs() {
        Context c = YouzanSDK.getContext();
        return c == null ? null : c.getSharedPreferences("spiderman_lru", Context.MODE_PRIVATE);
    }

    private static Map<String, Long> load(String key) {
        LinkedHashMap<String, Long> m = new LinkedHashMap<>();
        SharedPreferences p = prefs();
        if (p == null) return m;
        try {
            JSONObject o = new JSONObject(p.getString(key, "{}"));
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, o.getLong(k));
            }
        } catch (Exception ignored) {
        }
        return m;
    }

    private static void save(String key, Map<String, Long> m) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, new JSONObject(m).toString()).apply();
    }

    static Map<String, Long> getImageCacheMap() { return load("image"); }
    static void setImageCacheMap(Map<String, Long> m) { save("image", m); }
    static Map<String, Long> getScriptCacheMap() { return load("script"); }
    static void setScriptCacheMap(Map<String, Long> m) { save("script", m); }
    static Map<String, Long> getHtmlDataCacheMap() { return load("html"); }
    static void setHtmlDataCacheMap(Map<String, Long> m) { save("html", m); }
}
