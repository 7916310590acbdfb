/*
 * Caches strings per device in a private SharedPreferences file named from a prefix and the
 * SHA-256 of the device id, falling back to the raw id when hashing gives null or empty. Entries
 * are keyed as api + "_" + deviceId, and get can turn JSON back into objects with Gson. hasCache
 * and putCacheKey use the same file with caller-chosen keys, so clear wipes those too.
 */
package com.garviza.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.hash.SHA256Util;
import com.google.gson.Gson;

/**
 * PluginServiceClient 的 json 缓存的管理
 * 按 api_deviceId 形式存储
 */

public class FsJsonCacheManager {
    public static final int PLAIN=1;
    public static final int JSON=2;

    private static final String TAG = "FsJsonCacheManager";

    private static final String CACHE_SP_NAME="cache_dbpcn_";

    // SharedPreferenc中存放缓存的key, 方便检测缓存存在情况
    public static final String KEY_DEVICE_CACHE = "KEY_DEVICE_CACHE";

    private final SharedPreferences sp;

    /**
     * 初始化，创建缓存文件。
     * 缓存文件名使用 deviceId 的哈希
     */
    public FsJsonCacheManager(Context context, String deviceId) {

        String deviceIdHash = SHA256Util.getSHA256(deviceId);
        deviceId = (deviceIdHash == null || deviceIdHash.isEmpty() ? deviceId : deviceIdHash);
        Log.d(TAG, "deviceIdHash=" + deviceId);
        sp = context.getSharedPreferences(CACHE_SP_NAME + deviceId,Context.MODE_PRIVATE);
    }

    public void clear() {
        Log.d(TAG, "clear() called");
        sp.edit().clear().apply();
    }

    public void put(String api, String deviceId, String json, int format) {

        Log.d(TAG, "put() called with: api = [" + api + "], identifier = [" + deviceId + "]");
        // format is not used when storing; apply writes asynchronously, so the value can be read
        // at once from memory but may not be on disk yet.
        sp.edit().putString(api + "_" + deviceId, json).apply();
    }

    public boolean hasCache(String key) {
        return sp.contains(key);
    }

    public <T> T get(String api, String deviceId, int format, Class<T> type) {

        Log.d(TAG, "get() called with: api = [" + api + "], deviceId = [" + deviceId + "]");
        String cachedJson = sp.getString(api + "_" + deviceId, null);
        if (cachedJson == null) {
            // A missing entry throws instead of returning null.
            throw new RuntimeException("cache not found "+api+",deviceId="+deviceId);
        }

        if(format==FsJsonCacheManager.JSON){
            return new Gson().fromJson(cachedJson,type);
        }

        // For any format other than JSON the stored string is returned unchanged; the cast is
        // unchecked, so T must be String or the caller gets a ClassCastException.
        return (T)cachedJson;
    }

    public void putCacheKey(String key,boolean hasER014Key) {
        sp.edit().putBoolean(key,hasER014Key).apply();
    }
}
