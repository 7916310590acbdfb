/*
 * An OkHttp interceptor base that adds subclass headers, lets supplementUrl rewrite the URL, and
 * then waits on DnsManager's parse state. When parsing has succeeded, the host is swapped for its
 * resolved IP and a failed call is retried on a port from NetPortManager; otherwise the request
 * goes out unchanged. If a successful response carries a JSON code that flags expired auth or
 * forced logout, the AuthFailureInterceptor is asked to re-authenticate and the request is sent
 * once more.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.garviza.foundation.logger.Log;
import com.velravik.analysis.google.AnalysisUtil;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.netport.NetPortManager;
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

    private static final String TAG = "PAHI";
    //默认使用主域名标志
    private boolean mCurrentUrl = true;

    /**
     * An optional hook; without it, responses that report an auth failure are returned as they
     * are.
     */
    private AuthFailureInterceptor mAuthFailureInterceptor;

    public void setAuthFailureInterceptor(AuthFailureInterceptor interceptor) {
        this.mAuthFailureInterceptor = interceptor;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> map = getHeaders(request.body());
        Request supportRequest = supplementUrl(addHeader(request, map));
        Response httpResponse = null;
        try {
            // The host is replaced and the port retry is used only when DNS parsing has succeeded;
            // otherwise the request keeps its original host.
            if (checkDnsParsed()) {
                httpResponse = getRetryPortResponse(chain, convertRequest(supportRequest));
            } else {
                httpResponse = chain.proceed(supportRequest);
            }
        } catch (IOException e) {
            Log.e(TAG, "request error", e);
            AnalysisUtil.reportExceptionResult(supportRequest, null);
            throw e;
        }
        // Reached when the first attempt threw and NetPortManager found no alternate port, so
        // getRetryPortResponse returned null.
        if (httpResponse == null) {
            throw new IOException("retry request with other port failed but error is not throw. see logs.");
        }
        // Responses with an empty body or an unsuccessful HTTP status, and bodies whose code
        // passes checkAuthAvailable, are returned without re-auth.
        if (httpResponse.body() == null || !httpResponse.isSuccessful() || checkAuthAvailable(httpResponse)) {
            return httpResponse;
        }
        if (mAuthFailureInterceptor != null && mAuthFailureInterceptor.reAuth()) {
            // Rebuilt from the original request rather than the DNS-converted one, so it goes to
            // the original host and port. If this call throws, the first response is returned
            // instead.
            Request authRequest = supplementUrl(addHeader(request, map));
            try {

                return chain.proceed(authRequest);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return httpResponse;
    }

    /**
     * Synchronized, so concurrent requests share one polling loop and one mCurrentUrl flag. State
     * 1 sleeps 5 ms and polls again. The first state 3 clears mCurrentUrl and returns false, so
     * that request skips DNS conversion; the next state 3 sets the flag back and starts a new
     * parse. Any other state also starts a parse, and an interruption returns false.
     */
    private synchronized boolean checkDnsParsed() {
        // 2: parse success, 1: parsing, 3: parse failed
        while (DnsManager.getInstance().getParseState() != 2) {
            if (DnsManager.getInstance().getParseState() == 1) {
                try {
                    TimeUnit.MILLISECONDS.sleep(5);
                } catch (InterruptedException e) {
                    return false;
                }
            } else if (DnsManager.getInstance().getParseState() == 3){
                if (mCurrentUrl) {
                    mCurrentUrl = false;
                    return false;
                } else {
                    //尝试重新解析一遍
                    mCurrentUrl = true;
                    DnsManager.getInstance().parse();
                }
            } else {
                mCurrentUrl = true;
                DnsManager.getInstance().parse();
            }
        }
        return true;
    }

    /**
     * If the first attempt throws or is unsuccessful, NetPortManager is asked for a port on the
     * current network. A result of -1 returns the original response, which is null if the attempt
     * threw. Otherwise the old response is closed and the request is resent on the new port, with
     * errors from that call propagating.
     */
    private Response getRetryPortResponse(Interceptor.Chain chain, Request request) throws IOException {
        boolean retryFlag = true;
        Response response = null;
        try {
            response = chain.proceed(request);
            retryFlag = !response.isSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "getRetryPortResponse proceed request:" + request, e);
        }

        if (retryFlag) {
            int port = NetPortManager.get().newTask(request, NetStateDetailUtil.getCurrentNetId()).syncExecute();
            if (port == -1) {
                return response;
            }
            if (response != null) {
                response.close();
            }
            HttpUrl retryUrl = request.url().newBuilder().port(port).build();
            Request tempRequest = request.newBuilder().url(retryUrl).build();
            return chain.proceed(tempRequest);
        }
        return response;
    }

    /**
     * dns 解析
     */
    private Request convertRequest(Request request) {
        // A host missing from the DNS result map is left untouched; a hit replaces only the host,
        // keeping scheme, port, path and query.
        String host = request.url().host();
        Map<String, String> map = DnsManager.getInstance().getDnsResult();
        if (map.containsKey(host)) {
            String dnsIP = map.get(host);
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
            HttpUrl httpUrl = httpUrlBuilder
                    .host(dnsIP)
                    .build();
            Request.Builder requestBuilder = request.newBuilder();

            request = requestBuilder.url(httpUrl).build();
        } else if (map.containsValue(host)) {
        }
        return request;
    }

    /**
     * 添加公共参数
     */
    private Request addHeader(Request request, Map<String, String> map) {
        // A null or empty map returns the same request. Because addHeader appends, an existing
        // header with the same name stays alongside the new one.
        if (map != null && map.size() != 0) {
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }
        return request;
    }

    /**
     * Returns false only for codes flagged by TokenExpiredUtil or ForceLogoutUtil, or for 1004.
     * For example, code 1005 gives false and triggers re-auth, while code 0, a null parse, or an
     * IO or JSON error gives true.
     */
    private boolean checkAuthAvailable(Response response) {
        BufferedSource source = response.body().source();
        try {
            // Buffers the whole body and reads a clone, so the body stays unread for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer().clone();
            String responseBody = buffer.readString(Charset.forName("UTF-8"));
            BaseResponse baseResponse = new Gson().fromJson(responseBody, BaseResponse.class);
            if (baseResponse == null) {
                return true;
            }
            if (baseResponse.getCode() == 0) {
                return true;
            } else {
                /**
                 * 身份认证和被强制登出的错误码
                 */
                if (TokenExpiredUtil.isTokenExpired(baseResponse.getCode()) ||
                        ForceLogoutUtil.isForceLogout(baseResponse.getCode())) {
                    return false;
                } else {
                    return baseResponse.getCode() != 1004;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return true;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    public abstract Map<String, String> getHeaders(RequestBody requestBody);

    /**
     * 补充请求地址
     */
    public Request supplementUrl(final Request request) {
        return request;
    }
}
