/*
 * Collects the app's web addresses: fixed store, profile and news links, plus localized privacy,
 * terms, SDK, store and news links chosen at call time. Each localized getter reads the current
 * locale's language. It picks the Chinese resource when that language ends with "zh" and the
 * English one otherwise. The store and news getters first return any non-empty value saved through
 * SpUtil, so a stored address overrides the built-in resources. getNews1Url chooses by the
 * HQApplication.isOverSea flag instead of the locale.
 */
package com.velravik.video.util;

import android.content.Context;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.video.mainpage.util.SpUtil;

/**
 * 统一管理app地址常量
 */
public class HqAppConstants {

    /**
     * getNews1Url returns this one when HQApplication.isOverSea is false and NEWS_URL_1_EN when it
     * is true.
     */
    private static final String NEWS_URL_1_CN = "https://info.brand-a.example/feed/";
    private static final String NEWS_URL_1_EN = "http://www.brand-b.example/";//oversea

    public static final String STORE_URL = "https://www.brand-a.example/h5/";
    public static final String PROFILE_URL = "https://www.brand-a.example/h5/#/profile";


    /**
     * 获取隐私条款链接
     *
     * @param context 上下文
     * @return url 链接
     */
    public static String getUrlPrivate(Context context) {
        String url = "";
        // Only the language code is tested, so Chinese with any region (zh with CN or TW) gets the
        // _zh resource.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.endsWith("zh")) {
            url = context.getResources().getString(R.string.url_privacy_en);
        } else {
            url = context.getResources().getString(R.string.url_privacy_zh);
        }

        url.startsWith("http");
        return url;
    }


    /**
     * 获取使用条款链接
     *
     * @param context 上下文
     * @return url 链接
     */
    public static String getUrlTerm(Context context) {
        String url = "";
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.endsWith("zh")) {
            url = context.getResources().getString(R.string.url_term_en);
        } else {
            url = context.getResources().getString(R.string.url_term_zh);
        }

        url.startsWith("http");
        return url;
    }

    /**
     * 获取sdk应用地址链接
     *
     * @param context 上下文
     * @return url 链接
     */
    public static String getUrlSdkApp(Context context) {
        String url = "";
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.endsWith("zh")) {
            url = context.getResources().getString(R.string.url_sdk_app_en);
        } else {
            url = context.getResources().getString(R.string.url_sdk_app_zh);
        }
        return url;
    }

    /**
     * 获取资源商店地址链接
     *
     * @param context 上下文
     * @return url 链接
     */
    public static String getUrlStore(Context context) {
        // The key "url_resource_store" holds a saved store address. The empty default means
        // nothing is stored, and the localized resource is used instead.
        String cachedUrl = SpUtil.get("url_resource_store", "");
        if (!cachedUrl.isEmpty()) {
            return cachedUrl;
        }

        String url = "";
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.endsWith("zh")) {
            url = context.getResources().getString(R.string.url_store_en);
        } else {
            url = context.getResources().getString(R.string.url_store_zh);
        }

        return url;
    }

    /**
     * 获取新闻链接
     *
     * @param context 上下文
     * @return url 链接
     */
    public static String getUrlNews(Context context) {
        // Same override as getUrlStore, stored under the key "url_resource_news".
        String cachedUrl = SpUtil.get("url_resource_news", "");
        if (!cachedUrl.isEmpty()) {
            return cachedUrl;
        }

        String url = "";
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!language.endsWith("zh")) {
            url = context.getResources().getString(R.string.url_news_en);
        } else {
            url = context.getResources().getString(R.string.url_news_zh);
        }
        return url;
    }


    /**
     * 获取新闻地址
     */
    public static String getNews1Url() {
        if (!HQApplication.isOverSea) {
            return NEWS_URL_1_CN;
        } else {
            return NEWS_URL_1_EN;
        }
    }
}
