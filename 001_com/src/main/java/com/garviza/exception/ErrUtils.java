package com.garviza.exception;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class ErrUtils {
    /**
     * True for subclasses too. A null throwable gives false, since instanceof is false for null.
     */
    public static boolean isNetworkException(Throwable throwable) {
        return throwable instanceof SocketTimeoutException
                || throwable instanceof SocketException
                || throwable instanceof UnknownHostException
                || throwable instanceof SSLException;

    }
}
