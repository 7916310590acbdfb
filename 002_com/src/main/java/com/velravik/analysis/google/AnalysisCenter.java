/*
 * Turns one timed network request into a local broadcast for analytics listeners. The caller
 * passes a category (AnalysisUtil passes the request host), a result code, a tag and the elapsed
 * time. The code is mapped to a type string, and all four values go into an intent sent through
 * the plugin local broadcast manager using the context from the SDK builder.
 */
package com.velravik.analysis.google;

import android.content.Intent;

import com.velravik.sdk.Velravik;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

public class AnalysisCenter {
    private static final int DNS_PARSE_FAILURE = -1001;
    private static final int DNS_PARSE_SUCCESS = -1002;
    private static final int HTTP_ERROR = 500;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_TIME = "time";
    /**
     * 网络请求成功并且平台返回码正常
     */
    public static final String ACTION_PLATFORM_NORMAL = "platform_normal";
    /**
     * 网络请求成功但是平台返回码异常
     */
    public static final String ACTION_PLATFORM_ERROR = "platform_error";
    /**
     * 网络请求成功但http出错(500)
     */
    public static final String ACTION_HTTP_ERROR = "http_error";
    /**
     * 域名解析失败
     */
    public static final String ACTION_DNS_PARSE_FAILURE = "failure";
    /**
     * 域名解析成功
     */
    public static final String ACTION_DNS_PARSE_SUCCESS = "success";
    public static final String ACTION_PLATFORM_INTERFACE = "com.velravik.video.sdk.intent.Interface_Time_Analytics";

    /**
     * Mapping example: -1002 gives success, -1001 failure, 0 platform_normal, 500 http_error, and
     * any other code, such as 1 or 404, platform_error. The checks run in this order, so each code
     * gets exactly one type.
     */
    public static void reportInterfaceTime(String category, int code, String tag, long interfaceConsumeTime) {
        Intent intent = new Intent(ACTION_PLATFORM_INTERFACE);
        intent.putExtra(EXTRA_CATEGORY, category);
        if(code == DNS_PARSE_SUCCESS) {
            intent.putExtra(EXTRA_TYPE, ACTION_DNS_PARSE_SUCCESS);
        } else if(code == DNS_PARSE_FAILURE) {
            intent.putExtra(EXTRA_TYPE, ACTION_DNS_PARSE_FAILURE);
        } else if(code == 0) {
            intent.putExtra(EXTRA_TYPE, ACTION_PLATFORM_NORMAL);
        } else if(code == HTTP_ERROR) {
            intent.putExtra(EXTRA_TYPE, ACTION_HTTP_ERROR);
        } else {
            intent.putExtra(EXTRA_TYPE, ACTION_PLATFORM_ERROR);
        }
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_TIME, interfaceConsumeTime);
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()), intent);
    }

}
