/*
 * Posts a feedback record holding the client ID, the user ID and the current time to the feedback
 * service, and clears the cached user once the service answers. The view shows loading on
 * subscription and hides it when the request ends either way. It then reports success on
 * completion or failure on error.
 */
package com.velravik.video.personalcenter.presenter

import app.HQApplication

import com.garviza.app.arch.mvp.BasePresenter
import com.garviza.foundation.logger.Log
import com.garviza.kotlin.TAG
import com.garviza.ui.feedback.FeedbackService
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo
import com.velravik.sdk.utils.MetaDataUtil
import com.velravik.video.personalcenter.view.cancellation.IAccountCancellationView

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AccountCancellationPresenter(view: IAccountCancellationView) : BasePresenter<IAccountCancellationView>(view), IAccountCancellationPresenter {

    override fun doCancellation() {
        val clientId = MetaDataUtil.getClientId(HQApplication.get().context)
        val userId = UserCache.getCache().user.userId
        val info = FeedbackInfo(
            clientId,
            userId,
            "",
            "",
            "5e06c96fe8fbd7191ef2fc83154af566 ",
            System.currentTimeMillis()
        )
        FeedbackService.getService().postFeedbackInfo(info)
            .doOnNext { s ->
                Log.d(TAG, "doCancellation  addFeedBackResult = $s")
                // Runs on the io thread before the switch to the main thread, and only when a
                // response value arrives, so a failed request leaves the user cached.
                UserCache.getCache().release()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    Log.d(TAG, "doOnSubscribe")
                    attachedView.loading()
                }
                .doOnTerminate {
                    Log.d(TAG, "doOnTerminate")
                    // doOnTerminate fires on both completion and error, before the subscriber
                    // callbacks, so loading is dismissed before success or failure is shown.
                    attachedView.cancelLoading()
                }
                .subscribe(
                    {
                    },
                    {
                        attachedView.cancellationFailed()
                    },
                    {
                        // Success is reported only on completion; the onNext handler above
                        // deliberately ignores the response value.
                        attachedView.cancellationSuccess()
                    })
    }
}
