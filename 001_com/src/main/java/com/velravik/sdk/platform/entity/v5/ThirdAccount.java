package com.velravik.sdk.platform.entity.v5;

/**
 * A third-party account bound to the user.
 */
public class ThirdAccount {
    private AccountType accountType;
    private String nickName;

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
