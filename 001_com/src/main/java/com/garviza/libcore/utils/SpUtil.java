package com.garviza.libcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.IoUtil;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * SharedPreferences Util
 */
public class SpUtil {

    private static final String TAG = "SpUtil";
    // SP的名字
    private static final String SP_DEF_FILENAME = "FENRAVIO_SP_CONFIG";

    public static final String SP_AUTO_PALY_FILENAME = "autoplay";

    public static final String SP_EXTRA_SETTING_AUDIO_ROUTE = "SP_EXTRA_SETTING_AUDIO_ROUTE";
    public static final String SP_EXTRA_DEBUG_SETTINGS = "SP_EXTRA_DEBUG_SETTINGS";

    public static final String SP_NS_AGC = "ns_agc";

    public static final String KEY_MOBILE_DATA_AUTO_PLAY = "AutoType";

    public static final String KEY_OPEN_ALARM_DEVICEID = "open_alarm_deviceid";

    // 存储mute状态
    public static final String IS_MUTING = "IS_MUTING_";

    // 存储缩放率，并恢复
    public static final String SCALE = "SCALE_";

    //视频通话来电未接电时间戳
    public static final String MISSED_CALL_CREATE_TIME = "MISSED_CALL_CREATE_TIME_";

    //视频通话直播窗口关闭提示是否已显示
    public static final String PANE_CLOSE_TIP_SHOWED = "PANE_CLOSE_TIP_SHOWED_";
    //悬浮窗直播窗口关闭提示是否已显示
    public static final String PSP_CLOSE_TIP_SHOWED = "PSP_CLOSE_TIP_SHOWED_";
    //分享画面提示提示是否已显示
    public static final String SHARE_PERMISSION_CLIPS = "SHARE_PERMISSION_CLIPS_";
    //云存储提示次数
    public static final String CLOUD_FREE_TIPS_TIMES = "CLOUD_TIPS_TIMES_";
    //云存储提示标识
    public static final String CLOUD_FREE_TIPS_TAG = "CLOUD_FREE_TIPS_TAG_";
    public static final String DEVICE_FETURE = "DEVICE_FETURE_";

    // NPS
    public static final String NPS_TIP_SHOW_TIME = "NPS_TIP_SHOW_TIME_";

    public static final String SP_NPS_FILENAME = "NPS_SP_DATA";
    public static final String NPS_INTERVAL_CHECK_TIME = "NPS_INTERVAL_CHECK_TIME";
    public static final String NPS_INTERVAL_DATA = "NPS_INTERVAL_DATA";
    public static final String NPS_INTERVAL_NPSID = "NPS_INTERVAL_NPSID";
    public static final String NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES = "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES";
    public static final String NPS_QUESTIONNAIRE_CHECK_TIME = "NPS_QUESTIONNAIRE_CHECK_TIME";
    public static final String NPS_QUESTIONNAIRE_COUNTRY = "NPS_COUNTRY";
    public static final String NPS_QUESTIONNAIRE_LANG = "NPS_LANGUAGE";
    public static final String NPS_QUESTIONNAIRE_QUESTIONS_DATA = "NPS_QUESTIONNAIRE_QUESTIONS_DATA";
    public static final String NPS_QUESTIONNAIRE_QUESTIONS_ANSWERED_ID = "NPS_QUESTIONNAIRE_QUESTIONS_ANSWERED_ID";

    public static final String SP_LAUNCH_FILENAME = "lunch";

    public static final String SP_YUN_DISMISS_FILENAME = "YUN_DISMISS";

    public static final String DEVICE_PRODUCT_CODE = "DEVICE_PRODUCT_CODE_";

    // 打开后，AutoType改为写入本地文件存储
    private static boolean isFlavorFenraVio;
    /**
     * In-memory caches keyed by file name and key, so each account's file has its own entries.
     * Values here are never null.
     */
    protected static final ConcurrentHashMap<String, String> STRING_PREFS = new ConcurrentHashMap<>();
    protected static final ConcurrentHashMap<String, Integer> INTEGER_PREFS = new ConcurrentHashMap<>();

    private static String cacheKey(String spName, String key) {
        return spName + '\u0000' + key;
    }

    /**
     * sp的存储名，需要配合SP接口使用。
     */
    private static SharedPreferences getSP(String str) {
        // MODE_MULTI_PROCESS lets the platform reload the file when another process has changed
        // it.
        return ContextUtil.get().getContext().getSharedPreferences(str, Context.MODE_MULTI_PROCESS);
    }


    public static void removeDeviceConfig(String deviceId) {
        removeDeviceConfig(SP_DEF_FILENAME, deviceId);
    }

    /**
     * An empty id returns early, so keys that are only the bare prefix are never touched.
     */
    public static void removeDeviceConfig(String spName, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        SharedPreferences.Editor sp = SpUtil.getSP(spName).edit();
        sp.remove(IS_MUTING + deviceId);
        sp.remove(SCALE + deviceId);
        sp.remove(MISSED_CALL_CREATE_TIME + deviceId);
        sp.remove(PANE_CLOSE_TIP_SHOWED + deviceId);
        sp.remove(SHARE_PERMISSION_CLIPS + deviceId);
        sp.remove(CLOUD_FREE_TIPS_TIMES + deviceId);
        sp.remove(CLOUD_FREE_TIPS_TAG + deviceId);
        sp.apply();

        // Clears the whole NPS file, not only the entries for this device.
        clear(SP_NPS_FILENAME);

        SpUtil.remove(SP_YUN_DISMISS_FILENAME, deviceId + TempSpUtil.YUN_SHOW_EXPIRES_TIME);
    }

    /**
     * @return 是否清除成功
     */
    public static boolean clear() {
        return clear(SpUtil.SP_DEF_FILENAME);
    }

    /**
     * @return 是否清除成功
     */
    public static boolean clear(String spName) {
        SharedPreferences.Editor sp = SpUtil.getSP(spName).edit();
        sp.clear();
        return sp.commit();
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @return 是否移除成功
     */
    public static boolean remove(String key) {
        return remove(SP_DEF_FILENAME, key);
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static boolean remove(String spName, String key) {
        SharedPreferences.Editor sp = SpUtil.getSP(spName).edit();
        sp.remove(key);
        return sp.commit();
    }

    public static boolean isIsFlavorFenraVio() {
        return isFlavorFenraVio;
    }

    public static void setIsFlavorFenraVio(boolean isFlavorFenraVio) {
        SpUtil.isFlavorFenraVio = isFlavorFenraVio;
    }

    public void putApply(String key, Object object) {
        put(SP_DEF_FILENAME, key, object, false);
    }

    public void putApply(String spName, String key, Object object) {
        put(spName, key, object, false);
    }

    /**
     * 写入内容
     *
     * @param key    就是key
     * @param object 值
     */
    public static boolean put(String key, Object object) {
        return put(SP_DEF_FILENAME, key, object);
    }

    /**
     * 写入内容
     *
     * @param spName SP的名字
     * @param key    就是key
     * @param object 值
     */
    public static boolean put(String spName, String key, Object object) {
        return put(spName, key, object, true);
    }

    /**
     * isApply true means a synchronous commit whose result is returned. False queues an
     * asynchronous apply and always reports true.
     */
    private static boolean put(String spName, String key, Object object, boolean isApply) {
        // A null value writes nothing and returns false. Types not listed below are stored through
        // toString.
        if (object == null) {
            return false;
        }

        SharedPreferences.Editor editor = getSP(spName).edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        if (isApply) {
            return editor.commit();
        } else {
            editor.apply();
            return true;
        }
    }

    public static int get(String key, int defaultValue) {
        return getSP(SP_DEF_FILENAME).getInt(key, defaultValue);
    }

    public static float get(String key, float defaultValue) {
        return getSP(SP_DEF_FILENAME).getFloat(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return getSP(SP_DEF_FILENAME).getLong(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return getSP(SP_DEF_FILENAME).getString(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return getSP(SP_DEF_FILENAME).getBoolean(key, defaultValue);
    }

    public static int get(String spName, String key, int defaultValue) {
        return getSP(spName).getInt(key, defaultValue);
    }

    public static float get(String spName, String key, float defaultValue) {
        return getSP(spName).getFloat(key, defaultValue);
    }

    public static long get(String spName, String key, long defaultValue) {
        return getSP(spName).getLong(key, defaultValue);
    }

    public static String get(String spName, String key, String defaultValue) {
        return getSP(spName).getString(key, defaultValue);
    }

    public static boolean get(String spName, String key, boolean defaultValue) {
        return getSP(spName).getBoolean(key, defaultValue);
    }

    /**
     * Strings also update the cache so getGlobalString sees them without a file read. Other types
     * go to the file only.
     */
    public static void putGlobal(String key, Object object) {
        if (object instanceof String) {
            STRING_PREFS.put(cacheKey(ContextUtil.get().getContext().getPackageName(), key), (String) object);
        }
        put(ContextUtil.get().getContext().getPackageName(), key, object);
    }

    public static int getGlobalInt(String key, int def) {
        return get(ContextUtil.get().getContext().getPackageName(), key, def);
    }

    public static String getGlobalString(String key, String def) {
        String cacheKey = cacheKey(ContextUtil.get().getContext().getPackageName(), key);
        String value = STRING_PREFS.get(cacheKey);
        // An empty cached value counts as missing, so an empty string is read from the file again
        // on every call.
        if (TextUtils.isEmpty(value)) {
            // 告警设备ID不使用传入的默认值，缺省为空串
            STRING_PREFS.put(cacheKey, get(ContextUtil.get().getContext().getPackageName(), key, key.equals(KEY_OPEN_ALARM_DEVICEID)?"":def));
        }
        return STRING_PREFS.get(cacheKey);
    }

    public static void put(boolean useBufferIfCan, String spName, String key, Object object) {
        if (useBufferIfCan) {
            if (object instanceof String) {
                STRING_PREFS.put(cacheKey(spName, key), (String) object);
            } else if (object instanceof Integer) {
                // In the FenraVio flavor, AutoType is written to a file on the io scheduler instead.
                // The return skips both the cache and SharedPreferences, so the write may finish
                // after this method returns.
                if (isFlavorFenraVio && KEY_MOBILE_DATA_AUTO_PLAY.equals(key)) {
                    Schedulers.io().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            writeToFile(key, (Integer) object);
                        }
                    });

                    return;
                }
                // Other buffered ints go into the cache before the commit, so an immediate read
                // sees the new value.
                INTEGER_PREFS.put(cacheKey(spName, key), (Integer) object);
            }
        }

        put(spName, key, object);
    }

    public static Integer get(boolean useBufferIfCan, String spName, String key, int def) {
        if (useBufferIfCan) {
            // Matching read for the file-backed AutoType: it reads the file synchronously on every
            // call and is never cached.
            if (isFlavorFenraVio && KEY_MOBILE_DATA_AUTO_PLAY.equals(key)) {
                int value = readFromFile(key, def);
                Log.d(TAG, "get key=" + key + "value=" + value);
                return value;
            }
            // The first buffered read loads from the file. Later reads keep the cached value even
            // if a non-buffered put changes the file.
            if (INTEGER_PREFS.get(cacheKey(spName, key)) == null) {
                INTEGER_PREFS.put(cacheKey(spName, key), get(spName, key, def));
            }

            return INTEGER_PREFS.get(cacheKey(spName, key));
        }

        return get(spName, key, def);
    }

    public static String get(boolean useBufferIfCan, String spName, String key, String def) {
        if (useBufferIfCan) {
            if (STRING_PREFS.get(cacheKey(spName, key)) == null) {
                // def must not be null when the key may be absent, because ConcurrentHashMap
                // rejects null values.
                STRING_PREFS.put(cacheKey(spName, key), get(spName, key, def));
            }

            return STRING_PREFS.get(cacheKey(spName, key));
        }

        return get(spName, key, def);
    }


    /**
     * The buffer flag has no effect for longs; they are always read from SharedPreferences.
     */
    public static Long get(boolean useBufferIfCan, String spName, String key, long def) {
        return get(spName, key, def);
    }

    private static Integer readFromFile(String filename, int defaultValue){
        File targetFile = new File(ContextUtil.get().getContext().getExternalFilesDir(null), filename+".config");
        if (!targetFile.exists()) {
            Log.d(TAG, "readFromFile not found:"+targetFile.getAbsolutePath());
            return defaultValue;
        }
        try (FileReader reader = new FileReader(targetFile)) {
            // The value is stored as one character whose code is the int, so read() returns it
            // directly. An empty file gives -1.
            return reader.read();
        } catch (IOException e) {
            Log.d(TAG, "readFromFile key=" +filename, e);
            return defaultValue;
        }
    }

    private static void writeToFile(String filename, int value){
        File targetFile = new File(ContextUtil.get().getContext().getExternalFilesDir(null), filename+".config");
        // Deleting and recreating the file leaves no earlier content ahead of the new character.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        FileWriter writer = null;
        try {
            Log.d(TAG, "writeToFile file:"+targetFile.getAbsolutePath());
            targetFile.createNewFile();
            writer = new FileWriter(targetFile);
            // write(int) writes a single character, keeping only the low 16 bits of value.
            writer.write(value);
            writer.flush();
            Log.d(TAG, "writeToFile key=" +filename+",value="+value);
        } catch (IOException e) {
            Log.d(TAG, "writeToFile key=" +filename, e);
        } finally {
            IoUtil.closeQuietly(writer);
        }
    }
}
