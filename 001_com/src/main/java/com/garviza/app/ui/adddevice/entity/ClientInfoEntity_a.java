/*
 * Plain holder for client details. One constructor fills six fields and another also sets the
 * device id. Both assign through the setters, so any logic added to a setter also applies at
 * construction.
 */
package com.garviza.app.ui.adddevice.entity;

/**
 * a:app_core,client_id,language,os,app_version
 */
public class ClientInfoEntity_a {
    private String app_core;
    private String client_id;
    /**
     * Starts as an empty string, so objects built with the six-argument or empty constructor
     * return "" rather than null. The other fields default to null.
     */
    private String device_id = "";
    private String language;
    private String os;
    private String app_version;
    /**
     * Stored as text, not a boolean, and passed through unchanged.
     */
    private String isOverSea;

    public ClientInfoEntity_a(String app_core, String client_id, String language, String os, String app_version,String isOverSea) {
        setApp_core(app_core);
        setClient_id(client_id);
        setLanguage(language);
        setOs(os);
        setApp_version(app_version);
        setIsOverSea(isOverSea);
    }
    /**
     * Only this constructor overwrites device_id, and it may set it to null.
     */
    public ClientInfoEntity_a(String app_core, String client_id, String language, String os, String app_version,String isOverSea,String device_id) {
        setApp_core(app_core);
        setClient_id(client_id);
        setLanguage(language);
        setOs(os);
        setApp_version(app_version);
        setIsOverSea(isOverSea);
        setDevice_id(device_id);
    }
    /**
     * Leaves every field null except device_id.
     */
    public ClientInfoEntity_a() {
    }

    public String getApp_core() {
        return app_core;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getDevice_id() {
        return device_id;
    }
    public String getIsOverSea() {
        return isOverSea;
    }
    public String getLanguage() {
        return language;
    }

    public String getOs() {
        return os;
    }

    public void setApp_core(String app_core) {
        this.app_core = app_core;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
    public void setIsOverSea(String isOverSea) {
        this.isOverSea = isOverSea;
    }
    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
