/*
 * Exception carrying an integer error code, a message and a source location, plus an optional
 * cause, all handed straight to the base class.
 */
package com.lanlevio.adapter.lemon;

public class ApiException extends ApiErrorBase implements ServiceMarker {

    public ApiException(int errorCode, String message, SourceLocation correlationData) {
        super(errorCode, message, correlationData);
    }

    public ApiException(int errorCode, String message, SourceLocation correlationData, Throwable cause) {
        super(errorCode, message, correlationData, cause);
    }

}
