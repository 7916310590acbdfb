/*
 * Declares the callbacks that update the login screen: the country code and flag, the error
 * banner, the login outcome, account-cancellation prompts and the switch to code verification.
 */
package com.velravik.video.account.view.login;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;

public interface ILoginView extends BaseView {
    // 显示手机区域，并设置区域码
    void showCountryCode();

    // 显示国家区域
    void showCountryFlag();

    // 隐藏国旗和手机区域码
    void hideCountry();

    // 隐藏异常登录界面
    void hideIllegalLayout();

    // 登录结果的通知
    void notifyloginResult(String result);

    void noyifyCurrentCountryCode(CountryCode countryCode);

    void selectHistoryUser();

    /**
     * LoginActivity recognises only the error types "accnull" and "pwdnull". Any other value shows
     * the banner without changing its text.
     */
    void notifyIncorrectAccountPassword(String errorType);

    // 账号注销提示
    void notifyAccountCancellation(String accountToken);

    // 账号注销撤销成功
    void notifyRevokeCancellationSuccess();

    void notifyRevokeCancellationFailed();

    void startVerifyCodeActivity(int VerifyType);

}
