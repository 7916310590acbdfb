/*
 * Runs third-party login for a view attached through BasePresenter. It loads the developer account
 * settings, then exchanges an authorization code for an access token, posting results to the view
 * on the main thread. Token requests show a loading state that is cleared on success and on
 * failure. When a token result needs a device check, the flow moves into checkLogin, which
 * messages the common device and opens the verification screen instead of delivering the token.
 */
package com.velravik.video.account.thirdlogin.presenter;

import com.garviza.app.arch.mvp.BasePresenter;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeveloperAccResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.thirdlogin.model.IThirdLoginModel;
import com.velravik.video.account.thirdlogin.model.ThirdLoginModelImpl;
import com.velravik.video.account.thirdlogin.view.IThirdLoginView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ThirdLoginPresenter extends BasePresenter<IThirdLoginView> implements IThirdLoginPresenter {
    /**
     * Assigned only in the constructor, as a ThirdLoginModelImpl.
     */
    private IThirdLoginModel thirdLoginModel;

    public ThirdLoginPresenter(IThirdLoginView view) {
        super(view);
        this.thirdLoginModel = new ThirdLoginModelImpl();
    }

    @Override
    public void getDeveloperAcc(int appId, AccountType scope) {
        thirdLoginModel.getDeveloperAcc(appId, scope)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeveloperAccResult>() {
                    @Override
                    public void call(GetDeveloperAccResult getDeveloperAccResult) {
                        // A null result is dropped, and the view then gets neither
                        // onGetDeveloperAcc nor onError.
                        if (getDeveloperAccResult != null) {
                            attachedView.onGetDeveloperAcc(getDeveloperAccResult.getAppId(), getDeveloperAccResult.getAppScope(), getDeveloperAccResult.getRedirectUri());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Here every failure, platform errors included, reaches the view as the
                        // throwable's toString text, while the token call uses the platform error
                        // description.
                        attachedView.onError(throwable.toString());
                    }
                });
    }

    @Override
    public void getVelravikToken(int appId, AccountType scope, String code, int isThirdLoginInterface,int terminal_check,String phoneCode) {
        // Loading is shown before subscribing, and both the success and the error handler cancel
        // it first.
        attachedView.loading();
        thirdLoginModel.getVelravikToken(appId, scope, code, isThirdLoginInterface,terminal_check,phoneCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProduceAccessTokenResult>() {
                    @Override
                    public void call(ProduceAccessTokenResult produceAccessTokenResult) {
                        attachedView.cancelLoading();
                        // The token goes to the view when is_terminal is 1 or the caller passed
                        // terminal_check 0. For example, terminal_check 1 with is_terminal 0 falls
                        // through to the device check.
                        if(produceAccessTokenResult.getIs_terminal()==1||terminal_check==0){
                            if (produceAccessTokenResult != null) {
                                attachedView.onGetVelravikToken(produceAccessTokenResult.getAccessToken(), produceAccessTokenResult.getUser_name(), produceAccessTokenResult.getUserId(), produceAccessTokenResult.getIsPerfect());
                            }
                        }else {
                            // The device check runs only when isPerfect is 1 and the user name is
                            // not empty; otherwise nothing more reaches the view after
                            // cancelLoading.
                            if(produceAccessTokenResult.getIsPerfect()==1&&!produceAccessTokenResult.getUser_name().isEmpty()){
                                UserType userType;
                                // Names containing "@" are sent as EMAIL and all others as PHONE,
                                // with the phone code taken from the token result.
                                if (produceAccessTokenResult.getUser_name().contains("@")){
                                    userType= UserType.EMAIL;
                                }else {
                                    userType= UserType.PHONE;
                                }
                                checkLogin(userType,produceAccessTokenResult.getPhone_code(),produceAccessTokenResult.getUser_name());
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Loading is cleared before the error is shown, so the view is never left
                        // in the loading state after a failed request.
                        attachedView.cancelLoading();
                        if(throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            attachedView.onError(error.getErrorDescription());
                        }else {
                            attachedView.onError(throwable.toString());
                        }

                    }
                });
    }

    /**
     * The device message result is moved to the main thread. Completion is ignored; a failed
     * send is reported to the view through onError.
     */
    public void checkLogin(UserType type, String phonecode, String username) {

        // Sends the same device message as BindAccPresenterImpl.checkLogin, with 0 as the first
        // argument; only the view callbacks differ.
        RxBridge.toV1(AppAccountService.getInstance()
                .sendMsgToCommonDevice(0, type, phonecode, username))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonDeviceRecordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof PlatformApiError){
                            attachedView.onError(((PlatformApiError) e).getErrorDescription());
                        }else {
                            attachedView.onError(e.toString());
                        }
                    }

                    @Override
                    public void onNext(CommonDeviceRecordResult commonDeviceRecordResult) {
                        // Success opens the verification screen with the USER_TERMINAL_CHECK type;
                        // the access token is not delivered on this path.
                        attachedView.startVerifyCodeActivity(VerifyType.USER_TERMINAL_CHECK.getType());
                    }

                });
    }



}
