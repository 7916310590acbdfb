/*
 * Plain data holder for a client's core version, client id, language, OS, app version, overseas
 * flag and device id. Either argument-taking constructor fills six of these through the setters;
 * device_id is only ever changed by setDevice_id, and each getter returns the stored value as is.
 */
package com.garviza.video.plugin.c314.adInfo;

public class ClientInfoEntity_a {

    public ClientInfoEntity_a() {
    }

    /**
     * Assigns the first six arguments through the setters, so any logic later added to a setter
     * also applies during construction.
     */
    public ClientInfoEntity_a(String app_core, String client_id, String language, String os, String app_version, String isOverSea, String appPid) {
        this.setApp_core(app_core);
        this.setClient_id(client_id);
        this.setLanguage(language);
        this.setOs(os);
        this.setApp_version(app_version);
        this.setIsOverSea(isOverSea);
    }

    public ClientInfoEntity_a(String app_core, String client_id, String language, String os, String app_version, String isOverSea) {
        this.setApp_core(app_core);
        this.setClient_id(client_id);
        this.setLanguage(language);
        this.setOs(os);
        this.setApp_version(app_version);
        this.setIsOverSea(isOverSea);
    }

    /**
     * Like every field here except device_id, this stays null when the no-argument constructor is
     * used and its setter is never called.
     */
    private String app_core;//天际线apk core版本号
    private String client_id;
    private String os;//Android 9
    private String app_version;//1.0.0
    /**
     * Starts as an empty string rather than null and no constructor touches it, so getDevice_id
     * returns this default until setDevice_id runs.
     */
    private String device_id = "";
    private String language;//zh-CN
    private String isOverSea;//是否为海外版本：1为海外,0为非海外

    public void setApp_core(String app_core) {
        this.app_core = app_core;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setIsOverSea(String isOverSea) {
        this.isOverSea = isOverSea;
    }

    public String getApp_core() {
        return app_core;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getLanguage() {
        return language;
    }

    public String getOs() {
        return os;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getIsOverSea() {
        return isOverSea;
    }
}
