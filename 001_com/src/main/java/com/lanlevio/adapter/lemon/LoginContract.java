package com.lanlevio.adapter.lemon;

/**
 * Binding the signed-in account to an e-mail or phone account.
 */
public interface LoginContract {
    void loginByEmailOrPhone(int targetType, int targetNationCode, String targetAccount, String password,
                             String nickName, String headImg, String timeZone);
}
