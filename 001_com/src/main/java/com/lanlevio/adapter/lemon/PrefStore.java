/*
 * Static helpers over Android SharedPreferences, plus key names for callers. Every read, write,
 * removal and clear first opens a private-mode preferences file by name through getPrefs, which
 * takes the context from AppContextProvider. The Default variants fix that name to EMPTY_KEY. All
 * writes go through putValue, which picks the typed editor method from the value's runtime class
 * and either commits synchronously or applies in the background.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储工具类
 *
 */
public class PrefStore {

    /**
     * Key names held for callers; the helpers below take keys as arguments and do not refer to
     * these constants.
     */
    public static final String AUTO_SCAN_DEVICE = "AUTO_SCAN_DEVICE";

    /**
     * 广告页展示时间
     */
    public static final String APP_AD_BANNER_SHOW_DATE = "app_ad_banner_show_date";

    /**
     * 设备排序数据
     */
    public static final String LOCAL_DEVICE_SORT_DATA = "local_device_sort_data";

    /**
     * 自动播放类型
     */
    public static final String AUTO_PLAY_TYPE = "AUTO_PLAY_TYPE";

    /**
     * 用户密码是否已经设置过的key
     */
    public static final String USER_PWD_SET_KEY_PREFIX = "KEY_USER_PWD_IS_SET_";

    /**
     * 条款本地版本
     */
    public static final String TERMS_LOCAL_VERSION_KEY = "com.garviza.termsV2.localVersion";

    public static final String AD_REPORT_RULES_KEY = "ad_report_rules";

    public static final String LAST_COLD_START_SPLASH_AD_KEY = "LAST_COLD_START_SHOW_SPLASH_AD";

    public static final String LAST_HOT_START_SPLASH_AD_KEY = "LAST_HOT_START_SHOW_SPLASH_AD";
    /**
     * 保存Oaid
     */
    public static final String DEVICE_UNIQUE_OAID_KEY = "DEVICE_UNIQUE_OAID";


    public static final String DEVICE_SEARCH_SHOW_KEY = "DEVICE_SEARCH_SHOW";

    public static final String SYNC_PHONE_TO_MALL_FLAG = "FLAG_HAS_SYNC_PHONE_TO_MALL";

    public static final String AD_SENSOR_ENABLE_KEY = "ad_sensor_enable";

    public static final String AD_3TH_SWITCH_OFF_TIME_KEY = "ad_3th_switch_off_time";

    /**
     * Serves as the preferences file name for every Default helper, not as a key.
     */
    public static final String EMPTY_KEY = "";

    public static final String SAVE_WIFI_PASSWORD_KEY = "sp_save_wifi_password";

    public static final String WIFI_PASSWORD_CHECKED_KEY = "save_wifi_password_checked";

    public static final String TERMINAL_DEVICE_ID_KEY = "terminal_device_id";

    public static final String PASSWORD_KEY = "PASSWORD";

    //app升级信息
    public static final String APP_UPDATE_INFO_KEY = "app_update_info";
    //app上次版本号
    public static final String APP_LAST_VERSION_CODE_KEY = "app_last_vession_code";

    public static final String TEMP_CHECK_DEVICE_ID_KEY = "app_temp_check_deviceid";

    public static final String DEBUG_CONFIGURE_KEY = "debugConfigure";

    public static final String BETA_CHANNEL_OPEN_KEY = "betaChannelOpenState";

    //调试添加设备的key
    public static final String DEBUG_ADD_DEVICE_KEY = "debug_add_device_key";

    public static final String SAVE_APP_URL_RESOURCE_KEY = "save_app_url_resource";
    public static final String URL_AP_CONFIG_KEY = "url_resource_ap_config";
    public static final String URL_UNBIND_KEY = "url_resource_unbind";
    public static final String URL_ONLINE_SERVICE_KEY = "url_resource_online_service";
    public static final String URL_APP_MALL_KEY = "url_yz_app_mall";
    public static final String URL_MEMBER_CENTER_KEY = "url_yz_member_center";
    public static final String URL_CART_KEY = "url_yz_cart";
    public static final String URL_BUY_SDCARD_KEY = "url_buy_sdcard";
    public static final String URL_STORE_KEY = "url_resource_store";
    public static final String URL_NEWS_KEY = "url_resource_news";
    public static final String URL_CLOUD_KEY = "url_resource_cloud";
    public static final String NAME_NEWS_KEY = "name_resource_news";
    public static final String NAME_STORE_KEY = "name_resource_store";
    /**
     * A format pattern: String.format with x fills %s and gives app_new_version_dialog_key_x.
     */
    public static final String APP_NEW_VERSION_DIALOG_KEY_FORMAT = "app_new_version_dialog_key_%s";
    public static final String OFFLINE_PLUGIN_PREFIX = "OFFLINE_IS_INTO_PLUGIN_";

    /**
     * Empties the preferences file shared by every Default helper.
     */
    public static boolean clearDefaultPrefs() {
        return clearPrefs(EMPTY_KEY);
    }

    /**
     * 删除SP中的所有数据
     */
    public static boolean clearPrefs(String prefsName) {
        // commit blocks until the write finishes and returns whether it succeeded, which becomes
        // the result.
        SharedPreferences.Editor editor = getPrefs(prefsName).edit();
        editor.clear();
        return editor.commit();
    }

    public static float getDefaultFloat(String key, float defaultValue) {
        // As with the other typed readers, a value stored under this key with another type makes
        // SharedPreferences throw ClassCastException instead of returning the default.
        return PrefStore.getFloatFrom(PrefStore.EMPTY_KEY, key, defaultValue);
    }

    public static int getDefaultInt(String key, int defaultValue) {
        return PrefStore.getIntFrom(PrefStore.EMPTY_KEY, key, defaultValue);
    }

    public static long getDefaultLong(String key, long defaultValue) {
        return PrefStore.getLongFrom(PrefStore.EMPTY_KEY, key, defaultValue);
    }

    public static String getDefaultString(String key, String defaultValue) {
        return PrefStore.getStringFrom(PrefStore.EMPTY_KEY, key, defaultValue);
    }

    public static boolean getDefaultBoolean(String key, boolean defaultValue) {
        return PrefStore.getBooleanFrom(PrefStore.EMPTY_KEY, key, defaultValue);
    }

    /**
     * 存放数据 默认的key
     */
    public static boolean putDefault(String key, Object value) {
        // Commits synchronously, so the boolean reports whether the write reached storage.
        return PrefStore.putValueCommit(PrefStore.EMPTY_KEY, key, value);
    }

    /**
     * 存放数据
     */
    public static boolean putValue(String prefsName, String key, Object value,
                                   boolean shouldCommit) {
        // A null value returns false without opening an editor, so an existing entry is left as it
        // is rather than removed.
        if (value != null) {
            SharedPreferences.Editor editor = getPrefs(prefsName).edit();
            // Boxed types are tested in order; anything else, such as a Double, is stored through
            // toString. So 1.5 becomes the string 1.5 and must be read back with getStringFrom.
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
                // 其他不支持的类型先存为字符串
                editor.putString(key, value.toString());
            }

            // commit blocks and reports success; apply returns at once, and this method answers
            // true without knowing whether the disk write succeeded.
            if (shouldCommit) {
                return editor.commit();
            } else {
                editor.apply();
                return true;
            }
        }
        return false;
    }

    /**
     * 手动删除数据 默认key
     */
    public static boolean removeDefault(String key) {
        return PrefStore.removeValue(PrefStore.EMPTY_KEY, key);
    }

    /**
     * 手动删除数据
     */
    public static boolean removeValue(String prefsName, String key) {
        // Commits synchronously; the result is commit's success flag.
        SharedPreferences.Editor editor = getPrefs(prefsName).edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * 异步存放数据 到默认key中
     */
    public void putDefaultAsync(String key, Object value) {
        // An instance method, unlike the static helpers, so a PrefStore object is needed; the
        // write is applied in the background and its outcome discarded.
        PrefStore.putValue(PrefStore.EMPTY_KEY, key, value, false);

    }

    /**
     * 取数据
     */
    public static float getFloatFrom(String prefsName, String key, float defaultValue) {
        // Each reader returns the default only when the key is absent from the named file.
        return getPrefs(prefsName).getFloat(key, defaultValue);
    }

    public static int getIntFrom(String prefsName, String key, int defaultValue) {
        return getPrefs(prefsName).getInt(key, defaultValue);
    }

    public static long getLongFrom(String prefsName, String key, long defaultValue) {
        return getPrefs(prefsName).getLong(key, defaultValue);
    }

    public static String getStringFrom(String prefsName, String key, String defaultValue) {
        return getPrefs(prefsName).getString(key, defaultValue);
    }

    public static boolean getBooleanFrom(String prefsName, String key, boolean defaultValue) {
        return getPrefs(prefsName).getBoolean(key, defaultValue);
    }

    public static SharedPreferences getPrefs(String prefsName) {
        // Looked up on every call rather than cached, so AppContextProvider must already supply a
        // context.
        SharedPreferences sharePreferences =
                AppContextProvider.getInstance().getContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return sharePreferences;
    }

    public static boolean putValueCommit(String prefsName, String key, Object value) {
        return putValue(prefsName, key, value, true);
    }

    public void putValueAsync(String prefsName, String key, Object value) {
        // Also an instance method; the boolean from putValue, true for a non-null value and false
        // for null, is dropped.
        putValue(prefsName, key, value, false);
    }
}
