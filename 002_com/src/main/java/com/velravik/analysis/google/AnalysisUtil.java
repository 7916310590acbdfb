/*
 * Extracts timing data from HTTP requests and reports it through AnalysisCenter. Both report
 * methods read the request body as UTF-8 JSON, take its cmd and dana_time fields, and report only
 * when PlatformInterfaceFilter accepts the cmd. Elapsed time is the current clock minus dana_time,
 * the request host becomes the category, and a cmd and HTTP code summary becomes the tag.
 */
package com.velravik.analysis.google;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisUtil {
    /**
     * report the data when request successfully
     */
    public static void reportNormalResult(Request request, Response response) {
        // These defaults survive a parse failure: cmd stays empty, and dana_time -1 would make the
        // elapsed time the current epoch millis plus 1.
        String cmd = "";
        long danaTime = -1L;
        String responseBodyString = AnalysisUtil.getRequestBody(request);
        try {
            JSONObject requestBodyJson = new JSONObject(responseBodyString);
            cmd = requestBodyJson.getString("cmd");
            danaTime = requestBodyJson.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int platformCode = -1;
        responseBodyString = AnalysisUtil.getResponseBody(response);
        try {
            JSONObject responseBodyJson = new JSONObject(responseBodyString);
            platformCode = responseBodyJson.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (PlatformInterfaceFilter.filter(cmd)) {
            long consumeTime = System.currentTimeMillis() - danaTime;
            StringBuilder stringBuf = new StringBuilder();
            int httpServerCode;
            // A successful HTTP status passes the platform code through to AnalysisCenter's type
            // mapping, where 0 means platform_normal; any other status is sent as 500, the
            // http_error type.
            if (response.isSuccessful()){
                httpServerCode = platformCode;
                stringBuf.append("cmd : ").append(cmd).append(", platformCode : ").append(platformCode).append(", httpCode : ").append(response.code());
            } else {
                httpServerCode = 500;
                stringBuf.append("cmd : ").append(cmd).append(", httpCode : ").append(response.code());
            }
            // 上报数据
            AnalysisCenter.reportInterfaceTime(request.url().host(), httpServerCode, stringBuf.toString(), consumeTime);
        }

    }

    /**
     * report data when requesting occurs exception
     */
    public static void reportExceptionResult(Request request, Response response) {
        // 只采集部分平台的数据
        String cmd = "";
        long danaTime = -1L;
        String responseBodyString = AnalysisUtil.getRequestBody(request);
        try {
            JSONObject requestBodyJson = new JSONObject(responseBodyString);
            cmd = requestBodyJson.getString("cmd");
            danaTime = requestBodyJson.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (PlatformInterfaceFilter.filter(cmd)) {
            long consumeTime = System.currentTimeMillis() - danaTime;
            StringBuilder stringBuf = new StringBuilder();
            // With no response the summary shows httpCode 404, while the reported code is always
            // 500, so these reports arrive as http_error.
            stringBuf.append("cmd : ").append(cmd).append(", httpCode : ").append(response != null ? response.code() : 404);
            // 上报数据
            AnalysisCenter.reportInterfaceTime(request.url().host(), 500, stringBuf.toString(), consumeTime);
        }
    }

    /**
     * get request info as string
     */
    public static String getRequestBody(Request request) {
        // The body is serialized into an in-memory buffer; if writing fails, the error is printed
        // and whatever was buffered is returned.
        RequestBody requestBody = request.body();
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.readUtf8();
    }

    /**
     * get response info as string; reading the body is not supported, so it is always empty
     */
    public static String getResponseBody(Response response) {
        ResponseBody responseBody = response.body();
        responseBody.contentLength();
        return "";
    }

    private static boolean bodyEncoded(Headers headers) {
        // True for a present Content-Encoding other than identity, for example gzip; a missing
        // header gives false.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

}
