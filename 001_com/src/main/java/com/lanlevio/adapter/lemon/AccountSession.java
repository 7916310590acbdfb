/*
 * Implements the account model by passing login, device messaging and cancellation revocation to
 * the shared AppAccountService instance. autoLogin reads the cached user and registers its
 * credentials with the SDK manager. Only after that does it check the user's last login time and
 * decide whether to ask for a token refresh, so any refresh runs with credentials already set. The
 * other methods forward their arguments and add fixed values such as the server number or user
 * type.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userlogin.RevokeAccountCancellationResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.utils.PhoneUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

public class AccountSession implements AccountContract.Model {

    /**
     * token每 48 小时自动刷新
     */
    public static final long TOKEN_REFRESH_INTERVAL = 48 * 60 * 60 * 1000;

    public static final String TAG = "ox4";


    public Completable autoLogin() {
        return Observable.create((ObservableOnSubscribe<User>) observer -> {

            User user = UserCache.getCache().autoLogin();

            Log.d(TAG, "autoLogin user " + user);
            // A null cached user or a non-numeric suite string throws inside Observable.create.
            // RxJava then delivers the exception to the subscriber as an error instead of throwing
            // to the caller.
            SdkManager.get().setUser(user.getUserId(),
                    user.getAccountName(), user.getToken(), AuthType.TOKEN,
                    user.getAk(), user.getSk(), Integer.parseInt(user.getDdp_suite()),
                    PhoneUtil.getAppDid());
            observer.onNext(user);
            observer.onComplete();

        }).flatMapCompletable(new Function<User, CompletableSource>() {
            @Override
            public CompletableSource apply(User user) throws Exception {


                long now = System.currentTimeMillis();
                Log.d(TAG, "autoLogin ts=" + user.getLastLoginTime());

                // A last login time of 0 or less skips the refresh, and so does an age of 48 hours
                // or less. For example, a user last seen 50 hours ago gets a refresh from server
                // 1.
                if (user.getLastLoginTime()>0 && now - user.getLastLoginTime() > TOKEN_REFRESH_INTERVAL) {
                    Log.d(TAG, "autoLogin refresh token");
                    final int appServerNumber = 1;
                    return AppAccountService.getInstance().refreshAccessToken(appServerNumber);
                } else {
                    Log.d(TAG, "autoLogin refresh token is not required.");
                    return Completable.complete();
                }
            }
        });
    }

    @Override
    public Observable<CommonDeviceRecordResult> sendMsgToCommonDevice(UserType userType, String target, String devicekey) {
        return AppAccountService.getInstance().sendMsgToCommonDevice(0, userType, target, devicekey);
    }

    @Override
    public Observable<UserLoginResult> login(String userName, String password, int loginMode, String extra1, String extra2) {
        // Any name containing '@' counts as an email. Every other name, including an empty one,
        // counts as a phone number.
        UserType userType = userName.contains("@") ? UserType.EMAIL : UserType.PHONE;

        return AppAccountService.getInstance().login(
                        1,
                        userName, password, userType, "", "", null, LoginDetect.CLOSE, extra1, extra2);
    }

    @Override
    public Observable<RevokeAccountCancellationResult> revokeAccountCancellation(String username) {
        return AppAccountService.getInstance().revokeAccountCancellation(username);
    }

    public static String getTag() {
        return TAG;
    }
}
