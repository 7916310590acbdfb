/*
 * Drives the login screen: it checks the typed account and password, runs the login request
 * through ILoginModel, saves or removes the AES-encrypted password for each account through
 * SpUtil, and reports the outcome to ILoginView. Results are observed on the Android main thread,
 * and each subscription is handed to autoClear from BasePresenter. Other methods fill the account
 * field's autocomplete from UserCache, fetch the default country code, revoke an account
 * cancellation by token, and hide the soft keyboard. login calls loading() before its request, and
 * both its success and error handlers call cancelLoading() before reporting anything.
 */
package com.velravik.video.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import app.HQApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.um.UMManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.util.AppSecurityHelper;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.result.v5.userlogin.RevokeAccountCancellationResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ILoginModel;
import com.velravik.video.account.model.LoginModelImpl;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.view.login.ILoginView;
import com.velravik.video.mainpage.util.SpUtil;
import com.velravik.video.util.PatternMatchUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenter<ILoginView> implements ILoginPresenter {
    private static final String TAG = LoginPresenterImpl.class.getSimpleName();
    /**
     * Looked up lazily by hideSoftKeyboard from the first Activity passed, then reused for later
     * calls.
     */
    private InputMethodManager inputMethodManager;
    private ILoginModel loginModel;
    /**
     * Rebuilt on every loadHistoryAcc call, so only the latest instance is kept.
     */
    private AccAdapter accAdapter;
    private ObtainCountryModelImpl obtainCountryModel;

    /**
     * The view goes to BasePresenter, and the methods below use it as attachedView; each presenter
     * creates its own model instances.
     */
    public LoginPresenterImpl(ILoginView iLoginView) {
        super(iLoginView);
        loginModel = new LoginModelImpl();
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    /**
     * Clears any illegal-input hint, then shows the country code and flag only when
     * PatternMatchUtil.isNumber accepts the account; empty text and any other text hide the
     * country views.
     */
    @Override
    public void verifyAccountType(String acc) {
        attachedView.hideIllegalLayout();
        if (TextUtils.isEmpty(acc)) {
            attachedView.hideCountry();
        } else if (PatternMatchUtil.isNumber(acc)) {
            attachedView.showCountryCode();
            attachedView.showCountryFlag();
        } else {
            attachedView.hideCountry();
        }
    }

    /**
     * An empty account is rejected before an empty password, with the keys "accnull" or "pwdnull";
     * otherwise it logs in with terminal_check 0, passing pwMD5 and appInfo through unchanged.
     */
    @Override
    public void verifyAccountPassword(final String acc, String pw, String pwMD5, final boolean savePwd, String appInfo) {
        if (TextUtils.isEmpty(acc)) {
            attachedView.notifyIncorrectAccountPassword("accnull");
        } else if (TextUtils.isEmpty(pw)) {
            attachedView.notifyIncorrectAccountPassword("pwdnull");
        } else {
            login(acc, pw, 0, pwMD5, savePwd, appInfo);
        }
    }

    /**
     * terminal_check decides whether a successful login may skip the second verification step; see
     * the branch on the result below.
     */
    private void login(final String acc, final String pw, final int terminal_check, String pwMD5, final boolean savePwd, String appInfo) {
        attachedView.loading();
        autoClear(loginModel.login(acc, pw, terminal_check, pwMD5, appInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserLoginResult>() {
                    @Override
                    public void call(UserLoginResult userLoginResult) {
                        // UMManager receives the returned user id first, and loading is cancelled
                        // before the password is handled.
                        UMManager.getInstance().login(userLoginResult.getUserId());
                        attachedView.cancelLoading();
                        if (savePwd) {
                            Log.d(TAG, "开始保存加密密码");
                            // The plain password is AES-encrypted with AppSecurityHelper and
                            // stored under the account name in the PASSWORD store; any exception
                            // is only printed, so the login still goes ahead without a saved
                            // password.
                            try {
                                String s = AppSecurityHelper.getInstance(Velravik.get().getBuilder().getContext()).encryptAES(pw);
                                boolean put = SpUtil.put("PASSWORD", acc, s);
                                Log.i(TAG, "保存结果为:" + put);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Turning save off deletes any password stored earlier for this
                            // account.
                            Log.d(TAG, "清空保存加密密码");
                            SpUtil.remove("PASSWORD", acc);
                        }
                        // With terminal_check 0, which verifyAccountPassword passes, this branch
                        // is taken whatever isNormalDevice() returns; only a nonzero
                        // terminal_check on a device that is not normal leads to checkLogin. On
                        // success, the terminal device id from the result is saved after the view
                        // has been told.
                        if (userLoginResult.isNormalDevice() || terminal_check == 0) {
                            //如果是已认证过的受信任设备或者二次验证已过，直接进入主页面
                            attachedView.notifyloginResult("SUCCESS");
                            SpUtil.put("terminal_device_id", userLoginResult.getSet_terminal_device_id());
                        } else {
                            //进入二次验证页面
                            checkLogin(UserType.getUserType(userLoginResult.getLoginType())
                                    , userLoginResult.getPhoneCode()
                                    , userLoginResult.getUsername());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors become messages in this order: an AccountCancellationException
                        // hands its token to the view, an IllegalStateException passes its own
                        // message, a PlatformApiError passes its description, and anything else
                        // shows the generic network_error0 string.
                        attachedView.cancelLoading();
                        if (throwable instanceof AppAccountService.AccountCancellationException) {
                            attachedView.notifyAccountCancellation(((AppAccountService.AccountCancellationException) throwable).token);
                        } else if (throwable instanceof IllegalStateException) {
                            attachedView.notifyloginResult(throwable.getMessage());
                        } else if (throwable instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError)throwable;
                            // Platform error code 80028 is shown as the login_error_5 string
                            // instead of the server's description.
                            if (error.getPlatformErrorCode() == 80028) {
                                attachedView.notifyloginResult(HQApplication.get().getResources().getString(R.string.login_error_5));
                            } else {
                                attachedView.notifyloginResult(error.getErrorDescription());
                            }
                        } else {
                            attachedView.notifyloginResult(HQApplication.get().getResources().getString(R.string.network_error0));
                        }
                    }
                })
        );
    }


    /**
     * 发送二次验证消息
     *
     * @param loginType
     * @param phoneCode
     * @param username
     */
    private void checkLogin(UserType loginType, String phoneCode, String username) {
        // Only a delivered result opens the verify-code screen with USER_TERMINAL_CHECK. An error
        // is shown on the login screen; completion does nothing.
        autoClear(RxBridge.toV1(AppAccountService.getInstance()
                .sendMsgToCommonDevice(0, loginType, phoneCode, username))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonDeviceRecordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof PlatformApiError) {
                            attachedView.notifyloginResult(((PlatformApiError) e).getErrorDescription());
                        } else {
                            attachedView.notifyloginResult(HQApplication.get().getResources().getString(R.string.network_error0));
                        }
                    }

                    @Override
                    public void onNext(CommonDeviceRecordResult commonDeviceRecordResult) {
                        attachedView.startVerifyCodeActivity(VerifyType.USER_TERMINAL_CHECK.getType());
                    }
                })
        );
    }

    /**
     * Fetches the region code list and notifies the view once for each entry marked default.
     * Several defaults give several calls, with the last one arriving last, and none gives no
     * call. Errors are ignored, so the view keeps its current country.
     */
    @Override
    public void getCurrentCountryCode() {
        autoClear(obtainCountryModel.obtainCountryCodelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRegionCodesResult>() {
                    @Override
                    public void call(GetRegionCodesResult getRegionCodesResult) {
                        for (int i = 0; i < getRegionCodesResult.getCountryCodes().size(); i++) {
                            if (getRegionCodesResult.getCountryCodes().get(i).isDefault()) {
                                if (attachedView != null) {
                                    attachedView.noyifyCurrentCountryCode(getRegionCodesResult.getCountryCodes().get(i));
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }


    /**
     * Fills the account field's autocomplete with the account names in UserCache, in cache order.
     * A null user list removes the adapter and returns.
     */
    @Override
    public void loadHistoryAcc(Context context, AutoCompleteTextView accEt) {
        if (accEt.isShown()) {
            accEt.refreshDrawableState();
        }
        if (UserCache.getCache().findAllUser() == null) {
            accEt.setAdapter(null);
            return;
        }
        ArrayList<String> acc = new ArrayList<>();
        for (int i = 0; i < UserCache.getCache().findAllUser().size(); i++) {
            acc.add(i, UserCache.getCache().findAllUser().get(i).getAccountName());
        }

        // The filter runs on the current text right away, so the adapter's list already matches
        // what is typed before the adapter is attached.
        CharSequence text = accEt.getText();
        accAdapter = new AccAdapter(context, accEt, acc);
        accAdapter.mFilter.publishResults(text, accAdapter.mFilter.performFiltering(text));
        if (text instanceof Spannable) {
            // The adapter is attached only to non-empty Spannable text shorter than 11 characters
            // whose selection end lies within the text; getSelectionEnd returns -1 when there is
            // no selection, which passes. For example, "abc" attaches it, while an 11-character
            // entry leaves the field's adapter as it was.
            if (!TextUtils.isEmpty(text) && text.length() < 11 && Selection.getSelectionEnd((Spannable) text) <= text.length()) {
                accEt.setAdapter(accAdapter);
                accEt.setThreshold(1);    // 开始输入第一个字符即开始提示   将此值设定为1
                // Picking a suggestion tells the view through selectHistoryUser, as long as a view
                // is still attached.
                accEt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (attachedView != null) {
                            attachedView.selectHistoryUser();
                        }
                    }
                });
            }
        }

    }


    /**
     * Revokes the account cancellation for the token on the io scheduler. loading() runs when the
     * subscription starts, and cancelLoading() runs when the stream completes or fails. A result
     * whose success() is false is reported to the view the same way as an error.
     */
    @Override
    public void doCancellationRevoke(String token) {
        autoClear(loginModel.revokeAccountCancellation(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        attachedView.loading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        attachedView.cancelLoading();
                    }
                })
                .subscribe(new Action1<RevokeAccountCancellationResult>() {
                    @Override
                    public void call(RevokeAccountCancellationResult result) {
                        if (result.success()) {
                            attachedView.notifyRevokeCancellationSuccess();
                        } else {
                            attachedView.notifyRevokeCancellationFailed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        attachedView.notifyRevokeCancellationFailed();
                    }
                })
        );
    }

    /**
     * Caches the InputMethodManager from the first Activity passed, then hides the keyboard for
     * the focused window on a new thread. If nothing has focus, getCurrentFocus() returns null,
     * and the resulting exception is caught and printed.
     */
    public void hideSoftKeyboard(final Activity activity) {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
