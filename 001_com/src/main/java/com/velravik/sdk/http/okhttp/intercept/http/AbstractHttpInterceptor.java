/*
 * Empty abstract base for OkHttp interceptors; each subclass supplies intercept itself.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.Interceptor;

public abstract class AbstractHttpInterceptor implements Interceptor {
}
