package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores settings in SharedPreferences files named after the current account or the package name,
 * with in-memory caches for ints and strings. The AutoType int is the exception and lives in a
 * file in the app's external files directory.
 */
public class SettingsStore {

    public static final String TAG = "oe3";

    public static final String KEY_CLOSE_ALARM_DEVICE_ID = "close_alarm_deviceid";
    public static final String KEY_AUTO_TYPE = "AutoType";
    public static final String KEY_AGREE_PROTOCOL = "agree_protocol";

    public static SettingsStore instance;

    public Context context;

    public final ConcurrentHashMap<String, String> stringCache =
            new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Integer> intCache =
            new ConcurrentHashMap<>();


    private static String cacheKey(String name, String key) {
        return name + '\u0000' + key;
    }

    public SettingsStore(Context context) {
        // Holds the application context so a passed-in Activity is not kept alive by the
        // singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    /**
     * Writes to "<key>.config" in the app-specific external files directory. The old file is
     * removed first, so the new file holds only this value.
     */
    public final void writeIntToFile(String key, int value) {
        File file =new File(context.getExternalFilesDir(null),key+".config");
        if(file.exists()){
            file.delete();
        }
        FileWriter fw= null;
        try {
            file.createNewFile();
            fw = new FileWriter(file);
            // FileWriter.write(int) writes one character, not decimal digits. Only values 0 to
            // 65535 survive a round trip through readIntFromFile.
            fw.write(value);
            fw.flush();
        } catch (IOException e) {
            Log.d(TAG,"writeToFile key="+key,e);
        }finally {
            IoUtils2.closeQuietly(fw);
        }
    }

    /**
     * Returns def when the file does not exist or the read fails.
     */
    public final Integer readIntFromFile(String key, int def) {
        File file = new File(context.getExternalFilesDir(null), key + ".config");
        if (!file.exists()) {
            Log.d(TAG, "readFromFile not found:" + file.getAbsolutePath());
            return def;
        }
        FileReader fw = null;
        int read = def;
        try {
            fw = new FileReader(file);
            // Reads back the single character written by writeIntToFile as its numeric code.
            read = fw.read();
        } catch (IOException e) {
            Log.d(TAG, "readFromFile key=" + key, e);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return read;
    }

    /**
     * AutoType is read from its file on every call and never cached. Other keys are read from the
     * current account's preferences once, then served from intCache.
     */
    public Integer getInt(String key, int def) {
        if (KEY_AUTO_TYPE.equals(key)) {
            int intFromFile = readIntFromFile(key, def);
            Log.d(TAG, "get key=" + key + "value=" + intFromFile);
            return intFromFile;
        }
        // The cache is keyed by account name and key, so each account reads its own values.
        String accountName = UserCache.getCache().getUser().getAccountName();
        String cacheKey = cacheKey(accountName, key);
        if (intCache.get(cacheKey) == null) {
            Integer result = getPrefInt(context,
                    accountName,
                    key, def);
            intCache.put(cacheKey, result);
        }

        return intCache.get(cacheKey);
    }

    /**
     * The looked-up value must not be null, because ConcurrentHashMap rejects null values. So def
     * must be non-null when the key may be absent.
     */
    public String getString(String key, String def) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        String cacheKey = cacheKey(accountName, key);
        if (stringCache.get(cacheKey) == null) {
            String result = getPrefString(context,
                    accountName,
                    key, def);
            stringCache.put(cacheKey, result);
        }
        return stringCache.get(cacheKey);
    }

    public final String getStringCached(String prefsName, String key, String defValue) {
        // A cached empty string counts as a miss, so keys whose value is "" are re-read from
        // preferences on every call.
        String cacheKey = cacheKey(prefsName, key);
        if (TextUtils.isEmpty(stringCache.get(cacheKey))) {
            String result = getPrefString(
                    context,
                    prefsName,
                    key,
                    defValue);
            stringCache.put(cacheKey, result);
        }
        return stringCache.get(cacheKey);
    }

    /**
     * 是否未同意隐私协议。此隐私的存储不需要绑定账号。
     * @return true 未同意
     */
    @Deprecated
    public boolean isProtocolNotAgreed() {
        // An absent key reads as 0, so a fresh install counts as not agreed.
        return getIntPref(KEY_AGREE_PROTOCOL, 0) == 0;
    }

    /**
     * 设置是否同意隐私协议
     * @param isAgree true 同意 ;false  反之
     */
    @Deprecated
    public void setProtocolAgreed(boolean isAgree) {
        setIntPref(KEY_AGREE_PROTOCOL, isAgree ? 1 : 0);
    }


    /**
     * Reads from the package-name preferences file, the same file setCloseAlarmDeviceId writes to.
     */
    public String getCloseAlarmDeviceId() {
        return getStringCached(
                context.getPackageName(), KEY_CLOSE_ALARM_DEVICE_ID, "");
    }

    public void setCloseAlarmDeviceId(String deviceId) {
        setStringPref(KEY_CLOSE_ALARM_DEVICE_ID, deviceId);
    }


    /**
     * AutoType goes to the external file. Every other key goes to the current account's
     * preferences.
     */
    public void setInt(String key, int value) {
        if (KEY_AUTO_TYPE.equals(key)) {
            //AutoType 存储在外部文件中，而不是 SharedPreferences
            writeIntToFile(key, value);
            return;
        }
        // The cache is updated before the commit, so readers in this process see the new value
        // even while the write is still in progress.
        String accountName = UserCache.getCache().getUser().getAccountName();
        intCache.put(cacheKey(accountName, key), value);
        putPrefInt(context,
                accountName,
                key, value);
    }

    /**
     * value must be non-null, because ConcurrentHashMap rejects null values.
     */
    public void setString(String key, String value) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        stringCache.put(cacheKey(accountName, key), value);
        putPrefString(context,
                accountName,
                key, value);
    }

    public final void saveStringForAccount(String accountName, String key, String value) {
        stringCache.put(cacheKey(accountName, key), value);
        putPrefString(context, accountName, key, value);
    }

    /**
     * Not cached and not bound to an account; reads the package-name preferences file.
     */
    public int getIntPref(String key, int def) {
        return getPrefInt(context, context.getPackageName(), key, def);
    }

    public Long getLong(String key) {
        return getLongPref(UserCache.getCache().getUser().getAccountName(), key, 0L, false);
    }
    public Long getLongOr(String key, long dvalue) {
        return getLongPref(UserCache.getCache().getUser().getAccountName(), key, dvalue, false);
    }

    public final Long getLongPref(String accountName, String key, long dvalue, boolean ignoreError) {
        SharedPreferences pref = getPrefs(context, accountName);
        return pref.getLong(key, dvalue);
    }

    public void setIntPref(String key, int value) {
        putPrefInt(context, context.getPackageName(), key, value);
    }

    public void setStringPref(String key, String value) {
        saveStringForAccount(context.getPackageName(), key, value);
    }

    public void setLong(String key, long value) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        boolean ignoreError = false;
        putLongPref(accountName, key, value, ignoreError);
    }

    public final void putLongPref(String accountName, String key, long value, boolean ignoreError) {
        SharedPreferences.Editor editor = getEditor(context, accountName);
        editor.putLong(key, value)
                .commit();
    }

    /**
     * Each distinct name is a separate preferences file. MODE_MULTI_PROCESS makes the file reload
     * when another process has changed it.
     */
    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);

    }

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        return getPrefs(context, name).edit();
    }

    public static int getPrefInt(Context context, String accountName, String key, int def) {
        SharedPreferences pref = getPrefs(context, accountName);
        return pref.getInt(key, def);
    }

    public static String getPrefString(Context context, String accountName, String key, String def) {
        SharedPreferences pref = getPrefs(context, accountName);
        return pref.getString(key, def);
    }

    public static void putPrefInt(Context context, String accountName, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context, accountName);
        // commit() writes synchronously, so the calling thread blocks until the value is on disk.
        editor.putInt(key, value)
                .commit();
    }

    public static void putPrefString(Context context, String accountName, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context, accountName);
        editor.putString(key, value)
                .commit();
    }
}
