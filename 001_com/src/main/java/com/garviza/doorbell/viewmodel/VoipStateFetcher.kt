/*
 * Turns each poll tick into a fresh getVoipState request for the stored did, ignoring the tick
 * number, for use in flatMap.
 */
package com.garviza.doorbell.viewmodel

import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult
import com.velravik.sdk.platform.service.v5.MessageService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class VoipStateFetcher(val did: String?) :
    Function<Long, ObservableSource<out GetVoipStateResult>> {
    override fun apply(t: Long): ObservableSource<out GetVoipStateResult> {
        return MessageService.getService().getVoipState(true, did)
    }
}
