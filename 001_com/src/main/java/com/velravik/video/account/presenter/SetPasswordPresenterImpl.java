/*
 * Sets the password at the end of a sign-up or forgot-password flow. createAccount sends the
 * account, password, verification code and phone code to ISetPasswordModel and reports the outcome
 * to ISetPasswordView as a string. verifyPassword sorts the typed password into an IllegalType for
 * the view. createAccount's results arrive on the main thread, and each of its callbacks checks
 * that the view is non-null; a hideSoftKeyboard helper hides the input method on a background
 * thread.
 */
package com.velravik.video.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ISetPasswordModel;
import com.velravik.video.account.model.SetPasswordModelImpl;
import com.velravik.video.account.view.ISetPasswordView;
import com.velravik.video.account.view.forgotpwd.ForgotPasswordActivity;
import com.velravik.video.util.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SetPasswordPresenterImpl implements ISetPasswordPresenter {
    private ISetPasswordView setPasswordView;
    private ISetPasswordModel setPasswordModel;
    /**
     * The presenter creates its own model and keeps the view reference for its whole life.
     */
    public SetPasswordPresenterImpl(ISetPasswordView setPasswordView){
        this.setPasswordView = setPasswordView;
        setPasswordModel = new SetPasswordModelImpl();
    }

    /**
     * A type of USER_FIND_PWD_VERIFY resets the password of an existing account. Any other type
     * registers a new one. Both paths report "SUCCESS" on success. On failure, PlatformApiError
     * descriptions are reported, and other errors report their message.
     */
    @Override
    public void createAccount(String acc, String pw, String verifycode, String phoneCode,int type) {
        if(type == ForgotPasswordActivity.USER_FIND_PWD_VERIFY) {
            setPasswordModel.forgotPwdResetAccount(acc, pw, verifycode, phoneCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserForgetPwdCheckResult>() {
                        @Override
                        public void call(UserForgetPwdCheckResult result) {
                            if(setPasswordView!=null) {
                                setPasswordView.notifyCreateAccountResult("SUCCESS");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if(throwable instanceof PlatformApiError && setPasswordView!=null) {
                                setPasswordView.notifyCreateAccountResult(((PlatformApiError) throwable).getErrorDescription());
                            } else if(setPasswordView!=null) {
                                // getMessage() can be null, so toString() provides the exception's
                                // class name instead, and the view always gets a non-null string.
                                setPasswordView.notifyCreateAccountResult(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                            }

                        }
                    });
        }else {
            setPasswordModel.createAccount(acc, pw, verifycode, phoneCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserRegCheckResult>() {
                        @Override
                        public void call(UserRegCheckResult result) {
                            if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult("SUCCESS");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable instanceof PlatformApiError) {
                                if (setPasswordView != null) {
                                    setPasswordView.notifyCreateAccountResult(((PlatformApiError) throwable).getErrorDescription());
                                }
                            } else if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                            }
                        }
                    });
        }
    }

    /**
     * Hides the hint first, then runs the checks in order and reports only the first one that
     * matches: empty text gives PWD_NULL, the PatternMatchUtil checks with bounds 8 and 64 give
     * PWD_LESS6 or PWD_MORE20, and a passing range check from 8 to 64 gives PWD_ACCESS. If no
     * check matches, the only effect is the hidden hint.
     */
    @Override
    public void verifyPassword(String pw) {
        setPasswordView.hideIllegalLayout();
        if (TextUtils.isEmpty(pw)){
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_NULL);
        }else if(!PatternMatchUtil.isNumberLengthLess(pw,8)){
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_LESS6);
        }else if(!PatternMatchUtil.isNumberLengthMore(pw,64)){
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_MORE20);
        }else if(PatternMatchUtil.isNumberLengthInRange(pw,8,64)){
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_ACCESS);
        }
    }

    /**
     * Outcomes reported by verifyPassword; PWD_ACCESS is sent when the in-range check passes, and
     * the others name a reason for rejection.
     */
    public enum IllegalType{
        PWD_NULL,PWD_LESS6,PWD_MORE20,PWD_ACCESS
    }

    /**
     * Package-private, and set lazily by hideSoftKeyboard from the first Activity it receives.
     */
    InputMethodManager inputMethodManager;

    /**
     * Hides the keyboard for the focused window on a new thread; when no view has focus, the null
     * from getCurrentFocus() causes an exception that is caught and printed.
     */
    public void hideSoftKeyboard(final Activity activity){
        if(inputMethodManager == null)
            inputMethodManager=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{

                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),0);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }
}
