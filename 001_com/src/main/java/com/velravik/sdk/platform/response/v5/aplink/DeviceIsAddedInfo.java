/*
 * Plain holder of per-device status values: ID, fault type, class code, owner names, and int flags
 * for added, exist, online and perfect.
 */
package com.velravik.sdk.platform.response.v5.aplink;

public class DeviceIsAddedInfo {
    /**
     * Fields are package-private and, apart from the two setters, nothing here assigns them. The
     * ints therefore read 0 and the strings null until filled in from elsewhere.
     */
    String device_id;
    int device_fault_type;
    String class_code;
    String owner_name;
    int is_added;
    String owner_like_name;
    int is_exist;
    int online;
    int is_perfect;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getDevice_fault_type() {
        return device_fault_type;
    }

    public String getClass_code() {
        return class_code;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public int getIs_added() {
        return is_added;
    }

    public String getOwner_like_name() {
        return owner_like_name;
    }

    public void setOwner_like_name(String owner_like_name) {
        this.owner_like_name = owner_like_name;
    }

    public int getIs_exist() {
        return is_exist;
    }

    public int getOnline() {
        return online;
    }

    public int getIs_perfect() {
        return is_perfect;
    }
}
