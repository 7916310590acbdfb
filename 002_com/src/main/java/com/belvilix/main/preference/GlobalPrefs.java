package com.belvilix.main.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values live in SharedPreferences files named after the current account, or after the package for
 * the global ones. Strings and ints read per account are also cached in memory, keyed by
 * file name and preference key.
 */
public class GlobalPrefs {

    public static final String KEY_OPEN_ALARM_DEVICEID = "open_alarm_deviceid";

    private static GlobalPrefs mInstance;

    protected final ConcurrentHashMap<String, String> STRING_PREFS;
    protected final ConcurrentHashMap<String, Integer> INTEGER_PREFS;
    protected Context mContext;

    private static String cacheKey(String username, String key) {
        return username + '\u0000' + key;
    }

    /**
     * Keeps only the application context, so the static instance holds no Activity.
     */
    public GlobalPrefs(Context context) {
        STRING_PREFS = new ConcurrentHashMap();
        INTEGER_PREFS = new ConcurrentHashMap();
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static GlobalPrefs getPreferences(Context context) {
        if (mInstance == null) {
            mInstance = new GlobalPrefs(context);
        }
        return mInstance;
    }

    /**
     * A miss reads the account's file and caches the result, default included, so later calls get
     * the first default whatever they pass. Needs a current user in UserCache.
     */
    public Integer getInt(String key, int defValue) {
        String username = UserCache.getCache().getUser().getUserAccountName();
        if (INTEGER_PREFS.get(cacheKey(username, key)) == null) {
            INTEGER_PREFS.put(cacheKey(username, key), getInt(mContext, username, key, defValue));
        }
        return INTEGER_PREFS.get(cacheKey(username, key));
    }

    public void putInt(String key, int value) {
        String username = UserCache.getCache().getUser().getUserAccountName();
        INTEGER_PREFS.put(cacheKey(username, key), value);
        putInt(mContext, username, key, value);
    }

    /**
     * Same caching as getInt. A null defValue for an absent key throws, since ConcurrentHashMap
     * rejects null values.
     */
    public String getString(String key, String defValue) {
        String username = UserCache.getCache().getUser().getUserAccountName();
        if (STRING_PREFS.get(cacheKey(username, key)) == null) {
            STRING_PREFS.put(cacheKey(username, key), getString(mContext, username, key, defValue));
        }
        return STRING_PREFS.get(cacheKey(username, key));
    }

    /**
     * A null value throws at the cache put, before anything is written to the file.
     */
    public void putString(String key, String value) {
        String username = UserCache.getCache().getUser().getUserAccountName();
        STRING_PREFS.put(cacheKey(username, key), value);
        putString(mContext, username, key, value);
    }

    public void putToken(String key, String value) {
        putString(key, value);
    }

    public String getToken(String key) {
        return getString(key, "");
    }

    public static String getString(Context context, String username, String key, String defValue) {
        return getSharedPreference(context, username).getString(key, defValue);
    }

    public static SharedPreferences getSharedPreference(Context context, String username) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file if another process changed
        // it.
        return context.getSharedPreferences(username, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String username, String key, String value) {
        // commit writes synchronously on the calling thread.
        getEditor(context, username).putString(key, value).commit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String username) {
        return getSharedPreference(context, username).edit();
    }

    public static int getInt(Context context, String username, String key, int defValue) {
        return getSharedPreference(context, username).getInt(key, defValue);
    }

    public static void putInt(Context context, String username, String key, int value) {
        getEditor(context, username).putInt(key, value).commit();
    }

    /**
     * Longs are never cached; every read goes to the file.
     */
    private Long getLong(String username, String key, long defValue, boolean isLongTerm) {
        return getSharedPreference(mContext, username).getLong(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return getLong(UserCache.getCache().getUser().getUserAccountName(), key, defValue, false);
    }

    public Long getLong(String key) {
        return getLong(UserCache.getCache().getUser().getUserAccountName(), key, 0, false);
    }

    private void putLong(String username, String key, long value, boolean isLongTerm) {
        getEditor(mContext, username).putLong(key, value).commit();
    }

    public void putLong(String key, long value) {
        putLong(UserCache.getCache().getUser().getUserAccountName(), key, value, false);
    }

    /**
     * Kept in the package-named file, so all accounts share it.
     */
    public String getOpenAlarmDeviceId() {
        return getString(mContext.getPackageName(), KEY_OPEN_ALARM_DEVICEID, "");
    }

    public void putOpenAlarmDeviceId(String deviceId) {
        putGlobalString(KEY_OPEN_ALARM_DEVICEID, deviceId);
    }

    private String getString(String username, String key, String defValue) {
        // Unlike the public getString, an empty cached value is also re-read from the file.
        if (TextUtils.isEmpty(STRING_PREFS.get(cacheKey(username, key)))) {
            STRING_PREFS.put(cacheKey(username, key), getString(mContext, username, key, defValue));
        }
        return STRING_PREFS.get(cacheKey(username, key));
    }

    public void putGlobalString(String key, String value) {
        putString(mContext.getPackageName(), key, value);
    }

    private void putString(String username, String key, String value) {
        STRING_PREFS.put(cacheKey(username, key), value);
        putString(mContext, username, key, value);
    }

    public void putGlobalInt(String key, int value) {
        putInt(mContext, mContext.getPackageName(), key, value);
    }

    public int getGlobalInt(String key, int defValue) {
        return getInt(mContext, mContext.getPackageName(), key, defValue);
    }

}
