/*
 * Combines a message-list result with a read-time result for Observable.zip by returning the list
 * result unchanged, so the read-time result is only awaited and never passed on.
 */
package com.garviza.app.ui.message.viewmodel

import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult
import com.velravik.sdk.platform.result.message.v5.GetDevNotifyMsgListResult

import io.reactivex.rxjava3.functions.BiFunction

object NotifyResultSelector: BiFunction<GetDevNotifyMsgListResult, SetDevMsgReadTimeResult, GetDevNotifyMsgListResult> {
    override fun apply(
        getDevNotifyMsgListResult: GetDevNotifyMsgListResult,
        setDevMsgReadTimeResult: SetDevMsgReadTimeResult
    ): GetDevNotifyMsgListResult {
        return getDevNotifyMsgListResult
    }
}
