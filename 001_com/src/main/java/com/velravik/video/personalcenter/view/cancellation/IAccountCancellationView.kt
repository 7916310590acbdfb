/*
 * Callbacks the cancellation presenter uses to report its outcome.
 */
package com.velravik.video.personalcenter.view.cancellation

import com.garviza.app.arch.mvp.BaseView

interface IAccountCancellationView : BaseView {
    fun cancellationSuccess()
    fun cancellationFailed()
}
