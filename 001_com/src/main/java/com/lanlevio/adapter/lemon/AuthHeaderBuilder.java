/*
 * Builds the extra headers that the ApiHttpInterceptor base attaches to a request: the current
 * time in milliseconds, the cached user's id and a signature entry.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.cache.UserCache;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public class AuthHeaderBuilder extends ApiHttpInterceptor {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    public AuthHeaderBuilder() {

    }

    @Override
    public Map<String, String> buildHeaders(RequestBody requestBody) {
        // LinkedHashMap keeps the headers in insertion order: time, then Auth, then Signature.
        Map<String, String> header = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        // Read on each call, so each request carries whichever user is cached at that moment.
        String auth = UserCache.getCache().getUser().getUserDecryptId();
        String signature = "";
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                contentType.charset(UTF8);
            }
            header.put("Dana-Time", String.valueOf(now));
            header.put("Auth", auth);
            header.put("Signature", signature);
        } catch (IOException e) {
            // An IOException from writeTo skips all three puts, so the caller gets an empty map.
            e.printStackTrace();
        }
        return header;
    }



}
