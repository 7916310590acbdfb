/*
 * Contract that exposes two Retrofit instances, one through getJsonRetrofit and one through
 * getRxRetrofit.
 */
package com.velravik.sdk.http.retrofit;

import retrofit2.Retrofit;

public interface CustomRetrofitInterface {
    Retrofit getJsonRetrofit();

    Retrofit getRxRetrofit();
}
