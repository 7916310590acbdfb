package com.velravik.sdk.throwable;

/**
 * A request failed verifyParameters and was not sent.
 */
public class ParameterError extends RuntimeException {

    public ParameterError() {
        super("ParameterError");
    }
}
