/*
 * Holds a status code and message read in order from a JsonArrayCursor. getId writes them back in
 * the same order, code then message, and returns the resulting JSON text.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONException;

public final class JsonStatus implements IdSupplier {

    public static IdSupplier.IdConverter<JsonStatus> PARSER = new StringTokenConverter();
    public int code;
    public String message;

    public JsonStatus(JsonArrayCursor json) throws JSONException {
        code = json.readInt();
        message = json.readString();
    }

    @Override
    public final String getId() {
        JsonArrayCursor json = new JsonArrayCursor();
        json.writeInt(code);
        json.writeString(message);
        return json.toJsonString();
    }

    public final String getMessage() {
        return message;
    }
}
