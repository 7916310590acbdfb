/*
 * Creates Retrofit service implementations for an API interface class. The plain variant uses the
 * stock Gson converter with no call adapter. The two Rx variants add an RxJava or RxJava3 call
 * adapter and CustomGsonConverterFactory, whose converter turns nonzero envelope codes into
 * errors. In every variant the base URL comes from the interface's Url or Host and Port
 * annotations, and the client from its ApiVersion annotation through OkHttpClientManager. Each
 * service call builds a new Retrofit, but the OkHttpClient behind it is the manager's cached
 * instance for that version.
 */
package com.velravik.sdk.http.retrofit;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.ApiVersionAnnotationParser;
import com.velravik.sdk.http.annotation.HostAnnotationParser;
import com.velravik.sdk.http.annotation.PortAnnotationParser;
import com.velravik.sdk.http.annotation.UrlAnnotationParser;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlatformApiRetrofit<T> {

    private Class<T> mCls;

    public PlatformApiRetrofit(Class<T> cls) {
        mCls = cls;
    }

    public T getService() {
        // Guards against a null class given to the constructor; the same check repeats in each
        // service getter.
        Objects.requireNonNull(mCls, "Class is null");
        return getRetrofit(mCls).create(mCls);
    }

    public T getRxCallService() {
        Objects.requireNonNull(mCls, "Class is null");
        return getRxCallRetrofit(mCls).create(mCls);
    }

    public T getRx3Service() {
        Objects.requireNonNull(mCls, "Class is null");
        return getRx3Retrofit(mCls).create(mCls);
    }

    public Retrofit getRetrofit(Class cmsApiInterClass) {
        Objects.requireNonNull(cmsApiInterClass, "CmsApiInterClass is null");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.baseUrl(getBaseUrl(cmsApiInterClass));
        builder.client(getClient(cmsApiInterClass));
        return builder.build();
    }

    public Retrofit getRxCallRetrofit(Class cmsApiInterfaceClass) {
        Objects.requireNonNull(cmsApiInterfaceClass, "CmsApiInterfaceClass is null");

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(CustomGsonConverterFactory.create());
        builder.baseUrl(getBaseUrl(cmsApiInterfaceClass));
        builder.client(getClient(cmsApiInterfaceClass));
        return builder.build();
    }

    public Retrofit getRx3Retrofit(Class cmsApiInterfaceClass) {
        Objects.requireNonNull(cmsApiInterfaceClass, "CmsApiInterfaceClass is null");

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.addConverterFactory(CustomGsonConverterFactory.create());
        builder.baseUrl(getBaseUrl(cmsApiInterfaceClass));
        builder.client(getClient(cmsApiInterfaceClass));
        return builder.build();
    }

    /**
     * Interfaces with the same ApiVersion share one OkHttpClient, because the manager caches a
     * client per version.
     */
    private OkHttpClient getClient(Class cmsApiInterface) {
        Objects.requireNonNull(cmsApiInterface, "cmsApiInterface is null");
        ApiVersion.Version apiVersion = ApiVersionAnnotationParser.getApiVersion(cmsApiInterface);
        return OkHttpClientManager.getInstance().getPlatformApiClient(apiVersion);
    }

    /**
     * Precedence is a Url annotation, then a Host annotation, then a fixed fallback. The Url
     * annotation's string is used as is.
     */
    private String getBaseUrl(Class cmsApiInterface) {
        String baseUrlStr;
        if (UrlAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            baseUrlStr = UrlAnnotationParser.getUrlString(cmsApiInterface);
        } else if (HostAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            baseUrlStr = HostAnnotationParser.getHostString(cmsApiInterface);
            Map<String, String> localeDnsResult = DnsManager.getInstance().getDnsResult();
            if (localeDnsResult != null) {
                // When the local DNS map has an entry for the annotated host, that IP replaces the
                // host name in the URL.
                String ip = localeDnsResult.get(baseUrlStr);
                if (!TextUtils.isEmpty(ip)) {
                    baseUrlStr = ip;
                }
            }
            StringBuilder baseUrl = new StringBuilder();
            // This is a substring check, so a host string holding "http:" or "https:" anywhere is
            // left without the added scheme.
            if (!baseUrlStr.contains("http:") && !baseUrlStr.contains("https:")) {
                baseUrl.append("https://");
            }
            baseUrl.append(baseUrlStr).append(":");
            if (PortAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
                baseUrl.append(PortAnnotationParser.getPort(cmsApiInterface));
            } else {
                String netId = NetStateDetailUtil.getCurrentNetId();
                baseUrl.append(NetPortManager.get().getUsablePort(netId));
            }
            baseUrlStr = baseUrl.toString();
        } else {
            Log.e("ApiRetrofit", "getBaseUrl error");
            // Without either annotation the error is only logged, and requests go to this
            // placeholder base URL.
            baseUrlStr = "https://default/";
        }
        return baseUrlStr;
    }

}
