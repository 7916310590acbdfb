/*
 * Lazily builds one shared OkHttpClient on the first getClient call, then returns that same
 * instance.
 */
package com.lanlevio.adapter.lemon;

import okhttp3.OkHttpClient;

public class HttpClientHolder
{

    public static OkHttpClient client;

    public static OkHttpClient getClient()
    {
        if (client == null)
        {
            client = new PoolingOkHttpClientProvider().newOkHttpClient();
        }
        return client;
    }

}
