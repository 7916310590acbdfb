/*
 * Maps each JsonArrayCursor to a new RequestWrapper built from it.
 */
package com.lanlevio.adapter.lemon;

public final class WrapperFactory implements MessageListener.MessageMapper {
    @Override
    public final Object map(JsonArrayCursor cursor) {
        return new RequestWrapper(cursor);
    }
}
