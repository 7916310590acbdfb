/*
 * Serves as a Retrofit converter factory backed by one Gson instance. For each type Retrofit asks
 * about, it looks up Gson's TypeAdapter for that type. It wraps the adapter in
 * PlatformRequestConverter together with the Gson, or in PlatformResponseConverter together with
 * the Type. The annotations and the Retrofit argument are not consulted, so this factory supplies
 * a converter for every type. The no-argument create builds a default Gson.
 */
package com.lanlevio.adapter.lemon;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory2 extends Converter.Factory {

    
    public static GsonConverterFactory2 create() {
        return create(new Gson());
    }

    
    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    public final Gson gson;

    public GsonConverterFactory2(Gson gson) {
        // Rejecting null here makes the error appear at construction rather than at the first
        // conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new PlatformRequestConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new PlatformResponseConverter<>(adapter, type);
    }
}
