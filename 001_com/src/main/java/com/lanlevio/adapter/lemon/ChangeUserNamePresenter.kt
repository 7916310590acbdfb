/*
 * Passes the code from onCode to the remote model for verification and shows the outcome on the
 * view on the Android main thread: the response code on success, or -1 on any error.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameVertifyResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

class ChangeUserNamePresenter(val view: UserNameService.ChangeNameView) : UserNameService.ChangeNameCallback {
    private val model: UserNameService.UserNameRemote = UserNameRemoteImpl()

    override fun onCode(code: Int) {
        model.verifyName(code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<UserChangeUserNameVertifyResult> {
                this.view.showResult(it.responseCode)
            }, Consumer<Throwable> {t: Throwable ->
                Log.e("ChangeUserNamePresenter", "userChangeUserNameVertify error", t)
                // -1 marks failure after the error has been logged.
                this.view.showResult(-1)
            })
    }
}
