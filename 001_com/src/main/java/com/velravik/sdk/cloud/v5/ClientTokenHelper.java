/*
 * Gets a Braintree client token and customer id and passes them to UserCache and, if given, a
 * callback. fetchClientToken goes through CloudService's RxJava pipeline. fetch posts JSON
 * straight to a given base URL with OkHttp and parses the reply with Gson. Both report failure as
 * a null token, written to the cache or passed to the callback.
 */
package com.velravik.sdk.cloud.v5;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.google.gson.Gson;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件描述：客户token获取助手
 */
public class ClientTokenHelper {

    /**
     * On success the cached token is overwritten, then the callback is called if there is one; on
     * failure the cache is cleared and the callback gets null. No scheduler is set here, so both
     * consumers run on whatever thread the CloudService observable emits on.
     */
    public static void fetchClientToken(final boolean saveCache, final ClientTokenCallback callback) {
        CloudService.getInstance().generateBraintreeToken(12305)
                .subscribe(new Consumer<GenerateBraintreeTokenResult>() {
                    @Override
                    public void accept(GenerateBraintreeTokenResult generateBraintreeTokenResult) {
                        // Its code stays 0, since only the token and the customer id are set.
                        ClientTokenResponse tokenResponse = new ClientTokenResponse();
                        tokenResponse.setClientToken(generateBraintreeTokenResult.getBraintreeToken());
                        tokenResponse.setCustomerId(generateBraintreeTokenResult.getCustomerId());
                        UserCache.getCache().setClientTokenResponse(tokenResponse);
                        if (callback != null) {
                            callback.clientToken(tokenResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        UserCache.getCache().setClientTokenResponse(null);
                        if (callback != null) {
                            callback.clientToken(null);
                        }
                    }
                });
    }

    /**
     * 通过 HTTP 直接向 cloudApiBaseUrl 请求 client_token
     */
    private static void fetch(final boolean saveCache, final ClientTokenCallback callback, String cloudApiBaseUrl) {
        // A logged-in user must be present in UserCache, because the user's token is read before
        // any request is made.
        final ClientTokenRequest tokenRequest = new ClientTokenRequest(UserCache.getCache().getUser().getToken(), 1);
        // Each call builds a new client with 60-second read, write and connect timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        final Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(tokenRequest));
        StringBuilder sb = new StringBuilder();
        sb.append(cloudApiBaseUrl);
        sb.append("/Braintree/V5/getClientToken");
        // enqueue returns at once; onFailure and onResponse run later on OkHttp's background
        // threads, not on the caller's thread.
        client.newCall(new Request.Builder().url(sb.toString()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Braintree", "获取client_token失败：" + (e.getMessage() == null ? "unknown" : e.getMessage()));
                // saveCache picks exactly one sink: when it is true the callback is never called,
                // and when it is false the cache is left untouched.
                if (saveCache) {
                    UserCache.getCache().setClientTokenResponse(null);
                } else {
                    if (callback != null) {
                        callback.clientToken(null);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is copied to a string
                // before parsing.
                String responseJson = response.body().string();
                Log.e("Braintree", "获取client_token成功");
                try {
                    ClientTokenResponse tokenResponse = gson.fromJson(responseJson, ClientTokenResponse.class);
                    // An empty token counts as failure, so a reply with an empty client_token
                    // gives null. An empty body makes fromJson return null, and the
                    // NullPointerException that follows is handled by the catch below.
                    if (TextUtils.isEmpty(tokenResponse.clientToken())) {
                        tokenResponse = null;
                    }
                    if (saveCache) {
                        UserCache.getCache().setClientTokenResponse(tokenResponse);
                    } else {
                        if (callback != null) {
                            callback.clientToken(tokenResponse);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Braintree", "解析client_token出错：" + e.getMessage());
                    if (saveCache) {
                        UserCache.getCache().setClientTokenResponse(null);
                    } else {
                        if (callback != null) {
                            callback.clientToken(null);
                        }
                    }
                }
            }
        });
    }

    public interface ClientTokenCallback {
        void clientToken(ClientTokenResponse clientToken);
    }
}
