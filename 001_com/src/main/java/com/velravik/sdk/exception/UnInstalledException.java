/*
 * Unchecked exception whose message always starts with a fixed "uninstalled" text; the
 * constructors that take a message append it to that text.
 */
package com.velravik.sdk.exception;

public class UnInstalledException extends RuntimeException {
    private static final String ERR = "Velravik uninstalled!";
    private static final long serialVersionUID = -7123562135766939L;

    public UnInstalledException() {
        super(ERR);
    }

    public UnInstalledException(String message) {
        // No separator is added, so the message "x" gives the fixed text followed directly by "x".
        super(ERR + message);
    }

    public UnInstalledException(String message, Throwable cause) {
        super(ERR + message, cause);
    }

    public UnInstalledException(Throwable cause) {
        super(ERR, cause);
    }
}
