/*
 * Stores preferences as AES-GCM ciphertext in the static SharedPreferences, prefixed with
 * "SECRET-", using a key from KeyUtil. Until preferences is assigned, getValue returns the default
 * and putValue does nothing. Reads upgrade old plaintext values: a value without the prefix is
 * returned as is and also re-saved encrypted through putValue.
 */
package com.lanlevio.adapter.lemon;

import android.content.SharedPreferences;

import com.sollalin.log.LogReporter;
import com.sollalin.util.AESGCM;

public class PreferenceUtils {

    public static SharedPreferences preferences;

    public static Object getValue(String key, String defaults ) {
        if (preferences == null) {
            return defaults;
        }

        try {
            // A missing key comes back as null and returns the default without any decryption.
            String value = preferences.getString(key, null);
            if (value == null) {
                return defaults;
            }

            String secret = KeyUtil.getKey("jiasdk_local_data");

            if (value.startsWith("SECRET-")) {
                // Strips the 7-character prefix, so "SECRET-abc" decrypts "abc".
                String value2 = value.substring("SECRET-".length());
                String ret = AESGCM.decrypt(secret, value2);
                if (defaults instanceof String) {
                    return ret;
                } else if ((Object) defaults instanceof Integer) {
                    return Integer.parseInt(ret);
                } else if ((Object) defaults instanceof Boolean) {
                    return Boolean.parseBoolean(ret);
                } else if ((Object) defaults instanceof Float) {
                    return Float.parseFloat(ret);
                } else if ((Object) defaults instanceof Long) {
                    return Long.parseLong(ret);
                }
            } else {
                // 旧的明文值, 加密后重新保存
                putValue(key, value);
                if (defaults instanceof String) {
                    return value;
                } else if ((Object) defaults instanceof Integer) {
                    return Integer.parseInt(value);
                } else if ((Object) defaults instanceof Boolean) {
                    return Boolean.parseBoolean(value);
                } else if ((Object) defaults instanceof Float) {
                    return Float.parseFloat(value);
                } else if ((Object) defaults instanceof Long) {
                    return Long.parseLong(value);
                }
            }

        } catch (Exception e) {
            LogReporter.logAsync("PreferenceUtils", e);
        }
        return defaults;
    }


    public static void putValue(String key, String v) {
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        try {
            String secret = KeyUtil.getKey("jiasdk_local_data");
            String Value;
            if (v instanceof String) {
                Value = AESGCM.encrypt(secret, (String) v);
            } else if ((Object) v instanceof Integer) {
                Value = AESGCM.encrypt(secret, v.toString());
            } else if ((Object) v instanceof Boolean) {
                Value = AESGCM.encrypt(secret, v.toString());
            } else if ((Object) v instanceof Float) {
                Value = AESGCM.encrypt(secret, v.toString());
            } else if ((Object) v instanceof Long) {
                Value = AESGCM.encrypt(secret, v.toString());
            } else {
                Value = AESGCM.encrypt(secret, v.toString());
            }

            // If getting the key or encrypting throws, nothing is put, so the stored value for key
            // stays as it was; apply still runs and commits asynchronously.
            editor.putString(key, "SECRET-" + Value);
        } catch (Exception e) {
            LogReporter.logAsync("PreferenceUtils", e);
        }
        editor.apply();
    }

}
