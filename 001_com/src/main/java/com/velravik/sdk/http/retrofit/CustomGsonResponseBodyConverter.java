/*
 * Converts a Retrofit response body by first reading it as the common BaseResponse envelope. A
 * nonzero code sends a token-expired or force-logout broadcast when it matches one of those codes,
 * then throws PlatformApiError for every nonzero code. Otherwise the same text is parsed into T by
 * the given adapter.
 */
package com.velravik.sdk.http.retrofit;

import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.tokenexpired.TokenExpiredUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Gson mGson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        // The body is read once into a string because it is parsed twice, and a ResponseBody can
        // be consumed only once.
        String response = value.string();
        try {

            BaseResponse baseResponse = mGson.fromJson(response, BaseResponse.class);
            // A null envelope, as Gson returns for an empty body, skips the code check and goes
            // straight to the adapter.
            if (baseResponse != null && baseResponse.getCode() != 0) {
                if (TokenExpiredUtil.isTokenExpired(baseResponse.getCode())) {
                    TokenExpiredUtil.sentTokenExpiredBroadcast();
                } else if (ForceLogoutUtil.isForceLogout(baseResponse.getCode())) {
                    ForceLogoutUtil.sentForceLogoutBroadcast(baseResponse.getCode());
                }
                throw new PlatformApiError(baseResponse.getCode());
            }
            return adapter.fromJson(response);
        } finally {
            // Closing in finally releases the body even when parsing fails or PlatformApiError is
            // thrown.
            value.close();
        }
    }

}
