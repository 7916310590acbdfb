/*
 * Static JSON helpers built on the shared mapper from ObjectMapperHolder. Null or empty input, and
 * any read or write failure, return null after the stack trace is printed, so callers cannot tell
 * these cases apart.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import java.io.IOException;

public class JsonUtil {

    public static boolean enabled = true;

    public static <T> T fromJson(Class<T> cls, String json) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return ObjectMapperHolder.getInstance().getMapper().readValue(json, cls);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        try {
            return ObjectMapperHolder.getInstance().getMapper().writeValueAsString(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
