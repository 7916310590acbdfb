/*
 * Holds client-side values as plain strings, set either through the setters or through one of two
 * constructors that route every argument through the matching setter. The six-argument constructor
 * leaves device_id at its empty-string default, while the seven-argument form overwrites it. Every
 * other field stays null unless it is set.
 */
package com.velravik.video.adddevice.entity;

public  class ClientInfoEntity_a {
    private String app_core;
    private String client_id;
    private String language;
    private String os;
    private String app_version;
    /**
     * Starts as an empty string rather than null, unlike the other fields, so an instance that
     * never sets it still returns a non-null value.
     */
    private String device_id = "";
    private String isOverSea;

    public ClientInfoEntity_a(){ }

    public ClientInfoEntity_a(String app_core,String client_id,String language,String os,String app_version,String isOverSea){
        setApp_core(app_core);
        setClient_id(client_id);
        setLanguage(language);
        setOs(os);
        setApp_version(app_version);
        setIsOverSea(isOverSea);
    }

    /**
     * Same as the six-argument form plus device_id; passing null here replaces the empty default
     * with null.
     */
    public ClientInfoEntity_a(String app_core,String client_id,String language,String os,String app_version,String isOverSea,String device_id){
        setApp_core(app_core);
        setClient_id(client_id);
        setLanguage(language);
        setOs(os);
        setApp_version(app_version);
        setIsOverSea(isOverSea);
        setDevice_id(device_id);
    }

    public void setApp_core(String app_core){
        this.app_core = app_core;
    }

    public void setClient_id(String client_id){
        this.client_id = client_id;
    }


    public void setLanguage(String language){
        this.language = language;
    }

    public void setOs(String os){
        this.os = os;
    }

    public void setApp_version(String app_version){
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id){
        this.device_id = device_id;
    }

    public void setIsOverSea(String isOverSea){
        this.isOverSea = isOverSea;
    }

    public String getApp_core(){
        return app_core;
    }

    public String getClient_id(){
        return client_id;
    }

    public String getLanguage(){
        return language;
    }

    public String getOs(){
        return os;
    }

    public String getApp_version(){
        return app_version;
    }

    public String getDevice_id(){
        return device_id;
    }

    public String getIsOverSea() {
        return isOverSea;
    }
}
