/*
 * Reads configuration values the app declares as manifest meta-data, plus two ids from the SDK
 * config parser. Each public getter looks up one fixed key through one of three private readers
 * that query PackageManager with GET_META_DATA, then logs the result. The readers differ in their
 * fallbacks: getMetaData returns text through String.valueOf, getMetaDataInt returns an int with
 * -1 when package info is unavailable, and getMetaDataString returns Bundle.getString. Callers
 * must therefore expect "", the text "null", 0, -1 or null, depending on which getter they call.
 */
package com.garviza.video.plugin.c314.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.platform.constant.base.ApiType;

public class MetaDataUtil {
    private static final String TAG = MetaDataUtil.class.getSimpleName();

    /**
     * Manifest meta-data key names looked up by the getters below.
     */
    private static final String APP_KEY = "app_key";

    private static final String CORE_CODE = "core_code";
    private static final String EXIT_APP = "exit_customize_app";

    private static final String API_TYPE = "api_type";

    private static final String CLIENT_ID ="client_id";

    private static final String CHANNEL_CODE ="channel_code";

    private static final String BUGLY_ID ="bugly_id";

    private static final String SPLASH_LOGO = "splash_logo";

    private static final String SPLASH_COMPANY = "splash_company";

    private static final String ABOUT_EMAIL = "about_email";

    private static final String NEW_ABOUT = "new_about";

    private static final String LOGIN_SLOGAN = "login_slogan";

    private static final String LOGIN_WELCOM = "login_welcom";

    private static final String STORAGE_PATH = "storage_path";

    private static final String LOCAL_STORAGE = "local_storage";

    private static final String XIAOMI_PUSH_APPID = "com.xiaomi.mipush.appid";

    private static final String XIAOMI_PUSH_APPKEY = "com.xiaomi.mipush.appkey";

    private static final String HUAWEI_AUTH_APPID = "com.huawei.hms.client.appid";

    /**
     * Text stripped from the Xiaomi push id and key before they are returned.
     */
    private static final String XIAOMI_REPLACE = "XiaoMi";

    public static final String getLocalStorage(Context context){
        String storagePath = getMetaData(context, LOCAL_STORAGE);
        Log.d(TAG, "storagePath :" + storagePath);
        return storagePath;
    }

    public static final String getStoragePath(Context context){
        String storagePath = getMetaData(context, STORAGE_PATH);
        Log.d(TAG, "storagePath :" + storagePath);
        return storagePath;
    }

    /**
     * Int getters return 0 when the key is missing or not an int, and -1 when the context or
     * package info is unavailable.
     */
    public static final int getLoginSlogan(Context context){
        int loginSlogan = getMetaDataInt(context, LOGIN_SLOGAN);
        Log.d(TAG, "loginSlogan :" + loginSlogan);
        return loginSlogan;
    }

    public static int getLoginWel(Context context) {
        int loginWelcom = getMetaDataInt(context, LOGIN_WELCOM);
        Log.d(TAG, "loginWelcom :" + loginWelcom);
        return loginWelcom;
    }
    /**
     * The only getter that uses getMetaDataString, so a missing key yields null rather than "".
     */
    public static String getEmailString(Context context) {
        String aboutEmail = getMetaDataString(context, ABOUT_EMAIL);
        Log.d(TAG, "aboutEmail :" + aboutEmail);
        return aboutEmail;
    }
    public static int getAboutString(Context context) {
        int newAbout = getMetaDataInt(context, NEW_ABOUT);
        Log.d(TAG, "newAbout :" + newAbout);
        return newAbout;
    }

    public static int getSplashCompanyImg(Context context){
        int splashCompany = getMetaDataInt(context, SPLASH_COMPANY);
        Log.d(TAG, "splashCompany :" + splashCompany);
        return splashCompany;
    }

    public static int getSplashLogo(Context context){
        int splashLogo = getMetaDataInt(context, SPLASH_LOGO);
        Log.d(TAG, "splashLogo :" + splashLogo);
        return splashLogo;
    }

    /**
     * Removes every occurrence of XiaoMi from the stored value; a missing key reads as the text
     * "null", which contains none and is returned unchanged.
     */
    public static String getXmAppID(Context context) {
        return getMetaData(context,XIAOMI_PUSH_APPID).replace(XIAOMI_REPLACE,"");
    }

    public static String getXmAppKey(Context context) {
        return getMetaData(context,XIAOMI_PUSH_APPKEY).replace(XIAOMI_REPLACE,"");
    }
    /**
     * Falls back to "" when the SDK config parser throws its verify error; the error is printed,
     * not rethrown.
     */
    public static String getClientId(Context context){
        String clientId = "";
        try {
            clientId = ConfigParseHelper.getInstance().getClientId(context);
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        return clientId;
    }
    public static int getExitString(Context context) {
        int tip = getMetaDataInt(context, EXIT_APP);
        Log.d(TAG, "Core code : " + tip);
        return tip;
    }

    public static String getAppKey(Context context) {
        String appKey = getMetaData(context, APP_KEY);
        Log.d(TAG, "AppKey :" + appKey);
        return appKey;
    }

    public static String getChannelCode(Context context) {
        String channelCode = getMetaData(context, CHANNEL_CODE);
        Log.d(TAG, "Channel code :" + channelCode);
        return channelCode;
    }

    /**
     * Resolution order: a numeric manifest value, then the SDK builder's ApiType number, then 1.
     * Example: the value "2" returns 2; a missing key reads as "null", parsing throws, and the
     * builder's value is used.
     */
    public static int getApiType(Context context) {
        int apiType;
        try {
            apiType = Integer.parseInt(getMetaData(context, API_TYPE));
        } catch (NumberFormatException e) {
            ApiType type = Velravik.get().getBuilder().getApiType();
            if (type != null) {
                apiType = type.getNum();
            } else {
                // Used when neither the manifest nor the builder supplies a type.
                apiType = 1;
            }
        }
        Log.d(TAG, "Api type :" + apiType);
        return apiType;
    }

    public static String getBuglyId(Context context) {
        String buglyId = getMetaData(context, BUGLY_ID);
        Log.d(TAG, "Bugly id : " + buglyId);
        return buglyId;
    }

    /**
     * Unlike getClientId, this returns null when the config parser throws.
     */
    public static String getCoreCode(Context context) {
        String coreCode = null;
        try {
            coreCode = ConfigParseHelper.getInstance().getCoreCode(context);
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        Log.d(TAG, "Core code : " + coreCode);
        return coreCode;
    }

    /**
     * Returns "" for a null context, absent application info, no meta-data bundle or an unknown
     * package name. A missing key inside an existing bundle instead gives String.valueOf(null),
     * the four-character text "null".
     */
    private static String getMetaData(Context context, String key) {
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            if (info == null) {
                return "";
            }
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object object = metaData.get(key);
                // String.valueOf turns any stored type into text, so an int entry such as 5 comes
                // back as "5".
                return String.valueOf(object);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the id as decimal text only when it equals the fixed value below; any other result,
     * including 0 for a missing key and -1 on failure, yields the text HuaweiSmartHome.
     */
    public static String getHuaweiAuthAppid(Context context){
        int huaweiAppid = getMetaDataInt(context, HUAWEI_AUTH_APPID);
        Log.d(TAG, "HuaweiAuthAppid : " +huaweiAppid);
        return huaweiAppid == 10174645 ? String.valueOf(huaweiAppid) : "HuaweiSmartHome";
    }

    /**
     * Same lookup as getMetaData, but every failure path returns -1.
     */
    private static int getMetaDataInt(Context context, String key) {
        if (context == null) {
            return -1;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        Log.d(TAG, "PackageName : " + context.getPackageName());
        try {
            info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return -1;
            }
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.getInt yields 0 for a missing key or for a value stored as another type.
                return metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return -1;
    }
    private static String getMetaDataString(Context context, String key) {
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        Log.d(TAG, "PackageName : " + context.getPackageName());
        try {
            info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return "";
            }
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.getString yields null for a missing key or a non-string value, so this
                // reader can return null despite its "" fallbacks.
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return "";
    }


}
