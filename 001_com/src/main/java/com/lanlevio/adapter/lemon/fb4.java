package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The shared Gson: a() gives the instance, d(json, type) parses, giving null for invalid JSON.
 */
public final class fb4 {
    private static final fb4 INSTANCE = new fb4();
    private final Gson gson = new Gson();

    private fb4() {
    }

    public static fb4 a() {
        return INSTANCE;
    }

    public <T> T d(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
