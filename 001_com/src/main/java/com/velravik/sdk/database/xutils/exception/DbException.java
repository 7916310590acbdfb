package com.velravik.sdk.database.xutils.exception;

/**
 * Thrown by DbUtils when a statement fails or an entity cannot be mapped to its table.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
