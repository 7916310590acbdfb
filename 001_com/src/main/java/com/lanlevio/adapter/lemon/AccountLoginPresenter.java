package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.database.xutils.util.AppSecurityHelper;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Password login: the default country code, the login request, the saved password, the second
 * check of a new device and the revoke of a pending account cancellation.
 */
public class AccountLoginPresenter extends BasePresenter<AccountLoginContract.LoginPageView> {
    private static final String TAG = "AccountLoginPresenter";

    public AccountLoginPresenter(AccountLoginContract.LoginPageView view) {
        super(view);
    }

    /** Each default entry of the region list goes to the view; errors show nothing. */
    public void getCurrentCountryCode() {
        subscribeObservableWith(new RegionCodeSource().getRegionCodes(), result -> {
            for (CountryCode code : result.getCountryCodes()) {
                if (code.isDefault() && view != null) {
                    view.noyifyCurrentCountryCode(code);
                }
            }
        }, e -> Log.e(TAG, "getCurrentCountryCode", e));
    }

    /**
     * On success the password is stored encrypted when savePwd is set, and removed otherwise.
     */
    public void login(CharSequence account, CharSequence password, String language, boolean savePwd, String phoneCode) {
        final String acc = account == null ? "" : account.toString().trim();
        final String pw = password == null ? "" : password.toString();
        Log.i(TAG, "login language " + language + " phoneCode " + phoneCode);
        UserType userType = acc.contains("@") ? UserType.EMAIL : UserType.PHONE;
        subscribeObservableWith(AppAccountService.getInstance().login(1, acc, pw, userType, "",
                PhoneUtil.getAppDid(), null, LoginDetect.CLOSE, language, phoneCode),
                result -> onLogin(result, acc, pw, savePwd), this::onLoginFailed);
    }

    private void onLogin(UserLoginResult result, String acc, String pw, boolean savePwd) {
        view.cancelLoading();
        if (savePwd) {
            try {
                PrefStore.putValueCommit("PASSWORD", acc, AppSecurityHelper.getInstance(VelravikApplication.get()).encryptAES(pw));
            } catch (Exception e) {
                Log.e(TAG, "save password", e);
            }
        } else {
            PrefStore.removeValue("PASSWORD", acc);
        }
        if (result.isNormalDevice()) {
            PrefStore.putDefault(PrefStore.TERMINAL_DEVICE_ID_KEY, result.getSet_terminal_device_id());
            view.onLoginResult("SUCCESS");
        } else {
            view.onLoginSuccessResult(result);
        }
    }

    private void onLoginFailed(Throwable e) {
        view.cancelLoading();
        if (e instanceof AppAccountService.AccountCancellationException) {
            view.showMessage(((AppAccountService.AccountCancellationException) e).token);
        } else if (e instanceof PlatformApiError) {
            PlatformApiError error = (PlatformApiError) e;
            view.onLoginError(error.getPlatformErrorCode() == 80028
                    ? VelravikApplication.get().getString(R.string.login_error_5) : error.getErrorDescription());
        } else if (e instanceof IllegalStateException) {
            view.onLoginError(e.getMessage());
        } else {
            view.onLoginError(VelravikApplication.get().getString(R.string.network_error0));
        }
    }

    /** Sends the second-check code to the account's usual device. */
    public void sendVerifyCode(UserType userType, String phoneCode, String userName) {
        subscribeObservableWith(AppAccountService.getInstance().sendMsgToCommonDevice(0, userType, phoneCode, userName), r -> {
            Map<String, Object> extras = new HashMap<>();
            extras.put("userType", userType);
            extras.put("phoneCode", phoneCode);
            extras.put("userName", userName);
            view.onSendCodeResult(true, null, extras);
        }, e -> view.onSendCodeResult(false, e instanceof PlatformApiError ? ((PlatformApiError) e).getErrorDescription() : e.getMessage(), null));
    }

    /** Withdraws the account cancellation that token stands for. */
    public void revokeCancellation(String token) {
        view.loading();
        subscribeObservableWith(AppAccountService.getInstance().revokeAccountCancellation(token), r -> {
            view.cancelLoading();
            if (r.success()) {
                view.onRevokeSucceeded();
            } else {
                view.onRevokeFailed();
            }
        }, e -> {
            view.cancelLoading();
            view.onRevokeFailed();
        });
    }
}
