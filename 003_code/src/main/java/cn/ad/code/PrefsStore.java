package cn.ad.code;

import android.content.Context;

/**
 * Plain SDK preferences and the editor contract of the encrypted store.
 */
public class PrefsStore {
    public static Object lastAd;

    public interface EditorOps {
        EditorOps putEncrypted(String key, String val);

        EditorOps removeKey(String key);

        EditorOps clear();

        boolean commit();
    }

    public static void putString(Context context, String key, String value) {
        CacheUtils.putString(context, key, value);
    }

    public static void remove(Context context, String key) {
        CacheUtils.remove(context, key);
    }

    /**
     * Keeps the last loaded splash ad until the next one replaces it.
     */
    public static void cacheAd(Object ad) {
        lastAd = ad;
    }
}
