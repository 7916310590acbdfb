/*
 * Converts an id string into a JsonStatus by reading it as a JSON array; this serves as an
 * IdSupplier.IdConverter.
 */
package com.lanlevio.adapter.lemon;

public final class StringTokenConverter implements IdSupplier.IdConverter {
    public static JsonStatus parseToken(String id) {
        try {
            JsonArrayCursor jsonArray = new JsonArrayCursor(id);
            return new JsonStatus(jsonArray);
        } catch (Exception e) {
            // Any parse failure is logged under 8101 and returns null, so callers of convert must
            // handle null.
            LogUtil2.d(8101, e.getMessage());
            return null;
        }
    }

    @Override // com.lanlevio.adapter.lemon.IdSupplier.IdConverter
    public final Object convert(String id) {
        return parseToken(id);
    }
}
