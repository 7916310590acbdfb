package com.velravik.sdk.throwable;

/**
 * An HTTP reply that was not successful.
 */
public class HttpError extends RuntimeException {

    private final int httpCode;

    public HttpError(int httpCode, String message) {
        super(message);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
