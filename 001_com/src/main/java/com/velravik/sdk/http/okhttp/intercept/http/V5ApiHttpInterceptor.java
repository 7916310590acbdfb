package com.velravik.sdk.http.okhttp.intercept.http;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class V5ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    private static final String TAG = "V5ApiHttpInterceptor";

    private final String DEFAULT_TOKEN = "0.notoken";

    public V5ApiHttpInterceptor() {

    }

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        return new HashMap<>();
    }

    /**
     * Every "%1s" is replaced with the client id. URLs carrying the no-token marker get nothing
     * more. Other URLs have the user token appended when getToken() is non-empty; when it is
     * empty, they go out with the client id and no token.
     */
    @Override
    public Request supplementUrl(Request originalRequest) {
        HttpUrl httpUrl = originalRequest.url();
        String url = httpUrl.url().toString();
        if (url.contains(DEFAULT_TOKEN)) {
            url = url.replace("%1s", MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
            return originalRequest.newBuilder().url(url).build();
        }
        url = url.replace("%1s", MetaDataUtil.getClientId(Velravik.get().getBuilder().getContext()));
        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getToken())) {
            url += UserCache.getCache().getUser().getUserToken();
        } else {
            Log.e(TAG, "supplementUrl: user=" + UserCache.getCache().getUser());
        }
        return originalRequest.newBuilder().url(url).build();
    }
}
