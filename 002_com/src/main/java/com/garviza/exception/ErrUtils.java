/*
 * Static helpers that classify throwables as network failures and turn a throwable into a short
 * bracketed code.
 */
package com.garviza.exception;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.throwable.PlatformApiError;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * 错误工具类
 */
public final class ErrUtils {
    public static boolean isNetworkException(Throwable throwable) {
        // SocketTimeoutException is not a SocketException subclass, so it is checked separately.
        return throwable instanceof SocketTimeoutException || throwable instanceof SocketException
                || throwable instanceof UnknownHostException || throwable instanceof SSLException;
    }

    public static String codeOf(Throwable t) {
        if (t instanceof PlatformApiError) {
            return "[P" + ((PlatformApiError) t).getPlatformErrorCode() + "]";
        } else if (t instanceof BaseCmdResponse) {
            return "[C" + ((BaseCmdResponse) t).getCode() + "]";
        }
        if (t != null) {
            // Every "Exception" and "Error" is removed from the simple name, so
            // SocketTimeoutException gives "[SocketTimeout]". Platform code 5 gives "[P5]" above,
            // and null gives "unknown".
            return "[" + t.getClass().getSimpleName().replace("Exception", "").replace("Error", "") + "]";
        }
        return "unknown";
    }
}
