/*
 * Verification-code purposes, each with an int code that getType exposes and getVerifyType turns
 * back into a constant.
 */
package com.velravik.sdk.platform.constant.user;

public enum VerifyType {
    USER_REGIST_VERIFY(1),
    USER_FIND_PWD_VERIFY(2),
    USER_TERMINAL_CHECK(3),
    
    /**
     * 修改用户名验证码
     */
    USER_CHANG_USER_NAME(6);
    private int type;

    VerifyType(int type) {
        this.type = type;
    }

    /**
     * Tests the codes 1, 2, 3 and 6 in that order; any other value, such as 4, 5 or 0, falls back
     * to USER_REGIST_VERIFY rather than null.
     */
    public static VerifyType getVerifyType(int value) {
        if (USER_REGIST_VERIFY.type == value) {
            return USER_REGIST_VERIFY;
        } else if (USER_FIND_PWD_VERIFY.type == value) {
            return USER_FIND_PWD_VERIFY;
        } else if (USER_TERMINAL_CHECK.type == value) {
            return USER_TERMINAL_CHECK;
        } else if (USER_CHANG_USER_NAME.type == value) {
            return USER_CHANG_USER_NAME;
        } else {
            return USER_REGIST_VERIFY;
        }

    }

    public int getType() {
        return type;
    }
}
