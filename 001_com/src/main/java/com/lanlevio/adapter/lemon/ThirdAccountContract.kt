/*
 * Declares the third-party account binding contracts. The presenter turns bind and unbind requests
 * into RxJava Observables of the platform result types, the view receives Kotlin Result values and
 * toast text, and the binder offers bind, unbind and a bound check.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.entity.v5.AccountType
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResultV2
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResultV2
import io.reactivex.rxjava3.core.Observable

interface ThirdAccountContract {
    interface ThirdAccountPresenter : BaseRegView {

        /**
         * 绑定第三方账号
         */
        fun bindThirdAccount(accountType: AccountType, authData: String?): Observable<BindThirdAccountResultV2>

        /**
         * 解绑第三方账号
         */
        fun unbindThirdAccount(accountType: AccountType): Observable<UnbindThirdAccountResultV2>
    }

    /**
     * The callbacks receive a Result: success with the third-party name, or failure with the error.
     */
    interface ThirdAccountView : BaseCallbackView {
        fun onBindSuccess(result: Result<String>)
        fun onUnbindSuccess(result: Result<String>)
        fun showToast(message: String?)
    }

    interface ThirdAccountBinder {
        fun bind(accountType: AccountType)
        fun unbind(accountType: AccountType)
        /**
         * Takes no account type, so it reports one bound state rather than one per AccountType.
         */
        fun isBound(): Boolean
    }
}
