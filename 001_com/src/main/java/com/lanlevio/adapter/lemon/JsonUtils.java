package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;

import org.json.JSONObject;

public abstract class JsonUtils {

    private static final Gson GSON = new Gson();

    /** The shared Gson that turns command payloads into the JSON a device request carries. */
    public static Gson getInstance() {
        return GSON;
    }

    /**
     * True only when the key maps to a non-empty string form. A null object, a missing key and
     * JSONObject.NULL all give false.
     */
    public static boolean hasValue(JSONObject jsonObject, String key) {
        return !optString(jsonObject, key, "").isEmpty();
    }

    /**
     * Returns the value of key as a string, or defValue when the object is null
     * or the value is missing, JSONObject.NULL or empty.
     */
    public static String optString(JSONObject object, String key, String defValue) {
        if (object != null){
            Object value = object.opt(key);
            if (value == null || value == JSONObject.NULL) {
                return defValue;
            }
            // Non-string values are converted with String.valueOf, so 0 gives "0" and false gives
            // "false".
            String back = String.valueOf(value);
            return back.isEmpty() ? defValue : back;
        }
        return defValue;
    }
}
