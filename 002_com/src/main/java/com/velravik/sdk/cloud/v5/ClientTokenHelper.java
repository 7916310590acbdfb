/*
 * Obtains a payment client token and customer id, stores them in UserCache as a
 * ClientTokenResponse, and can also hand them to a callback. fetchClientToken goes through
 * CloudService's generate-token observable: success builds a response from the result, failure
 * stores null, and the callback gets the same value the cache got. fetch is a separate path that
 * posts the user's login token as JSON over OkHttp to a given domain. Depending on saveCache, it
 * either writes the parsed response to the cache or passes it to the callback, never both.
 */
package com.velravik.sdk.cloud.v5;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Action1;

public class ClientTokenHelper {

    /**
     * Receives the fetched response, or null on any failure, so implementations must handle null.
     */
    public interface ClientTokenCallback {
        void clientToken(ClientTokenResponse response);
    }


    /**
     * No schedulers are chosen here, so the callback runs on whatever thread the observable emits
     * on.
     */
    public static void fetchClientToken(final boolean saveCache, final ClientTokenCallback callback) {
        CloudService.getInstance().generateBraintreeToken(12305)
                .subscribe(new Action1<GenerateBraintreeTokenResult>() {
                    @Override
                    public void call(GenerateBraintreeTokenResult generateBraintreeTokenResult) {
                        ClientTokenResponse response = new ClientTokenResponse();
                        response.setClientToken(generateBraintreeTokenResult.getBraintreeToken());
                        response.setCustomerId(generateBraintreeTokenResult.getCustomerId());

                        // The cache is written before the callback runs, so a callback that reads
                        // UserCache already sees the new response.
                        UserCache.getCache().setClientTokenResponse(response);
                        if (callback != null) {
                            callback.clientToken(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Storing null keeps AutoPayHelper.checkAutoPay willing to retry, since it
                        // only fetches while the cached response is null.
                        UserCache.getCache().setClientTokenResponse(null);
                        if (callback != null) {
                            callback.clientToken(null);
                        }
                    }
                });
    }

    private static void fetch(final boolean saveCache, final ClientTokenCallback callback, String domain) {
        // Logs only whether the login token is empty, never its value.
        Log.e("Braintree", "登录token：" + (TextUtils.isEmpty(UserCache.getCache().getUser().getToken()) ? "empty" : "***"));

        ClientTokenRequest request = new ClientTokenRequest(UserCache.getCache().getUser().getToken(), 1);
        OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);

        final Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(request));
        // The path is appended to domain as given, so a domain ending in a slash yields a double
        // slash.
        Request request1 = new Request.Builder().url(domain + "/Braintree/V5/getClientToken").post(body).build();
        // enqueue runs these callbacks on an OkHttp background thread, not the caller's thread.
        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Braintree", "获取client_token失败：" + (e.getMessage() == null ? "unknown" : e.getMessage()));
                // With saveCache set, a failure only clears the cache and the callback is not
                // told; without it, only the callback hears of it.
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
                // string() reads and consumes the whole body, so it can be read only once.
                String json = response.body().string();
                Log.e("Braintree", "获取client_token成功：" + json.length());

                try {
                    ClientTokenResponse result = gson.fromJson(json, ClientTokenResponse.class);
                    // A reply that parses but has no non-empty token counts as failure. For
                    // example, JSON with no body object gives clientToken() null, so resp becomes
                    // null.
                    ClientTokenResponse resp = TextUtils.isEmpty(result.clientToken()) ? null : result;
                    if (saveCache) {
                        UserCache.getCache().setClientTokenResponse(resp);
                    } else {
                        if (callback != null) {
                            callback.clientToken(resp);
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
}
