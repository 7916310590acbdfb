/*
 * Holds five string values (app_did, token, package name, network type and host address), with a
 * getter and a setter for each. The five-argument constructor assigns them through the setters,
 * and the no-argument one leaves all of them null. The fields are package-private, so classes in
 * the same package can also read or write them directly.
 */
package com.velravik.video.adddevice.entity;

public  class ClientInfoEntity_b {
    String app_did;
    String token;
    String app_package_name;
    String net_type;
    String hostAddr;

    public ClientInfoEntity_b(){ }

    public ClientInfoEntity_b(String app_did,String token,String app_package_name,String net_type,String hostAddr){
        setApp_did(app_did);
        setToken(token);
        setApp_package_name(app_package_name);
        setNet_type(net_type);
        setHostAddr(hostAddr);
    }

    public void setApp_did(String app_did){
        this.app_did = app_did;
    }

    public void setToken(String token){
        this.token = token;
    }


    public void setApp_package_name(String app_package_name){
        this.app_package_name = app_package_name;
    }

    public void setNet_type(String net_type){
        this.net_type = net_type;
    }

    public void setHostAddr(String hostAddr){
        this.hostAddr = hostAddr;
    }


    public String getApp_did(){
        return app_did;
    }

    public String getToken(){
        return token;
    }

    public String getApp_package_name(){
        return app_package_name;
    }

    public String getNet_type(){
        return net_type;
    }

    public String getHostAddr(){
        return hostAddr;
    }
}
