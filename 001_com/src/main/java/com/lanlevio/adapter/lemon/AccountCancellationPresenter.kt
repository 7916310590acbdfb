package com.lanlevio.adapter.lemon

import app.HQApplication
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo
import com.velravik.sdk.platform.service.v5.FeedbackService
import com.velravik.sdk.utils.MetaDataUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Account cancellation for the cancellation screen: sent as a feedback record built from the client
 * and user ids. The view hears of a failure through showLoading and of success through showError
 * (the screen's own mapping of [OfflineTerminalContract.View2]).
 */
class AccountCancellationPresenter(private val view: OfflineTerminalContract.View2) : OfflineTerminalContract.ViewListener {

    override fun onRefresh() {
        val clientId = MetaDataUtil.getClientId(HQApplication.get().context)
        val userId = UserCache.getCache().user.userId
        val info = FeedbackInfo(clientId, userId, "", "", "5e06c96fe8fbd7191ef2fc83154af566 ", System.currentTimeMillis())
        FeedbackService.getService().postFeedbackInfo(info)
            .doOnNext { result ->
                Log.d("AccountCancellation", "onRefresh addFeedBackResult = $result")
                UserCache.getCache().release()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.loading() }
            .doOnTerminate { view.cancelLoading() }
            .subscribe({}, { view.showLoading() }, { view.showError() })
    }
}
