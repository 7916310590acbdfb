/*
 * Runs HTTP requests described by AndroidHttpRequest through one shared OkHttp client and reports
 * each result in an AndroidHttpResponse instead of throwing. javaFetch maps the method name to an
 * OkHttp request and copies the headers. It then executes the call directly, or, on the main
 * thread, enqueues it and blocks until a callback finishes. dealResponse copies status and
 * headers, reads the body in chunks, and hands each chunk to native code along with the caller's
 * context pointer. A fresh event listener per call times each stage and logs one summary line.
 */
package com.garviza.oasis.android;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Connection;
import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AndroidHttpImpl {
    private static final String TAG = "oasis:AndroidHttpImpl";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AndroidHttpImpl instance = null;
    private final OkHttpClient client;
    /**
     * Constant true, so whether the main-thread branch runs depends only on the thread check in
     * javaFetch.
     */
    private static final boolean autoSwitchIOThread = true;

    private AndroidHttpImpl(Dns dns, Interceptor interceptor) {
        // The factory builds a new listener for every call because the listener keeps per-call
        // fields. The pool keeps at most 3 idle connections, each for 1 second.
        client = new OkHttpClient
                .Builder()
                .eventListenerFactory(call -> new OasisOkHttpEventListener())
                .connectionPool(new ConnectionPool(3, 1, TimeUnit.SECONDS))
                .dns(dns)
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Records, for one call, the milliseconds from callStart to the end of each stage, then logs
     * them at callEnd, callFailed or canceled. A stage that never happens, such as DNS or TLS on a
     * reused connection, keeps its value of 0.
     */
    static public class OasisOkHttpEventListener extends EventListener {
        private long callStartMillis = 0;
        private long atProxyEndCostMillis = 0;
        private long atDnsEndCostMillis = 0;
        private long atTlsEndCostMillis = 0;
        private long atConnectEndCostMillis = 0;
        private long atConnectReleaseCostMillis = 0;
        private long atRequestBodyCostMillis = 0;
        private long atResponseHeaderCostMillis = 0;
        private long atResponseBodyCostMillis = 0;
        private long requestBodyCount = 0;
        private long responseBodyCount = 0;
        /**
         * Holds host plus encoded path, not only the host, so log lines tell endpoints apart.
         */
        private String host = "";
        private String method = "";

        private OasisOkHttpEventListener() {
        }

        /**
         * Stage fields are offsets from the start, while total is measured now. For example, a
         * start at 1000 and dnsEnd at 1020 print start:1000 dns:20, and logging at 1300 prints
         * total:300.
         */
        private String callStatSingleLine(@Nullable final IOException exception) {
            final long current = System.currentTimeMillis();
            final StringBuilder sb = new StringBuilder()
                    .append("Request [").append(method).append(']')
                    .append(" to [").append(host).append(']')
                    .append(" start:").append(callStartMillis)
                    .append(" proxy:").append(atProxyEndCostMillis)
                    .append(" dns:").append(atDnsEndCostMillis)
                    .append(" tls:").append(atTlsEndCostMillis)
                    .append(" con:").append(atConnectEndCostMillis).append('-').append(atConnectReleaseCostMillis)
                    .append(" req:").append(atRequestBodyCostMillis)
                    .append(" rsp:").append(atResponseHeaderCostMillis)
                    .append(" body:").append(atResponseBodyCostMillis)
                    .append(" size:").append(requestBodyCount).append(',').append(responseBodyCount)
                    .append(" total:").append(current - callStartMillis);
            if (exception != null) {
                sb.append(" ex:").append(exception.getMessage());
            }
            return sb.toString();
        }

        @Override
        public void callStart(@NonNull Call call) {
            final Request request = call.request();
            final HttpUrl httpUrl = request.url();
            // encodedPath leaves out the query string, so query values do not reach the log.
            host = httpUrl.host() + httpUrl.encodedPath();
            method = request.method();
            callStartMillis = System.currentTimeMillis();
        }

        @Override
        public void requestBodyEnd(@NonNull Call call, long byteCount) {
            atRequestBodyCostMillis = System.currentTimeMillis() - callStartMillis;
            requestBodyCount = byteCount;
        }

        @Override
        public void responseBodyEnd(@NonNull Call call, long byteCount) {
            atResponseBodyCostMillis = System.currentTimeMillis() - callStartMillis;
            responseBodyCount = byteCount;
        }

        @Override
        public void callEnd(@NonNull Call call) {
            Log.i(TAG, "callEnd, stat: " + callStatSingleLine(null));
        }

        @Override
        public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
            Log.e(TAG, "callFailed, stat: " + callStatSingleLine(ioe));
        }

        @Override
        public void canceled(@NonNull Call call) {
            Log.e(TAG, "canceled, stat: " + callStatSingleLine(null));
        }

        @Override
        public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
            atConnectEndCostMillis = System.currentTimeMillis() - callStartMillis;
        }

        @Override
        public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
            // Stored next to connect-end as "con:a-b". Release can come after the response body.
            atConnectReleaseCostMillis = System.currentTimeMillis() - callStartMillis;
        }

        @Override
        public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
            atDnsEndCostMillis = System.currentTimeMillis() - callStartMillis;
        }

        @Override
        public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url, @NonNull List<Proxy> proxies) {
            atProxyEndCostMillis = System.currentTimeMillis() - callStartMillis;
        }

        @Override
        public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
            atResponseHeaderCostMillis = System.currentTimeMillis() - callStartMillis;
        }

        @Override
        public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
            atTlsEndCostMillis = System.currentTimeMillis() - callStartMillis;
        }
    }

    /**
     * Fills status, headers and body from an OkHttp response and marks success. Any read failure
     * propagates to the caller, which turns it into IMPL_OTHER_ERROR.
     */
    private void dealResponse(Response response, final AndroidHttpResponse androidHttpsResponse, final long streamCallbackCtxPtr) throws IOException {
        androidHttpsResponse.statusCode = response.code();

        androidHttpsResponse.responseHeaders = response.headers().toMultimap();
        ResponseBody originResponseBody = response.body();
        if (originResponseBody != null) {
            // One 16 KiB buffer is reused for every read. Native code gets the same array each
            // time, and only bytes 0..size of the current read are valid before the next read
            // overwrites them.
            final byte[] streamLoadRespBuffer = new byte[16384];
            // Counts the bytes delivered before the current chunk. Reads of 16384 then 500 bytes
            // report offsets 0 and 16384.
            long offset = 0;
            try (final InputStream responseStream = originResponseBody.byteStream();
                 final ByteArrayOutputStream bodyBOS = new ByteArrayOutputStream()) {
                while (true) {
                    int size = responseStream.read(streamLoadRespBuffer);
                    if (size > 0) {
                        bodyBOS.write(streamLoadRespBuffer, 0, size);
                        nativeStreamCallbackCtxOnDataReceive(streamCallbackCtxPtr, streamLoadRespBuffer, offset, size);
                        offset += size;
                    }
                    // read returns -1 at end of stream, and a result of 0 also ends the loop.
                    if (size <= 0) {
                        break;
                    }
                }
                // Besides streaming each chunk to native code, the whole body is kept in memory.
                // When the response has no body, responseBody stays null.
                androidHttpsResponse.responseBody = bodyBOS.toByteArray();
            }

        }
        // Reached only if nothing threw. Success means a response was read, not that the status is
        // 2xx, so a 404 gives SUCCESS with statusCode 404.
        androidHttpsResponse.errorCode = AndroidHttpErrorCode.SUCCESS;
        androidHttpsResponse.errorMessage = "";
    }

    /**
     * Only the first successful call builds the client. Later calls get that same instance and
     * their dns and interceptor arguments are ignored.
     */
    public static AndroidHttpImpl getInstance(Dns dns, Interceptor interceptor){
        if(instance==null){
            synchronized (AndroidHttpImpl.class){
                if(instance==null){
                    instance =new AndroidHttpImpl(dns, interceptor);
                }
            }
        }
        return instance;
    }

    /**
     * Never throws for request or transport problems: each failure path sets errorCode and
     * errorMessage and returns the response object.
     */
    public AndroidHttpResponse javaFetch(final AndroidHttpRequest androidHttpsRequest, final long streamCallbackCtxPtr) {
        AndroidHttpResponse androidHttpsResponse = new AndroidHttpResponse();
        final Request okRequest;
        try {
            final Request.Builder requestWithoutAddr = new Request.Builder()
                    .url(androidHttpsRequest.url);
            // Method names match case-insensitively. An exception while building, such as from a
            // malformed URL or a null header map, is caught below as IMPL_OTHER_ERROR.
            if ("POST".equalsIgnoreCase(androidHttpsRequest.method)) {
                requestWithoutAddr.post(RequestBody.create(androidHttpsRequest.requestBody));
            } else if ("GET".equalsIgnoreCase(androidHttpsRequest.method)) {
                requestWithoutAddr.get();
            } else if ("PUT".equalsIgnoreCase(androidHttpsRequest.method)) {
                requestWithoutAddr.put(RequestBody.create(androidHttpsRequest.requestBody));
            } else {
                // Any other method, such as DELETE, returns without a network call.
                androidHttpsResponse.errorCode = AndroidHttpErrorCode.HTTP_METHOD_NOT_SUPPORT;
                androidHttpsResponse.errorMessage = "Unsupported method: " + androidHttpsRequest.method;
                return androidHttpsResponse;
            }

            for (Map.Entry<String, List<String>> header : androidHttpsRequest.requestHeaders
                    .entrySet()) {
                String key = header.getKey();
                List<String> headerList = header.getValue();
                // addHeader keeps repeats, so a key mapped to two values sends two header lines.
                for (String value : headerList) {
                    requestWithoutAddr.addHeader(key, value);
                }
            }
            okRequest = requestWithoutAddr.build();
        } catch (Exception e) {
            androidHttpsResponse.errorCode = AndroidHttpErrorCode.IMPL_OTHER_ERROR;
            androidHttpsResponse.errorMessage = e.getClass().getName() + ", msg:" + e.getMessage();
            return androidHttpsResponse;
        }
        // A blocking execute is not made on the main thread. The call is enqueued on OkHttp's
        // dispatcher and this thread waits, so the caller still blocks until it finishes.
        if (autoSwitchIOThread && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Log.e(TAG, "calling javaFetch on UI thread, be aware this will still block UI thread", new Throwable("stack tracer"));
            // A one-element array lets the callbacks set the flag from inside the anonymous class.
            // Reads and writes happen under the okRequest monitor.
            final boolean[] done = {false};
            client.newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    androidHttpsResponse.errorCode = AndroidHttpErrorCode.IMPL_OTHER_ERROR;
                    androidHttpsResponse.errorMessage = e.getClass().getName() + ", msg:" + e.getMessage();
                    // Setting the flag and notifying under the same monitor as the wait means a
                    // callback that finishes before the wait starts is not lost.
                    synchronized (okRequest) {
                        done[0] = true;
                        okRequest.notify();
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    try {
                        dealResponse(response, androidHttpsResponse, streamCallbackCtxPtr);
                    } catch (Exception e) {
                        androidHttpsResponse.errorCode = AndroidHttpErrorCode.IMPL_OTHER_ERROR;
                        androidHttpsResponse.errorMessage = e.getClass().getName() + ", msg:" + e.getMessage();
                    } finally {
                        synchronized (okRequest) {
                            done[0] = true;
                            okRequest.notify();
                        }
                    }
                }
            });
            try {
                synchronized (okRequest) {
                    // The loop rechecks the flag, so spurious wake-ups do not end the wait early.
                    while (!done[0]) {
                        okRequest.wait();
                    }
                }
            } catch (InterruptedException e) {
                androidHttpsResponse.errorCode = AndroidHttpErrorCode.IMPL_OTHER_ERROR;
                androidHttpsResponse.errorMessage = e.getClass().getName() + ", msg:" + e.getMessage();
            }
        } else {
            // try-with-resources closes the response after dealResponse has read the body.
            try (Response response = client.newCall(okRequest).execute()) {
                dealResponse(response, androidHttpsResponse, streamCallbackCtxPtr);
            } catch (Exception e) {
                androidHttpsResponse.errorCode = AndroidHttpErrorCode.IMPL_OTHER_ERROR;
                androidHttpsResponse.errorMessage = e.getClass().getName() + ", msg:" + e.getMessage();
            }
        }
        return androidHttpsResponse;
    }

    private native void nativeInit();

    private native void nativeStreamCallbackCtxOnDataReceive(long streamCallbackCtxPtr, byte[] body, long offset, long length);

    /**
     * Initializes the native side. nativeStreamCallbackCtxOnDataReceive is the path by which body
     * chunks reach it.
     */
    public void init() {
        nativeInit();
    }
}
