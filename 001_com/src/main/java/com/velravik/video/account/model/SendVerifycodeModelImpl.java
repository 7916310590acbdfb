/*
 * Requests a registration verification code by calling AppAccountService.register with the
 * account, its type and the country's codes.
 */
package com.velravik.video.account.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SendVerifycodeModelImpl implements ISendVerifyCodeModel {

    @Override
    public Observable<UserRegResult> sendVerifyCode(String account,UserType userType, CountryCode countryCode) {
        // Only a phone account carries a phone code and an email account sends an empty one, but
        // the region code is always read, so countryCode must not be null.
        String phoneCode="";
        if (userType == UserType.PHONE){
            phoneCode=countryCode.getPhoneCode();
        }
        return RxBridge.toV1(AppAccountService.getInstance().register(1,account,userType,phoneCode,countryCode.getRegionCode()));

    }

}
