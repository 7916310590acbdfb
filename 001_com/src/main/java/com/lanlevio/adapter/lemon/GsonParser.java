package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The shared Gson: getInstance() gives the instance, fromJson(json, type) parses, giving null for invalid JSON.
 */
public final class GsonParser {
    private static final GsonParser INSTANCE = new GsonParser();
    private final Gson gson = new Gson();

    private GsonParser() {
    }

    public static GsonParser getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
