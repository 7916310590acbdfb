package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static helpers over SharedPreferences: key names, typed reads and writes per file, and two
 * in-memory caches. Fenravio methods use the FENRAVIO_SP_CONFIG file, and Package methods use a file
 * named after the app package.
 */
public class AnalyticsTracker {
    public static final String DONT_REMIND_REPORT_KEY = "dont_remind_report";
    public static final String TAG = "SpUtil";
    public static boolean enabled = false;
    public static final String FENRAVIO_SP_CONFIG_NAME = "FENRAVIO_SP_CONFIG";
    public static final String SP_APP_VERSION_KEY = "SP_APP_VERSION";
    public static final String SP_CRTL_BY_HAND_IS_OPEN_KEY = "SP_CRTL_BY_HAND_IS_OPEN";
    public static final String SP_FENRAVIO_PLUGIN_VERSION_KEY = "SP_FENRAVIO_PLUGIN_VERSION";
    public static final String SP_EXTRA_SETTING_AUDIO_ROUTE_KEY = "SP_EXTRA_SETTING_AUDIO_ROUTE";
    public static final String SP_EXTRA_DEBUG_SETTINGS_KEY = "SP_EXTRA_DEBUG_SETTINGS";
    public static final String SP_DISTORTION_NEW_SHOW_KEY = "SP_DISTORTION_NEW_SHOW";
    public static final String SP_GARVIZA_VOICE_NEW_SHOW_KEY = "SP_GARVIZA_VOICE_NEW_SHOW";
    public static final String SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW_KEY = "SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW";
    public static final String SP_GARVIZA_GESTURE_CALL_SHOW_KEY = "SP_GARVIZA_GESTURE_CALL_SHOW";
    public static final String SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_PREFIX = "SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_";
    public static final String KEY_CHECK_DATE_TO_PLAY_PREFIX = "KEY_CHECK_DATE_TO_PLAY_";
    public static final String KEY_IDLE_LIVE_LIMIT_PREFIX = "KEY_IDLE_LIVE_LIMIT_";
    public static final String LAST_RECORD_TYPE_PREFIX = "LAST_RECORD_TYPE_";
    /**
     * Same string as LAST_RECORD_TYPE_PREFIX, so both constants address one entry.
     */
    public static final String LAST_RECORD_TYPE_ALT_PREFIX = "LAST_RECORD_TYPE_";
    public static final String KEY_DOORBELL_INSTALL_DESCRIPTION_URL_KEY = "KEY_DOORBELL_INSTALL_DESCRIPTION_URL";
    public static final String KEY_DOORBELL_INSTALL_VIDEO_URL_KEY = "KEY_DOORBELL_INSTALL_VIDEO_URL";
    public static final String KEY_4G_BASE_NEED_DONT_SUPPORT_CLOUD_DIALOG_PREFIX = "KEY_4G_BASE_NEED_DONT_SUPPORT_CLOUD_DIALOG_";
    public static final String FOUR_G_BASE_NEED_LOADING_DIALOG_KEY = "4g_base_need_loading_dialog";
    /**
     * Used as a preference file name rather than a key. clearDeviceSettings wipes the whole file.
     */
    public static final String SP_CLOUD_SERVICE_ACTIVITIES_NAME = "SP_CLOUD_SERVICE_ACTIVITIES";
    /**
     * This and the next three are used as file names in clearDeviceSettings, with the device id as
     * the key.
     */
    public static final String YUN_DISMISS_KEY = "YUN_DISMISS";
    public static final String LAUNCH_KEY = "launch";
    public static final String AUTOPLAY_KEY = "autoplay";
    /**
     * A separate file from LAUNCH_KEY. Both are cleaned per device.
     */
    public static final String LUNCH_KEY = "lunch";
    public static final String NEW_LIVE_PAGE_KEY = "new_live_page";
    public static final String GUIDE_PTZ_SHOWN_PREFIX = "guide_ptz_shown_";
    public static final String GUIDE_RECORD_SHOWN_PREFIX = "guide_record_shown_";
    public static final String LAUNCH_DOUBLE_SCALE_KEY = "launch_double_scale";
    public static final String NS_AGC_KEY = "ns_agc";
    public static final String NS_AGC_CGB_KEY = "ns_agc_cgb";
    public static final String SP_RECORD_LOCAL_FUN_RECORD_TIP_KEY = "SP_RECORD_LOCAL_FUN_RECORD_TIP";
    public static final String SP_FUN_SHOT_LAST_FILE_START_TIME_KEY = "SP_FUN_SHOT_LAST_FILE_START_TIME";
    public static final String SP_LAST_FUN_SHOT_DURATION_KEY = "SP_LAST_FUN_SHOT_DURATION";
    public static final String SP_LAST_FUN_SHOT_REMOVE_WATERMARK_KEY = "SP_LAST_FUN_SHOT_REMOVE_WATERMARK";

    public static final String SP_OFFLINE_VIDEO_DES_TIP_KEY = "SP_OFFLINE_VIDEO_DES_TIP";
    /**
     * Same string as SP_OFFLINE_VIDEO_DES_TIP_KEY, so both constants address one entry.
     */
    public static final String SP_OFFLINE_VIDEO_DES_TIP_ALT_KEY = "SP_OFFLINE_VIDEO_DES_TIP";

    /**
     * A _PREFIX key gets a device id appended. For example, SCALE_ with id "abc" becomes
     * "SCALE_abc".
     */
    public static final String IS_MUTING_PREFIX = "IS_MUTING_";
    public static final String SCALE_PREFIX = "SCALE_";
    public static final String GALLERYID_PREFIX = "GALLERYID_";
    public static final String MISSED_CALL_CREATE_TIME_PREFIX = "MISSED_CALL_CREATE_TIME_";
    public static final String PANE_CLOSE_TIP_SHOWED_PREFIX = "PANE_CLOSE_TIP_SHOWED_";
    public static final String PSP_CLOSE_TIP_SHOWED_PREFIX = "PSP_CLOSE_TIP_SHOWED_";
    public static final String PSP_FIRST_SHOW_PREFIX = "PSP_FIRST_SHOW_";
    public static final String FUN_SHOT_FIRST_SHOW_PREFIX = "FUN_SHOT_FIRST_SHOW_";
    public static final String MESSAGE_LENS_SELECTED_PREFIX = "MESSAGE_LENS_SELECTED_";
    public static final String MESSAGE_PUSH_MESSAGE_TYPES_PREFIX = "MESSAGE_PUSH_MESSAGE_TYPES_";
    public static final String RECORD_PUSH_MESSAGE_TYPES_PREFIX = "RECORD_PUSH_MESSAGE_TYPES_";
    public static final String CLOUD_TIPS_TIMES_PREFIX = "CLOUD_TIPS_TIMES_";
    public static final String CLOUD_FREE_TIPS_TAG_PREFIX = "CLOUD_FREE_TIPS_TAG_";
    public static final String NPS_SP_DATA_NAME = "NPS_SP_DATA";
    public static final String NPS_INTERVAL_DATA_KEY = "NPS_INTERVAL_DATA";
    public static final String NPS_INTERVAL_CHECK_TIME_KEY = "NPS_INTERVAL_CHECK_TIME";
    public static final String NPS_INTERVAL_NPSID_KEY = "NPS_INTERVAL_NPSID";
    public static final String NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES_KEY = "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES";
    public static final String NPS_QUESTIONNAIRE_QUESTIONS_DATA_KEY = "NPS_QUESTIONNAIRE_QUESTIONS_DATA";
    public static final String NPS_QUESTIONNAIRE_CHECK_TIME_KEY = "NPS_QUESTIONNAIRE_CHECK_TIME";
    public static final String NPS_QUESTIONNAIRE_QUESTIONS_ANSWER_KEY = "NPS_QUESTIONNAIRE_QUESTIONS_ANSWER";
    public static final String NPS_QUESTIONNAIRE_QUESTIONS_ANSWERED_ID_KEY = "NPS_QUESTIONNAIRE_QUESTIONS_ANSWERED_ID";
    public static final String NPS_LANGUAGE_KEY = "NPS_LANGUAGE";
    public static final String NPS_COUNTRY_KEY = "NPS_COUNTRY";
    public static final String NPS_TIP_SHOW_TIME_PREFIX = "NPS_TIP_SHOW_TIME_";
    public static final String NEED_NEW_ON_OFF_PLAN_GUIDE_KEY = "need_new_on_off_plan_guide";

    public static final String CACHE_PLAY_TYPE_FILE_NAME_KEY = "cache_play_type_file_name";
    public static final String LAST_BELL_HOME_CLOUD_REMIND_SHOW_PREFIX = "LAST_BELL_HOME_CLOUD_REMIND_SHOW_";
    public static final String LAST_DEMOLITION_PREFIX = "LAST_DEMOLITION_";
    public static final String LAST_DEVICE_CALL_PREFIX = "LAST_DEVICE_CALL_";
    public static final String AUTO_TYPE_KEY = "AutoType";
    public static final String OPEN_ALARM_DEVICEID_KEY = "open_alarm_deviceid";
    public static final String APP_AD_DIALOG_SHOW_DATE_KEY = "app_ad_dialog_show_date";
    public static final String APP_AD_DIALOG_ADID_KEY = "app_ad_dialog_adid";
    public static final String SP_NEED_SD2_UNSUIT_DIALOG_PREFIX = "SP_NEED_SD2_UNSUIT_DIALOG_";
    public static final String SP_AUTO_UPGRADE_TIMESTAMP_PREFIX = "SP_AUTO_UPGRADE_TIMESTAMP_";
    public static final String SP_FW_UPDATE_TIMESTAMP_PREFIX = "SP_FW_UPDATE_TIMESTAMP_";
    public static final String SP_WLAN_PASSWD_PREFIX = "SP_WLAN_PASSWD_";
    public static final String LAST_RECORD_TYPE_LOCAL_PREFIX = "LAST_RECORD_TYPE_LOCAL_";
    public static final String LAST_RECORD_TYPE_CLOUD_PREFIX = "LAST_RECORD_TYPE_CLOUD_";
    public static final String RECORD_LENS_SELECTED_PREFIX = "RECORD_LENS_SELECTED_";
    public static final String SHARE_PERMISSION_CLIPS_PREFIX = "SHARE_PERMISSION_CLIPS_";

    public static final String DEVICE_FETURE_PREFIX = "DEVICE_FETURE_";
    public static final String DEVICE_PRODUCT_CODE_PREFIX = "DEVICE_PRODUCT_CODE_";
    public static final String DEVICE_CONFIG_ALL_PREFIX = "DEVICE_CONFIG_ALL_";
    public static final String PLAYER3_ENABLE_KEY = "com.garviza.pref.player3.enable";
    public static final String PLAYER3_SWITCH_KEY = "player3.switch";
    public static final String IMG_LED_PREFIX = "img_led_";
    public static final String IMG_VOICE_GIF_PREFIX = "img_voice_gif_";
    public static final String IMG_NET_BASE_GUIDE_PREFIX = "img_net_base_guide_";
    public static final String IMG_VOICE_CLONE_INTRO_PREFIX = "img_voice_clone_intro_";
    public static final String AEC_SW_ENABLE_KEY = "com.garviza.pref.aec.sw.enable";
    public static final String HSC_ENABLE_KEY = "com.garviza.pref.hsc.enable";
    public static final String HSC_CONF_MIC_KEY = "com.garviza.pref.hsc.conf.mic";
    public static final String HSC_CONF_SPK_KEY = "com.garviza.pref.hsc.conf.spk";
    public static final String SP_LAST_FUN_SHOT_TRACK_TYPE_PREFIX = "SP_LAST_FUN_SHOT_TRACK_TYPE_";

    public static final String VOICE_AI_MODEL_NEED_SHOW_KEY = "voice_ai_model_need_show";
    public static final String VOICE_AI_MODEL_FREE_TIMES_KEY = "voice_ai_model_free_times";
    public static final String VOICE_AI_MODEL_FLOAT_CLOSE_TIME_KEY = "voice_ai_model_float_close_time";

    /**
     * In-memory caches of preference values
     */
    public static final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<String, String>();
    /**
     * Both caches are keyed by file name and key, so each account's file has its own entries.
     * ConcurrentHashMap refuses null, so a null value throws.
     */
    public static final ConcurrentHashMap<String, Integer> integerCache = new ConcurrentHashMap<String, Integer>();

    private static String cacheKey(String sp, String key) {
        return sp + '\u0000' + key;
    }

    /**
     * Reads the first character of the "key.config" file in the external files directory.
     */
    public static Integer readIntFromFile(String key, int defaultV) {
        // Key "x" maps to x.config in the app-specific external files directory.
        File file = new File(AppContextProvider.getInstance().getContext().getExternalFilesDir(null), key + ".config");
        if (!file.exists()) {
            Log.d(TAG, "readFromFile not found:" + file.getAbsolutePath());
            return defaultV;
        }
        try (FileReader reader = new FileReader(file)) {
            // Returns the first character's code, not a parsed number. A file starting with "1"
            // yields 49, and an empty file yields -1.
            return reader.read();
        } catch (IOException e) {
            Log.d(TAG, "readFromFile key=" + key, e);
            return defaultV;
        }
    }

    public static void setEnabled(boolean enabled) {
        AnalyticsTracker.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * With cached true, the first read fills stringCache and later calls return that value even if
     * the file changes, unless putCachedValue or putPackageValue replaces it. defaV must not be
     * null when the key may be missing.
     */
    public static String getCachedString(boolean cached, String sp, String key, String defaV) {
        if (cached) {
            // Check and put are separate steps, so concurrent callers may both read the file and
            // the last put wins.
            if (stringCache.get(cacheKey(sp, key)) == null) {
                stringCache.put(cacheKey(sp, key), getString3(sp, key, defaV));
            }
            return stringCache.get(cacheKey(sp, key));
        }
        return getString3(sp, key, defaV);
    }

    public static Integer getCachedInt(boolean cached, String sp, String key, int defaV) {
        if (cached) {
            if (integerCache.get(cacheKey(sp, key)) == null) {
                integerCache.put(cacheKey(sp, key), getInt2(sp, key, defaV));
            }
            return integerCache.get(cacheKey(sp, key));
        }
        return getInt2(sp, key, defaV);
    }

    /**
     * Always reads the file. The cached flag is ignored and nothing is kept in memory.
     */
    public static Long getCachedLong(boolean cached, String sp, String key, long defaV) {
        return getLong2(sp, key, defaV);
    }

    /**
     * MODE_MULTI_PROCESS makes each lookup recheck the file for changes written by other
     * processes.
     */
    public static SharedPreferences getPreferences(String sp) {
        return AppContextProvider.getInstance().getContext().getSharedPreferences(sp,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static boolean getFenravioBoolean(String key, boolean defaulV) {
        return getBoolean2(FENRAVIO_SP_CONFIG_NAME, key, defaulV);
    }

    public static boolean getBoolean2(String sp, String key, boolean defaulV) {
        return getPreferences(sp).getBoolean(key, defaulV);
    }

    public static int getFenravioInt(String key, int defaultV) {
        return getInt2(FENRAVIO_SP_CONFIG_NAME, key, defaultV);
    }

    public static int getInt2(String sp, String key, int defaultV) {
        return getPreferences(sp).getInt(key, defaultV);
    }

    public static String getFenravioString(String key, String defaultV) {
        return getString3(FENRAVIO_SP_CONFIG_NAME, key, defaultV);
    }

    public static String getString3(String sp, String key, String defaultV) {
        return getPreferences(sp).getString(key, defaultV);
    }

    public static float getFenravioFloat(String key, float defaulV) {
        return getFloat2(FENRAVIO_SP_CONFIG_NAME, key, defaulV);
    }

    public static float getFloat2(String sp, String key, float defaulV) {
        return getPreferences(sp).getFloat(key, defaulV);
    }

    public static boolean removeFenravioKey(String key) {
        return removeKey(FENRAVIO_SP_CONFIG_NAME, key);
    }

    /**
     * commit writes synchronously and returns false if the write failed.
     */
    public static boolean removeKey(String sp, String key) {
        SharedPreferences.Editor editor = getPreferences(sp).edit();
        editor.remove(key);
        return editor.commit();
    }

    public static long getFenravioLong(String key, long defaultV) {
        return getLong2(FENRAVIO_SP_CONFIG_NAME, key, defaultV);
    }

    public static long getLong2(String sp, String key, long defaultV) {
        return getPreferences(sp).getLong(key, defaultV);
    }

    public static int getPackageInt(String key, int defaultV) {
        return getInt2(AppContextProvider.getInstance().getContext().getPackageName(), key, defaultV);
    }

    /**
     * Refills the cache while the cached value is null or empty, so a stored empty string is
     * reread on every call. For OPEN_ALARM_DEVICEID_KEY the default is always "", whatever
     * defaultV is.
     */
    public static String getPackageString(String key, String defaultV) {
        String cacheKey = cacheKey(AppContextProvider.getInstance().getContext().getPackageName(), key);
        if (TextUtils.isEmpty(stringCache.get(cacheKey))) {
            String value = getString3(AppContextProvider.getInstance().getContext().getPackageName(), key,
                    key.equals(OPEN_ALARM_DEVICEID_KEY) ? "" : defaultV);
            if (value == null) {
                return null;
            }
            stringCache.put(cacheKey, value);
        }
        return stringCache.get(cacheKey);
    }

    /**
     * An instance method, unlike the rest. It writes with apply, so it returns before the value
     * reaches disk.
     */
    public void applyFenravioValue(String key, Object value) {
        applyValue(FENRAVIO_SP_CONFIG_NAME, key, value);
    }

    /**
     * The cache is updated before the file, and only String and Integer values are cached. A null
     * value leaves both cache and file unchanged, and the commit result is dropped.
     */
    public static void putCachedValue(boolean cached, String sp, String key, Object value) {
        if (cached) {
            if (value instanceof String) {
                stringCache.put(cacheKey(sp, key), (String) value);
            } else if (value instanceof Integer) {
                integerCache.put(cacheKey(sp, key), (Integer) value);
            }
        }
        putValueCommit(sp, key, value);
    }

    public static boolean putValueCommit(String sp, String key, Object value) {
        return putValue(sp, key, value, true);
    }

    public static boolean putFenravioValue(String key, Object value) {
        return putValueCommit(FENRAVIO_SP_CONFIG_NAME, key, value);
    }

    public void applyValue(String sp, String key, Object value) {
        putValue(sp, key, value, false);
    }

    /**
     * Null writes nothing and returns false. With commit false the result is true as soon as apply
     * queues the write. Types other than the five listed are stored via toString() and can only be
     * read back as strings.
     */
    public static boolean putValue(String sp, String key, Object value, boolean commit) {
        if (value != null) {
            SharedPreferences.Editor editor = getPreferences(sp).edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, value.toString());
            }
            if (commit) {
                return editor.commit();
            }
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Only String values enter stringCache. Other types go straight to the package file.
     */
    public static void putPackageValue(String key, Object value) {
        if (value instanceof String) {
            stringCache.put(cacheKey(AppContextProvider.getInstance().getContext().getPackageName(), key), (String) value);
        }
        putValueCommit(AppContextProvider.getInstance().getContext().getPackageName(), key, value);
    }

    public static boolean clearFenravioConfig() {
        return clearPrefs(FENRAVIO_SP_CONFIG_NAME);
    }

    /**
     * Removes every key in the named file at once.
     */
    public static boolean clearPrefs(String sp) {
        SharedPreferences.Editor editor = getPreferences(sp).edit();
        editor.clear();
        return editor.commit();
    }

    public static void clearDeviceSettingsDefault(String devideId) {
        clearDeviceSettings(FENRAVIO_SP_CONFIG_NAME, devideId);
    }

    /**
     * A null or empty id returns without changing anything. stringCache and integerCache are never
     * cleared here, so cached values for these keys stay in memory.
     */
    public static void clearDeviceSettings(String sp, String deviceID) {
        if (TextUtils.isEmpty(deviceID)) {
            return;
        }
        // These per-device keys are removed from sp in one batch written with apply.
        SharedPreferences.Editor editor = getPreferences(sp).edit();
        editor.remove(IS_MUTING_PREFIX + deviceID);
        editor.remove(SCALE_PREFIX + deviceID);
        editor.remove(GALLERYID_PREFIX + deviceID);
        editor.remove(MISSED_CALL_CREATE_TIME_PREFIX + deviceID);
        editor.remove(PANE_CLOSE_TIP_SHOWED_PREFIX + deviceID);
        editor.remove(SHARE_PERMISSION_CLIPS_PREFIX + deviceID);

        editor.remove(CLOUD_TIPS_TIMES_PREFIX + deviceID);
        editor.remove(CLOUD_FREE_TIPS_TAG_PREFIX + deviceID);
        editor.remove(SP_FW_UPDATE_TIMESTAMP_PREFIX + deviceID);
        editor.remove(LAST_BELL_HOME_CLOUD_REMIND_SHOW_PREFIX + deviceID);
        editor.remove(SP_AUTO_UPGRADE_TIMESTAMP_PREFIX + deviceID);
        editor.remove(LAST_DEMOLITION_PREFIX + deviceID);
        editor.remove(LAST_DEVICE_CALL_PREFIX + deviceID);

        editor.apply();
        // The next three files are cleared whole, so entries for every device in them go, not only
        // this one's.
        clearPrefs(NPS_SP_DATA_NAME);
        clearPrefs(SP_CLOUD_SERVICE_ACTIVITIES_NAME);
        clearPrefs(CACHE_PLAY_TYPE_FILE_NAME_KEY);
        // Here the constants are file names and the device id forms the key.
        removeKey(YUN_DISMISS_KEY, deviceID + LocalConfig.CLOUD);
        removeKey("VIDEO_CONFIG", deviceID);
        removeKey(AUTOPLAY_KEY, deviceID);
        removeKey(LUNCH_KEY, deviceID);
        removeKey(LUNCH_KEY, GUIDE_PTZ_SHOWN_PREFIX + deviceID);
        removeKey(LUNCH_KEY, GUIDE_RECORD_SHOWN_PREFIX + deviceID);
        removeKey(LAUNCH_KEY, deviceID);
        // Always targets the Fenravio file, whatever sp was passed.
        removeFenravioKey(SP_CAMERA_AUTO_UPGRADE_TIMESTAMP_PREFIX + deviceID);
        removeFenravioKey(CLOUD_TIPS_TIMES_PREFIX + deviceID);
    }

    // Short forms the pages call: without a file name they use the Fenravio file, with one they
    // use that file; the "cached"/"user" forms are the cached ones above.
    public static boolean getBoolean(String key, boolean defaultV) {
        return getFenravioBoolean(key, defaultV);
    }

    public static boolean getPrefBoolean(String key, boolean defaultV) {
        return getFenravioBoolean(key, defaultV);
    }

    public static boolean getFenravioValue(String key, boolean defaultV) {
        return getFenravioBoolean(key, defaultV);
    }

    public static boolean getGlobalBoolean(String key, boolean defaultV) {
        return getFenravioBoolean(key, defaultV);
    }

    public static int getInt(String key, int defaultV) {
        return getFenravioInt(key, defaultV);
    }

    public static int getGlobalInt(String key, int defaultV) {
        return getFenravioInt(key, defaultV);
    }

    public static long getLong(String key, long defaultV) {
        return getFenravioLong(key, defaultV);
    }

    public static float getFloat(String key, float defaultV) {
        return getFenravioFloat(key, defaultV);
    }

    public static String getString(String key, String defaultV) {
        return getFenravioString(key, defaultV);
    }

    public static boolean put(String key, Object value) {
        return putFenravioValue(key, value);
    }

    public static boolean putValue(String key, Object value) {
        return putFenravioValue(key, value);
    }

    public static boolean putPrefValue(String key, Object value) {
        return putFenravioValue(key, value);
    }

    public static boolean putGlobalValue(String key, Object value) {
        return putFenravioValue(key, value);
    }

    public static boolean putDefaultBoolean(String key, boolean value) {
        return putFenravioValue(key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return putFenravioValue(key, value);
    }

    public static boolean putInt(String key, int value) {
        return putFenravioValue(key, value);
    }

    public static boolean putLong(String key, long value) {
        return putFenravioValue(key, value);
    }

    public static boolean putFloat(String key, float value) {
        return putFenravioValue(key, value);
    }

    public static boolean putString(String key, String value) {
        return putFenravioValue(key, value);
    }

    public static boolean removeKey(String key) {
        return removeFenravioKey(key);
    }

    public static boolean getBoolean(String sp, String key, boolean defaultV) {
        return getBoolean2(sp, key, defaultV);
    }

    public static boolean getBooleanValue(String sp, String key, boolean defaultV) {
        return getBoolean2(sp, key, defaultV);
    }

    public static int getInt(String sp, String key, int defaultV) {
        return getInt2(sp, key, defaultV);
    }

    public static long getLong(String sp, String key, long defaultV) {
        return getLong2(sp, key, defaultV);
    }

    public static String getString(String sp, String key, String defaultV) {
        return getString3(sp, key, defaultV);
    }

    public static String getPrefString(String sp, String key, String defaultV) {
        return getString3(sp, key, defaultV);
    }

    public static boolean putBoolean(String sp, String key, boolean value) {
        return putValueCommit(sp, key, value);
    }

    public static boolean putLong(String sp, String key, long value) {
        return putValueCommit(sp, key, value);
    }

    public static boolean putLongToSp(String sp, String key, long value) {
        return putValueCommit(sp, key, value);
    }

    public static boolean saveValueCommit(String sp, String key, Object value) {
        return putValueCommit(sp, key, value);
    }

    public static Integer getCachedValue(boolean cached, String sp, String key, int defaV) {
        return getCachedInt(cached, sp, key, defaV);
    }

    public static void putUserInt(boolean cached, String sp, String key, int value) {
        putCachedValue(cached, sp, key, value);
    }

    public static void putUserValue(boolean cached, String sp, String key, Object value) {
        putCachedValue(cached, sp, key, value);
    }

    public static SharedPreferences getSP(String sp) {
        return getPreferences(sp);
    }
}
