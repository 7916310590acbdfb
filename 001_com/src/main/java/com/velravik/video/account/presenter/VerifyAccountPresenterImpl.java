/*
 * Handles the account step of sign-up and password recovery. It decides whether the typed account
 * needs country views, classifies it as email or phone, and sends a verification code through the
 * registration model or the forgot-password model depending on a code type. It also fetches the
 * default country code for the view. Outcomes reach IAccountView on the main thread as "SUCCESS"
 * or an error description, and the send progress bar is hidden after each result or error that
 * arrives while a view is set.
 */
package com.velravik.video.account.presenter;

import android.text.TextUtils;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.location.GetCurrentCountryCodeResult;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ForgotModelImpl;
import com.velravik.video.account.model.IForgotModel;
import com.velravik.video.account.model.ISendVerifyCodeModel;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.model.SendVerifycodeModelImpl;
import com.velravik.video.account.view.IAccountView;
import com.velravik.video.util.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VerifyAccountPresenterImpl implements IVerifyAccountPresenter {
    private ISendVerifyCodeModel sendVerifyCodeModel;
    private IForgotModel iForgotModel;
    private ObtainCountryModelImpl obtainCountryModel;
    private boolean isUsernameAccessed;
    /**
     * Code types for sendVerifycode: 1 selects the registration request and 2 the forgot-password
     * request. Both are public, static and not final.
     */
    public static int REGIST_SEND_CODE = 1;
    public static int FORGOT_SEND_CODE = 2;
    private IAccountView iAccountView;
    private int registType = -1;
    private GetCurrentCountryCodeResult currentCountryCodeResult;
    public VerifyAccountPresenterImpl(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel = new ForgotModelImpl();
        obtainCountryModel = new ObtainCountryModelImpl();
    }


    /**
     * Follows the same rule as the login screen: country views are shown only when
     * PatternMatchUtil.isNumber accepts the account.
     */
    @Override
    public void verifyAccountType(String acc) {
        iAccountView.hideIllegalLayout();
        if (TextUtils.isEmpty(acc)){
            iAccountView.hideCountry();
        }else if(PatternMatchUtil.isNumber(acc)) {
            iAccountView.showCountryCode();
            iAccountView.showCountryFlag();
        }else {
            iAccountView.hideCountry();
        }
    }

    /**
     * Reasons passed to the view through notifyIllegalAccount.
     */
    public enum IllegalType{
        ACC_NULL,ACC_EXIST,ACC_ILLEGAL;
    }
    /**
     * Empty text is rejected first. After that the email check runs before the number check, so an
     * account that both accept is sent as EMAIL. Text that passes neither is reported as
     * ACC_ILLEGAL, and no request is made.
     */
    @Override
    public void verifyAccountLegal(String acc,int code_type,CountryCode curCountry) {
        if (TextUtils.isEmpty(acc)){
            iAccountView.notifyIllegalAccount(IllegalType.ACC_NULL);
        }else if (PatternMatchUtil.isEmailAddress(acc)){
            sendVerifycode(acc, UserType.EMAIL,curCountry,code_type);
        }else if (PatternMatchUtil.isNumber(acc)){
            sendVerifycode(acc,UserType.PHONE,curCountry,code_type);
        }else {
            iAccountView.notifyIllegalAccount(IllegalType.ACC_ILLEGAL);
        }
    }

    /**
     * Shows the progress bar, then sends the code through the model that code_type selects; any
     * value other than 1 or 2 starts no request. On success the view gets "SUCCESS" before the bar
     * is hidden. An error other than PlatformApiError gives the view no result text and only hides
     * the bar.
     */
    @Override
    public void sendVerifycode(String acc,UserType type,CountryCode curCountry,final int code_type) {
        if(iAccountView!=null){
            iAccountView.showSendVerifycodeProgressBar();
        }
        if(code_type == REGIST_SEND_CODE) {
            sendVerifyCodeModel.sendVerifyCode(acc, type, curCountry)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserRegResult>() {
                        @Override
                        public void call(UserRegResult userRegResult) {
                            if (iAccountView != null) {
                                iAccountView.sendVerifycodeResult("SUCCESS");
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (iAccountView != null) {
                                if ((throwable instanceof PlatformApiError)) {
                                    iAccountView.sendVerifycodeResult(((PlatformApiError) throwable).getErrorDescription());
                                }
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    });
        }else if(code_type == FORGOT_SEND_CODE){
            // An account containing '@' is sent with an empty phone code; any other account takes
            // its phone code from curCountry, so curCountry must be non-null then.
            String phoneCode = acc.contains("@") ? "" : curCountry.getPhoneCode();
            iForgotModel.sendForgotPwdCode(acc,phoneCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserForgetPwdResult>() {
                        @Override
                        public void call(UserForgetPwdResult userForgetPwdResult) {
                            if (iAccountView != null) {
                                iAccountView.sendVerifycodeResult("SUCCESS");
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (iAccountView != null) {
                                if ((throwable instanceof PlatformApiError)) {
                                    iAccountView.sendVerifycodeResult(((PlatformApiError) throwable).getErrorDescription());
                                }
                                iAccountView.hideSendVerifycodeProgressBar();
                            }
                        }
                    });
        }
    }

    /**
     * Notifies the view once for each region code marked default, so the last one is delivered
     * last, and nothing is sent when none is marked. Errors are ignored.
     */
    @Override
    public void getCurrentCountryCode() {
        obtainCountryModel.obtainCountryCodelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRegionCodesResult>() {
                    @Override
                    public void call(GetRegionCodesResult getRegionCodesResult) {
                        for(int i=0;i<getRegionCodesResult.getCountryCodes().size();i++){
                            if(getRegionCodesResult.getCountryCodes().get(i).isDefault()){
                                if(iAccountView!=null){
                                    iAccountView.noyifyCurrentCountryCode(getRegionCodesResult.getCountryCodes().get(i));
                                }
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

}
