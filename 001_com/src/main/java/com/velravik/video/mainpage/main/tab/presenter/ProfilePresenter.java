/*
 * Fills a profile view with the user's account name, alias and portrait, either from the local
 * user cache or by asking the account service. The cache path shows what it has and falls back to
 * a server request when the portrait URL or the whole user is missing. A server reply is merged
 * into the cached User object and then pushed to the view on the main thread.
 */
package com.velravik.video.mainpage.main.tab.presenter;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.mainpage.main.tab.view.IProfileView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ProfilePresenter implements IProfilePresenter {

    IProfileView profileView;

    private ObtainCountryModelImpl obtainCountryModel;

    public ProfilePresenter(IProfileView profileView) {
        this.profileView = profileView;
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    @Override
    public void loadUserInfo(boolean fromServer) {
        if (fromServer) {
            reloadUserInfo();// load from server
        } else {
            //load from cache
            User cachedUser = UserCache.getCache().getUser();
            if (cachedUser != null) {
                // The account name is reported even when empty, while an empty alias is skipped
                // and the view keeps what it already shows.
                profileView.onGetUserAccount(cachedUser.getAccountName());
                if (!TextUtils.isEmpty(cachedUser.getAlias())) {
                    profileView.onGetUserAlias(cachedUser.getAlias());
                }
                if (!TextUtils.isEmpty(cachedUser.getPhotoUrl())) {
                    profileView.onGetUserPortrait(cachedUser.getAccountName(), cachedUser.getPhotoUrl());
                }else{
                    reloadUserInfo();// cached PhotoUrl is empty, try again to load
                }
            } else {
                // reloadUserInfo then asks without an account name and leaves the view as it is.
                reloadUserInfo();// no cached user, load from server
            }
        }
    }

    private void reloadUserInfo() {
        User cachedUser = UserCache.getCache().getUser();
        // The request uses the cached account name, or null when nothing is cached; observeOn
        // moves both callbacks to the main thread so they can touch the view.
        RxBridge.toV1(AppAccountService.getInstance().getUserInfo(1001, cachedUser == null ? null : cachedUser.getAccountName())).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoResult>() {
                    @Override
                    public void call(UserInfoResult userInfoResult) {
                        // The cache is read again when the reply arrives, and a reply with no
                        // cached user is dropped instead of shown.
                        User user = UserCache.getCache().getUser();
                        if (user == null) {
                            return;
                        }
                        // The four fields are written into the cached User itself, so later
                        // cache-only loads see the server values.
                        user.setUserAccountName(userInfoResult.getUserInfo().getUserAccountName());
                        user.setAlias(userInfoResult.getUserInfo().getAlias());
                        user.setPhotoUrl(userInfoResult.getUserInfo().getPhotoUrl());
                        user.setSign(userInfoResult.getUserInfo().getSign());
                        onGetUserInfo(user);
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; the view keeps its current values.
                        Log.e("getUserInfo fail ", "", throwable);
                    }
                });
    }

    private void onGetUserInfo(User user) {
        String alias = user.getAlias();
        // An empty alias is replaced by the account name; the portrait is passed on even when its
        // URL is empty.
        if (TextUtils.isEmpty(alias)) {
            alias = user.getAccountName();
        }
        profileView.onGetUserAlias(alias);
        profileView.onGetUserAccount(user.getAccountName());
        profileView.onGetUserPortrait(user.getAccountName(), user.getPhotoUrl());
    }
}
