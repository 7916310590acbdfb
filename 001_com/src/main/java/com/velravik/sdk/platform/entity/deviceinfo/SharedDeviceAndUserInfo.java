/*
 * Serializable pairing of one device's id and display name with the list of users it is shared
 * with. Serializing the whole object also needs the list and every SharedUserInfo in it to be
 * serializable, and SharedUserInfo declares Serializable.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import java.io.Serializable;
import java.util.List;

public class SharedDeviceAndUserInfo implements Serializable {

    private String device_id;

    private String device_like_name;

    /**
     * Null until set, and stored as the reference passed to the setter.
     */
    private List<SharedUserInfo> shared_users;

    public SharedDeviceAndUserInfo() {
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getDevice_like_name() {
        return this.device_like_name;
    }

    public List<SharedUserInfo> getShared_users() {
        return this.shared_users;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_like_name(String device_like_name) {
        this.device_like_name = device_like_name;
    }

    public void setShared_users(List<SharedUserInfo> shared_users) {
        this.shared_users = shared_users;
    }
}
