/*
 * Keeps up to 20 resolved error codes in memory so repeat lookups skip the database and asset
 * files. update fills it, and getString reads it and returns null on any miss.
 */
package com.velravik.sdk.errorcode.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

public class CacheParser extends ErrorCodeParser {

    /**
     * Keyed by code number alone and created by the first update, so getString returns null until
     * something has been stored.
     */
    LruCache<Integer, ErrorCode> mCache;

    @Override
    public String getString(ErrorCode errorCode) {

        if (mCache != null) {
            ErrorCode errorCode_cache = mCache.get(errorCode.getCodeNum());
            // The equals check rejects an entry with the same number but another type or language.
            // For example, a cached 404/sdk/en does not answer a request for 404/sdk/zh.
            if (errorCode_cache != null && errorCode_cache.equals(errorCode)) {
                String str = errorCode_cache.getCodeString();
                if (!TextUtils.isEmpty(str)) {
                    Log.d("ErrorCode", "get result from cache ：" + errorCode.getCodeNum() + " = " + str);
                    return str;
                }
            }
        }

        return null;
    }

    public void update(ErrorCode errorCode) {
        synchronized (this) {
            synchronized (this) {
                if (mCache == null)
                    mCache = new LruCache<Integer, ErrorCode>(20);
            }

            // Storing a code whose number is already cached replaces the older entry, whatever its
            // language.
            mCache.put(errorCode.getCodeNum(), errorCode);
        }

    }

    public CacheParser(Context context) {
        super(context);
    }
}
