/*
 * Holds a plugin's settings as a mutable bean: product series, DNS config file name, version name
 * and code, package id, several service keys and ids, and an authorization scope. Each field
 * starts with a fixed default and has a plain getter and setter with no checks, so null values are
 * stored as given. toString prints every field, the keys included.
 */
package com.garviza.config;

public class PluginConfigInfo {

    /**
     * 产品系列
     */
    private String productSeries = "hq8";

    /**
     * dns 配置文件
     */
    private String dnsConfigFile = "client_id_type_hq8.conf";

    /**
     * plugin版本信息：versionName
     */
    private String versionName = "1.0.0";

    /**
     * plugin版本信息：versionCode
     */
    private String versionCode = "1000000";

    /**
     * plugin的包名信息
     */
    private String applicationId = "com.garviza.video.plugin.hq8";

    /**
     * pecker上报日志的appKey
     */
    private String peckerReportAppKey = "YOUR_PECKER_APP_KEY";

    /**
     * Client id, stored as a string and returned unchanged by getClientId.
     */
    private String clientId="YOUR_CLIENT_ID";

    /**
     * bugly id
     */
    private String buglyId = "YOUR_BUGLY_APP_ID";

    /**
     * 华为 Link 插件 ID
     */
    private String hiLinkPluginAppID = "YOUR_HILINK_APP_ID";

    /**
     * 华为 Link 插件 授权Scope
     */
    private String pluginHmsScope = "https://smarthome.com/auth/smarthome/devices";

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The version code is kept as a String, so callers that need a number must parse it; the
     * default "1000000" parses to 1000000.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getPeckerReportAppKey() {
        return peckerReportAppKey;
    }

    public void setPeckerReportAppKey(String peckerReportAppKey) {
        this.peckerReportAppKey = peckerReportAppKey;
    }

    public String getProductSeries() {
        return productSeries;
    }

    /**
     * Changes only this object's series. The static PluginConfig.productSeries is separate and
     * keeps its own value.
     */
    public void setProductSeries(String productSeries) {
        this.productSeries = productSeries;
    }

    public String getDnsConfigFile() {
        return dnsConfigFile;
    }

    /**
     * Only the file name is stored; nothing here opens or checks the file.
     */
    public void setDnsConfigFile(String dnsConfigFile) {
        this.dnsConfigFile = dnsConfigFile;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getBuglyId() {
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public String getHiLinkPluginAppID() {
        return hiLinkPluginAppID;
    }

    public void setHiLinkPluginAppID(String hiLinkPluginAppID) {
        this.hiLinkPluginAppID = hiLinkPluginAppID;
    }

    public String getPluginHmsScope() {
        return pluginHmsScope;
    }

    /**
     * The scope is stored as given; nothing here parses or validates it.
     */
    public void setPluginHmsScope(String pluginHmsScope) {
        this.pluginHmsScope = pluginHmsScope;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null'.
        return "PluginConfigInfo{" +
                "productSeries='" + productSeries + '\'' +
                ", dnsConfigFile='" + dnsConfigFile + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", peckerReportAppKey='" + peckerReportAppKey + '\'' +
                ", clientId='" + clientId + '\'' +
                ", buglyId='" + buglyId + '\'' +
                ", hiLinkPluginAppID='" + hiLinkPluginAppID + '\'' +
                ", pluginHmsScope='" + pluginHmsScope + '\'' +
                '}';
    }
}
