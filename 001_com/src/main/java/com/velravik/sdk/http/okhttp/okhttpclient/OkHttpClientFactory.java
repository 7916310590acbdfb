/*
 * Picks a client builder by type and returns a newly built client on every call; DEFAULT and
 * UNSAFE_HTTPS are handled, and any other constant throws IllegalArgumentException.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public static OkHttpClient createClient(OkHttpClientType type) {
        switch (type) {
            case DEFAULT:
                return new DefaultOkHttpClient().newOkHttpClient();
            case UNSAFE_HTTPS:
                return new UnSafeOkHttpsClient().newOkHttpClient();
            default:
                throw new IllegalArgumentException("OkHttpClientFactory : Illegal type value");
        }
    }
}
