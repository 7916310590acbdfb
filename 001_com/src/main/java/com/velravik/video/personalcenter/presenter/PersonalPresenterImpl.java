/*
 * Drives the personal-center screen. Each public method starts a request on one of the three
 * models made in the constructor, switches delivery to the Android main thread and reports the
 * outcome to the view passed in at construction. Logout shows and hides a loading state around its
 * request, while the user info and country code lookups run without one and drop their errors.
 * View callbacks are skipped when the view reference is null.
 */
package com.velravik.video.personalcenter.presenter;

import com.garviza.um.UMManager;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.personalcenter.model.ILogoutModel;
import com.velravik.video.personalcenter.model.LogoutImpl;
import com.velravik.video.personalcenter.model.UserInfoModelImpl;
import com.velravik.video.personalcenter.view.IPersonalView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonalPresenterImpl implements IPersonalPresenter {
    private IPersonalView personalView;
    private ILogoutModel logoutModel;
    private UserInfoModelImpl userInfoModel;
    private ObtainCountryModelImpl obtainCountryModel;

    public PersonalPresenterImpl(IPersonalView personalView) {
        this.personalView = personalView;
        logoutModel = new LogoutImpl();
        userInfoModel = new UserInfoModelImpl();
        obtainCountryModel = new ObtainCountryModelImpl();
    }


    @Override
    public void logout() {
        // The loading indicator is shown before subscribing, and both the success and the error
        // handler hide it again.
        personalView.showloading();
        logoutModel.logout().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserLogoutResult>() {
            @Override
            public void call(UserLogoutResult userLogoutResult) {
                // UMManager logout runs only after the server call succeeds. The error handler
                // below skips it but still reports "SUCCESS" to the view.
                UMManager.getInstance().logOut();
                if (personalView != null) {
                    personalView.hideloading();
                    personalView.notifyLogoutState("SUCCESS");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (personalView != null) {
                    personalView.hideloading();
                    personalView.notifyLogoutState("SUCCESS");
                }
            }
        });
    }

    @Override
    public void getUserInfo(String userId) {
        userInfoModel.getUserInfo(userId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfoResult>() {
            @Override
            public void call(UserInfoResult userInfoResult) {
                if (personalView != null) {
                    // Only the alias and photo URL reach the view.
                    personalView.notifyGetUserInfoState(userInfoResult.getUserInfo().getAlias(), userInfoResult.getUserInfo().getPhotoUrl());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void getCurrentCountryCode() {
        obtainCountryModel.obtainCountryCodelist().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetRegionCodesResult>() {
            @Override
            public void call(GetRegionCodesResult getCountryCodeResult) {
                // Scans the whole list rather than stopping at the first match. With entries [a,
                // b(default), c] the view gets b once, with two defaults it is notified twice, and
                // with none it is never notified.
                for (int i = 0; i < getCountryCodeResult.getCountryCodes().size(); i++) {
                    if (((CountryCode) getCountryCodeResult.getCountryCodes().get(i)).isDefault()) {
                        if (personalView != null) {
                            personalView.notifyCurrentCountryCode((CountryCode) getCountryCodeResult.getCountryCodes().get(i));
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
