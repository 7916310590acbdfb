/*
 * Performs one DNS query attempt against a single URL: it posts a JSON body built from
 * DnsParseRequest(0) with the given OkHttp client and turns a successful reply into a
 * DnsParseResult. The call blocks the calling thread and returns null on a null client or URL, a
 * non-2xx status or an IOException. A step-by-step text log of the attempt is stored in
 * DeviceLogReportCache so the caller can attach it to its report.
 */
package com.velravik.sdk.dns.host;

import app.DeviceLogReportCache;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.dns.DnsParseRequest;
import com.velravik.sdk.dns.DnsParseResponse;
import com.velravik.sdk.dns.DnsParseResult;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DnsParseTask {
    private final OkHttpClient mOkHttpClient;
    private String mHost;
    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();

    public DnsParseTask(OkHttpClient client, String host) {
        mOkHttpClient = client;
        mHost = host;

    }

    public DnsParseResult parse() {
        if (mOkHttpClient == null || mHost == null) {
            Log.d("dnsParse", "mOkHttpClient || host is null");
            return null;
        }
        Log.d("dnsParse", "into parse，"+" host = " + mHost);
        // Collects the same lines as the debug log; it is stored in the cache on every path after
        // the request is sent, but not when client or URL is null.
        StringBuilder log = new StringBuilder();
        log.append("into parse，"+" host = " + mHost);
        Gson gson = new Gson();
        String requestJson = gson.toJson(new DnsParseRequest(0));
        Log.d("dnsParse", "parseJson = " + requestJson);
        log.append("\n"+"parseJson = " + requestJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),  requestJson);
        Request request = new Request.Builder().url(mHost).post(requestBody).build();
        final Call call = mOkHttpClient.newCall(request);
        Response response = null;
        try {
            // Blocks until the reply arrives; once obtained, the response is closed in finally on
            // every path.
            response = call.execute();
            Log.d("dnsParse", "res code  = " + response.code() );
            log.append("\n"+"res code  = " + response.code());
            if (response.isSuccessful()) {
                // The body can be read only once, so the same string is both logged and parsed.
                String result = response.body().string();
                Log.d("dnsParse", "dns parse host = " + mHost + "; dns parse result = " +result  );
                log.append("\n"+"dns parse host = " + mHost + "; dns parse result = " + result);

                deviceLogReportCache.setDnsParseLogCachePut(log.toString());
                // Malformed JSON makes Gson throw a runtime exception, which is not caught here
                // and reaches the caller.
                DnsParseResponse parseResponse = gson.fromJson(result, DnsParseResponse.class);
                return new DnsParseResult(parseResponse);
            } else {
                Log.d("dnsParse", "dns parse failed, host = " + mHost );
                String result = null;
                // The error body is read only for the log; null is returned either way.
                if (response.body() != null) {
                    result = response.body().string();
                }
                log.append("\n"+"dns parse failed, host = " + mHost + "; dns parse result = " + result);
                deviceLogReportCache.setDnsParseLogCachePut(log.toString());
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("dnsParse", "dns parse failed IOException, host = " + mHost + "; e : "+ e.getMessage() );
            log.append("\n"+"dns parse failed IOException, host = " + mHost + "; e : " + e.getMessage());

            deviceLogReportCache.setDnsParseLogCachePut(log.toString());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        // Reached only after an IOException.
        return null;
    }


}
