package com.garviza.exception;

import androidx.annotation.Nullable;

/**
 * Exception for a failed remote call, with a main error code of 401.
 */
public class RemoteCallException extends CodedException {

    @Nullable
    public final String response;

    /**
     * @param detailMessage detail message of the exception
     */
    public RemoteCallException(int subErrCode, String detailMessage) {
        // Without a response argument, response stays null.
        super(401, subErrCode, detailMessage);
        response = null;
    }

    public RemoteCallException(int subErrCode, String detailMessage, String response) {
        super(401, subErrCode, detailMessage);
        this.response = response;
    }

}
