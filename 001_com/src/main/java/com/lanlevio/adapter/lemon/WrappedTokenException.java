/*
 * Adds no behaviour of its own: both constructors pass the code, message, location and optional
 * cause to ApiErrorBase.
 */
package com.lanlevio.adapter.lemon;

public class WrappedTokenException extends ApiErrorBase implements ApiErrorInterface {

    public WrappedTokenException(int errCode, String msg, SourceLocation loc) {
        super(errCode, msg, loc);
    }

    public WrappedTokenException(int errCode, String msg, SourceLocation loc, Throwable cause) {
        super(errCode, msg, loc, cause);
    }
}
