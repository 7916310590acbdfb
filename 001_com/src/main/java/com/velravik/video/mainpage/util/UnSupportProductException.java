/*
 * An unchecked exception for product types the app does not support; its four constructors match
 * RuntimeException's.
 */
package com.velravik.video.mainpage.util;

public class UnSupportProductException extends RuntimeException {

    public UnSupportProductException() {
    }

    public UnSupportProductException(String message) {
        super(message);
    }

    public UnSupportProductException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnSupportProductException(Throwable cause) {
        super(cause);
    }
}
