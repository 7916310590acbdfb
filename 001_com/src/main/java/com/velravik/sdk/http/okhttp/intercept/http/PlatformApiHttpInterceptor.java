/*
 * Base OkHttp interceptor for platform API calls, which subclasses customise through getHeaders
 * and supplementUrl. Each call first broadcasts whether the network is available. It then adds the
 * subclass headers and lets the subclass rewrite the URL. If DNS pre-resolution is ready, the host
 * is swapped for its resolved IP and a failed attempt is retried on a port from NetPortManager;
 * otherwise the request goes out unchanged. A successful body is parsed as BaseResponse, and on an
 * auth error code the optional AuthFailureInterceptor may re-authenticate before the request is
 * rebuilt and sent once more.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.HqCoreUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.tokenexpired.TokenExpiredUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public abstract class PlatformApiHttpInterceptor extends AbstractHttpInterceptor {

    private static final String TAG = "ApiHttp";
    /**
     * State shared by all checkDnsParsed calls on this instance, used only in the failed-parse
     * branch. It alternates between failed calls: the first one sees true, sets it false and
     * returns false, so that request keeps its hostname. The next failed call sees false, sets it
     * back to true and starts a new parse.
     */
    private boolean         mCurrentUrl  = true;

    /**
     * Computed once per intercept from the original body and reused for the re-auth retry. A null
     * or empty map adds nothing, and entries are appended with addHeader, so they never replace an
     * existing header of the same name.
     */
    public abstract Map<String, String> getHeaders(RequestBody body);

    /**
     * Optional; while it is null, auth error responses are returned to the caller unchanged.
     */
    private AuthFailureInterceptor mAuthFailureInterceptor;

    public void setAuthFailureInterceptor(AuthFailureInterceptor authFailureInterceptor) {
        mAuthFailureInterceptor = authFailureInterceptor;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Broadcast on every request, before any header or DNS work, so listeners hear the state
        // even when the request later fails.
        if (!NetStateBaseUtil.isAvailable()) {
            sendNetworkDisconnectedBroadCast();
        } else {
            sendNetworkRecoverBroadCast();
        }
        Request originRequest = chain.request();

        Map<String, String> headers = getHeaders(originRequest.body());

        Request request = supplementUrl(addHeader(originRequest, headers));

        Response response;
        if (checkDnsParsed()) {
            Log.d(TAG, "checkDnsParsed getRetryPortResponse");
            // getRetryPortResponse returns null only when the first attempt threw and no
            // alternative port was found; turning that into an IOException gives the chain a
            // failure instead of a null response.
            response = getRetryPortResponse(chain, convertRequest(request));
            if (response == null) {
                Log.e(TAG, "response == null");
                throw new IOException("retry request with other port failed but error is not throw. see logs.");
            }
        } else {
            response = chain.proceed(request);
        }

        // Only successful responses with a body are inspected, so HTTP error statuses never
        // trigger re-authentication.
        if (response.body() != null && response.isSuccessful()) {
            BaseResponse baseResponse = formatResponse(response);
            // Velravik and FenraVio flavors skip re-authentication
            boolean arVersion = HqCoreUtil.isFlavorVelravik() || HqCoreUtil.isFlavorFenraVio();
            // An unparseable body gives a null BaseResponse, which checkAuthAvailable treats as
            // available, so it never causes a retry.
            if (!checkAuthAvailable(baseResponse) && !arVersion) {
                if (mAuthFailureInterceptor != null && mAuthFailureInterceptor.reAuth(baseResponse.getCode())) {
                    // peekBody copies the whole body into a standalone response before the
                    // original is closed. This keeps a readable first response to return if the
                    // retry below throws.
                    Response bufferedResponse = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build();
                    response.close();
                    response = bufferedResponse;
                    // supplementUrl runs again, so a subclass that builds the URL from current
                    // user state picks up whatever reAuth changed; the headers map is not
                    // recomputed.
                    request = supplementUrl(addHeader(originRequest, headers));
                    try {
                        // The retry goes straight through chain.proceed, without IP substitution
                        // or port retry. Its IOException is swallowed, leaving the buffered first
                        // response as the result.
                        response = chain.proceed(request);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return response;
    }

    // Parse states: 1 = parsing, 2 = parsed, 3 = failed
    private synchronized boolean checkDnsParsed() {
        // Polls every 5 ms while a parse is running. Because the method is synchronized, the
        // sleeping thread holds the lock, so other requests wait here one at a time. Any state
        // other than 1, 2 or 3 starts a parse and keeps looping.
        while (DnsManager.getInstance().getParseState() != 2) {
            if (DnsManager.getInstance().getParseState() == 1) {
                try {
                    TimeUnit.MILLISECONDS.sleep(5);
                } catch (InterruptedException e) {
                    // On interruption the request falls back to its original hostname instead of
                    // waiting further.
                    return false;
                }
            } else if (DnsManager.getInstance().getParseState() == 3) {
                if (mCurrentUrl) {
                    mCurrentUrl = false;
                    return false;
                }
                mCurrentUrl = true;
                DnsManager.getInstance().parse();
            } else {
                mCurrentUrl = true;
                DnsManager.getInstance().parse();
            }
        }
        return true;
    }

    /**
     * The second attempt uses the same request with only the port replaced, and its IOException
     * propagates to the caller. A port of -1 means none was found, so the first result is returned
     * as is: an unsuccessful response, or null if the first attempt threw.
     */
    private Response getRetryPortResponse(Interceptor.Chain chain, Request request) throws IOException {
        Response response = null;
        boolean needRetry = true;
        try {
            response = chain.proceed(request);
            needRetry = !response.isSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "getRetryPortResponse: request failed: " + request, e);
        }
        if (!needRetry) {
            return response;
        }
        int port = NetPortManager.get().newTask(request, NetStateDetailUtil.getCurrentNetId()).syncExecute();
        if (port != -1) {
            // Closed before the second attempt, so only the retried response's body stays open.
            if (response != null) {
                response.close();
            }
            HttpUrl httpUrl = request.url().newBuilder().port(port).build();
            return chain.proceed(request.newBuilder().url(httpUrl).build());
        }
        return response;
    }

    /**
     * Only the host changes; scheme, port, path and query are kept. A host not found among the
     * result keys, including one already replaced by an IP, returns the request unchanged.
     */
    private Request convertRequest(Request request) {
        String host = request.url().host();
        Map<String, String> dnsResult = DnsManager.getInstance().getDnsResult();
        if (dnsResult.keySet().contains(host)) {
            String ip = dnsResult.get(host);
            Log.w(TAG, "host=" + host);
            Log.w(TAG, "ip=" + ip);

            HttpUrl httpUrl = request.url().newBuilder().host(ip).build();
            return request.newBuilder().url(httpUrl).build();
        } else if (dnsResult.values().contains(host)) {   // host has already been replaced by an ip

        }
        return request;
    }

    /**
     * Default hook returns the request untouched; it is called both on the first send and on the
     * re-auth retry.
     */
    public Request supplementUrl(Request originalRequest) {
        return originalRequest;
    }

    private Request addHeader(Request originalRequest, Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return originalRequest;
        }
        Request.Builder builder = originalRequest.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private void sendNetworkDisconnectedBroadCast() {
        Intent intent = new Intent("com.velravik.video.network_disconnected");
        // A local broadcast reaches only receivers in this process, using the context held by the
        // Velravik builder.
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    private void sendNetworkRecoverBroadCast() {
        Intent intent = new Intent("com.velravik.video.network_recover");
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    private BaseResponse formatResponse(Response response) {
        // The whole body is loaded into the source buffer, and a clone of it is parsed. This
        // leaves the response body unread, so the caller can still consume it.
        BufferedSource source = response.body().source();
        try {
            source.request(Long.MAX_VALUE);
            Buffer copyBuffer = source.buffer().clone();
            String body = copyBuffer.readString(Charset.forName("UTF-8"));
            // A body Gson cannot parse gives null, like a read error.
            return new Gson().fromJson(body, BaseResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false only for a non-zero code that is a token-expired code, a force-logout code or
     * 1004. A null response, code 0 and every other code count as available.
     */
    private boolean checkAuthAvailable(BaseResponse baseResponse) {
        if (null == baseResponse) {
            return true;
        }

        if (baseResponse.getCode() != 0) {
            if (TokenExpiredUtil.isTokenExpired (baseResponse.getCode()) || ForceLogoutUtil.isForceLogout(baseResponse.getCode())) {
                return false;
            } else if (baseResponse.getCode() == 1004) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    private boolean checkAuthAvailable(Response originResponse) {
        if (originResponse == null || originResponse.body() == null) {
            Log.w(TAG, "checkA failed, response null");
            return false;
        }
        BufferedSource source = originResponse.body().source();
        try {
            source.request(Long.MAX_VALUE);
            Buffer copyBuffer = source.buffer().clone();
            String body = copyBuffer.readString(Charset.forName("UTF-8"));
            BaseResponse baseResponse = new Gson().fromJson(body, BaseResponse.class);
            if (null == baseResponse) {
                return true;
            }

            if (baseResponse.getCode() != 0) {
                if (TokenExpiredUtil.isTokenExpired (baseResponse.getCode()) || ForceLogoutUtil.isForceLogout(baseResponse.getCode())) {
                    return false;
                } else if (baseResponse.getCode() == 1004) {
                    return false;
                }
                return true;
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }
}
