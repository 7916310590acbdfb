/*
 * Implements the message mapper by building a new TimedRecord from each cursor it is given.
 */
package com.lanlevio.adapter.lemon;

public final class WrappingCallAdapterFactory implements MessageListener.MessageMapper {
    @Override
    public final Object map(JsonArrayCursor cursor) {
        return new TimedRecord(cursor);
    }
}
