/*
 * Small app-level helpers that map the device locale to a language-region code, look up this
 * package's APK path and PackageInfo, return a fixed patch-version array and throttle repeated
 * clicks. All methods are static and keep no state. The two package lookups return an empty string
 * or null instead of throwing when the package can't be found.
 */
package com.velravik.video.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public class UpdateUtils {

    private final static String lastUpdateTime = "lastUpdateTime";


    /**
     * 获取当前系统语言 ,返回格式 语言-地区
     * @return String  example: EN-US
     */
    public static String getSystemLanguage(Context context) {
        // The language code is compared case-insensitively against a fixed list, and any language
        // not listed falls back to EN-US.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        //日语
        if (language.equalsIgnoreCase("ja")) {
            return "JA-JP";
        }
        //英文
        else if (language.equalsIgnoreCase("en")) {
            return "EN-US";
        }
        //韩语
        else if (language.equalsIgnoreCase("ko")) {
            return "KO-KR";
        }
        //法语
        else if (language.equalsIgnoreCase("fr")) {
            return "FR-FR";
        }
        //西班牙语
        else if (language.equalsIgnoreCase("es")) {
            return "ES-ES";
        }
        //意大利语
        else if (language.equalsIgnoreCase("it")) {
            return "IT-IT";
        }
        //俄语
        else if (language.equalsIgnoreCase("ru")) {
            return "RU-RU";
        }
        //波兰语
        else if (language.equalsIgnoreCase("pl")) {
            return "PL-PL";
        }
        //德语
        else if (language.equalsIgnoreCase("de")) {
            return "DE-DE";
        }
        //捷克语
        else if (language.equalsIgnoreCase("cs")) {
            return "CS-CS";
        }
        else if(language.equalsIgnoreCase("zh")){
            // if the country is china, return simple chinese
            // if not, return traditional chinese
            if(country.equalsIgnoreCase("CN"))
                return "ZH-HANS-CN";
            else
                return "ZH-HANT-TW";
        }
        return "EN-US";
    }

    public static String getSourceDir(Context context) {
        String returnValue = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            // sourceDir is the path of the installed base APK; on lookup failure the empty string
            // set above is returned.
            returnValue = applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static int[] getPatchVersions() {
        // Returns a new one-element array holding 0 on each call.
        return new int[1];
    }

    /**
     * 如果两次点击间隔不超过200ms就不能再点
     */
    public static boolean isPressable(long lastClickTime, long currentTime) {
        // The gap is inclusive: exactly 200 ms after the last click is still blocked and 201 ms is
        // allowed. A currentTime earlier than lastClickTime gives a negative gap and also blocks.
        if (currentTime - lastClickTime <= 200) {
            return false;
        } else {
            return true;
        }
    }
}
