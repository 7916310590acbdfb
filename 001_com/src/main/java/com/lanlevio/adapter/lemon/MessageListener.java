/*
 * Receives each message as a JsonArrayCursor; MessageMapper turns such a cursor into a value of
 * type T.
 */
package com.lanlevio.adapter.lemon;

public interface MessageListener {
    interface MessageMapper<T> {
        T map(JsonArrayCursor cursor);
    }

    void onMessage(JsonArrayCursor cursor);
}
