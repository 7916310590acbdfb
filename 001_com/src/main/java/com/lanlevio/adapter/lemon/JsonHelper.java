package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;

/**
 * JSON for the device pages' commands and cached answers, through GsonJsonCodec's shared Gson.
 */
public class JsonHelper {

    public static final JsonHelper instance = new JsonHelper();

    public static JsonHelper getInstance() {
        return instance;
    }

    public static JsonHelper get() {
        return instance;
    }

    public static Gson getGson() {
        return GsonJsonCodec.getGson();
    }

    public String toJson(Object src) {
        return GsonJsonCodec.getGson().toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return GsonJsonCodec.getGson().fromJson(json, classOfT);
    }

    public <T> T toObject(String json, Class<T> classOfT) {
        return GsonJsonCodec.getGson().fromJson(json, classOfT);
    }
}
