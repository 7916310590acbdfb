/*
 * Decides for Apache HttpClient whether a request that failed with an IOException is tried again.
 * It refuses once the execution count passes maxRetries or the exception class is in the
 * non-retryable set, and it refuses POST requests. Otherwise it retries after a one-second pause
 * on the calling thread. Refused failures print their stack trace.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class RetryHandler implements HttpRequestRetryHandler {
    public static final int RETRY_INTERVAL_MS = 1000;
    /**
     * Both sets are matched on the exact exception class, so a subclass of a listed type is not
     * found; exceptions in neither set still default to a retry.
     */
    public static HashSet<Class<?>> RETRYABLE_EXCEPTIONS = new HashSet<>();
    public static HashSet<Class<?>> NON_RETRYABLE_EXCEPTIONS = new HashSet<>();

    static {
        RETRYABLE_EXCEPTIONS.add(NoHttpResponseException.class);
        RETRYABLE_EXCEPTIONS.add(UnknownHostException.class);
        RETRYABLE_EXCEPTIONS.add(SocketException.class);
        NON_RETRYABLE_EXCEPTIONS.add(InterruptedIOException.class);
        NON_RETRYABLE_EXCEPTIONS.add(SSLHandshakeException.class);
    }

    public final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount,
                                HttpContext context) {
        Boolean isSent = (Boolean)
                context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
        if (isSent != null) {
            isSent.booleanValue();
        }
        boolean retry = true;
        // E.g. with maxRetries 3, execution counts 1 to 3 may retry and count 4 stops.
        if (executionCount > maxRetries) {
            retry = false;
        } else if (NON_RETRYABLE_EXCEPTIONS.contains(exception.getClass())) {
            retry = false;
        } else if (RETRYABLE_EXCEPTIONS.contains(exception.getClass())) {
            retry = true;
        }

        // POST requests and requests without a known request object are never retried
        if (retry) {
            HttpUriRequest currentReq = (HttpUriRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            retry = currentReq != null && !"POST".equals(currentReq.getMethod());
        }

        if (retry) {
            // Blocks the thread running the request for RETRY_INTERVAL_MS before HttpClient tries
            // again.
            SystemClock.sleep(RETRY_INTERVAL_MS);
        } else {
            exception.printStackTrace();
        }
        return retry;
    }
}
