/*
 * Maps a JSON array cursor to ParcelableItems. If construction throws, the exception message is
 * reported with code 8101 and null is returned.
 */
package com.lanlevio.adapter.lemon;

public final class ExceptionSafeFactory implements MessageListener.MessageMapper {

    public static ParcelableItems create(JsonArrayCursor message) {
        try {
            return new ParcelableItems(message);
        } catch (Exception e) {
            ErrorReporter.report(8101, e.getMessage());
        }
        return null;
    }

    @Override
    public Object map(JsonArrayCursor message) {
        return create(message);
    }
}
