/*
 * Maps integer verification purposes (1 to 3) to constants, and returns USER_REGIST_VERIFY when no
 * constant matches.
 */
package com.velravik.sdk.platform.constant.user;

public enum VerifyType {

    /**
     * 新用戶註冊驗證
     */
    USER_REGIST_VERIFY(1),
    /**
     * 老用戶找回密碼
     */
    USER_FIND_PWD_VERIFY(2),
    /**
     * 登录验证
     */
    USER_TERMINAL_CHECK(3);

    private int type;

    VerifyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The lookup is by exact match. 3 returns USER_TERMINAL_CHECK, while 0 or 4 quietly become
     * USER_REGIST_VERIFY rather than failing, so an unknown type cannot be told apart from 1.
     */
    public static VerifyType getVerifyType(int value) {
        if (USER_REGIST_VERIFY.type == value) {
            return USER_REGIST_VERIFY;
        } else if (USER_FIND_PWD_VERIFY.type == value) {
            return USER_FIND_PWD_VERIFY;
        } else if (USER_TERMINAL_CHECK.type == value) {
            return USER_TERMINAL_CHECK;
        }
        return USER_REGIST_VERIFY;
    }
}
