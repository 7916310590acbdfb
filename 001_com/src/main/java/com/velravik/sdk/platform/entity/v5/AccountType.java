package com.velravik.sdk.platform.entity.v5;

/**
 * Third-party account kinds (account_type in the third-login requests).
 */
public enum AccountType {
    WEIXIN(2),
    HUAWEI(7);

    private final int type;

    AccountType(int type) {
        this.type = type;
    }

    /** Null for a kind this app does not know. */
    public static AccountType getAccoutType(int type) {
        for (AccountType accountType : values()) {
            if (accountType.type == type) {
                return accountType;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }
}
