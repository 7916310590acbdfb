package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Keys for AESGCM. getKey gives the install's key for a name: 32 random bytes (Base64) made on
 * first use and kept in the app's private preferences. decodeKey turns a Base64 key into bytes.
 */
public final class KeyUtil {
    private static final String PREFS = "key_util";

    private KeyUtil() {
    }

    public static synchronized String getKey(String name) {
        SharedPreferences prefs = AppContextProvider.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(name, null);
        if (key == null) {
            byte[] raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            key = Base64.encodeToString(raw, Base64.NO_WRAP);
            prefs.edit().putString(name, key).apply();
        }
        return key;
    }

    public static byte[] decodeKey(String key) {
        return Base64.decode(key, Base64.NO_WRAP);
    }
}
