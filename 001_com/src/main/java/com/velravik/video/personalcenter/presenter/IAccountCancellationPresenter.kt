/*
 * Presenter contract for account cancellation, exposing one cancellation request.
 */
package com.velravik.video.personalcenter.presenter

import com.velravik.video.base.mvp.IBasePresenter

interface IAccountCancellationPresenter : IBasePresenter {
    fun doCancellation()
}
