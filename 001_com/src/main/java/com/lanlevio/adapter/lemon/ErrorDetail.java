/*
 * Describes an outcome by location, cause, message and an int state, and defines status codes 0, 1
 * and 2 for success, failure and pending.
 */
package com.lanlevio.adapter.lemon;

public interface ErrorDetail {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_PENDING = 2;

    SourceLocation getLocation();

    Throwable getCause();

    int getState();

    String getMessage();
}
