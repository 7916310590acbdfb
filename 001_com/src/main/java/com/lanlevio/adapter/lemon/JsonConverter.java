package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;

/**
 * One shared Gson for JSON conversions in the SDK and its callers.
 */
public class JsonConverter {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }
}
