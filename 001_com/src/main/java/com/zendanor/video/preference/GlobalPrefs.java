package com.zendanor.video.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.IOUtils;
import com.velravik.sdk.platform.cache.UserCache;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * global prefs.
 */
@Deprecated
public class GlobalPrefs {

    private static final String TAG = GlobalPrefs.class.getSimpleName();
    private static GlobalPrefs mInstance = null;
    /**
     * Both caches are keyed by preferences file name and key, so each account reads its own values.
     */
    protected final ConcurrentHashMap<String, String> STRING_PREFS = new ConcurrentHashMap<String, String>();
    protected final ConcurrentHashMap<String, Integer> INTEGER_PREFS = new ConcurrentHashMap<String, Integer>();
    protected Context mContext;

    public static final String KEY_MOBILE_DATA_AUTO_PLAY = "AutoType";

    private static String cacheKey(String account, String key) {
        return account + '\u0000' + key;
    }

    public GlobalPrefs(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Lazily builds one shared instance that keeps the application context of the first caller.
     * Later context arguments are ignored.
     */
    public static GlobalPrefs getPreferences(Context context) {
        if (mInstance == null) {
            mInstance = new GlobalPrefs(context);
        }
        return mInstance;
    }


    public Integer getInt(String key, int defaultValue) {


        // On the FenraVio flavor, the auto-play key is stored in a file rather than in
        // SharedPreferences. It skips INTEGER_PREFS, so every read hits the file.
        if (VelravikApplication.isFlavorFenraVio()) {

            if (KEY_MOBILE_DATA_AUTO_PLAY.equals(key)) {

                int ret = readFromFile(key, defaultValue);
                Log.d(TAG, "get key=" + key + "value=" + ret);
                return ret;
            }
        }


        // The first read caches the stored value or defaultValue. After that, a different
        // defaultValue on a later call has no effect.
        String account = UserCache.getCache().getUser().getUserAccountName();
        if (INTEGER_PREFS.get(cacheKey(account, key)) == null) {
            INTEGER_PREFS.put(cacheKey(account, key), getInt(mContext, account, key, defaultValue));
        }
        return INTEGER_PREFS.get(cacheKey(account, key));
    }


    /**
     * Reads the first character of "<key>.config" in the app's external files directory as an int.
     * An empty file gives -1, and a missing file or an IOException gives defaultValue.
     */
    public Integer readFromFile(String key, int defaultValue) {
        File file = new File(mContext.getExternalFilesDir(null), key + ".config");
        if (!file.exists()) {
            Log.d(TAG, "readFromFile not found:" + file.getAbsolutePath());
            return defaultValue;
        }

        FileReader reader = null;

        try {
            reader = new FileReader(file);
            return reader.read();
        } catch (IOException e) {
            Log.d(TAG, "readFromFile key=" + key, e);
        } finally {
            IOUtils.closeQuietly(reader);
        }

        return defaultValue;
    }

    /**
     * Stores the value as a single character. Writer.write(int) keeps only the low 16 bits, so
     * 65537 is read back as 1, while 0 or 1 round-trip unchanged. Failures are only logged.
     */
    public void writeToFile(String key, int value) {


        File file = new File(mContext.getExternalFilesDir(null), key + ".config");

        if (file.exists()) {

            file.delete();
        }

        FileWriter writer = null;

        try {
            Log.d(TAG, "writeToFile file:" + file.getAbsolutePath());
            file.createNewFile();

            writer = new FileWriter(file);
            writer.write(value);
            writer.flush();

            Log.d(TAG, "writeToFile key=" + key + ",value=" + value);
        } catch (IOException e) {
            Log.d(TAG, "writeToFile key=" + key, e);
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }

    public void putInt(final String key, final int value) {


        if (VelravikApplication.isFlavorFenraVio()) {
            if (KEY_MOBILE_DATA_AUTO_PLAY.equals(key)) {

                // The write runs later on the io scheduler and putInt returns at once. A getInt
                // issued right after can still read the previous file content.
                Schedulers.io().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        writeToFile(key, value);
                    }
                });
                return;
            }
        }

        // The cache is updated before the commit, so readers in this process see the new value
        // even if the disk write fails.
        String account = UserCache.getCache().getUser().getUserAccountName();
        INTEGER_PREFS.put(cacheKey(account, key), value);
        putInt(mContext, account, key, value);
    }

    /**
     * The stored value or defaultValue goes into a ConcurrentHashMap, which rejects null. When the
     * key is absent, defaultValue must therefore be non-null.
     */
    public String getString(String key, String defaultValue) {
        String account = UserCache.getCache().getUser().getUserAccountName();
        if (STRING_PREFS.get(cacheKey(account, key)) == null) {
            STRING_PREFS.put(cacheKey(account, key), getString(mContext, account, key, defaultValue));
        }
        return STRING_PREFS.get(cacheKey(account, key));
    }

    public void putString(String key, String value) {
        String account = UserCache.getCache().getUser().getUserAccountName();
        STRING_PREFS.put(cacheKey(account, key), value);
        putString(mContext, account, key, value);
    }

    public void putToken(String key, String value) {
        putString(key, value);
    }

    public String getToken(String key) {
        return getString(key, "");
    }

    public static String getString(Context context, String accountId, String key, String defaultValue) {
        SharedPreferences sp = getSharedPreference(context, accountId);
        return sp.getString(key, defaultValue);
    }

    public static SharedPreferences getSharedPreference(Context context, String accountId) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
        // changed it.
        return context.getSharedPreferences(accountId, Context.MODE_MULTI_PROCESS);
    }

    public static void putString(Context context, String accountId, String key, String value) {
        // commit() writes synchronously on the calling thread.
        getEditor(context, accountId).putString(key, value).commit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String accountId) {
        return getSharedPreference(context, accountId).edit();
    }

    public static int getInt(Context context, String accountId, String key, int defaultValue) {
        SharedPreferences sp = getSharedPreference(context, accountId);
        return sp.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String accountId, String key, int value) {
        getEditor(context, accountId).putInt(key, value).commit();
    }

    private Long getLong(String account, String key, long defaultValue, boolean beGlobal) {
        SharedPreferences sp = getSharedPreference(mContext, account);
        return sp.getLong(key, defaultValue);
    }

    public Long getLong(String key, long defaultValue) {
        return getLong(UserCache.getCache().getUser().getUserAccountName(), key, defaultValue, false);
    }

    public Long getLong(String key) {
        return getLong(UserCache.getCache().getUser().getUserAccountName(), key, 0, false);
    }

    private void putLong(String account, String key, long value, boolean beGlobal) {
        getEditor(mContext, account).putLong(key, value).commit();
    }

    public void putLong(String key, long value) {
        putLong(UserCache.getCache().getUser().getUserAccountName(), key, value, false);
    }

    public static final String KEY_OPEN_ALARM_DEVICEID = "open_alarm_deviceid";

    public String getOpenAlarmDeviceId() {
        return getString(mContext.getPackageName(), KEY_OPEN_ALARM_DEVICEID, "");
    }

    public void putOpenAlarmDeviceId(String deviceId) {
        putGlobalString(KEY_OPEN_ALARM_DEVICEID, deviceId);
    }

    public static final String KEY_CLOSE_ALARM_DEVICEID = "close_alarm_deviceid";

    public String getCloseAlarmDeviceId() {
        return getString(mContext.getPackageName(), KEY_CLOSE_ALARM_DEVICEID, "");
    }

    public void putCloseAlarmDeviceId(String deviceId) {
        putGlobalString(KEY_CLOSE_ALARM_DEVICEID, deviceId);
    }

    /**
     * Unlike the public getString, an empty cached value counts as missing here and is read again.
     */
    private String getString(String account, String key, String defaultValue) {
        String value = STRING_PREFS.get(cacheKey(account, key));
        if (TextUtils.isEmpty(value)) {
            STRING_PREFS.put(cacheKey(account, key), getString(mContext, account, key, defaultValue));
        }
        return STRING_PREFS.get(cacheKey(account, key));
    }

    public void putGlobalString(String key, String value) {
        putString(mContext.getPackageName(), key, value);
    }

    private void putString(String account, String key, String value) {
        STRING_PREFS.put(cacheKey(account, key), value);
        putString(mContext, account, key, value);
    }

    public void putGlobalInt(String key, int value) {

        putInt(mContext, mContext.getPackageName(), key, value);
    }

    public int gettGlobalInt(String key, int defaultValue) {

        return getInt(mContext, mContext.getPackageName(), key, defaultValue);

    }

    public void putGlobalLong(String key, long value) {

        getEditor(mContext, mContext.getPackageName()).putLong(key, value).commit();
    }

    /**
     * SharedPreferences.getLong throws ClassCastException when the key holds a non-long value. A
     * missing key returns 0.
     */
    public long getGlobalLong(String key) throws ClassCastException {

        return getSharedPreference(mContext, mContext.getPackageName()).getLong(key, 0);

    }
}
