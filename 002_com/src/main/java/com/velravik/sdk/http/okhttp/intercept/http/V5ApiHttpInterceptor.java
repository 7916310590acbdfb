/*
 * A platform API interceptor that sends no extra headers and fills the client ID into each request
 * URL, appending the user's token when the user is logged in.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    private final String DEFAULT_TOKEN = "0.notoken";

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        return null;
    }

    @Override
    public Request supplementUrl(Request request) {
        HttpUrl httpUrl = request.url();
        // URLs containing the no-token marker get only the client ID substituted for each "%1s",
        // and no token is added.
        if (httpUrl.url().toString().contains(DEFAULT_TOKEN)) {
            String url = httpUrl.url().toString().replace("%1s", MetaDataUtil.getClientId
                    (Velravik.get().getBuilder().getContext()));
            return request.newBuilder().url(url).build();
        }
        Log.d("V5ApiHttpInterceptor", "正常请求 ClientId = " +
                MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
        String url = httpUrl.url().toString().replace("%1s", MetaDataUtil.getClientId(Velravik.get()
                .getBuilder().getContext()));
        // The token is concatenated onto the end of the URL string, so the URL must already end
        // where the token value belongs.
        if (UserCache.getCache().getUser().isLogin()){
            String temp = url + UserCache.getCache().getUser().getToken();
            return request.newBuilder().url(temp).build();
        }
        return request.newBuilder().url(url).build();
    }
}
