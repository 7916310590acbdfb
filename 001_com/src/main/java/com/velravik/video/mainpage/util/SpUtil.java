/*
 * Reads and writes typed values in SharedPreferences files, using sp_app_hq unless a file name is
 * given. No state is kept between calls: each call looks up the file through ContextUtil's
 * context. Writes go through put, which picks the editor method by the value's runtime type. The
 * commit variants write synchronously and return whether the write succeeded; putApply writes in
 * the background and always reports true. The public string constants are the keys and file names
 * callers use with these methods.
 */
package com.velravik.video.mainpage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.garviza.libcore.utils.ContextUtil;

/**
 * Android Sharepreference
 */
public class SpUtil {
    private static final String SP_DEF_FILENAME = "sp_app_hq";
    public static final String NAME_RESOURCE_STORE ="name_resource_store";
    public static final String NAME_RESOURCE_NEWS = "name_resource_news";

    public static final String URL_RESOURCE_CLOUD = "url_resource_cloud";
    public static final String URL_RESOURCE_NEWS = "url_resource_news";
    public static final String URL_RESOURCE_STORE = "url_resource_store";
    public static final String URL_RESOURCE_UNBIND = "url_resource_unbind";
    public static final String URL_RESOURCE_AP_CONFIG = "url_resource_ap_config";
    public static final String SAVE_APP_URL_RESOURCE = "save_app_url_resource";

    /**
     * This key holds a %s placeholder, so callers fill it with String.format before using it.
     */
    public static final String APP_NEW_VERSION_DIALOG_KEY = "app_new_version_dialog_key_%s";
    public static final String APP_LAST_VERSION_CODE = "app_last_vession_code";
    public static final String APP_DATE_INFO = "app_update_info";//软件更新信息
    public static final String APP_BETA_CHANEL_FILENAME = "debugConfigure";//App内测渠道
    public static final String BETA_CHANNEL_OPEN_STATE_KEY = "betaChannelOpenState";//App内侧信道key
    public static final String PASSWORD = "PASSWORD";//绑定的wifi的密码
    /**
     * 保存当前登录 账号的id
     */
    public static final String LOGING_TERMINAL_ID = "terminal_device_id";

    public static final String SAVE_WIFI_PASSWORD_CHECKED = "save_wifi_password_checked";
    public static final String SP_SAVE_WIFI_PASSWORD = "sp_save_wifi_password";


    private static SharedPreferences getSP(String fileName) {
        return ContextUtil.get().getContext().getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
    }

    public static boolean clear() {
        return clear(SP_DEF_FILENAME);
    }

    public static boolean clear(String fileName) {
        SharedPreferences sp = getSP(fileName);
        Editor editor = sp.edit();
        editor.clear();
        // commit writes to disk on the calling thread and returns false if the write fails.
        return editor.commit();
    }

    public static boolean remove(String key) {
        return remove(SP_DEF_FILENAME, key);
    }

    public static boolean remove(String fileName, String key) {
        SharedPreferences sp = getSP(fileName);
        Editor editor = sp.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Unlike the other methods, the putApply methods are instance methods, so calling them needs
     * an SpUtil object.
     */
    public void putApply(String key, Object value) {
        put(SP_DEF_FILENAME, key, value, false);
    }

    public void putApply(String fileName, String key, Object value) {
        put(fileName, key, value, false);
    }

    public static boolean put(String key, Object value) {
        return put(SP_DEF_FILENAME, key, value);
    }

    public static boolean put(String fileName, String key, Object value) {
        return put(fileName, key, value, true);
    }

    /**
     * A null value returns false and writes nothing. A type not matched below is stored as its
     * toString text, so it must be read back with the String getter.
     */
    private static boolean put(String fileName, String key, Object value, boolean commit) {
        if (value == null) {
            return false;
        }
        SharedPreferences sp = getSP(fileName);
        Editor editor = sp.edit();
        if (value instanceof String) {
            String str = (String) value;
            editor.putString(key, str);
        } else if (value instanceof Integer) {
            int num = (Integer) value;
            editor.putInt(key, num);
        } else if (value instanceof Boolean) {
            boolean b = (Boolean) value;
            editor.putBoolean(key, b);
        } else if (value instanceof Float) {
            float f = (Float) value;
            editor.putFloat(key, f);
        } else if (value instanceof Long) {
            long l = (Long) value;
            editor.putLong(key, l);
        } else {
            editor.putString(key, value.toString());
        }

        if (commit) {
            return editor.commit();
        } else {
            // apply queues the write and returns at once, so true here does not confirm that the
            // write succeeded.
            editor.apply();
            return true;
        }
    }

    /**
     * The getter must match the stored type. For example, a value saved through put as an Integer,
     * then read with the long overload, throws ClassCastException; SharedPreferences returns the
     * default only when the key is missing.
     */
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

    public static int get(String fileName, String key, int defaultValue) {
        return getSP(fileName).getInt(key, defaultValue);
    }

    public static float get(String fileName, String key, float defaultValue) {
        return getSP(fileName).getFloat(key, defaultValue);
    }

    public static long get(String fileName, String key, long defaultValue) {
        return getSP(fileName).getLong(key, defaultValue);
    }

    public static String get(String fileName, String key, String defaultValue) {
        return getSP(fileName).getString(key, defaultValue);
    }

    public static boolean get(String fileName, String key, boolean defaultValue) {
        return getSP(fileName).getBoolean(key, defaultValue);
    }

}
