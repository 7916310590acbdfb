/*
 * Data holder for an app id, token, plugin package name, network type and host address, set
 * through the five-argument constructor or the setters and read through the getters; the
 * no-argument constructor leaves all five null.
 */
package com.garviza.video.plugin.c314.adInfo;

public class ClientInfoEntity_b {

    public ClientInfoEntity_b() {
    }

    public ClientInfoEntity_b(String app_did, String token, String app_package_name, String net_type,String hostAddr) {
        this.setApp_did(app_did);
        this.setToken(token);
        this.setApp_package_name(app_package_name);
        this.setNet_type(net_type);
        this.setHostAddr(hostAddr);
    }



    /**
     * These fields have no access modifier, so other classes in this package can read or write
     * them directly without going through the setters.
     */
    String token;//华为上的deviceId com.huawei.iotplatform.h.hwDeviceID
    String app_package_name;//插件的包名 PluginCamera
    String net_type;//0-未知网络, 1-5G, 2-4G, 3-3G, 4-2G, 5-Wi-Fi
    String app_did;//华为上的appId
    String hostAddr;//网络地址


    public void setApp_did(String app_did) {
        this.app_did = app_did;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setApp_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }
    public void setHostAddr(String hostAddr) {
        this.hostAddr = hostAddr;
    }

    public String getApp_did() {
        return app_did;
    }

    public String getToken() {
        return token;
    }

    public String getApp_package_name() {
        return app_package_name;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getHostAddr() {
        return hostAddr;
    }
}
