/*
 * Builds URLs for in-app pages. News and store prefer a URL saved in PrefStore and fall back to a
 * string resource chosen by the resource locale. Personal info uses resources only. The three
 * terms pages are formatted from the build config's version code and client id, plus a language
 * and a light or dark theme.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.VelravikApplication;
import app.HostBulidConfig;

import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LanguageUtil;

import java.util.Locale;

/**
 * URL 获取类
 * 支持已存配置和本地资源回退
 */
public class UrlProvider {
    // 基础URL常量
    public static final String H5_BASE_URL = "https://www.vendor-portal.example/h5/";
    /**
     * FEED_URL holds the same text that getNewsFeedUrl returns as a literal, so editing one does
     * not change the other.
     */
    public static final String FEED_URL = "https://info.vendor-portal.example/feed/";
    public static final String PROFILE_URL = "https://www.vendor-portal.example/h5/#/profile";

    /**
     * 根据当前语言设置获取见闻URL
     * 优先使用已存配置，如果没有则使用本地资源
     */
    public static String getNewsUrl(Context context) {
        // 优先检查已存配置
        String remoteUrl = PrefStore.getDefaultString("url_resource_news", "");

        // The default "" means nothing is stored; any non-empty stored value is returned as is,
        // with no locale check.
        if (!remoteUrl.isEmpty()) {
            return remoteUrl;
        }

        // 如果没有已存配置，则根据语言选择本地URL
        Resources resources = context.getResources();
        // The zh string is loaded first and used only when the language check passes.
        String defaultUrl = resources.getString(R.string.url_news_zh);

        Configuration configuration = resources.getConfiguration();
        Locale currentLocale = configuration.locale;
        String language = currentLocale.getLanguage();

        // getLanguage returns a lowercase code such as "zh" for both zh_CN and zh_TW, so both get
        // the zh URL; "en", "ja" and others get the en URL.
        if (language.endsWith("zh")) {
            return defaultUrl;
        } else {
            return resources.getString(R.string.url_news_en);
        }
    }

    /**
     * 根据当前语言设置获取个人信息页URL
     */
    public static String getPersonalInfoUrl(Context context) {
        Resources resources = context.getResources();
        String defaultUrl = resources.getString(R.string.url_personal_info_zh);

        Configuration configuration = resources.getConfiguration();
        Locale currentLocale = configuration.locale;
        String language = currentLocale.getLanguage();

        // Same locale test as the news URL, but with no stored override to check first.
        if (language.endsWith("zh")) {
            // 中文
            return defaultUrl;
        } else {
            // 其他语言：英文
            return resources.getString(R.string.url_personal_info_en);
        }
    }

    /**
     * 根据当前语言、深色模式和构建配置生成YSZC协议URL
     */
    public static String getTermsYszcUrl(Context context) {
        HostBulidConfig buildConfig = AppHelper.getBuildConfig();
        String lang = "en";
        // Language comes from LanguageUtil.isChineseSystem, a different test from the
        // resource-locale check the other URL methods use.
        if (LanguageUtil.isChineseSystem(context)) {
            lang = "zh";
        }
        String theme = "light";
        // The night bits are read from the application context's resources, not from the passed
        // context; only UI_MODE_NIGHT_YES gives dark, and NO or UNDEFINED give light.
        int uiMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            theme = "dark";
        }
        int ver = buildConfig.getBCVersionCode();
        String client = buildConfig.getBCClientId();
        Log.i("HqAppConstants", "loadUrl YSZC: lang: " + lang + ", theme: " + theme + ", ver: " + ver + ", client: " + client);
        // Locale.US keeps %d as ASCII digits under any default locale; e.g. ver 120, client abc,
        // zh, dark gives query ver=120&client=abc&lang=zh&theme=dark&os=2.
        return String.format(Locale.US, "https://g.vendor-terms.example/app/terms/YSZC/index.html?ver=%d&client=%s&lang=%s&theme=%s&os=%d", ver, client, lang, theme, 2);
    }

    /**
     * 根据当前语言、深色模式和构建配置生成SDKLB协议URL
     */
    public static String getTermsSdklbUrl(Context context) {
        // Same steps as the YSZC URL; only the path segment and the log label differ.
        HostBulidConfig buildConfig = AppHelper.getBuildConfig();
        String lang = "en";
        if (LanguageUtil.isChineseSystem(context)) {
            lang = "zh";
        }
        String theme = "light";
        int uiMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            theme = "dark";
        }
        int ver = buildConfig.getBCVersionCode();
        String client = buildConfig.getBCClientId();
        Log.i("HqAppConstants", "loadUrl SDKLB: lang: " + lang + ", theme: " + theme + ", ver: " + ver + ", client: " + client);
        return String.format(Locale.US, "https://g.vendor-terms.example/app/terms/SDKLB/index.html?ver=%d&client=%s&lang=%s&theme=%s&os=%d", ver, client, lang, theme, 2);
    }

    /**
     * 根据当前语言设置获取商店URL
     * 优先使用已存配置，如果没有则使用本地资源
     */
    public static String getStoreUrl(Context context) {
        // 优先检查已存配置
        String remoteUrl = PrefStore.getDefaultString("url_resource_store", "");

        // Same stored-first rule as the news URL, but using the store key and store resources.
        if (!remoteUrl.isEmpty()) {
            return remoteUrl;
        }

        // 如果没有已存配置，则根据语言选择本地URL
        Resources resources = context.getResources();
        String defaultUrl = resources.getString(R.string.url_store_zh);

        Configuration configuration = resources.getConfiguration();
        Locale currentLocale = configuration.locale;
        String language = currentLocale.getLanguage();

        if (language.endsWith("zh")) {
            return defaultUrl;
        } else {
            return resources.getString(R.string.url_store_en);
        }
    }

    /**
     * 根据当前语言、深色模式和构建配置生成FWXY协议URL
     */
    public static String getTermsFwxyUrl(Context context) {
        // Same steps as the YSZC URL, with the FWXY path segment.
        HostBulidConfig buildConfig = AppHelper.getBuildConfig();
        String lang = "en";
        if (LanguageUtil.isChineseSystem(context)) {
            lang = "zh";
        }
        String theme = "light";
        int uiMode = VelravikApplication.get().getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            theme = "dark";
        }
        int ver = buildConfig.getBCVersionCode();
        String client = buildConfig.getBCClientId();
        Log.i("HqAppConstants", "loadUrl FWXY: lang: " + lang + ", theme: " + theme + ", ver: " + ver + ", client: " + client);
        return String.format(Locale.US, "https://g.vendor-terms.example/app/terms/FWXY/index.html?ver=%d&client=%s&lang=%s&theme=%s&os=%d", ver, client, lang, theme, 2);
    }

    /**
     * 获取新闻资讯Feed URL
     * 始终返回固定地址，不受语言或已存配置影响
     */
    public static String getNewsFeedUrl() {
        // Ignores stored config and locale, and returns a fixed string.
        return "https://info.vendor-portal.example/feed/";
    }
}
