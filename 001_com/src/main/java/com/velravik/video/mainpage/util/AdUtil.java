/*
 * Keeps the banner and splash ad lists as JSON strings in shared preferences and turns them back
 * into AdInfo lists on demand. Each getter re-reads and re-parses the stored string on every call
 * and never returns null.
 */
package com.velravik.video.mainpage.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.velravik.sdk.platform.entity.cloud.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class AdUtil {
    public static final String LOCAL_BANNER_LIST = "local_banner_list";
    public static final String LOCAL_SPLASH_LIST = "local_splash_list";
    public static final String VIDEO_M3U8_KIND = ".m3u8";
    public static final String VIDEO_MP4_KIND = ".mp4";
    public static final String IMAGE_JPG_KIND = ".jpg";
    public static final String IMAGE_PNG_KIND = ".png";

    /**
     * Each getter overwrites its field on every call, so the field holds the latest parse and is
     * never read back as a cache.
     */
    private static List<AdInfo> sAdBannerList;
    private static List<AdInfo> sAdSplashList;

    public static void setAdBannerListJson(String adBannerListJson) {
        MySharedPreference.putString(LOCAL_BANNER_LIST, adBannerListJson);
    }

    public static void setAdSplashListJson(String adSplashListJson) {
        MySharedPreference.putString(LOCAL_SPLASH_LIST, adSplashListJson);
    }

    public static List<AdInfo> getAdBannerList() {
        String adBannerListJson = MySharedPreference.getString(LOCAL_BANNER_LIST);
        // A blank stored value and a parse error both give an empty list, and the null check below
        // covers a parse that yields null.
        if(!TextUtils.isEmpty(adBannerListJson)){
            try {
                sAdBannerList = JSON.parseArray(adBannerListJson, AdInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
                sAdBannerList = new ArrayList<>();
            }
        }else{
            sAdBannerList = new ArrayList<>();
        }
        if (sAdBannerList == null) {
            return new ArrayList<>();
        }
        // The list kept in the static field is returned itself, so a caller that edits it changes
        // the field until the next call reparses.
        return sAdBannerList;
    }

    public static List<AdInfo> getAdSplashList() {
        String s = MySharedPreference.getString(LOCAL_SPLASH_LIST);
        if(!TextUtils.isEmpty(s)){
            try {
                sAdSplashList = JSON.parseArray(s, AdInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
                sAdSplashList = new ArrayList<>();
            }
        }else{
            sAdSplashList = new ArrayList<>();
        }
        if (sAdSplashList == null) {
            return new ArrayList<>();
        }
        return sAdSplashList;
    }
}
