/*
 * Groups the contract interfaces for account features: calls for logout and user info, a view that
 * shows a country code, loading state, errors and a user, a model for login, device record
 * messages and revoking account cancellation, and a presenter driven by input, submit and country
 * code requests. Each call in the API and model interfaces returns an RxJava Observable, so
 * results arrive only after a caller subscribes.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.cache.User
import com.velravik.sdk.platform.entity.countrycode.CountryCode
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult
import com.velravik.sdk.platform.constant.user.UserType
import com.velravik.sdk.platform.result.v5.userlogin.RevokeAccountCancellationResult
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult

import io.reactivex.rxjava3.core.Observable

interface AccountContract {

    interface LogoutApi : BaseRegView {
        /**
         * Unlike the other calls, the returned Observable is nullable, so a caller must check it
         * before subscribing.
         */
        fun logout(): Observable<UserLogoutResult>?
    }

    interface UserInfoApi : BaseRegView {
        fun getUserInfo(account: String?): Observable<UserInfoResult>
    }

    interface View2 : BaseCallbackView {
        fun showCountryCode(countryCode: CountryCode?)
        fun showLoading()
        fun showError(s: String?)
        fun hideLoading()
        fun showUser(user: User?)
    }

    interface Model {
        fun sendMsgToCommonDevice(userType: UserType?, target: String?, devicekey: String?): Observable<CommonDeviceRecordResult>
        fun login(userName: String, password: String?, loginMode: Int, extra1: String?, extra2: String?): Observable<UserLoginResult>
        fun revokeAccountCancellation(username: String?): Observable<RevokeAccountCancellationResult>
    }

    interface Presenter {
        fun onInput(phone: String?)
        fun onSubmit()
        fun getCurrentCountryCode()
    }
}
