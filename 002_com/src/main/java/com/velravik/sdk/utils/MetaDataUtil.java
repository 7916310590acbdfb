/*
 * Reads settings from the application's manifest meta-data through PackageManager. Three private
 * lookups differ in how they read the Bundle and what they return when nothing is found:
 * getMetaData turns any value into text, getMetaDataInt uses Bundle.getInt, and getMetaDataString
 * uses Bundle.getString. Public getters pick a key, call one lookup and log the result. Client id
 * and core code come from ConfigParseHelper instead of the manifest. The API type falls back to
 * the SDK builder when its meta-data value does not parse as a number.
 */
package com.velravik.sdk.utils;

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
    private static final String TAG = "MetaDataUtil";
    /**
     * These constants are the names of the manifest meta-data entries read below; a getter finds a
     * value only when the manifest uses exactly the same name.
     */
    private static final String CHANNEL_CODE = "channel_code";
    private static final String BUGLY_ID = "bugly_id";
    private static final String CORE_CODE = "core_code";
    private static final String API_TYPE = "api_type";
    private static final String APP_KEY = "app_key";
    private static final String CLIENT_ID = "client_id";
    private static final String SPLASH_LOGO = "splash_logo";
    private static final String SPLASH_COMPANY = "splash_company";
    private static final String NEW_ABOUT = "new_about";
    private static final String LOGIN_WELCOM = "login_welcom";
    private static final String EXIT_APP = "exit_customize_app";
    private static final String LOGIN_SLOGAN = "login_slogan";
    private static final String LOCAL_STORAGE = "local_storage";
    private static final String STORAGE_PATH = "storage_path";
    private static final String ABOUT_EMAIL = "about_email";
    private static final String XIAOMI_PUSH_APPID = "com.xiaomi.mipush.appid";
    private static final String XIAOMI_PUSH_APPKEY = "com.xiaomi.mipush.appkey";
    private static final String XIAOMI_REPLACE = "XiaoMi";
    private static final String HUAWEI_AUTH_APPID = "com.huawei.hms.client.appid";

    public static final String getLocalStorage(Context context) {
        String localStorage = getMetaData(context, LOCAL_STORAGE);
        Log.d(TAG, "storagePath :" + localStorage);
        return localStorage;
    }

    public static final String getStoragePath(Context context) {
        String storagePath = getMetaData(context, STORAGE_PATH);
        Log.d(TAG, "storagePath :" + storagePath);
        return storagePath;
    }

    /**
     * Like the other int getters, this returns -1 when the context is null or the package info
     * cannot be read. It returns 0 when the key is absent, because Bundle.getInt then gives its
     * default.
     */
    public static final int getLoginSlogan(Context context) {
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
     * Unlike the text getters built on getMetaData, this returns null rather than "null" when the
     * key is missing or holds a non-String value.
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

    public static int getSplashCompanyImg(Context context) {
        int splashCompany = getMetaDataInt(context, SPLASH_COMPANY);
        Log.d(TAG, "splashCompany :" + splashCompany);
        return splashCompany;
    }

    public static int getSplashLogo(Context context) {
        int splashLogo = getMetaDataInt(context, SPLASH_LOGO);
        Log.d(TAG, "splashLogo :" + splashLogo);
        return splashLogo;
    }

    public static String getXmAppID(Context context) {
        // Every occurrence of "XiaoMi" is removed from the meta-data text. A missing entry comes
        // back from getMetaData as "null" and is returned as is.
        return getMetaData(context, XIAOMI_PUSH_APPID).replace(XIAOMI_REPLACE, "");
    }

    public static String getXmAppKey(Context context) {
        return getMetaData(context, XIAOMI_PUSH_APPKEY).replace(XIAOMI_REPLACE, "");
    }

    /**
     * A DanaConfigVerifyError is printed and swallowed, leaving "" as the result.
     */
    public static String getClientId(Context context) {
        String clientId = "";
        try {
            clientId = ConfigParseHelper.getInstance().getClientId(context);
        } catch (DanaConfigVerifyError e) {
            e.printStackTrace();
        }
        return clientId;
    }

    public static int getExitString(Context context) {
        int coreCode = getMetaDataInt(context, EXIT_APP);
        Log.d(TAG, "Core code : " + coreCode);
        return coreCode;
    }

    public static String getAppKey(Context context) {
        String appKey = getMetaData(context, APP_KEY);
        Log.d(TAG, "AppKey :" + appKey);
        return appKey;
    }

    /**
     * 获取渠道號
     */
    public static String getChannelCode(Context context) {
        String channelCode = getMetaData(context, CHANNEL_CODE);
        Log.d(TAG, "Channel code :" + channelCode);
        return channelCode;
    }

    /**
     * A missing entry reaches parseInt as "null" and throws NumberFormatException, as does any
     * non-numeric value. The builder's ApiType then supplies the number, and 1 is kept if that is
     * null as well. An integer entry of 2 is read as "2" and parsed to 2.
     */
    public static int getApiType(Context context) {
        int apiType = 1;
        try {
            apiType = Integer.parseInt(getMetaData(context, API_TYPE));
        } catch (NumberFormatException e) {
            ApiType api = Velravik.get().getBuilder().getApiType();
            if (api != null) {
                apiType = api.getNum();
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
     * Unlike getClientId, a DanaConfigVerifyError here leaves null rather than "".
     */
    public static String getCoreCode(Context context) {
        String coreCode = null;
        try {
            coreCode = ConfigParseHelper.getInstance().getCoreCode(context);
        } catch (DanaConfigVerifyError e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Core code : " + coreCode);
        return coreCode;
    }

    /**
     * Returns "" for a null context, missing application info, no meta-data Bundle, or an unknown
     * package name.
     */
    private static String getMetaData(Context context, String key) {
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        Log.d(TAG, "PackageName : " + context.getPackageName());
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return "";
            }
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                // String.valueOf turns a missing key into the text "null" and a numeric entry into
                // its decimal text, so callers never get null from this path.
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Returns the configured number as text only when it equals one of the two accepted values.
     * Any other value, including 0 for a missing entry or -1 for a failed lookup, yields the
     * second accepted value.
     */
    public static String getHuaweiAuthAppid(Context context){
       int huaweiAuthAppid=MetaDataUtil.getMetaDataInt(context,HUAWEI_AUTH_APPID);
        if (huaweiAuthAppid == 102066963) {
            return String.valueOf(huaweiAuthAppid);
        }
        else if(huaweiAuthAppid == 104437003) {
            return String.valueOf(huaweiAuthAppid);
        }
        return String.valueOf(104437003);
    }

    /**
     * Shares the lookup steps of getMetaData but signals failure with -1.
     */
    private static int getMetaDataInt(Context context, String key) {
        if (context == null) {
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        Log.d(TAG, "PackageName : " + context.getPackageName());
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return -1;
            }
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                // Bundle.getInt returns 0 when the key is missing or holds a non-int value, so 0
                // and -1 mean different failures.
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
        PackageManager packageManager = context.getPackageManager();
        Log.d(TAG, "PackageName : " + context.getPackageName());
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return "";
            }
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                // getString gives null for a missing key or a non-String value. Only a null
                // context, missing application info or a failed package lookup gives "".
                return metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return "";
    }
}
