package com.lanlevio.adapter.lemon

import com.velravik.sdk.throwable.PlatformApiError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Changes the account name (phone or e-mail). The view gets the cloud's code on the main thread: 0 done, else the
 * platform error code (-1 when the call failed otherwise). showError answers the request for a code, showSuccess
 * the check of that code.
 */
class UserNameChangePresenter(val view: UserNameService.UserNameView) : UserNameService.UserNameChangeCallbacks {
    private val model: UserNameService.UserNameRemote = UserNameRemoteImpl()

    /** username: the code the current account got; user_id: the new name. */
    override fun onChangeNameV2(username: String, userIdentify: String, nation_number: Int, user_id: String) {
        model.changeNameV2(user_id, userIdentify, nation_number, username)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showError(it.responseCode) }, { view.showError(code(it)) })
    }

    override fun onCheckNameV2(userName: String) {
        model.checkNameV2(userName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showSuccess(it.responseCode) }, { view.showSuccess(code(it)) })
    }

    private fun code(t: Throwable) = (t as? PlatformApiError)?.platformErrorCode ?: -1
}
