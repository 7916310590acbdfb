/*
 * Turns a single-message lookup result into a stream for flatMap: one item when pushMsg is set, or
 * an error otherwise. The error is a DevMsgViewModel.MsgException whose message is the localized
 * push_msg_not_find string, read through the application context.
 */
package com.garviza.app.ui.message.viewmodel

import com.garviza.appalcidae.R
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult
import com.zendanor.video.base.context.BaseApplication

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object PushMsgExtractor : Function<GetDevMsgByMsgIdResult, ObservableSource<out PushMsg>> {
    override fun apply(result: GetDevMsgByMsgIdResult): ObservableSource<out PushMsg> {
        val pushMsg = result.pushMsg
        return if (pushMsg != null) Observable.just(pushMsg) else Observable.error(
            DevMsgViewModel.MsgException(
                BaseApplication.mContext.getString(
                    R.string.push_msg_not_find
                )
            )
        )
    }
}
