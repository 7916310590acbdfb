/*
 * Declares the contracts between account screens and their presenters for registration, password
 * reset and account verification. The two presenter interfaces extend BaseRegView and return
 * RxJava Observables that carry the server result. The verification view gets its outcomes back as
 * text and as an illegal-account kind.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.account.presenter.VerifyAccountPresenterImpl;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;

import io.reactivex.rxjava3.core.Observable;

public interface AccountContracts {

  interface RegisterView {

    /**
     * The country code arrives here as a String, while sendVerifyCode and validateAndSendCode take
     * a CountryCode object, so callers convert between the two forms.
     */
    void verifyUserName(String userName, String countryCode, VerifyType type,
        String appCompatActivity);

    void produceAccessToken(String pwd, String userType, String countryCode);

    void sendVerifyCode(String userName, UserType type, CountryCode countryCode, int size);

    void queryDeviceRecord(UserType type, String userName, String code);

    void validateAndSendCode(String account, int registerCode, CountryCode countryCode);

    void checkDeviceRecord(String userName, String countryCode, String finalUserName);
  }

  interface RegisterPresenter extends BaseRegView{
    /**
     * The registration result comes back through the returned Observable, not through a view
     * callback.
     */
    Observable<UserRegResult> register(String userName, UserType accountType, CountryCode countryCode);
  }

  interface ForgetPwdPresenter extends BaseRegView {
    /**
     * Both arguments are plain strings, and the result arrives through the returned Observable.
     */
    Observable<UserForgetPwdResult> requestForgetPwd(String mo, String pd);
  }

  interface VerifyAccountView extends BaseCallbackView {

    /** "SUCCESS" once the code was sent, else the error text. */
    void onSendCodeResult(String result);

    /** "SUCCESS" once the code was accepted, else the error text. */
    void onVerifyResult(String result);

    void onAccessTokenProduced(String result);

    /**
     * The parameter is an enum nested in VerifyAccountPresenterImpl, so this contract depends on
     * that implementation class.
     */
    void onAccountIllegal(VerifyAccountPresenterImpl.IllegalType input);
  }

}
