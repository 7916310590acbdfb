/*
 * Decides, for each error of a next-block request, whether retryWhen resubscribes. BaseCmdResponse
 * errors with code 3001 retry while the playback thread's retryCount allows, and every other error
 * ends the stream.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class RetryErrorHandler(private val playbackThread: PlaybackThread) : Function<Throwable,ObservableSource<out BaseCmdResponse>>{

    override fun apply(t: Throwable): ObservableSource<out BaseCmdResponse> {
        return handleRetryError(t)
    }


    fun handleRetryError(t: Throwable): Observable<out BaseCmdResponse> {
        if (t is BaseCmdResponse){
            when(t.code){
                3001 -> {
                    // The check happens before the increment, so counts 0, 1 and 2 retry and the
                    // fourth 3001 error fails.
                    if (playbackThread.retryCount ++ < 3) {
                        return Observable.just(t)
                    }
                }
            }
        }
        return Observable.error(t)
    }

}
