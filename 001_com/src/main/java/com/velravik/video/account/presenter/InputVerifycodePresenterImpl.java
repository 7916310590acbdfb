/*
 * Runs the resend countdown for the verification-code screen, asks the service to send or resend a
 * code for registration, a forgotten password or a terminal check, verifies typed codes and
 * confirms a common device. Service calls are wrapped into RxJava 1, observed on the main thread,
 * and reported to the view mostly through notifyCheckVerifyCodeResult. There the literal 'SUCCESS'
 * marks success, and other strings carry error text or 'FAILURE'. The countdown state lives in
 * time, which the handler and countDownStop share.
 */
package com.velravik.video.account.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ForgotModelImpl;
import com.velravik.video.account.model.IForgotModel;
import com.velravik.video.account.model.ISendVerifyCodeModel;
import com.velravik.video.account.model.SendVerifycodeModelImpl;
import com.velravik.video.account.view.IInputVerifycodeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InputVerifycodePresenterImpl implements IInputVerifycodePresenter {

    public static int COUNT_DOWN = 1;
    /**
     * Sent to the view in place of a seconds count when the countdown ends and a new code may be
     * requested.
     */
    public static int RESEND_CODE = -1;

    private static final int UPDATE_TIME = 1;
    private ISendVerifyCodeModel sendVerifyCodeModel;
    private IForgotModel iForgotModel;
    private IInputVerifycodeView inputVerifycodeView;
    /**
     * Seconds left in the countdown; set back to 60 each time the countdown ends.
     */
    private int time = 60;

    /**
     * Bound to the looper of the thread that creates the presenter. Each tick with time at or
     * above zero shows time and then decrements it. Starting at 60, the view sees 60, 59 ... 1;
     * time then reaches 0 and the view gets RESEND_CODE instead of another tick.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (time >= 0) {
                if (msg.what == UPDATE_TIME) {
                    //通知界面更新倒计时
                    inputVerifycodeView.notifyResendVerifyCodeState(time);
                    Log.d("countdown", "sendEmpty----" + time);
                    time--;

                    // Reaching exactly zero ends the chain because no further tick is scheduled;
                    // any other value, including -1 after countDownStop, schedules one more tick.
                    if (time == 0) {
                        reObainCode();
                    } else {
                        sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                        Log.d("countdown", "sendEmptyMessageDelayed");
                    }
                }
            } else {
                // A tick that finds time negative resets the countdown and reports RESEND_CODE.
                // After countDownStop sets 0, the pending tick shows 0, drops time to -1 and
                // schedules one more tick, which lands here.
                reObainCode();
            }
            super.handleMessage(msg);
        }

        private void reObainCode() {
            // Restoring 60 lets the next countDownResend start a full countdown.
            time=60;
            inputVerifycodeView.notifyResendVerifyCodeState(RESEND_CODE);
        }
    };

    public InputVerifycodePresenterImpl(IInputVerifycodeView inputVerifycodeView) {
        this.inputVerifycodeView = inputVerifycodeView;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel = new ForgotModelImpl();
    }

    @Override
    public void countDownResend() {
        // The first tick fires after 101 ms and later ones every 1000 ms.
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 101);
    }

    /**
     * Does not cancel the pending tick; it only moves time, so the running chain ends within about
     * two ticks.
     */
    public void countDownStop(){
        time = 0;
    }

    @Override
    public void checkVerifyCode(final String account, String verifyCode, final VerifyType verifyType, String regionCode) {
        // Clears any error layout that is showing before a new check starts.
        inputVerifycodeView.hideIllegalLayout();
        // The screen passes the phone code as verifyCode and the typed code as regionCode.
        RxBridge.toV1(AppAccountService.getInstance().checkVerifyCode(1, regionCode, account, verifyCode, verifyType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VerifyUserNameResult>() {
                    @Override
                    public void call(VerifyUserNameResult verifyUserNameResult) {
                        if (inputVerifycodeView != null) {
                            Log.d("VERIFY", "SUCCESS + verifytype" + verifyType);
                            inputVerifycodeView.notifyCheckVerifyCodeResult("SUCCESS");
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Error code 80027 is shown with the very_code_error_5 string resource.
                        // Other platform errors show the server's description, and any other
                        // throwable shows its toString text.
                        if (throwable instanceof PlatformApiError) {
                            if (inputVerifycodeView != null) {
                                Log.e("VERIFY", "FAIL");
                                PlatformApiError error = (PlatformApiError) throwable;
                                if (error.getPlatformErrorCode() == 80027) {
                                    inputVerifycodeView.notifyCheckVerifyCodeResult(HQApplication.get().getResources().getString(R.string.very_code_error_5));
                                } else {
                                    inputVerifycodeView.notifyCheckVerifyCodeResult(error.getErrorDescription());
                                }
                            }
                        } else {
                            inputVerifycodeView.notifyCheckVerifyCodeResult(throwable.toString());
                        }
                    }
                });
    }

    /**
     * Chooses the send path from accountSetFrom. Registration and forgotten-password codes go
     * through the models, and a terminal check resends to the common device with a first argument
     * of 0. A value that matches none of these sends nothing. Success replies are ignored, so only
     * failures reach the view.
     */
    public void sendVerifycode(String account, UserType userType, CountryCode countryCode, int accountSetFrom) {
        inputVerifycodeView.hideIllegalLayout();

        if (accountSetFrom == VerifyAccountPresenterImpl.REGIST_SEND_CODE) {
            sendVerifyCodeModel.sendVerifyCode(account, userType, countryCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserRegResult>() {
                @Override
                public void call(UserRegResult userRegResult) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    notifyPlatformApiError(throwable);
                }
            });
        } else if (accountSetFrom == VerifyAccountPresenterImpl.FORGOT_SEND_CODE) {
            // The phone code is passed as the model's second argument.
            iForgotModel.sendForgotPwdCode(account, countryCode.getPhoneCode()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserForgetPwdResult>() {
                @Override
                public void call(UserForgetPwdResult result) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    notifyPlatformApiError(throwable);
                }
            });

        }
        //如果是验证终端 重新获取验证码
        else if (accountSetFrom == VerifyType.USER_TERMINAL_CHECK.getType()) {
            RxBridge.toV1(AppAccountService.getInstance().sendMsgToCommonDevice(0, userType, countryCode.getPhoneCode(), account)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonDeviceRecordResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    notifyPlatformApiError(e);
                }

                @Override
                public void onNext(CommonDeviceRecordResult commonDeviceRecordResult) {

                }
            });
        }
    }

    /**
     * Confirms a common device with the typed code. A reply carrying a token saves the account
     * through AccountService.saveAccount2, using the username and the password passed in as
     * prePwd, and then reports 'SUCCESS'. A reply without a token reports 'FAILURE'.
     */
    public void checkCommonDevice(final String username, final String prePwd,String verifyCode,String phoneCode,String regionCode) {
        RxBridge.toV1(AppAccountService.getInstance().checkCommonDevice(0, username, verifyCode, phoneCode, regionCode)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonDeviceRecordCheckResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                notifyPlatformApiError(e);
            }

            @Override
            public void onNext(CommonDeviceRecordCheckResult commonDeviceRecordCheckResult) {
                if (commonDeviceRecordCheckResult.getToken() != null) {
                    AccountService.saveAccount2(
                            commonDeviceRecordCheckResult.getToken(), username, prePwd,
                            commonDeviceRecordCheckResult.getUserId(), "", "", true, commonDeviceRecordCheckResult.hasCompletedAccount(), 6, true);

                    inputVerifycodeView.notifyCheckVerifyCodeResult("SUCCESS");
                } else {
                    inputVerifycodeView.notifyCheckVerifyCodeResult("FAILURE");
                }
            }
        });
    }

    /**
     * Only PlatformApiError failures reach the view, as their description, and only while a view
     * is attached; any other throwable is dropped.
     */
    private void notifyPlatformApiError(Throwable throwable) {
        if (throwable instanceof PlatformApiError) {
            if (inputVerifycodeView != null) {
                PlatformApiError error = (PlatformApiError) throwable;

                String errorDescription = error.getErrorDescription();
                inputVerifycodeView.notifyCheckVerifyCodeResult(errorDescription);
            }
        }
    }
}
