package com.velravik.sdk.platform.constant.user;

/**
 * What kind of account name a user signs in with (user_type in requests).
 */
public enum UserType {
    EMAIL(1),
    PHONE(2);

    private final int num;

    UserType(int num) {
        this.num = num;
    }

    /** Unknown values are taken as PHONE. */
    public static UserType getUserType(int num) {
        return num == EMAIL.num ? EMAIL : PHONE;
    }

    public int getNum() {
        return num;
    }
}
