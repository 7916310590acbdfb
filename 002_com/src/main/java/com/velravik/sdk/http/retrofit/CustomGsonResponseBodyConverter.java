/*
 * Converts a Retrofit response body by first reading it as a BaseResponse envelope. Any nonzero
 * code is rejected with PlatformApiError, after a forced-logout broadcast when that code calls for
 * one. Only a zero code lets the same text be parsed into T by the supplied adapter.
 */
package com.velravik.sdk.http.retrofit;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	private static final String TAG = "GsonConverter";

	private final TypeAdapter<T> adapter;

	CustomGsonResponseBodyConverter(TypeAdapter<T> adapter) {
		this.adapter = adapter;
	}

	@Override
	public T convert(ResponseBody body) throws IOException {
		// API 成功拿到了数据，参数错误等错误会返回错误码
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		// The body can be read only once, so it is held as a string for both parses.
		String response = body.string();
		try {
			BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
			if (baseResponse.getCode() != 0) {
				Log.w(TAG, "SERVER ERROR OR REJECT: " + baseResponse.getCode());
				if (ForceLogoutUtil.isForceLogout(baseResponse.getCode())) {
					ForceLogoutUtil.sentForceLogoutBroadcast(baseResponse.getCode());
				}
				Log.d("hyh", "body" + response);
				throw new PlatformApiError(baseResponse.getCode());
			}
			return adapter.fromJson(response);
		} finally {
			// Closes the body whether conversion returns or throws.
			body.close();
		}
	}
}
