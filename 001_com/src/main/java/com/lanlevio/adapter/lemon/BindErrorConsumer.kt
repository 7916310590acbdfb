/*
 * Handles a failed third-party account bind. It logs the error, clears the presenter's in-progress
 * flag and reports the failure to the view. The toast shows the platform error's own description,
 * or a generic network-error string for any other throwable.
 */
package com.lanlevio.adapter.lemon

import app.VelravikApplication
import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.velravik.sdk.throwable.PlatformApiError
import io.reactivex.rxjava3.functions.Consumer

class BindErrorConsumer(
    private val bindThirdAccountPresenter: BindThirdAccountPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Log.e(bindThirdAccountPresenter.TAG, "bindThirdAccount error", throwable)
        bindThirdAccountPresenter.bindingInProgress = false
        bindThirdAccountPresenter.view.onBindSuccess(Result.failure(throwable))
        if (throwable !is PlatformApiError) {
            bindThirdAccountPresenter.view.showToast(
                    VelravikApplication.get().resources.getString(R.string.network_error0))
        } else {
            bindThirdAccountPresenter.view.showToast(throwable.errorDescription)
        }
    }
}
