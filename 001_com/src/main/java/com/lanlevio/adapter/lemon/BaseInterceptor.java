/*
 * Declares an abstract base type for OkHttp interceptors that adds no members.
 */
package com.lanlevio.adapter.lemon;

import okhttp3.Interceptor;

public abstract class BaseInterceptor implements Interceptor {
}
