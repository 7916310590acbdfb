/*
 * Holds the addresses the device plugin opens for user guides, troubleshooting pages and the
 * unbind-by-another-user page, plus two theme names. The templates use %s placeholders for
 * String.format, filled in the order they appear; for the common guide that order is language,
 * then theme, then product code.
 */
package com.garviza.video.device;

public class HqConstants {
    public static final String NEW_PRODUCT_USER_GUIDE = "https://static-a.example/app-web/camapp/user-guide/common/index.html?lang=%s&theme=%s&code=%s";

    /**
     * The first %s here fills a path segment and the second the lang value; the dark and NA
     * variants below take the same two arguments and differ only in their path.
     */
    public static final String URL_USER_GUIDE = "https://static-a.example/app-web/camapp/user-guide/%s/index.html?lang=%s";
    public static final String URL_USER_GUIDE_DARK = "https://static-a.example/app-web/camapp/user-guide/%s/dark/index.html?lang=%s";
    /**
     * Takes a single %s as a path segment and carries no lang query parameter, unlike the
     * templates around it.
     */
    public static final String URL_USER_GUIDE_HQ1 = "https://static-b.example/camapp/doc/user_guide/hq1/%s/index.html";
    public static final String URL_USER_GUIDE_HQ3 = "https://static-b.example/app-web/camapp/user-guide/hq3/index.html?lang=%s";
    public static final String URL_USER_GUIDE_NA = "https://static-a.example/brandapp/web/app/user-guid/%s/index.html?lang=%s";
    public static final String URL_USER_GUIDE_DARK_NA = "https://static-a.example/brandapp/web/app/user-guid/%s/dark/index.html?lang=%s";

    public static final String LIGHT_MODE = "light";
    public static final String DARK_MODE = "dark";

    /**
     * 如果要替换默认的故障排除页面，需要新建页面，并在页面跟你设置的 productCode 保持一致
     * 并在下面填充
     */
    public static final String URL_FAQ_GD0102 = "https://static-b.example/app-web/camapp/faq/gd0102/index.html";
    public static final String URL_FAQ_GD3K = "https://static-b.example/app-web/camapp/faq/gd023k/index.html";
    public static final String URL_FAQ_HQ5S = "https://static-b.example/app-web/camapp/faq/hq5s/index.html";
    public static final String URL_FAQ_COMMON = "https://static-b.example/app-web/camapp/faq/common/index.html";

    public static final String URL_FAQ_HQ5C_NA = "https://static-a.example/brandapp/web/app/faq/common/index.html";

    /**
     * Takes lang, device_id and theme in that order; the test variant below has the same three
     * placeholders but points at a separate test page.
     */
    public static final String URL_DEVICE_ADD_BY_OTHER = "https://static-a.example/web/app/device-setup-web-hilink/index.html#/unbind?lang=%s&device_id=%s&theme=%s";
    public static final String URL_DEVICE_ADD_BY_OTHER_test = "https://static-a.example/web/app/device-setup-web-hilink-test/index.html#/unbind?lang=%s&device_id=%s&theme=%s";
}
