package com.velravik.sdk.platform.entity.v5;

import com.velravik.sdk.platform.constant.device.OnlineType;

public class DeviceDetailInfo {
    private String device_id;
    private String like_name;
    private String sn;
    private int channel_num;
    private String location;
    private String ipaddr;
    private String owner_name;
    private String owner_like_name;
    private OnlineType online;
    private int class_code;
    private String sup_netset;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getLike_name() {
        return like_name;
    }

    public void setLike_name(String like_name) {
        this.like_name = like_name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getChannel_num() {
        return channel_num;
    }

    public void setChannel_num(int channel_num) {
        this.channel_num = channel_num;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_like_name() {
        return owner_like_name;
    }

    public void setOwner_like_name(String owner_like_name) {
        this.owner_like_name = owner_like_name;
    }

    public OnlineType getOnline() {
        return online;
    }

    public void setOnline(OnlineType online) {
        this.online = online;
    }

    public int getClass_code() {
        return class_code;
    }

    public void setClass_code(int class_code) {
        this.class_code = class_code;
    }

    public String getSup_netset() {
        return sup_netset;
    }

    public void setSup_netset(String sup_netset) {
        this.sup_netset = sup_netset;
    }
}
