/*
 * Exports a device photo by playing back a stretch of device video over the local connection and
 * writing the frames it receives. internCall connects, asks the device to start a synchronous
 * playback, and then runs doExportVideo on an IO worker. onRecieve feeds frames in as they arrive:
 * non-key frames are buffered in mCacheList and key frames are written at once. When a frame
 * reaches the end time, or a one-byte frame arrives, it writes a final time, posts success and
 * closes the local session. isStop and isReceiveOver are shared between the two paths.
 */
package com.garviza.common.task.local

import androidx.lifecycle.LifecycleOwner
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.device.service.response.RpcCloseResponse
import com.velravik.sdk.device.service.response.SyncDownResponse
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 当前导出设备图片是通过导出视频完成
 *
 * */
class DevicePhotoExportTask(
    owner: LifecycleOwner,
    val fileName: String,
    params: LocalRecordExportTask.Params,
    resultCallback: (Int, Int, Int) -> Unit
) : LocalRecordExportTask(owner, params, resultCallback) {
    override fun internCall() {
        // On resume the playback starts at currentTime. For example, with start 100, current 130
        // and end 160, a resumed task asks for 30 from 130, and a fresh one asks for 60 from 100.
        val len =
            if (params.isResumeTask) params.endTime - params.currentTime else params.endTime - params.startTime
        val startTime = if (params.isResumeTask) params.currentTime else params.startTime
        Log.e(
            TAG, "internCall:params = <" + params + ">"
        )
        Log.e(
            TAG, "call:len = <" + len + "> isResumeTask=<" + params.isResumeTask + "> startTime= <" + startTime + ">"
        )
        // This is cleared before subscribing so that onRecieve does not drop the frames of this
        // run.
        isStop.set(false)
        mSubscription = preConnect(params.deviceId)
            .flatMap(Function<Int, ObservableSource<out SyncDownResponse>> {
                return@Function DeviceCommandUtils.doStartPlayDeviceVideoSync(
                    params.deviceId,
                    startTime,
                    len,
                    fileName,
                    1,
                    ConnectWay.LOCAL,
                    null
                )
            })
            .subscribe(Consumer<SyncDownResponse> {
                // Writing runs on an IO worker, off the subscription thread, and the worker is
                // kept in mExportSubscription.
                val worker = Schedulers.io().createWorker()
                worker.schedule {
                    isReceiveOver = false
                    doExportVideo()
                }
                mExportSubscription = worker
            }, Consumer<Throwable> {
                callFail(
                    "cmd fail",
                    ILocalRecordExportTask.ErrorCode.CMD_ERROR
                )
            })
    }

    override fun onRecieve(imagenum: String, deviceId: String?, type: MsgType?, data: AvData?) {
        // Frames that arrive after a stop or a cancel are ignored.
        if (isStop.get() || isCancel) {
            return
        }
        data?.let {
            mCurrentReceiveSize += it.size
            if (it.key_frame != 1) {
                mCacheList.add(it)
            } else {
                writeIFrameData(it, false)
            }
            // Both sides are compared in whole seconds, so 160999 against 160000 gives 160 and
            // 160, and export finishes.
            if (it.utc_time_stamp / 1000 >= params.endTime / 1000 || it.size == 1) {
                writeIFrameData(it, true)
                isResult.postValue(Result.Success)
                // isReceiveOver is set to true just below, so the close command is sent at most
                // once for each run.
                if (!isReceiveOver) {
                    DeviceCommandUtils.localClose(deviceId).subscribe(Consumer<RpcCloseResponse> {
                        Log.i(TAG, "localClose OVER")

                    }, Consumer<Throwable> {
                        Log.e(TAG, "localClose failed", it)
                    })
                }
                isStop.set(true)
                isReceiveOver = true
                mHandler?.removeCallbacksAndMessages(null)
            }
        }
    }
}
