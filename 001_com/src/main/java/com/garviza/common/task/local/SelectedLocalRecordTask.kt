/*
 * Fetches record sizes for one device and time range, hands them to resultCallback and posts
 * Success or Fail to isResult. With a fileName it sends a JSON file-size request and reports a
 * one-element list. Without one it queries recorded sizes per channel through DeviceCommandUtils.
 * cancel disposes the channel subscription. The JSON path keeps no handle, so it relies on
 * checking isCancel inside its callbacks.
 */
package com.garviza.common.task.local

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.MiriZoFileSizeRequest
import com.lanlevio.adapter.lemon.MiriZoFileSizeResponse
import com.zendanor.video.device.jsoncmd.JsonCmdManager
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class SelectedLocalRecordTask(lifecycleOwner: LifecycleOwner, val deviceId: String, val startTime: Long, val endTime: Long,val fileName:String?, val channel: Int,  val resultCallback: (List<Long>) -> Unit)
    : AbsLocalExportTask<Result >(lifecycleOwner) {

    /**
     * Only the channel path stores a subscription here, and the JSON request path leaves it null.
     */
    private var mSubscription: Disposable? = null

    override fun cancel(isUserCancel: Boolean) {
        super.cancel(isUserCancel)
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    /**
     * Channel 0 queries channels 1 and 2 together and yields their sizes in that order, as [size
     * of channel 1, size of channel 2]. Any other channel yields a single-element list. Because
     * zip combines both queries, an error from either one fails the whole result.
     */
    private fun getLocalRecordSizeForChannel(channel: Int): Observable< List<Long>> {
         if(channel == 0){
            return  Observable.zip(
                DeviceCommandUtils.getLocalRecordSize(deviceId, startTime, endTime,1),
                DeviceCommandUtils.getLocalRecordSize(deviceId, startTime, endTime,2)
             ) { t1, t2 -> mutableListOf(t1.size, t2.size) }
        }else{
                return  DeviceCommandUtils.getLocalRecordSize(deviceId, startTime, endTime,channel)
                    .map {
                        mutableListOf(it.size)
                    }
        }
    }

    @SuppressLint("CheckResult")
    override fun call(): Result ?{
        try {
        Log.e(TAG, "call:key fileName $fileName")
            if(fileName!=null){//youshot video type
                // The requested name is startTime followed by .video, so a startTime of 1700 asks
                // for 1700.video.
                val request = MiriZoFileSizeRequest(1,"${startTime.toString()}.video")
                JsonCmdManager.executeRequest(deviceId,request, object: JsonCmdManager.RequestCallback{
                    override fun onSuccess(transactionId: Int, response: String?) {
                        Log.e(TAG, "onSuccess fileName $fileName  $isCancel")
                        // A reply that arrives after cancel is dropped without posting any result.
                        if(isCancel){
                            return
                        }


                        // Parsing failures post Fail and return, so Fail is not followed by
                        // Success.
                        var length = 0L
                        try{
                            val resp = Gson().fromJson(response, MiriZoFileSizeResponse::class.java)
                            Log.i(TAG, "onSuccess resp $resp")
                            length = resp.fileSize
                        }catch(e:  Exception){
                            Log.e(TAG, "getDeviceAlbumSize error", e)
                            isResult.postValue(Result.Fail)
                            return
                        }


                            val list = mutableListOf<Long>()
                            list.add(length)

                            // A zero size is reported like any other size.
                            resultCallback(list)
                            isResult.postValue(Result.Success)

                    }

                    override fun onFailure(transactionId: Int, t: Throwable?) {
                        Log.e(TAG, "onFailure fileName $fileName isCancel = $isCancel")
                        if(isCancel){
                            return
                        }
                        isResult.postValue(Result.Fail)
                    }

                })
            }else{
                mSubscription =
                    getLocalRecordSizeForChannel(channel)
                        .subscribe({
                            Log.e(TAG, "call:response = <" + it.size + ">")
                            resultCallback(it)
                            isResult.postValue(Result.Success)
                        }, {    Log.e(TAG, "call:message = <" + it.message + ">")
                            isResult.postValue(Result.Fail)     })
            }
        } catch(e: Exception) {
            // Catches exceptions thrown while the request is built or sent. Errors delivered later
            // go through the callbacks instead.
            isResult.postValue(Result.Fail)
            Log.e(TAG, "error", e)
        }
        // Returns the value isResult holds at this moment. Outcomes posted by callbacks that
        // complete after the return are not part of it.
        return isResult.value
    }

}
