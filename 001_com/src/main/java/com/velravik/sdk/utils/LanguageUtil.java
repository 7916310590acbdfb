/*
 * Maps the current resources Locale to several SDK-specific language and country codes, and
 * applies a chosen locale to a Context's resources. The target locale for switching comes from
 * getLocaleByLanguage, which reads the AppEnv context and initialises AppEnv on first use.
 * attachBaseContext, on API 24 and above, and changeAppLanguage both rely on it. The code mappers
 * read the Configuration.locale field, while the switching paths read getLocales().get(0) on API
 * 24 and above.
 */
package com.velravik.sdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppEnv;

import java.util.Locale;

/**
 * 语言工具类
 */

public class LanguageUtil {
    private static final String TAG = "GarvizaLanguageUtil";

    /**
     * Android 7.0 及以上按 getLocaleByLanguage 的语言生成 Context
     */
    public static Context attachBaseContext(Context context){
        int sdkInt = Build.VERSION.SDK_INT;
        Log.d(TAG, "attachBaseContext: "+sdkInt);
        // From API 24 (Android 7.0) the locale is applied by building a new configuration context
        // in updateResources; below that the incoming context is returned untouched.
        if (sdkInt >= 24) {
            return updateResources(context);
        }
        return context;
    }
    /**
     * 按 getLocaleByLanguage 的语言更新资源配置
     */
    public static void changeAppLanguage(Context context){
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The locale is taken from the AppEnv context, falling back to Locale.CHINESE when that
        // context cannot be obtained.
        Locale hostLocale = LanguageUtil.getLocaleByLanguage(context);
        configuration.setLocale(hostLocale);
        // updateConfiguration changes these Resources in place instead of creating a new Context,
        // so every holder of the same Resources sees the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }





    /**
     * @param context 宿主上下文
     * @param pluginLocale  插件语言
     */
    public static void changeLanguage(Context context, Locale pluginLocale) {

        Log.e(TAG, "changeLanguage");
        if (context == null) {
            Log.e(TAG, "changeLanguage context  null");
            return;
        }
        Resources hostResources = context.getResources();
        if (hostResources == null) {
            Log.e(TAG, "changeLanguage resources  null");
            return;
        }
        Configuration config = hostResources.getConfiguration();
        Locale currentLocale;
        // Below API 24 the single locale field is read; from 24 the first entry of the locale list
        // is the primary locale.
        if (Build.VERSION.SDK_INT < 24) { //兼容 Android 7.0 Application 的切换
            currentLocale = config.locale;
        } else {
            currentLocale = config.getLocales().get(0);
        }
        // A null locale on either side leaves the configuration untouched.
        if (pluginLocale == null || currentLocale == null) {
            Log.e(TAG, "changeLanguage return hostLocale or pluginLocale is null");
            return;
        }
        // Only language codes are compared, so switching from zh-CN to zh-TW sees "zh" on both
        // sides and returns here without updating.
        if (TextUtils.equals(pluginLocale.getLanguage(), currentLocale.getLanguage())) {
            Log.e(TAG, "changeLanguage return equals " + " hostLocale " + pluginLocale.getLanguage() + "   pluginLocale.getLanguage()  " + currentLocale.getLanguage());
            return;
        }

        // On API 24 and above the locale list is replaced by a one-element list holding the plugin
        // locale, and setLocale then sets the primary locale as well.
        if (Build.VERSION.SDK_INT >= 24) {  //兼容 Android 7.0 Application 的切换
            LocaleList localeList = new LocaleList(pluginLocale);
            config.setLocales(localeList);
        }
        config.setLocale(pluginLocale);
        Log.e(TAG, "resources  updateConfiguration: " + pluginLocale.getLanguage());
        // Writes the changed configuration back into the host Resources in place.
        hostResources.updateConfiguration(config, hostResources.getDisplayMetrics());

    }

    /**
     * 获取应用当前语言
     */
    public static String getCurrentSystemLanguage(Context context) {
        Locale currentLocal = context.getResources().getConfiguration().locale;
        String language = currentLocal.getLanguage();
        String country = currentLocal.getCountry();
        Log.e(TAG, "getCurrentSystemLanguage language   " + language + "; " + "country " + country);

        // Listed languages map to their own lower-case code; ug, bo and zh are decided by the
        // country, and any other language falls back to "en".
        if (language.equalsIgnoreCase("ja")) {
            return "ja";
        } else if (language.equalsIgnoreCase("en")) {
            return "en";
        } else if (language.equalsIgnoreCase("ko")) {
            return "ko";
        } else if (language.equalsIgnoreCase("fr")) {
            return "fr";
        } else if (language.equalsIgnoreCase("es")) {
            return "es";
        } else if (language.equalsIgnoreCase("it")) {
            return "it";
        } else if (language.equalsIgnoreCase("ru")) {
            return "ru";
        } else if (language.equalsIgnoreCase("pl")) {
            return "pl";
        } else if (language.equalsIgnoreCase("de")) {
            return "de";
        } else if (language.equalsIgnoreCase("cs")) {
            return "cs";
        } else if (language.equalsIgnoreCase("ug")) {
            //新疆  根据country（国家）来判断
            if (country.equalsIgnoreCase("CN"))
                //中国 是中文
                return "zh-Hans";
            else
                //如果是维吾尔语，非中国语言，都默认英
                return "en";
        } else if (language.equalsIgnoreCase("bo")) {
            //西藏
            //中国 是中文
            if (country.equalsIgnoreCase("CN"))
                return "zh-Hans";
            else
                //如果是藏语，非中国语言，都默认英
                return "en";
        } else if (language.equalsIgnoreCase("zh")) {  //中文
            // Only country CN gives simplified Chinese; zh with TW, HK or an empty country gives
            // "zh-Hant".
            if (country.equalsIgnoreCase("CN"))  //大陆
                return "zh-Hans";
            else
                return "zh-Hant";
        } else
            return "en";
    }

    /**
     * 获取语言
     */
    public static String getLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Locale.toString joins language, country, variant and script with underscores, e.g.
        // "zh_CN_#Hans" for simplified Chinese in China.
        String language = config.locale.toString();
        language = language.replace('_', '-');
        // For "zh-CN-#Hans", indexOf('#') is 6 and substring(0, 5) gives "zh-CN", dropping both
        // the script and the separator before it.
        if (language.contains("#")) {
            language = language.substring(0, language.indexOf("#") - 1);
        }
        return language;
    }

    /**
     * 取 AppEnv 上下文的语言，无法取得时返回中文
     * @param context  上下文
     */
    public static Locale getLocaleByLanguage(Context context) {
        Locale locale;

        // Default returned when no AppEnv context can be obtained.
        locale = Locale.CHINESE;
        // AppEnv is initialised lazily with the application context the first time a non-null
        // context arrives while AppEnv has none.
        if (AppEnv.getContext() == null&&context!=null) {
            Log.d(TAG, "getLocaleByLanguage: HqCoreUtil.init");
            AppEnv.init(context.getApplicationContext(), false);
        }
        // Checked again because initialisation may still leave AppEnv without a context, e.g. when
        // the caller passed null.
        if (AppEnv.getContext() == null) {
            return locale;
        } else {
            Resources resources = AppEnv.getContext().getResources();
            Configuration config = resources.getConfiguration();
            if (Build.VERSION.SDK_INT < 24) { //兼容 Android 7.0 Application 的切换
                locale = config.locale;
            } else {
                locale = config.getLocales().get(0);
            }
        }
        return locale;
    }

    /**
     * 获取系统语言
     */
    public static String getSystemLanguage(Context context) {
        Locale currentLocal = context.getResources().getConfiguration().locale;
        String language = currentLocal.getLanguage();
        String country = currentLocal.getCountry();
        Log.e(TAG, "getSystemLanguage language   " + language + "; " + "country " + country);

        // Same language decisions as getCurrentSystemLanguage but returned as upper-case
        // LANG-REGION codes; e.g. language "zh" with country "HK" gives "ZH-TW", and Czech gives
        // "CS-CS".
        if (language.equalsIgnoreCase("ja")) {
            return "JA-JP";
        } else if (language.equalsIgnoreCase("en")) {
            return "EN-US";
        } else if (language.equalsIgnoreCase("ko")) {
            return "KO-KR";
        } else if (language.equalsIgnoreCase("fr")) {
            return "FR-FR";
        } else if (language.equalsIgnoreCase("es")) {
            return "ES-ES";
        } else if (language.equalsIgnoreCase("it")) {
            return "IT-IT";
        } else if (language.equalsIgnoreCase("ru")) {
            return "RU-RU";
        } else if (language.equalsIgnoreCase("pl")) {
            return "PL-PL";
        } else if (language.equalsIgnoreCase("de")) {
            return "DE-DE";
        } else if (language.equalsIgnoreCase("cs")) {
            return "CS-CS";
        } else if (language.equalsIgnoreCase("zh")) {  //中文
            if (country.equalsIgnoreCase("CN"))  //大陆
                return "ZH-CN";
            else
                return "ZH-TW";
        } else if (language.equalsIgnoreCase("ug")) {
            //新疆  根据country（国家）来判断
            if (country.equalsIgnoreCase("CN"))
                //中国 是中文
                return "ZH-CN";
            else
                //如果是维吾尔语，非中国语言，都默认英
                return "EN-US";
        } else if (language.equalsIgnoreCase("bo")) {
            //西藏
            //中国 是中文
            if (country.equalsIgnoreCase("CN"))
                return "ZH-CN";
            else
                //如果是藏语，非中国语言，都默认英
                return "EN-US";
        } else {
            // Any language not listed, including an empty one, maps to "EN-US".
            return "EN-US";
        }
    }


    /**
     * 获取系统国家
     */
    public static String getSystemLanguage2(Context context) {
        Locale currentLocal = context.getResources().getConfiguration().locale;
        String country = currentLocal.getCountry();
        Log.e(TAG, "getSystemLanguage2  country " + country);
        // Matches on country only and ignores the language; "CZ" and "CS" both give "CS", and an
        // empty or unlisted country such as "US" gives "EN".
        if (country.equalsIgnoreCase("CN"))  //中国大陆
            return "CN";
        else if (country.equalsIgnoreCase("CZ") || country.equalsIgnoreCase("CS"))
            return "CS";
        else if (country.equalsIgnoreCase("DE")) //德国
            return "DE";
        else if (country.equalsIgnoreCase("ES")) //西班牙
            return "ES";
        else if (country.equalsIgnoreCase("FR")) //法国
            return "FR";
        else if (country.equalsIgnoreCase("IT")) //意大利
            return "IT";
        else if (country.equalsIgnoreCase("PL")) //波兰
            return "PL";
        else if (country.equalsIgnoreCase("RU")) //俄罗斯
            return "RU";
        else
            return "EN";
    }

    /**
     * 获取系统消息语言
     */
    public static String getSystemMessageLanguage(Context context) {
        String language = getLanguage(context);
        // Builds on getLanguage, so any tag starting with "zh", including "zh-TW", yields
        // "zh-Hans" and everything else yields "en".
        if (language == null) {
            return "en";
        } else if (language.startsWith("zh")) {
            return "zh-Hans";
        } else {
            return "en";
        }
    }

    public static boolean isChineseSystem(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Reads the single locale field rather than the locale list, then applies the Locale-based
        // rules below.
        Locale currentLocal = config.locale;
        return isChineseSystem(currentLocal);
    }

    /**
     * 生成使用 getLocaleByLanguage 语言的 Context
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale pluginLocale = LanguageUtil.getLocaleByLanguage(context);
        Configuration config = resources.getConfiguration();
        // setLocale plus a one-element LocaleList makes the chosen locale the only locale of the
        // new context.
        config.setLocale(pluginLocale);
        LocaleList localeList = new LocaleList(pluginLocale);
        config.setLocales(localeList);
        // createConfigurationContext returns a new Context and does not change the caller's, so
        // only code using the returned value sees the new locale.
        context = context.createConfigurationContext(config);
        return context;
    }


    /**
     * 根据locale来判断多语言
     */
    public static boolean isChineseSystem(Locale currentLocal) {

        String language = currentLocal.getLanguage();
        String country = currentLocal.getCountry();
        Log.e(TAG, "isChineseSystem language   " + language + "; " + "country " + country);
        // Any zh locale counts as Chinese regardless of country, while ug and bo count only with
        // country CN; e.g. "ug" with "CN" is true and "bo" with "IN" is false.
        if (language.equalsIgnoreCase("zh"))  //中文
        {
            return true;
        } else if (language.equalsIgnoreCase("ug"))  //新疆
        {
            if (country.equalsIgnoreCase("CN"))    //中国 是中文
                return true;
            else
                return false;  //如果是维吾尔语，非中国语言，都默认为英文
        } else if (language.equalsIgnoreCase("bo"))  //西藏
        {
            if (country.equalsIgnoreCase("CN"))    //中国 是中文
                return true;
            else
                return false;
        } else
            return false;
    }

}
