/*
 * Per-module cache offering an in-memory concurrent map and a lazily opened key-value store named
 * after the module.
 */
package com.zj.ada.ys.data.cache

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.zj.ada.ys.biz.manager.SdkClientManager
import java.util.concurrent.ConcurrentHashMap

class CacheContainer(
    private val moduleName: String
) {
    val moduleMemoryCache: ConcurrentHashMap<String, Any> by lazy { ConcurrentHashMap() }
    private var preferences: SharedPreferences? = null
    /**
     * Prefers MMKV when SdkClientManager reports it usable and falls back to private
     * SharedPreferences. For moduleName "ad", both use the name "ad_module". The first store
     * obtained is reused on every later call.
     */
    fun getPreferences(context: Context?): SharedPreferences? {
        if (preferences == null) {
            if (SdkClientManager.isMmkvAvailable()) {
                try {
                    preferences = MMKV.mmkvWithID(moduleName + "_module")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Stays null when MMKV is unusable or fails and no context is given; a later call with
            // a context can still open the store.
            if (preferences == null && context != null) {
                preferences = context.getSharedPreferences(moduleName + "_module", Context.MODE_PRIVATE)
            }
        }
        return preferences
    }
}
