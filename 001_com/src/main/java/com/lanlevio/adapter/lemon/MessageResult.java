/*
 * Pairs the int passed to the superclass with a string kept in the message field.
 */
package com.lanlevio.adapter.lemon;

public class MessageResult extends StateChangeResult {

    public String message;

    public MessageResult(int message, String chNo) {
        super(message);
        this.message = chNo;
    }

    public String getMessage() {
        return message;
    }

}
