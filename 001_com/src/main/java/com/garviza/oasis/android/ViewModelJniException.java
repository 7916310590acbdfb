package com.garviza.oasis.android;

/**
 * A failed view-model action, with the native error code (-1 when the native object is gone).
 */
public class ViewModelJniException extends Exception {
    private final int code;

    public ViewModelJniException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
