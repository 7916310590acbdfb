/*
 * Wraps a single string that round-trips through JsonArrayCursor. getId writes the value into a
 * new cursor and returns its JSON text, and the cursor constructor reads the value back with
 * readString.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONException;

public final class ProfileItem implements SerializableItem {

    public static SerializableItem.ItemFactory<ProfileItem> JSON_FACTORY = new ProfileItemFactory();

    public String value;

    public ProfileItem(String value) {
        this.value = value;
    }

    /**
     * Reads exactly one string, matching the single writeString in getId.
     */
    public ProfileItem(JsonArrayCursor c) throws JSONException {
        value = c.readString();
    }

    @Override
    public final String getId() {
        // A new cursor per call, so each getId builds its string afresh.
        JsonArrayCursor cursor = new JsonArrayCursor();
        cursor.writeString(value);
        return cursor.toJsonString();
    }

    public final String getValue() {
        return value;
    }
}
