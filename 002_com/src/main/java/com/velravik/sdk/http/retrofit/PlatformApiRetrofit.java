/*
 * Builds Retrofit service proxies for an annotated API interface, making a new Retrofit on each
 * call. The interface's annotations pick the OkHttpClient by API version and the base URL, either
 * from a full URL or from a host key resolved through the DNS result map plus a port. getService
 * uses the stock Gson converter, while getRxCallService adds an RxJava call adapter and the custom
 * Gson converter factory.
 */
package com.velravik.sdk.http.retrofit;

import android.text.TextUtils;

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
import retrofit2.converter.gson.GsonConverterFactory;

public class PlatformApiRetrofit<T> {

    private Class<T> mCls;

    public PlatformApiRetrofit(Class<T> cls) {
        this.mCls = cls;
    }

    public T getService() {
        Objects.requireNonNull(mCls, "Class is null");
        // The stock Gson converter parses the body straight into the declared return type.
        return getRetrofit(mCls).create(mCls);
    }

    public T getRxCallService() {
        Objects.requireNonNull(mCls, "Class is null");
        return getRxCallRetrofit(mCls).create(mCls);
    }

    public Retrofit getRetrofit(Class cmsApiInterfaceClz) {
        Objects.requireNonNull(cmsApiInterfaceClz, "CmsApiInterClass is null");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterfaceClz))
                .client(getClient(cmsApiInterfaceClz));
        return builder.build();
    }

    public Retrofit getRxCallRetrofit(Class cmsApiInterfaceClz) {
        Objects.requireNonNull(cmsApiInterfaceClz, "CmsApiInterfaceClass is null");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterfaceClz))
                .client(getClient(cmsApiInterfaceClz));
        return builder.build();
    }

    private OkHttpClient getClient(Class cmsApiInterface) {
        Objects.requireNonNull(cmsApiInterface, "cmsApiInterface is null");
        ApiVersion.Version apiVersion = ApiVersionAnnotationParser.getApiVersion(cmsApiInterface);
        // Interfaces with the same API version get whatever client the manager returns for that
        // version.
        return OkHttpClientManager.getInstance().getPlatformApiClient(apiVersion);
    }

    private String getBaseUrl(Class cmsApiInterfaceClz) {
        // A full URL annotation wins over a host annotation; with neither, the fixed placeholder
        // below is used.
        if (UrlAnnotationParser.isAnnotationPresent(cmsApiInterfaceClz)) {
            return UrlAnnotationParser.getUrlString(cmsApiInterfaceClz);
        } else if (HostAnnotationParser.isAnnotationPresent(cmsApiInterfaceClz)) {
            final String variableHostKey = HostAnnotationParser.getHostString(cmsApiInterfaceClz);
            String host = variableHostKey;
            Map<String, String> sDnsMap = DnsManager.getInstance().getDnsResult();
            if (sDnsMap != null) {
                String realHost = sDnsMap.get(variableHostKey);
                // An empty or missing DNS entry keeps the annotation's key as the host.
                if (!TextUtils.isEmpty(realHost)) {
                    host = realHost;
                }
            }

            StringBuilder baseUrlBuilder = new StringBuilder();
            // A host that already carries a scheme is used as is; otherwise https is assumed.
            if (!host.contains("http:") && !host.contains("https:")) {
                baseUrlBuilder.append("https://");
            }
            // The port comes from the annotation if one is present, else from the port manager for
            // the current network.
            int port = PortAnnotationParser.isAnnotationPresent(cmsApiInterfaceClz)
                    ? PortAnnotationParser.getPort(cmsApiInterfaceClz) : NetPortManager.get().getUsablePort(NetStateDetailUtil.getCurrentNetId());
            return baseUrlBuilder.append(host).append(":").append(port).toString();
        }
        return "https://default/";
    }
}
