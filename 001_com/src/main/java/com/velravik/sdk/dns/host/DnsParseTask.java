/*
 * Performs one DNS query: posts a Gson-serialized DnsParseRequest as JSON to the given URL with a
 * synchronous OkHttp call and wraps the parsed DnsParseResponse in a DnsParseResult. When built
 * with a Context, it caches successful response bodies through FsJsonCacheManager, and after an
 * HTTP error or an exception it parses and returns the cached body if one exists. It returns null
 * when the client or URL is missing, or when the query fails and there is no cache; DnsManager
 * treats null as a failed attempt.
 */
package com.velravik.sdk.dns.host;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.dns.DnsParseRequest;
import com.velravik.sdk.dns.DnsParseResponse;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.utils.FsJsonCacheManager;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DnsParseTask {

    private static final String TAG = "NewDnsManager";
    private final OkHttpClient mOkHttpClient;
    private String mHost;
    private Context mContext;
    private FsJsonCacheManager fsJsonCacheManager;

    public DnsParseTask(OkHttpClient okHttpClient, String host){
        mOkHttpClient = okHttpClient;
        mHost = host;
    }

    public DnsParseTask(OkHttpClient okHttpClient, String host,Context context){
        mOkHttpClient = okHttpClient;
        mHost = host;
        this.mContext = context;
    }


    public DnsParseResult parse(){
        if(mOkHttpClient == null || mHost == null){
            Log.d(TAG,"mOkHttpClient || host is null");
            return null;
        }
        // Without a Context there is no cache, so failures return null directly.
        if(mContext != null){
            fsJsonCacheManager=new FsJsonCacheManager(mContext);
        }
        Log.d(TAG,"into parse， host = " +mHost);
        String parseJson;
        Gson gson = new Gson();
        DnsParseRequest request = new DnsParseRequest(0);
        parseJson = gson.toJson(request);
        Log.d(TAG,"parseJson = "+parseJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parseJson);
        Request httpRequest = new Request.Builder().url(mHost).post(body).build();
        Call call = mOkHttpClient.newCall(httpRequest);
        Response response = null;
        try {
            // execute blocks until the response arrives, so this method must run off the Android
            // main thread.
            response = call.execute();
            Log.d(TAG,"res code  = " +response.code());
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e(TAG,"dns parse host = " + mHost + "; dns parse result = " + result);
                if(fsJsonCacheManager!=null){
                    // The raw body is stored before parsing, so the cache holds the latest
                    // successful response text.
                    fsJsonCacheManager.put(result);
                }
                DnsParseResponse dnsParseResponse = gson.fromJson(result, DnsParseResponse.class);
                return new DnsParseResult(dnsParseResponse);
            } else {
                // The error body is read only for logging; its content is not parsed.
                String result = response.body() != null ? response.body().string() : null;
                Log.e(TAG, "dns parse failed, host=" + mHost + ", result=" + result);
                if(fsJsonCacheManager!=null){
                    String catchDns= fsJsonCacheManager.getResult();
                    Log.w(TAG,"111 缓存的dns =" +catchDns);
                    if(catchDns!=null) {
                        DnsParseResponse dnsParseResponse = gson.fromJson(catchDns, DnsParseResponse.class);
                        return new DnsParseResult(dnsParseResponse);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dns parse failed IOException, host = " + mHost + "; e : " + e.getMessage());
            if(fsJsonCacheManager!=null){
                String catchDns= fsJsonCacheManager.getResult();
                Log.w(TAG,"缓存的dns =" +catchDns);
                if(catchDns!=null) {
                    DnsParseResponse dnsParseResponse = gson.fromJson(catchDns, DnsParseResponse.class);
                    return new DnsParseResult(dnsParseResponse);
                }
            }
        } finally {
            // Closing the response releases the connection for reuse by the shared client, on
            // every path.
            if (response != null) {
                response.close();
            }
        }

        return null;
    }
}
