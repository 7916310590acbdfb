/*
 * Handles a successful bind by clearing the presenter's in-progress flag and passing the bound
 * third-party nickname to the view as a success result.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResultV2
import io.reactivex.rxjava3.functions.Consumer

class BindSuccessConsumer(
    private val bindThirdAccountPresenter: BindThirdAccountPresenter
) : Consumer<BindThirdAccountResultV2> {

    override fun accept(result: BindThirdAccountResultV2) {
        bindThirdAccountPresenter.bindingInProgress = false
        bindThirdAccountPresenter.view.onBindSuccess(Result.success(result.third_nick_name))
    }
}
