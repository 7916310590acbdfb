/*
 * Maps the device's configured locale to short language tags and server-side codes.
 * getCurrentSystemLanguage reduces the locale to a fixed set of tags with English as the fallback,
 * and cloudLanguage narrows that set to three codes.
 */
package com.velravik.sdk.utils;

import android.content.Context;

import com.garviza.foundation.logger.Log;

import java.util.Locale;

public class LanguageUtil {

    public static String getCurrentSystemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // Only the language part is matched, so for example fr_CA still yields "fr". Chinese is
        // the only case that also looks at the country.
        if (language.equalsIgnoreCase("ja")) {
            return "ja";//日本
        }
        if (language.equalsIgnoreCase("en")) {
            return "en";//美国
        }

        if (language.equalsIgnoreCase("ko")) {
            return "ko";//韩国
        }

        if (language.equalsIgnoreCase("fr")) {
            return "fr";//法国
        }

        if (language.equalsIgnoreCase("es")) {
            return "es";//西班牙
        }
        if (language.equalsIgnoreCase("it")) {
            return "it";//意大利
        }
        if (language.equalsIgnoreCase("ru")) {
            return "ru";//俄罗斯
        }
        if (language.equalsIgnoreCase("pl")) {
            return "pl";//波兰
        }
        if (language.equalsIgnoreCase("de")) {
            return "de";//德国
        }
        if (language.equalsIgnoreCase("cs")) {
            return "cs";//捷克
        }
        if (language.equalsIgnoreCase("zh")) {
            // Only the CN country gives simplified Chinese. zh with any other country or none,
            // such as zh_TW or plain zh, gives "zh-Hant".
            if (country.equalsIgnoreCase("CN")) {
                return "zh-Hans";//简体中文
            }
            return "zh-Hant";//其他国家繁体中文:中国台湾、香港、新加坡
        }

        return "en";

    }

    /**
     * Returns the full locale text with hyphens in place of underscores. A locale printed as
     * zh_CN_#Hans becomes zh-CN-#Hans, and cutting at the index of '#' minus one drops both the
     * script part and the hyphen before it, giving zh-CN.
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String lan = locale.toString();
        lan = lan.replace('_', '-');
        //将本地设置的语言转换成正确格式 去掉语言标识
        if (lan.contains("#")) {
            lan = lan.substring(0, lan.indexOf("#") - 1);
        }
        return lan;

    }

    public static boolean isChineseSystem(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getLanguage().equalsIgnoreCase("zh")) {
            return true;
        }
        return false;
    }

    public static String cloudLanguage(Context context) {
        String language = "";
        String currentLanguage = LanguageUtil.getCurrentSystemLanguage(context);
        Log.d("Language", "currentLanguage==" + currentLanguage);

        // Every tag except simplified Chinese, English and traditional Chinese falls back to EN,
        // so "ja" is sent as EN.
        if ("zh-Hans".equalsIgnoreCase(currentLanguage)) {
            language = "CN";
        } else if ("en".equalsIgnoreCase(currentLanguage)) {
            language = "EN";
        } else if (currentLanguage.equalsIgnoreCase("zh-Hant")) {
            language = "ZH-HANT";
        } else {
            language = "EN";
        }

        return language;
    }
}
