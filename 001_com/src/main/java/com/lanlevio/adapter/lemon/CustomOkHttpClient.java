/*
 * Wraps a caller's OkHttp client in a rebuilt copy that uses the platform DNS, a real-host
 * interceptor and an optional extra interceptor.
 */
package com.lanlevio.adapter.lemon;

import okhttp3.OkHttpClient;

public class CustomOkHttpClient extends HttpClientHolder2 {
    public BaseInterceptor interceptor;

    public CustomOkHttpClient(OkHttpClient client, BaseInterceptor interceptor) {
        // The interceptor must be stored before customizeClient runs, because that method reads
        // the field.
        this.interceptor = interceptor;
        this.client = customizeClient(client);
    }

    @Override
    public OkHttpClient customizeClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("okHttpClient is null");
        }

        OkHttpClient.Builder builder = client.newBuilder();

        builder.dns(new PlatformDns.OkDnsImpl());
        // Interceptors run in the order they are added, so the real-host one always comes before
        // the caller's.
        builder.addInterceptor(new PlatformDns.OkRealHostInterceptor());

        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    public CustomOkHttpClient(HttpClientHolder2 httpClientHolder, BaseInterceptor interceptor) {
        this(httpClientHolder.getClient(), interceptor);
    }
}
