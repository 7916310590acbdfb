/*
 * Classifies throwables as network failures and turns a throwable into a short bracketed code
 * string.
 */
package com.garviza.exception;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.throwable.PlatformApiError;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class ErrUtils {
    public static boolean isNetworkException(Throwable throwable) {
        // Subclasses of these four types count too; null gives false.
        return throwable instanceof SocketTimeoutException
                || throwable instanceof SocketException
                || throwable instanceof UnknownHostException
                || throwable instanceof SSLException;

    }

    public static String codeOf(Throwable t) {
        // PlatformApiError is checked first, so a throwable matching both types gets the P form.
        if (t instanceof PlatformApiError) {
            return "[P" + ((PlatformApiError) t).getPlatformErrorCode() + "]";
        } else if (t instanceof BaseCmdResponse) {
            return "[C" + ((BaseCmdResponse) t).getCode() + "]";
        }
        if (t != null) {
            // Every "Exception" and "Error" is removed, so IllegalStateException gives
            // [IllegalState].
            return "[" + t.getClass().getSimpleName().replace("Exception", "").replace("Error", "") + "]";
        }
        return "unknown";
    }
}
