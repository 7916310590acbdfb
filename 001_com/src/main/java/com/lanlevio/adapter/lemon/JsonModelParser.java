/*
 * Turns a JSON array string into a JsonModel, logging and returning null when parsing throws.
 */
package com.lanlevio.adapter.lemon;

public final class JsonModelParser implements SerializableItem.ItemFactory {
    @Override
    public final Object convert(String content) {
        return parseModel(content);
    }

    public static JsonModel parseModel(String content) {
        try {
            JsonArrayCursor cursor = new JsonArrayCursor(content);
            return new JsonModel(cursor);
        } catch (Exception e) {
            // Any exception ends here, so callers must handle a null result.
            LogUtil2.d(8101, e.getMessage());
        }
        return null;
    }
}
