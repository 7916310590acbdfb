/*
 * Hands out lazily built, cached OkHttpClient instances: one logging-only default client, and one
 * client per platform API generation, where CMS_V2, CMS_V3 and DEFAULT share the V3 client. A
 * platform client is built as a chain: a factory-made base client goes into InterceptOkHttpClient
 * with that version's interceptor, then LoggerOkHttpClient, then TimeOutOkHttpClient with
 * DEFAULT_TIME. The manager is a process-wide singleton, and both getters are synchronized on it,
 * so each cached client is built at most once and then reused by every caller.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.okhttp.intercept.http.V3ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V4ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V5ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.okhttpwraper.InterceptOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;

import okhttp3.OkHttpClient;

public class OkHttpClientManager {

    /**
     * Timeout handed to TimeOutOkHttpClient for each platform client; the default client gets no
     * timeout wrapper.
     */
    public final static long DEFAULT_TIME = 30000;

    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that sees a
     * non-null reference also sees a fully constructed manager.
     */
    private static volatile OkHttpClientManager mInstance;

    private OkHttpClientManager() {
    }

    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                // Second check inside the lock, because another thread may have created the
                // instance while this one waited.
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each of these four fields is filled on first request under the instance lock and never
     * cleared, so later calls get the same client object.
     */
    private OkHttpClient mDefaultClient;
    private OkHttpClient mPlatformV3Client;
    private OkHttpClient mPlatformV4Client;
    private OkHttpClient mPlatformV5Client;

    /**
     * Builds a client that only adds the default log interceptor, with no version interceptor or
     * timeout wrapper.
     */
    public synchronized OkHttpClient getDefaultClient() {
        if (mDefaultClient == null) {
            OkHttpClient okHttpsClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
            LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(okHttpsClient, new DefaultHttpLogInterceptor());
            mDefaultClient = loggerOkHttpClient.getOkHttpClient();
        }
        return mDefaultClient;
    }

    /**
     * Picks the cached client for the API generation named on a service interface. A null version
     * makes the enum switch throw NullPointerException.
     */
    public synchronized OkHttpClient getPlatformApiClient(ApiVersion.Version version) {
        switch (version) {
            case CMS_V3:
            case CMS_V2:
            case DEFAULT:
                if (mPlatformV3Client == null) {
                    OkHttpClient okHttpsClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
                    // Wrapping order sets the chain: the version interceptor is applied first,
                    // then logging, then the timeout.
                    InterceptOkHttpClient interceptOkHttpClient = new InterceptOkHttpClient(okHttpsClient, new V3ApiHttpInterceptor()); 
                    LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(interceptOkHttpClient, new DefaultHttpLogInterceptor());
                    TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(loggerOkHttpClient, DEFAULT_TIME);
                    mPlatformV3Client = timeOutOkHttpClient.getOkHttpClient();
                }
                return mPlatformV3Client;
            case CMS_V4:
                if (mPlatformV4Client == null) {
                    OkHttpClient okHttpsClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
                    InterceptOkHttpClient interceptOkHttpClient = new InterceptOkHttpClient(okHttpsClient, new V4ApiHttpInterceptor());
                    LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(interceptOkHttpClient, new DefaultHttpLogInterceptor());
                    TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(loggerOkHttpClient.getOkHttpClient(), DEFAULT_TIME);
                    mPlatformV4Client = timeOutOkHttpClient.getOkHttpClient();
                }
                return mPlatformV4Client;
            case CMS_V5:
                if (mPlatformV5Client == null) {
                    V5ApiHttpInterceptor v5InterceptOkHttpClient = new V5ApiHttpInterceptor();
                    // The auth failure interceptor is read from the global Velravik instance only
                    // when this client is first built; a later change there does not reach the
                    // cached V5 client.
                    v5InterceptOkHttpClient.setAuthFailureInterceptor(Velravik.get().getAuthFailureInterceptor());
                    OkHttpClient okHttpsClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
                    InterceptOkHttpClient interceptOkHttpClient = new InterceptOkHttpClient(okHttpsClient, v5InterceptOkHttpClient);
                    LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(interceptOkHttpClient, new DefaultHttpLogInterceptor());
                    TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(loggerOkHttpClient, DEFAULT_TIME);
                    mPlatformV5Client = timeOutOkHttpClient.getOkHttpClient();
                }
                return mPlatformV5Client;

        }
        // Reached only for enum constants that no case lists; those calls get the logging-only
        // default client.
        return getDefaultClient();
    }

}
