package com.velravik.sdk.throwable;

/**
 * A failure inside the SDK itself, such as a result that could not be built.
 */
public class SDKInnerError extends RuntimeException {

    public SDKInnerError(String message) {
        super(message);
    }
}
