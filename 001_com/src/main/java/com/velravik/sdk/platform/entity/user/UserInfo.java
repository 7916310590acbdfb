package com.velravik.sdk.platform.entity.user;

/**
 * Profile of the logged-in user.
 */
public class UserInfo {

    private final String userName;
    private final String alias;
    private final String sign;
    private final String photoUrl;

    public UserInfo(String userName, String alias, String sign, String photoUrl) {
        this.userName = userName;
        this.alias = alias;
        this.sign = sign;
        this.photoUrl = photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getAlias() {
        return alias;
    }

    public String getSign() {
        return sign;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
