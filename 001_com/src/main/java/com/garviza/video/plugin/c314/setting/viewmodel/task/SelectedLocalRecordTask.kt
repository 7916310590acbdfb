/*
 * Works out the size of locally stored recordings on a device for a time range and reports it
 * through resultCallback and isResult. call() picks one of two paths. If fileName is set, it sends
 * a JSON command and reads one size from the reply. Otherwise it subscribes to
 * getLocalRecordSizeForChannel and stores the subscription in mSubscription so that cancel() can
 * dispose it. Results reach isResult from asynchronous callbacks, so call() can return before
 * either path finishes.
 */
package com.garviza.video.plugin.c314.setting.viewmodel.task

import androidx.lifecycle.LifecycleOwner
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.service.response.GetLocalRecordSizeResponse
import com.zendanor.video.device.jsoncmd.JsonCmdSender
import com.zendanor.video.device.jsoncmd.JsonCmdSender.ResponseCallback
import com.zendanor.video.device.jsoncmd.CharsetResolver
import com.zendanor.video.device.jsoncmd.request.LocalRecordRequest
import com.zendanor.video.device.jsoncmd.response.LocalRecordResponse
import com.google.gson.Gson
import com.fenravio.libijkplayer.LocalRecordApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.nio.charset.Charset

class SelectedLocalRecordTask(
    lifecycleOwner: LifecycleOwner,
    val deviceId: String,
    val startTime: Long,
    val endTime: Long,
    val fileName: String?,
    val channel: Int,
    val resultCallback: (List<Long>) -> Unit
) :
    AbsLocalExportTask<Result>(lifecycleOwner) {

    /**
     * Set only on the channel-query path; stays null when the JSON command path runs.
     */
    private var mSubscription: Disposable? = null

    /**
     * Returns one size per queried channel, and the list order follows channel numbers.
     */
    private fun getLocalRecordSizeForChannel(channelNumber: Int): Observable<List<Long>> {
        // Channel 0 queries channels 1 and 2 together. zip emits only after both queries emit,
        // giving a two-element list such as [size1, size2]. If either query errors, the zipped
        // stream errors.
        return if (channelNumber == 0) {
            Observable.zip(
                LocalRecordApi.queryRecordSize(
                    deviceId, startTime,
                    endTime, 1 /*通道号*/
                ),
                LocalRecordApi.queryRecordSize(
                    deviceId, startTime,
                    endTime, 2 /*第二通道*/
                ),
                BiFunction { response1: GetLocalRecordSizeResponse, response2: GetLocalRecordSizeResponse ->
                    return@BiFunction listOf(response1.size, response2.size)
                }
            )
        } else {
            // Any nonzero channel queries just that channel and wraps its size in a one-element
            // list.
            LocalRecordApi.queryRecordSize(deviceId, startTime.toLong(), endTime.toLong(), channelNumber).map {
                listOf(it.size)
            }
        }
    }

    override fun cancel(isUserCancel: Boolean) {
        super.cancel(isUserCancel)
        // Disposing stops the subscribe callbacks from posting a result. The JSON command path has
        // no subscription and relies on the isCancel checks in its callbacks instead.
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    override fun call(): Result? {
        try {
            Log.e(TAG, "call:key fileName $fileName")
            // A non-null fileName selects the device JSON command path. The request is built from
            // startTime, not from fileName.
            if (fileName != null) {
                JsonCmdSender.send(
                    deviceId,
                    LocalRecordRequest(1, "$startTime.video"),
                    object : ResponseCallback {
                        override fun onFailure(code: Int, error: Throwable) {
                            Log.e(
                                TAG,
                                "onFailure fileName $fileName isCancel = $isCancel"
                            )
                            // After a cancel, neither callback posts anything, so isResult keeps
                            // its previous value.
                            if (isCancel) {
                                return
                            }
                            isResult.postValue(Result.Fail)
                        }

                        override fun onSuccess(code: Int, s: String?) {
                            Log.e(
                                TAG,
                                "onSuccess fileName $fileName  $isCancel"
                            )
                            if (isCancel) {
                                return
                            }
                            // Stays 0 if the reply parses but carries no size, which leads to Fail
                            // below.
                            var size: Long = 0
                            try {
                                val response =
                                    Gson().fromJson(
                                        s,
                                        LocalRecordResponse::class.java
                                    )
                                Log.i(TAG, "onSuccess resp $response")
                                size = response.size
                            } catch (e: java.lang.Exception) {
                                Log.e(TAG, "getDeviceAlbumSize error", e)
                                isResult.postValue(Result.Fail)
                                return
                            }
                            val list = mutableListOf<Long>()
                            list.add(size)
                            // A size of 0 counts as failure, so resultCallback only ever receives
                            // a nonzero single size here.
                            if (size != 0L) {
                                resultCallback.invoke(list)
                                isResult.postValue(Result.Success)
                            } else {
                                isResult.postValue(Result.Fail)
                            }
                        }

                        override fun charset(): Charset {
                            return CharsetResolver.resolve(this)
                        }
                    }
                )
            } else {
                // Unlike the JSON path, this path passes the list to resultCallback even if the
                // sizes are zero.
                mSubscription = getLocalRecordSizeForChannel(channel).subscribe(
                    { response ->
                        Log.e(
                            TAG,
                            "call:response = <${response.size}>"
                        )
                        resultCallback.invoke(response)
                        isResult.postValue(Result.Success)
                    }
                ) { e -> Log.e(TAG, "call:message = <${e.message}>") ; isResult.postValue(Result.Fail)}
            }
        } catch (e: Exception) {
            // Only catches exceptions thrown while starting a request. Failures reported later go
            // through the callbacks above.
            isResult.postValue(Result.Fail)
            Log.e(TAG, "error", e)
        }
        // Returns whatever isResult holds at this moment. Outcomes posted by the callbacks above
        // may arrive after this returns.
        return isResult.value
    }


}
