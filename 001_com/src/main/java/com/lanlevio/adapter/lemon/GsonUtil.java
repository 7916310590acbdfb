package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;

/**
 * Shared Gson used to parse message bodies.
 */
public class GsonUtil {

    public static Gson getInstance() {
        return JsonConverter.get();
    }

    public static Gson getGson() {
        return JsonConverter.get();
    }
}
