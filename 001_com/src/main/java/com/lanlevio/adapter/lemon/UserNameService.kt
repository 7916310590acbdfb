/*
 * Groups the contracts for checking, verifying and changing a user name. The view interfaces
 * receive integer result codes, and the callback interfaces accept change and check requests. The
 * remote interface returns RxJava Observables of the SDK's verify, change and check results.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameCheckV2Result
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameV2Result
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameVertifyResult
import io.reactivex.rxjava3.core.Observable

interface UserNameService {
    interface ChangeNameView: BaseCallbackView{
        fun showResult(code: Int)
    }

    interface ChangeNameCallback{
        fun onCode(code: Int)
    }

    interface UserNameView : BaseCallbackView{
        fun showError(code: Int)
        fun showSuccess(code: Int)
    }


    interface UserNameChangeCallbacks {
        fun onChangeNameV2(
            username: String,
            userIdentify: String,
            nation_number: Int,
            user_id: String
        )
        fun onCheckNameV2(userName: String)
    }

    interface UserNameRemote: BaseRegView {
        fun verifyName(nationNumber: Int): Observable<UserChangeUserNameVertifyResult>
        /**
         * Takes the same four arguments, in the same order and types, as onChangeNameV2.
         */
        fun changeNameV2(
            userName: String,
            userName1: String,
            nation_number: Int,
            user_id: String
        ): Observable<UserChangeUserNameV2Result>
        fun checkNameV2(userName: String): Observable<UserChangeUserNameCheckV2Result>
    }
}
