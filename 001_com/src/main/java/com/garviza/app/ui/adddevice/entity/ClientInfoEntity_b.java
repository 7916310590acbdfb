/*
 * Plain holder for five client values. It is filled either through the all-field constructor,
 * which goes through the setters, or field by field after the empty constructor.
 */
package com.garviza.app.ui.adddevice.entity;

/**
 * b:app_did,token,app_package_name,net_type,hostAddr
 */
public class ClientInfoEntity_b {
    /**
     * Fields are package-private with no initial values, so classes in this package can read or
     * write them directly, and unset fields are null.
     */
    String app_did;//设备id
    String token;
    String app_package_name;
    String net_type;
    String hostAddr;

    public ClientInfoEntity_b(String app_did, String token, String app_package_name, String net_type, String hostAddr) {
        setApp_did(app_did);
        setToken(token);
        setApp_package_name(app_package_name);
        setNet_type(net_type);
        setHostAddr(hostAddr);
    }

    /**
     * Leaves all five fields null until they are set.
     */
    public ClientInfoEntity_b() {
    }

    public String getApp_did() {
        return app_did;
    }

    public String getApp_package_name() {
        return app_package_name;
    }

    public String getHostAddr() {
        return hostAddr;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getToken() {
        return token;
    }

    public void setApp_did(String app_did) {
        this.app_did = app_did;
    }

    public void setApp_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public void setHostAddr(String hostAddr) {
        this.hostAddr = hostAddr;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
