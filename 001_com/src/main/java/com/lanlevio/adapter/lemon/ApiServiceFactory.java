/*
 * Builds Retrofit instances and service proxies for an annotated API interface class. The base URL
 * comes from the class's URL annotation if it has one. Otherwise it is built from the host
 * annotation, with a scheme and port filled in. The OkHttpClient is chosen by the class's API
 * version annotation. createService and createPlainService use the class given at construction,
 * the create*Retrofit methods accept any class, and each call builds a new Retrofit.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.ApiVersionAnnotationParser;
import com.velravik.sdk.http.annotation.HostAnnotationParser;
import com.velravik.sdk.http.annotation.UrlAnnotationParser;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.http.retrofit.CustomGsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory<T> {

    /**
     * Read only by createService and createPlainService, and each of them throws
     * NullPointerException when it is null.
     */
    public Class<T> serviceClass;

    public ApiServiceFactory(Class<T> clazz) {
        serviceClass = clazz;
    }

    /**
     * Resolution order: the URL annotation wins outright, then the host annotation is used, and
     * with neither annotation an error is logged and a fixed fallback URL is returned.
     */
    public final String baseUrl2(Class cls) {
        if (UrlAnnotationParser.isAnnotationPresent(cls)) {
            return UrlAnnotationParser.getUrlString(cls);
        }
        if (HostAnnotationParser.isAnnotationPresent(cls)) {
            String host = HostAnnotationParser.getHostString(cls);
            StringBuilder sb = new StringBuilder();
            // A scheme is added only when the host names neither http nor https; the debug
            // config's auto-update flag picks plain http over https.
            if (!host.contains("http:") && !host.contains("https:")) {
                if (DebugConfig.instance.isAutoUpdate()) {
                    sb.append("http://");
                } else {
                    sb.append("https://");
                }
            }
            sb.append(host);
            // Everything after the first "://" is kept, so the next check can see whether a port
            // is already present.
            String authority = sb.substring(sb.indexOf("://") + 3);
            if (sb.indexOf("https://") == 0 && !authority.contains(":")) {
                sb.append(":");
                Log.e("ApiRetrofit", "port " + 443);
                sb.append(443);
            }
            return sb.toString();
        }
        Log.e("ApiRetrofit", "getBaseUrl error");
        return "https://default/";
    }

    /**
     * Fails fast on null before reading the API version annotation; the client comes from the
     * shared OkHttpClientManager instance for that version.
     */
    public final OkHttpClient createClient(Class cmsApiInterCls) {
        if (cmsApiInterCls == null) {
            throw new NullPointerException("cmsApiInterface is null");
        }
        ApiVersion.Version apiVersion = ApiVersionAnnotationParser.getApiVersion(cmsApiInterCls);
        return OkHttpClientManager.getInstance().getPlatformApiClient(apiVersion);
    }

    /**
     * Uses the standard Gson converter and no call adapter, so service methods keep Retrofit's own
     * Call return type.
     */
    public Retrofit createRetrofit(Class cls) {
        if (cls == null) {
            throw new NullPointerException("CmsApiInterClass is null");
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl2(cls))
                .client(createClient(cls));
        return builder.build();
    }

    /**
     * Uses the custom Gson converter with an RxJava 3 call adapter: async selects create(), which
     * enqueues calls asynchronously, while createSynchronous() executes them on the subscribing
     * thread.
     */
    public Retrofit createRetrofitWithAdapter(Class cls, boolean async) {
        if (cls == null) {
            throw new NullPointerException("CmsApiInterfaceClass is null");
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        CallAdapter.Factory adapterFactory;
        if (async) {
            adapterFactory = RxJava3CallAdapterFactory.create();
        } else {
            adapterFactory = RxJava3CallAdapterFactory.createSynchronous();
        }
        builder.addCallAdapterFactory(adapterFactory)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .baseUrl(baseUrl2(cls))
                .client(createClient(cls));

        return builder.build();
    }

    public T createService(boolean async) {
        if (serviceClass == null) {
            throw new NullPointerException("Class is null");
        }
        return createRetrofitWithAdapter(serviceClass, async).create(serviceClass);
    }

    public T createPlainService() {
        if (serviceClass == null) {
            throw new NullPointerException("Class is null");
        }
        return createRetrofit(serviceClass).create(serviceClass);
    }

    /**
     * This method and createRxService are shorthands for the asynchronous RxJava variant.
     */
    public Retrofit createRxRetrofit(Class cls) {
        return createRetrofitWithAdapter(cls, true);
    }

    public T createRxService() {
        return createService(true);
    }
}
