/*
 * Serialises objects to JSON and parses them back through one static Gson built once with HTML
 * escaping disabled, so characters such as < > & are written as-is. Every instance method
 * delegates to that Gson.
 */
package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonJsonCodec {
    public static final Gson gson;
    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    public static Gson getGson() {
        return gson;
    }

    public String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public <T> T fromJson2(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public <T> T fromJsonType(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public <T> T fromBytes(byte[] bytes, Class<T> clazz) {
        // new String(bytes) decodes the bytes with the platform default charset.
        return getGson().fromJson(new String(bytes), clazz);
    }

}
