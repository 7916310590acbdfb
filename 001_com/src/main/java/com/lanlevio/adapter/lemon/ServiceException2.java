/*
 * Defines an ApiErrorBase typed as ServiceError that carries a code, a message, a SourceLocation
 * and an optional cause. Both constructors only delegate.
 */
package com.lanlevio.adapter.lemon;

public class ServiceException2 extends ApiErrorBase implements ServiceError {

    public ServiceException2(int code, String msg, SourceLocation source) {
        super(code, msg, source);
    }

    public ServiceException2(int code, String msg, SourceLocation source, Throwable cause) {
        super(code, msg, source, cause);
    }
}
