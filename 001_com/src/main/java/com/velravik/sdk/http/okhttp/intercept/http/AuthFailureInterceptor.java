/*
 * Single-method callback: reAuth takes an error code and returns a boolean.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

public interface AuthFailureInterceptor {

  boolean reAuth(int errorCode);

}
