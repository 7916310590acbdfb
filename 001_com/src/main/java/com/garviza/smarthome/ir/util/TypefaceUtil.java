/*
 * Loads fonts from the asset path "font/" plus a name and caches each under a soft reference, so
 * the memory system may reclaim them and they are loaded again on demand.
 */
package com.garviza.smarthome.ir.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class TypefaceUtil {
    private static final Map<String, SoftReference<Typeface>> sTpCache = new HashMap<>();

    // 私有构造器
    private TypefaceUtil() {
    }

    /**
     * synchronized keeps the shared HashMap from being read and written by two threads at once.
     */
    public static synchronized Typeface getTypeface(Context context, String type) {
        SoftReference<Typeface> sr = sTpCache.get(type);
        // A cleared soft reference counts as a miss, so the reclaimed typeface is reloaded and its
        // entry replaced.
        if (sr == null || sr.get() == null) {
            String path = ("font/" + type).trim();//去掉头尾空格
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
            sTpCache.put(type, new SoftReference<>(typeface));
            return typeface;
        } else {
            return sr.get();
        }
    }
}
