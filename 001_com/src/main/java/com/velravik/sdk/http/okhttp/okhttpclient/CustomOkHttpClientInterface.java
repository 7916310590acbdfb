/*
 * Contract for objects that build a new OkHttpClient each time they are asked.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

public interface CustomOkHttpClientInterface {
    OkHttpClient newOkHttpClient();
}
