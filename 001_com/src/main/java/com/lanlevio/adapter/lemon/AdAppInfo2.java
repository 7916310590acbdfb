/*
 * Holds the app details of an ad, parsed from the ad JSON's adBaseInfo object, with
 * adConversionInfo.packageName used when the package name is missing. parse builds the instance
 * and sends every URL field through sanitizeUrl, so each stored URL is either an http(s) address
 * or an empty string. getAppSizeDisplay then turns the byte count into a short size label.
 */
package com.lanlevio.adapter.lemon;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 广告应用信息，从广告 JSON 的 adBaseInfo 解析，包名可从 adConversionInfo 兜底。
 */
public final class AdAppInfo2 {
    public String appName;
    public String appVersion;
    public String corporationName;
    public String appPrivacyUrl;
    public String appPermissionInfoUrl;
    public String permissionInfo;
    /** 加载广告描述链接 */
    public String introductionInfoUrl;
    /** 加载广告描述文本 */
    public String introductionInfo;
    public String recordNumber;
    public String appIconUrl;
    public String appPackageName;
    /** 应用大小（字节） */
    public long appSize;

    /** app 容量展示串（appSize 单位字节），未取到 → 空串 */
    public final String getAppSizeDisplay() {
        if (appSize <= 0) return "";
        // Example: 1572864 bytes gives 1.5 and "1.5MB", and Locale.ROOT keeps the decimal point a
        // dot. 512000 bytes is under 1 MB, so it shows 500KB. 500 bytes gives 0 from integer
        // division, which Math.max raises to 1KB.
        double mb = (double) appSize / 1024 / 1024;
        if (mb >= 1) return String.format(java.util.Locale.ROOT, "%.1fMB", mb);
        return Math.max(1, appSize / 1024) + "KB";
    }

    public static AdAppInfo2 parse(JSONObject root) {
        AdAppInfo2 m = new AdAppInfo2();
        JSONObject base = root != null ? root.optJSONObject("adBaseInfo") : null;
        JSONObject conv = root != null ? root.optJSONObject("adConversionInfo") : null;
        // When adBaseInfo is absent, the string fields keep their Java default of null and appSize
        // stays 0.
        if (base != null) {
            m.appName = JsonFields.optString(base, "appName", "");
            m.appVersion = JsonFields.optString(base, "appVersion", "");
            m.corporationName = JsonFields.optString(base, "corporationName", "");
            m.appPrivacyUrl = sanitizeUrl(base, "appPrivacyUrl");
            m.appPermissionInfoUrl = sanitizeUrl(base, "appPermissionInfoUrl");
            m.permissionInfo = JsonFields.optString(base, "permissionInfo", "");
            m.introductionInfoUrl = sanitizeUrl(base, "introductionInfoUrl");
            m.introductionInfo = JsonFields.optString(base, "introductionInfo", "");
            m.recordNumber = JsonFields.optString(base, "recordNumber", "");
            m.appIconUrl = sanitizeUrl(base, "appIconUrl");
            m.appPackageName = JsonFields.optString(base, "appPackageName", "");
            m.appSize = base.optLong("appSize", 0);
        }
        // 无 appPackageName 时从 adConversionInfo.packageName 兜底
        if (m.appPackageName == null || m.appPackageName.isEmpty()) {
            m.appPackageName = JsonFields.optString(conv, "packageName", "");
        }
        return m;
    }

    /**
     * 读取 URL 字段：去掉首尾包裹的引号，非 http(s) 地址返回空串。
     */
    public static String sanitizeUrl(JSONObject base, String key) {
        String raw = JsonFields.optString(base, key, "");
        if (raw.isEmpty()) return "";
        String s = raw.trim();
        // 去包裹引号（含全角/弯引号）
        while (s.length() > 1) {
            char c = s.charAt(0);
            if (c == '"' || c == '\'' || c == '“' || c == '”' || c == '‘' || c == '’') {
                s = s.substring(1).trim();
            } else break;
        }
        while (s.length() > 1) {
            char c = s.charAt(s.length() - 1);
            if (c == '"' || c == '\'' || c == '“' || c == '”' || c == '‘' || c == '’') {
                s = s.substring(0, s.length() - 1).trim();
            } else break;
        }
        // scheme 必须是 http(s)，否则丢弃
        String lower = s.toLowerCase(java.util.Locale.US);
        if (!(lower.startsWith("http://") || lower.startsWith("https://"))) {
            AdLogger.logInfo("六要素 " + key + " 非法 URL，已丢弃（回落文本/不渲染入口）："
                    + raw);
            return "";
        }
        // Logs only when trimming or quote stripping changed the value.
        if (!s.equals(raw)) {
            AdLogger.logInfo("六要素 " + key + " 含脏字符已清洗："
                    + raw + " → " + s);
        }
        return s;
    }
}
