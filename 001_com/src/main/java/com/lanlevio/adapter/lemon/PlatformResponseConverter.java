/*
 * Converts an HTTP body into T in two passes over one string. The first pass parses a BaseResponse
 * envelope to check its code. A non-zero code may trigger a force-logout broadcast and then always
 * throws PlatformApiError. Only a zero code, or a null envelope, reaches the TypeAdapter, and the
 * body is closed on every path.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.Nullable;

import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 平台对外接口返回数据Json解析类
 */
public class PlatformResponseConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;
    public final Type type;

    public PlatformResponseConverter(TypeAdapter<T> adapter, Type type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // A fresh Gson with HTML escaping off is built per call and is used only for the envelope
        // check.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The body stream can be read only once, so its text is kept and parsed twice.
        String jsonStr = value.string();
        try {
            BaseResponse response = gson.fromJson(jsonStr, BaseResponse.class);
            // A null envelope, which Gson returns for an empty body, skips the code check and goes
            // straight to the adapter.
            if (response != null && response.getCode() != 0) {
                String typeSimpleName = getTypeSimpleName();
                // The force-logout decision takes both the target type's simple name and the
                // response code.
                if (ForceLogoutUtil.isForceLogout(typeSimpleName, response.getCode())) {
                    ForceLogoutUtil.sentForceLogoutBroadcast(response.getCode());
                }
                throw new PlatformApiError(response.getCode());
            }
            return adapter.fromJson(jsonStr);
        } finally {
            // The body is closed even when PlatformApiError or a parse exception is thrown.
            value.close();
        }
    }

    @Nullable
    public final String getTypeSimpleName() {
        String typeSimpleName = null;
        if (type instanceof Class) {
            typeSimpleName = ((Class) type).getSimpleName();
        } else if (type instanceof ParameterizedType) {
            Type rawTypeClass = ((ParameterizedType) type).getRawType();
            if (rawTypeClass instanceof Class) {
                typeSimpleName = ((Class) rawTypeClass).getSimpleName();
            }
        }
        return typeSimpleName;
    }
}
