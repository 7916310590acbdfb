/*
 * Platform interceptor that adds no headers and keeps the default, unchanged URL.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class V3ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        return new LinkedHashMap<>();
    }
}
