/*
 * Holds help and user-guide URL templates plus two theme names. Each %s placeholder is filled in
 * the order it appears; for example, commonUserGuideUrl takes language, theme and code, and the
 * unbind URLs take language, device id and theme, where the theme can be themeDark or themeLight.
 */
package com.lanlevio.adapter.lemon;

public class HelpUrls {

    public static final String userGuideUrl = "https://guide.example/app-web/product/user-guide/%s/index.html?lang=%s";
    /**
     * Takes only one placeholder, in the path, and has no language parameter.
     */
    public static final String userGuideHq1Url = "https://help.example/product/doc/user_guide/hq1/%s/index.html";
    public static final String userGuideHq3Url = "https://help.example/app-web/product/user-guide/hq3/index.html?lang=%s";
    public static final String userGuideDarkUrl = "https://guide.example/app-web/product/user-guide/%s/dark/index.html?lang=%s";
    /**
     * Like the other fixed FAQ addresses, this one has no placeholder and needs no formatting.
     */
    public static final String faqCommonUrl = "https://help.example/app-web/product/faq/common/index.html";
    public static final String faqAltCommonUrl = "https://guide.example/vendor/web/app/faq/common/index.html";
    public static final String commonUserGuideUrl = "https://guide.example/app-web/product/user-guide/common/index.html?lang=%s&theme=%s&code=%s";
    public static final String faqHq5sUrl = "https://help.example/app-web/product/faq/hq5s/index.html";
    public static final String faqGd023kUrl = "https://help.example/app-web/product/faq/gd023k/index.html";
    public static final String faqGd0102Url = "https://help.example/app-web/product/faq/gd0102/index.html";
    public static final String unbindUrl = "https://guide.example/web/app/device-setup-web-hilink/index.html#/unbind?lang=%s&device_id=%s&theme=%s";
    public static final String unbindTestUrl = "https://guide.example/web/app/device-setup-web-hilink-test/index.html#/unbind?lang=%s&device_id=%s&theme=%s";
    public static final String themeDark = "dark";
    public static final String themeLight = "light";
    public static final String userGuidDarkUrl = "https://guide.example/vendor/web/app/user-guid/%s/dark/index.html?lang=%s";
    public static final String userGuidUrl = "https://guide.example/vendor/web/app/user-guid/%s/index.html?lang=%s";
    /**
     * Only the lang placeholder is filled here; the trailing t= parameter stays empty after
     * formatting.
     */
    public static final String helpDb003Url = "https://guide.example/app-web/product/help/db003/index.html?lang=%s&is_plugin=0&t=";
}
