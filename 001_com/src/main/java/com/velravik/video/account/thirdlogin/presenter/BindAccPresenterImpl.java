/*
 * Drives the screens that bind, connect or change an account's email or phone. Each public call
 * asks the model for an observable, moves the result to the Android main thread and turns success
 * or failure into a callback on the view. Platform errors reach the view as their error
 * description, and any other throwable as its toString text. A connect whose result is not marked
 * terminal continues into checkLogin, which sends a message to the common device and then opens
 * the verification screen. Separately, a Handler runs a resend countdown kept in the time and
 * isNotify fields.
 */
package com.velravik.video.account.thirdlogin.presenter;

import android.os.Handler;
import android.os.Message;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneVerifyResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.thirdlogin.model.BindAccountModel;
import com.velravik.video.account.thirdlogin.model.IBindAccountModel;
import com.velravik.video.account.thirdlogin.view.IBindAccView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BindAccPresenterImpl implements IBindAccPresenter {

    /**
     * Assigned only in the constructor, as a BindAccountModel, and never replaced.
     */
    private IBindAccountModel bindAccountModel ;

    /**
     * The view given at construction; callbacks use it directly, and only the country code path
     * checks it for null.
     */
    private IBindAccView bindAccView;

    public BindAccPresenterImpl(IBindAccView view) {
        this.bindAccView = view;
        this.bindAccountModel = new BindAccountModel();
    }

    @Override
    public void getBindAccVerifyCode(int sn, int countryCode, String accountNum, String password) {
        bindAccountModel.getEmailOrPhoneVerifyCode(sn,countryCode,accountNum,password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindEmailOrPhoneResult>() {
                    @Override
                    public void call(BindEmailOrPhoneResult result) {
                        // The server response code is handed to the view unchanged, so the view
                        // decides how to treat each code.
                        bindAccView.onGetVerifyCode(result.getResponseCode());

                        com.garviza.foundation.logger.Log.i("VerifyCode","BindEmailOrPhoneResult " + result.getResponseCode());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            // Error code 2105 is reported through onGetVerifyCode, the same
                            // callback as a success, instead of as an error; any other platform
                            // error goes to onErrorGetVerifyCode with its description.
                            if(error.getPlatformErrorCode()==2105){
                                bindAccView.onGetVerifyCode(2105);
                                com.garviza.foundation.logger.Log.i("VerifyCode","(PlatformApiError)throwable).getPlatformErrorCode() == 2105 ");
                            }else {
                                bindAccView.onErrorGetVerifyCode(error.getErrorDescription());
                            }

                        }else {
                            bindAccView.onErrorGetVerifyCode(throwable.toString());
                            com.garviza.foundation.logger.Log.e("VerifyCode","throwable  ! PlatformApiError ");
                        }
                        // Every failure, 2105 included, is logged with its stack trace after the
                        // view has been told.
                        com.garviza.foundation.logger.Log.e("VerifyCode","throwable ",throwable);
                    }
                });
    }

    @Override
    public void verifyBindAccVerifyCode(int sn, String verifyCode) {
        bindAccountModel.verifyEmailOrPhoneVerifyCode(sn,verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmailOrPhoneVerifyResult>() {
                    @Override
                    public void call(EmailOrPhoneVerifyResult result) {
                            // The result body is not read; any emitted result counts as a
                            // successful verification.
                            bindAccView.onSuccessVerifyCode();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            bindAccView.onFailVerifyCode(error.getErrorDescription());
                        }else {
                            bindAccView.onFailVerifyCode(throwable.toString());
                        }
                    }
                });
    }

    @Override
    public void setBindAccPassword(int sn, String password, String newPwd) {
        bindAccountModel.setBindAccountPassword(sn,password,newPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmailOrPhoneCheckResult>() {
                    @Override
                    public void call(EmailOrPhoneCheckResult result) {
                        // Only reaching onNext matters here; none of the check result's fields are
                        // read.
                        bindAccView.onSuccessSetPwq();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            bindAccView.onFailSetPwq(error.getErrorDescription());
                        }else {
                            bindAccView.onFailSetPwq(throwable.toString());

                        }
                    }
                });
    }

    @Override
    public void connectEmailOrPhone(int sn, String accountName, String password, String scope,String phonecode) {
      // scope is forwarded as the model's token argument, and phonecode is used only by the
      // follow-up checkLogin call.
      bindAccountModel.connectEmailOrPhone(sn,accountName,password,scope)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<ConnectEmailOrPhoneResult>() {
                  @Override
                  public void call(ConnectEmailOrPhoneResult result) {
                      // Only is_terminal equal to 1 ends the flow with onSuccessConnect. Any other
                      // value, 0 for example, goes on to the device check with the returned user
                      // name.
                      if(result.getIs_terminal()==1){
                          bindAccView.onSuccessConnect();
                      }else{
                          UserType userType;
                          if (result.getUser_name().contains("@")){
                              userType= UserType.EMAIL;
                          }else {
                              userType= UserType.PHONE;
                          }
                          checkLogin(userType,phonecode,result.getUser_name());
                      }

                  }
              }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                      if(throwable instanceof PlatformApiError){
                          PlatformApiError error = (PlatformApiError) throwable;
                          bindAccView.onFailConnect(error.getErrorDescription());
                      }else {
                          bindAccView.onFailConnect(throwable.toString());
                      }
                  }
              });
    }

    @Override
    public void getCurrentCountryCode() {
        bindAccountModel.obtainCountryCodelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CountryCodeResult>() {
                    @Override
                    public void call(CountryCodeResult countryCodeResult) {
                        // Every entry flagged as default is sent to the view. A list with two
                        // defaults notifies twice, and an empty list or one with no default
                        // notifies nothing.
                        for (int i=0;i<countryCodeResult.getCountryCodes().size();i++){
                            if (((CountryCode) countryCodeResult.getCountryCodes()
                                .get(i)).isDefault()&&bindAccView!=null){
                                bindAccView.noyifyCurrentCountryCode((CountryCode) countryCodeResult.getCountryCodes()
                                    .get(i));
                            }
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * Whether countdown ticks reach the view; set by countDownResend and countDownStop and read on
     * every Handler message and in reObainCode.
     */
    private boolean isNotify = true;
    /**
     * Seconds left in the resend countdown; it starts at 60 and is set back to 60 by reObainCode
     * whenever a countdown ends.
     */
    private int time = 60;
    /**
     * Value sent to notifyResendVerifyCodeState when a new code may be requested; being negative,
     * it never matches a countdown second, which runs from 60 down to 0.
     */
    public static int RESEND_CODE = -1;
    @Override
    public void countDownResend(boolean isNotify) {
        this.isNotify = isNotify;
        // The first tick is posted after 101 ms instead of a full second, so the view sees the
        // starting value almost at once; later ticks are one second apart.
        mHandler.sendEmptyMessageDelayed(1,101);
    }


    @Override
    public void getChangeBindAccCheckCode(int sn, int countryCode, String accountNum, String password) {
        bindAccountModel.getChangeBindAccCheckCode(sn,countryCode,accountNum,password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserChangeBindAccResult>() {
                    @Override
                    public void call(UserChangeBindAccResult userChangeBindAccResult) {
                        bindAccView.onGetChangeBindCode();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            bindAccView.onFailGetChangeBindCode(error.getErrorDescription());
                        }else {
                            bindAccView.onFailGetChangeBindCode(throwable.toString());
                        }

                    }
                });
    }

    @Override
    public void verifyChangeBindAccCheckCode(int sn, String checkCode) {
        bindAccountModel.verifyChangeBindAccCheckCode(sn,checkCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserChangeBindAccCheckResult>() {
                    @Override
                    public void call(UserChangeBindAccCheckResult userChangeBindAccCheckResult) {
                        bindAccView.onVerfyChangeCode();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            bindAccView.onFailVerfyChangeCode(error.getErrorDescription());
                        }else {
                            bindAccView.onFailVerfyChangeCode(throwable.toString());

                        }
                    }
                });
    }

    public void countDownStop(boolean isNotify) {
        // Setting time to 0 makes the next pending tick report 0, drop time to -1 and post one
        // more tick a second later. That tick resets the counter to 60 and reports RESEND_CODE if
        // isNotify is set.
        this.time=0;
        this.isNotify = isNotify;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the presenter, and every tick runs on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A negative time, which is left after countDownStop, skips the tick and only resets
            // the countdown, so no further message is posted.
            if(time >= 0){
                // Only message code 1 drives the countdown; while time is not negative, other
                // codes do nothing here.
                if(msg.what == 1){
                    if(isNotify){
                        bindAccView.notifyResendVerifyCodeState(time);
                    }
                    // Trace from 60: the view gets 60, 59 and so on down to 1, then time reaches 0
                    // and reObainCode reports RESEND_CODE instead of another second.
                    time--;
                    if(time==0){
                        reObainCode();
                    }else {
                        // Each tick schedules the next one a second later; the chain stops once
                        // reObainCode runs.
                        sendEmptyMessageDelayed(1,1000);
                    }

                }
            }else{
                reObainCode();
            }
            super.handleMessage(msg);
        }

        /**
         * 重新获取验证码。
         */
        private void reObainCode(){
            // Resetting to 60 here means the next countDownResend starts a full countdown without
            // the caller touching time.
            time = 60;
            if(isNotify){
                bindAccView.notifyResendVerifyCodeState(RESEND_CODE);
            }
        }
    };

    /**
     * The device message result is moved to the main thread. Completion is ignored; errors are
     * reported to the view as a failed connection.
     */
    public void checkLogin(UserType type, String phonecode, String username) {

        // The first argument to sendMsgToCommonDevice is fixed at 0. The phone code comes from the
        // caller, and the user name comes from the connect result.
        RxBridge.toV1(AppAccountService.getInstance()
                .sendMsgToCommonDevice(0, type, phonecode, username))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonDeviceRecordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof PlatformApiError) {
                            // Failures use onFailConnect, the same callback as a failed connect,
                            // so the view sees one kind of failure for both steps.
                            bindAccView.onFailConnect(((PlatformApiError) e).getErrorDescription());
                        } else {
                            bindAccView.onFailConnect(e.toString());
                        }
                    }

                    @Override
                    public void onNext(CommonDeviceRecordResult commonDeviceRecordResult) {
                        // Success opens the verification screen with the USER_TERMINAL_CHECK type
                        // instead of reporting a finished connect.
                        bindAccView.startVerifyCodeActivity(VerifyType.USER_TERMINAL_CHECK.getType());
                    }

                });
    }
}
