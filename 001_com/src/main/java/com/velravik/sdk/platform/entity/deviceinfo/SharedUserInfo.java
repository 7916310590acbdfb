/*
 * Serializable record of one user a device is shared with, plus two derived display values: a
 * masked account name and a display name that falls back to the account name. A second group of
 * getters exposes the same fields under camel-case names and sends the display name through the
 * same fallback.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import android.text.TextUtils;

import java.io.Serializable;

public class SharedUserInfo implements Serializable {
    /**
     * 是否已确认
     */
    private int is_confirm;
    private String phone_code;
    private String photo_path;
    private Long share_time;
    private String user_id;
    private String user_like_name;
    private String user_name;


    public SharedUserInfo() {
    }

    /**
     * A null or empty name, or one of 8 characters or fewer, comes back unchanged; a longer one
     * has indices 3 to 6 replaced by four asterisks, e.g. abcdefghij becomes abc****hij.
     */
    public String getStarAccountName() {
        if (TextUtils.isEmpty(user_name)||user_name.length()<=8){
            return user_name;
        }
        return new StringBuilder(user_name).replace(3, 7, "****").toString();
    }

    /**
     * Falls back to user_name when user_like_name is null or empty, so the result is still null if
     * both are unset.
     */
    public String getUser_like_name() {
        return TextUtils.isEmpty(user_like_name)?getUser_name():user_like_name;
    }

    /**
     * Boxes the primitive field, so this never returns null and yields 0 before any value is set.
     */
    public Integer getIs_confirm() {
        return this.is_confirm;
    }

    public String getPhone_code() {
        return this.phone_code;
    }

    public String getPhoto_path() {
        return this.photo_path;
    }

    public Long getShare_time() {
        return this.share_time;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUser_name() {
        return this.user_name;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public void setIs_confirm(Integer isConfirm) {
        this.is_confirm = isConfirm;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public void setShare_time(Long share_time) {
        this.share_time = share_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_like_name(String user_like_name) {
        this.user_like_name = user_like_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    // Older names of the same fields, used by the older share screens.

    public String getUserAcc() {
        return user_name;
    }

    public String getUserId() {
        return user_id;
    }

    public String getUserLikeName() {
        return getUser_like_name();
    }

    public int getIsConfirm() {
        return is_confirm;
    }

    public String getPhotoPath() {
        return photo_path;
    }
}
