/*
 * Drives the splash screen's login and region lookup and reports the results to the view.
 * checkAutoLogin decides from cached user data whether auto-login should be tried. autoLogin runs
 * the session login on an IO thread and reports on the main thread. getCurrentCountryCode passes
 * the region codes to the view one by one. destroy cancels only the auto-login subscription, the
 * only one kept.
 */
package com.velravik.video.account.presenter;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AccountSession;
import com.lanlevio.adapter.lemon.RegionCodeSource;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.client.GetCurrentRegionCodeResult;
import com.velravik.video.account.view.ISplashView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SplashPresenterImpl implements ISplashPresenter {
    private static final String TAG = "SplashPresenterImpl";
    private ISplashView splashView;
    private Disposable subscription;


    private AccountSession loginModel;
    private RegionCodeSource obtainCountryModel;

    public SplashPresenterImpl(ISplashView view) {
        splashView = view;
        loginModel = new AccountSession();
        obtainCountryModel = new RegionCodeSource();

    }

    @Override
    public boolean checkAutoLogin() {
        // True only when a last-logged-in user exists, its suite value is non-empty and parses as
        // an int, and the user is marked logged in; "42" passes, while "" or "4a" fail.
        User user = UserCache.getCache().getLastestLoginUser();

        Log.d(TAG, "autoLogin checkAutoLogin " + user);

        if (user == null) {
            return false;
        }else{
            String ddp = user.getDdp_suite();
            if (!TextUtils.isEmpty(ddp) && isInt(ddp) && user.isLogin()){
                return true;
            }
        }

        return false;
    }

    @Override
    public void autoLogin() {

        loginModel.autoLogin().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "autoLogin onCompleted");
                        splashView.notifyAutoLoginResult("SUCCESS");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed login is still reported as success if a current user is cached,
                        // so the view sees an error only when none is.
                        User user = UserCache.getCache().getCurrentUser();
                        if (user == null) {
                            splashView.onAutoLoginError();
                        }else{
                            splashView.notifyAutoLoginResult("SUCCESS");
                        }
                        Log.e(TAG, "autoLogin onError", e);


                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "autoLogin onSubscribe");
                        // Kept so that destroy can cancel the login if the view goes away first.
                        subscription = d;
                    }
                });
    }

    public void destroy() {
        // Does nothing if no login was started or it already finished or was disposed; otherwise
        // disposes it and clears the field.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }


    @Override
    public void getCurrentCountryCode() {
        // Only the delivery thread is set. Codes reach the view in list order, with the view
        // checked for null before each one. An empty list produces no calls, and errors are
        // dropped.
        obtainCountryModel.getCurrentRegionCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetCurrentRegionCodeResult>() {
                    @Override
                    public void accept(GetCurrentRegionCodeResult getCurrentRegionCodeResult) {
                        for (int i = 0; i < getCurrentRegionCodeResult.getRegionCodes().size(); i++) {
                            if (null != splashView) {
                                splashView.notifyCurrentRegionCode(getCurrentRegionCodeResult.getRegionCodes().get(i));
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

    }

    /**
     * Integer.valueOf accepts an optional sign but rejects spaces, decimals and values outside the
     * int range, so "-7" gives true and "2147483648" gives false.
     */
    private boolean isInt(String str){
        try {
            Integer.valueOf(str);
            return true;
        }catch (Exception e){
            return false;
        }
    }

}
