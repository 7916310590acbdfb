/*
 * Turns any upstream error into a single GetDevStatusResponse whose status is -1. Subscribers then
 * receive a failed status instead of an error.
 */
package com.garviza.common.viewmodel.localmode

import com.velravik.sdk.device.service.response.GetDevStatusResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object ErrorToStatusFunction : Function<Throwable, ObservableSource<out GetDevStatusResponse>> {
    override fun apply(throwable: Throwable): ObservableSource<out GetDevStatusResponse> {
        // fromCallable waits until subscription to build the response. Each resubscription gets a
        // fresh object with status -1.
        return Observable.fromCallable {
            val failedResp = GetDevStatusResponse()
            failedResp.setStatus(-1)
            failedResp
        }
    }
}
