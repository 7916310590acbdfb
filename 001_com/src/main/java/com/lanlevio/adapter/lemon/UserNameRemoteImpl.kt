package com.lanlevio.adapter.lemon

import com.garviza.app.platform.service.AppAccountService
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameCheckV2Result
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameV2Result
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameVertifyResult
import io.reactivex.rxjava3.core.Observable

/**
 * The cloud's account-name change calls: a code to the current account, the new name (with the code the current
 * account got), then the code sent to the new name.
 */
class UserNameRemoteImpl : UserNameService.UserNameRemote {
    override fun verifyName(nationNumber: Int): Observable<UserChangeUserNameVertifyResult> =
        AppAccountService.getInstance().verifyUserNameChange(0, nationNumber)

    override fun changeNameV2(userName: String, userName1: String, nation_number: Int, user_id: String):
            Observable<UserChangeUserNameV2Result> =
        AppAccountService.getInstance().changeUserNameV2(0, userName, userName1, nation_number, user_id)

    override fun checkNameV2(userName: String): Observable<UserChangeUserNameCheckV2Result> =
        AppAccountService.getInstance().checkUserNameChangeV2(0, userName)
}
