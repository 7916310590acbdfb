/*
 * Logs in through AppAccountService, revokes account cancellation and restores a session from the
 * local cache. autoLogin first loads the cached user and registers its token and keys with
 * SdkManager, then uses the last login time to decide whether the access token must be refreshed
 * before completing. Every service call is wrapped by RxBridge into an RxJava 1 type.
 */
package com.velravik.video.account.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.result.v5.userlogin.RevokeAccountCancellationResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.PhoneUtil;
import com.google.android.gms.common.GoogleApiAvailability;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LoginModelImpl implements ILoginModel {

    private static final String TAG = "LoginModelImpl";

    /**
     * 刷新accessToken的时间间隔，此处为两天
     */
    private static final long UPDATE_ACCESS_TOKEN_INTERVAL = 2 * 24 * 60 * 60 * 1000;

    @Override
    public Observable<UserLoginResult> login(final String account, String password, int terminal, String deviceId,String brand) {
        // Only logs whether Google Play services are available; the result does not change the
        // login request.
        Log.d("googleService","googlePlayServicesAvailable = " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(HQApplication.get()));
      return  RxBridge.toV1(AppAccountService.getInstance().login(1,account,password,
                account.contains("@") ? UserType.EMAIL : UserType.PHONE, "", "",
                null, LoginDetect.CLOSE,deviceId,brand));

    }

    @Override
    public Observable<RevokeAccountCancellationResult> revokeAccountCancellation(String account) {
        return RxBridge.toV1(AppAccountService.getInstance().revokeAccountCancellation(account));
    }

    public Completable autoLogin() {
        // unsafeCreate runs this block on each subscription, so the cache read and SdkManager
        // setup happen when the Completable is subscribed, not when autoLogin is called.
        return Observable.unsafeCreate((Subscriber<? super User> subscriber) -> {
            User user = UserCache.getCache().autoLogin();
            Log.d(TAG, "autoLogin user " + user);
            // getDdp_suite must hold an integer string, since Integer.parseInt throws otherwise.
            SdkManager.get().setUser(user.getUserId(),user.getAccountName(),user.getToken(), AuthType.TOKEN, user.getAk(),user.getSk(),
                    Integer.parseInt(user.getDdp_suite()), PhoneUtil.getAppDid());
            subscriber.onNext(user);
            subscriber.onCompleted();
        }).flatMapCompletable(new Func1<User, Completable>() {
            @Override
            public Completable call(User user) {
                long currTimeStamp = System.currentTimeMillis();
                Log.d(TAG, "autoLogin ts=" + user.getLastLoginTime());
                // A last login time of zero or below skips the refresh. A login three days ago
                // gives an elapsed 259,200,000 ms, which is above 172,800,000, so the token is
                // refreshed.
                if (user.getLastLoginTime() > 0
                        && currTimeStamp - user.getLastLoginTime() > UPDATE_ACCESS_TOKEN_INTERVAL) {
                    Log.d(TAG, "autoLogin refresh token");
                    // 如果大于两天没有刷新accessToken，则主动刷新
                    return RxBridge.toV1(AppAccountService.getInstance().refreshAccessToken(1).toObservable()).toCompletable();
                } else {
                    Log.d(TAG, "autoLogin refresh token is not required.");
                    return Completable.complete();
                }
            }
        }).toCompletable();
    }

}
