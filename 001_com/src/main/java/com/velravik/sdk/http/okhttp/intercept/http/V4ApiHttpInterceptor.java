/*
 * Adds three headers to each platform request before it is sent: Dana-Time with the current epoch
 * milliseconds, Auth with the cached user's decrypted id, and Signature.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.platform.cache.UserCache;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public class V4ApiHttpInterceptor extends PlatformApiHttpInterceptor {
    /**
     * Fallback charset used when the body's content type is missing or names no charset.
     */
    private final static Charset UTF8 = Charset.forName("UTF-8");

    public V4ApiHttpInterceptor() {
    }

    @Override
    public Map<String, String> getHeaders(RequestBody requestBody) {
        Map<String, String> headers = new LinkedHashMap<>();
        long time = System.currentTimeMillis();
        String auth = UserCache.getCache().getUser().getUserDecryptId();
        Buffer requestBuffer = new Buffer();
        try {
            // The body is written into a scratch buffer. If writing throws IOException, none of
            // the headers are put, and the empty map sends the request without them.
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String signature    = "";

            headers.put("Dana-Time", String.valueOf(time));
            headers.put("Auth", auth);
            headers.put("Signature", signature);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return headers;
    }
}
