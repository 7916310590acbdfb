/*
 * Serializable summary of one user and a list of shared-device strings, whose identity and
 * ordering both rest on user_name alone. equals, hashCode and compareTo all key on user_name, so
 * two instances with the same user_name but different user_id count as duplicates in hash sets and
 * compare as 0 when sorted.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SharedUserInfoSimple implements Serializable, Comparable<SharedUserInfoSimple> {
    private String like_name;
    private String photo_path;
    private List<String> shared_devices;
    private String user_id;
    private String user_name;

    /**
     * Two null user_names count as equal and a null on one side only gives false. The getClass
     * check means a subclass instance never equals an instance of this class.
     */
    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SharedUserInfoSimple sharedUserInfoSimple = (SharedUserInfoSimple) other;
        if (this.user_name != null) {
            equal = this.user_name.equals(sharedUserInfoSimple.user_name);
        } else if (sharedUserInfoSimple.user_name != null) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Follows equals by hashing user_name only, with null mapped to 0, so equal objects always
        // share a hash.
        return this.user_name == null ? 0 : this.user_name.hashCode();
    }

    /**
     * Returns user_name when like_name is null or empty, so it can still be null if both are
     * unset.
     */
    public String getLike_name() {
        return TextUtils.isEmpty(like_name) ? getUser_name() : like_name;
    }
    /**
     * 根据user_name排序
     */
    @Override
    public int compareTo(SharedUserInfoSimple other) {
        if (other == null) {//有数据永远排在null的前面
            return -1;
        }
        if (this.user_name == null) {
            return other.getUser_name() == null ? 0 : 1;
        }
        return other.getUser_name() == null ? -1 : (this.user_name.compareTo(other.getUser_name()));
    }

    public String getPhoto_path() {
        return this.photo_path;
    }

    public List<String> getShared_devices() {
        return this.shared_devices;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setLike_name(String like_name) {
        this.like_name = like_name;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public void setShared_devices(List<String> shared_devices) {
        this.shared_devices = shared_devices;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
