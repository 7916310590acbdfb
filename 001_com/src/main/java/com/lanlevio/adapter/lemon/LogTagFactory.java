/*
 * Holds a log tag and builds message templates pairing that tag with a message and its parameters.
 */
package com.lanlevio.adapter.lemon;

public class LogTagFactory {
    public final String tag;

    public LogTagFactory(String tag) {
        this.tag = tag;
    }

    public LogMessage newMessage(String msg, Object... params) {
        return new MessageTemplate(tag, msg, params);
    }
}
