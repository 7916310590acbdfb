/*
 * Holds five public fields and round-trips them through a JSON array string: getId writes type,
 * title, content, url and extra in that order, and the cursor constructor reads them back in the
 * same order.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONException;

public final class JsonModel implements SerializableItem {
    public static ItemFactory<JsonModel> PARSER = new JsonModelParser();
    public int type;
    public String title;
    public String content;
    public String url;
    public String extra;

    public JsonModel(int type, String title, String content, String url, String extra) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
        this.extra = extra;
    }
    @Override
    public final String getId() {
        JsonArrayCursor cursor = new JsonArrayCursor();
        cursor.writeInt(this.type);
        cursor.writeString(this.title);
        cursor.writeString(this.content);
        cursor.writeString(this.url);
        cursor.writeString(this.extra);
        return cursor.toJsonString();
    }

    /**
     * Reads must follow the write order in getId; reordering either side shifts values into the
     * wrong fields or can throw JSONException on the int read.
     */
    public JsonModel(JsonArrayCursor cursor) throws JSONException {
        this.type = cursor.readInt();
        this.title = cursor.readString();
        this.content = cursor.readString();
        this.url = cursor.readString();
        this.extra = cursor.readString();
    }
}
