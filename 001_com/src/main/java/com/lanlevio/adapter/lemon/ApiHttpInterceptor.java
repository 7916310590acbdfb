/*
 * Adds subclass-built headers to each OkHttp request, then parses successful response bodies as a
 * BaseResponse to find codes that need re-authentication. Each call first posts a local broadcast
 * that matches current network reachability. If the code is judged invalid and the set
 * AuthFailureInterceptor's reAuth accepts it, the request is sent once more; otherwise the first
 * response is returned. decorateRequest lets subclasses rewrite the request on both attempts.
 */
package com.lanlevio.adapter.lemon;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.http.okhttp.intercept.http.AuthFailureInterceptor;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public abstract class ApiHttpInterceptor extends BaseInterceptor {

    public static final String TAG = "ApiHttp";

    public AuthFailureInterceptor authFailureInterceptor;
    public boolean retryOnAuthFailure = true;

    public void setAuthFailureInterceptor(AuthFailureInterceptor interceptor) {
        this.authFailureInterceptor = interceptor;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // One of the two broadcasts is sent on every request, whether or not reachability changed
        // since the last call.
        if (!NetStateBaseUtil.isAvailable()) {
            broadcastNetworkDisconnected();
        } else {
            broadcastNetworkRecovered();
        }

        // build headers
        Request originalRequest = chain.request();
        // The header map is computed once from the original body and reused for the retry, so the
        // second attempt carries identical header values.
        Map<String, String> headers = buildHeaders(originalRequest.body());
        Request decoratedRequest = addHeaders(originalRequest, headers);
        Response response = chain.proceed(decorateRequest(decoratedRequest));

        // Error statuses and responses without a body skip JSON parsing and go back to the caller
        // unchanged.
        if (response.body() == null || !response.isSuccessful()) {
            return response;
        }

        // parse response
        BaseResponse baseResponse = parseResponse(response);

        // check response
        if (isValidResponse(baseResponse)) {
            // the response is valid, return directly
            return response;
        }

        // retry on auth failure
        if (authFailureInterceptor == null) {
            return response;
        }

        if (authFailureInterceptor.reAuth(baseResponse.getCode())) {
            // peekBody copies the body into memory, so the first response can be closed before the
            // chain proceeds a second time and can still be returned if the retry fails.
            Response bufferedResponse = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build();
            response.close();
            response = bufferedResponse;
            Request retryRequest = decorateRequest(addHeaders(originalRequest, headers));
            try {
                // If the retry throws, the exception is only printed and the buffered first
                // response is returned instead.
                return chain.proceed(retryRequest);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    public abstract Map<String, String> buildHeaders(RequestBody body);

    public Request decorateRequest(Request request) {
        return request;
    }

    public final BaseResponse parseResponse(Response response) {
        BufferedSource bufferedSource = response.body().source();
        try {
            // The whole body is buffered and then read from a clone, so the Response keeps its
            // full body for later readers.
            bufferedSource.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = bufferedSource.buffer();
            Charset charset = Charset.forName("UTF-8");
            String responseStr = buffer.clone().readString(charset);
            return new Gson().fromJson(responseStr, BaseResponse.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Request addHeaders(Request request, Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return request;
        } else {
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String>헤더 : headers.entrySet()) {
                builder.addHeader(헤더.getKey(), 헤더.getValue());
            }
            request = builder.build();
        }
        return request;
    }

    /**
     * @param response response
     * @return false when the body's code calls for re-authentication
     */
    public final boolean isValidResponse(BaseResponse response) {
        if (response == null) {
            return true;
        }

        // Code 0 is valid. For nonzero codes, primary or supported apps reject only expired
        // tokens, while other apps also reject forced logouts and code 1004; for example, code
        // 1004 in another app returns false and triggers the reAuth check.
        if (response.getCode() != 0) {
            boolean returnResult;

            if (AppEnv.isPrimaryApp() || AppEnv.isSupportedApp()) {
                returnResult = !ForceLogoutUtil.isTokenExpired(response.getCode());
            } else {
                boolean signFail = ForceLogoutUtil.isTokenExpired(response.getCode()) //
                        || ForceLogoutUtil.isForceLogout("", response.getCode());

                returnResult = !signFail && response.getCode() != 1004;
            }

            return returnResult;
        }
        return true;
    }

    public final void broadcastNetworkDisconnected() {
        Intent intent = new Intent("com.velravik.video.network_disconnected");
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    public final void broadcastNetworkRecovered() {
        Intent intent = new Intent("com.velravik.video.network_recover");
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }
}
