/*
 * Sends album commands to a device and adapts their replies: the delete request reports through a
 * plain Boolean callback, while the album-size, photo-list and SD-card queries suspend until the
 * device answers. The two JsonCmdManager queries resume with a parsed value, with null on a parse
 * error or a cause-less failure, or throw the failure's throwable. The SD-card query goes through
 * the Velravik command SDK as an Rx subscription instead. deleteDevicePhoto and getDeviceAlbumSize
 * read the deviceId property, so it must be set first; the other two queries take their own
 * deviceId argument.
 */
package com.garviza.common.fungroup.setting.contract

import androidx.lifecycle.MutableLiveData
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.zendanor.video.device.jsoncmd.JsonCmdManager
import com.lanlevio.adapter.lemon.RecAlbumSizeRequest
import com.lanlevio.adapter.lemon.RecAlbumSizeResponse
import com.lanlevio.adapter.lemon.RecDeleteAlbumReq
import com.lanlevio.adapter.lemon.RecPhotoListRequest
import com.lanlevio.adapter.lemon.RecPhotoListResponse
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.PhotoItem
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.GetSdcStatusRequest
import com.velravik.sdk.device.service.response.GetSdcStatusResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class PhotoViewModel : BaseViewModel() {
    /**
     * Holds only the transaction id of the most recent delete request; each deleteDevicePhoto call
     * overwrites it.
     */
    private var transactionId = 0
    /**
     * Empty by default, so deleteDevicePhoto and getDeviceAlbumSize must not run until a caller
     * assigns the target device here.
     */
    var deviceId: String = ""
    var loading = MutableLiveData<Boolean>(false)
    var albumSize = MutableLiveData<Int>()
    var deleting = MutableLiveData<Boolean>(false)
    var editable = MutableLiveData<Boolean>(true)
    var selectable = MutableLiveData<Boolean>(true)

    /**
     * Both outcomes remove the request from JsonCmdManager before invoking the callback, so the
     * callback sees true on success and false on any failure with the request already cleared.
     */
    fun deleteDevicePhoto(needDeleteItem: List<PhotoItem>, callback: (Boolean) -> Unit) {
        RecDeleteAlbumReq(1, needDeleteItem).let { req ->
            transactionId = req.transactionId
            Log.i(TAG, "deleteDevicePhoto request=${Gson().toJson(req)}")
            JsonCmdManager.executeRequest(
                deviceId,
                req,
                object : JsonCmdManager.RequestCallback {
                    override fun onSuccess(transactionId: Int, jsonResult: String) {
                        Log.i(TAG, "deleteDevicePhoto onSuccess")
                        // Removes by the callback's transactionId parameter, so a later
                        // deleteDevicePhoto call does not change which request this removes.
                        JsonCmdManager.removeRequest(transactionId, deviceId)
                        callback.invoke(true)
                    }

                    override fun onFailure(transactionId: Int, throwable: Throwable?) {
                        Log.e(TAG, "deleteDevicePhoto onFailure", throwable)
                        JsonCmdManager.removeRequest(transactionId, deviceId)
                        callback.invoke(false)
                    }
                }
            )
        }
    }

    /**
     * Resolves to the response's albumSize. A null result can mean either a JSON parse error or a
     * failure reported without a throwable, because both paths resume with null.
     */
    suspend fun getDeviceAlbumSize(): Long? = suspendCancellableCoroutine { c ->
        RecAlbumSizeRequest(1).let { req ->
            Log.i(TAG, "getDeviceAlbumSize deviceId=${deviceId} req=${Gson().toJson(req)}")
            val cmd = JsonCmdManager.executeRequest(
                deviceId,
                req,
                object : JsonCmdManager.RequestCallback {
                    override fun onSuccess(transactionId: Int, jsonResult: String) {
                        Log.i(TAG, "getDeviceAlbumSize onSuccess response=$jsonResult")
                        // A parse exception is caught here, so a malformed success reply never
                        // throws to the caller and the coroutine still resumes once.
                        val size = try {
                            Gson().fromJson(jsonResult, RecAlbumSizeResponse::class.java).albumSize
                        } catch (ex: Exception) {
                            Log.e(TAG, "getDeviceAlbumSize error", ex)
                            null
                        }
                        Log.i(TAG, "getDeviceAlbumSize success size=$size")
                        c.resume(size)
                    }

                    override fun onFailure(transactionId: Int, throwable: Throwable?) {
                        Log.e(TAG, "getDeviceAlbumSize onFailure", throwable)
                        if (throwable != null) c.resumeWithException(throwable) else c.resume(null)
                    }
                })
            // Cancelling the coroutine cancels the pending command by its command type and device
            // rather than by transaction id.
            c.invokeOnCancellation {
                Log.i(TAG, "Cancel getDeviceAlbumSize removeRequest")
                JsonCmdManager.cancelRequest(req.command, deviceId, true)
            }
        }
    }

    /**
     * The deviceId parameter shadows the property, so the request, the log and the cancellation
     * all target the argument. With ignoreRemoteList false every file is kept.
     */
    suspend fun getDevicePhoto(deviceId:String,ignoreRemoteList: Boolean = true): List<PhotoItem>? =
        suspendCancellableCoroutine { c ->
        RecPhotoListRequest(1).let { req ->
            Log.i(TAG, "getDevicePhoto deviceId=${deviceId} req=${Gson().toJson(req)}")
            val cmd = JsonCmdManager.executeRequest(
                deviceId,
                req,
                object : JsonCmdManager.RequestCallback {
                    override fun onSuccess(transactionId: Int, jsonResult: String) {
                        val list = try {
                            with(Gson().fromJson(jsonResult, RecPhotoListResponse::class.java)) {
                                // If the response has no files list, the whole result is null
                                // rather than an empty list.
                                this.files?.filter {
                                    // 不忽略时全部保留；否则只保留 type 为 1，或 type 为 0 且结束时间不为 0 的文件
                                    (it.type == 1 || (it.type == 0 && it.endTime != 0L))
                                            || !ignoreRemoteList
                                }?.map {
                                    // startTime comes from the file name before its first dot, for
                                    // example "12345.jpg" gives 12345. A non-numeric prefix throws
                                    // NumberFormatException, which the catch below turns into a
                                    // null result for the whole list.
                                    PhotoItem(
                                        fileName = it.fileName,
                                        type = it.type,
                                        startTime = it.fileName.split(".").first().toLong(),
                                        endTime = it.endTime
                                    )
                                }
                            }
                        } catch (ex: Exception) {
                            Log.e(TAG, "onSuccess error", ex)
                            null
                        }
                        Log.i(TAG, "getDevicePhoto success list=${list?.size}")
                        c.resume(list)
                    }

                    override fun onFailure(transactionId: Int, throwable: Throwable?) {
                        Log.e(TAG, "getDevicePhoto onFailure", throwable)
                        if (throwable != null) c.resumeWithException(throwable) else c.resume(null)
                    }
                })
            c.invokeOnCancellation {
                Log.i(TAG, "Cancel getDevicePhoto removeRequest")
                JsonCmdManager.cancelRequest(req.command, deviceId, true)
            }
        }
    }

    /**
     * Resolves to a pair of sdSize and designSize, with -1 in the second slot when the response
     * has no design size; for example sdSize 32 without a design size gives (32, -1).
     */
    suspend fun getSdCardStatus(deviceId: String): Pair<Int, Int> = suspendCancellableCoroutine<Pair<Int, Int>> { c ->
        val cmdDevice = DeviceCache.getInstance().getDevice(deviceId)
        // A device missing from DeviceCache fails the call at once with IllegalArgumentException,
        // and no command is sent.
        if (cmdDevice == null) {
            Log.e(TAG, "getSdCardStatus failed (device == null)")
            c.resumeWithException(IllegalArgumentException("device = null"))
        } else {
            val request = GetSdcStatusRequest()
            request.channelNo = 1
            val d = Velravik.get().deviceSdk.command().getSdcStatus(cmdDevice.cmdDeviceInfo, request).subscribe(Consumer<GetSdcStatusResponse> { response ->
                Log.d(TAG, "GetSdcStatusResponse success (getStatus() == $response)")
                c.resume(
                        Pair(response.sdSize, if (response.isHasDesignSize) {
                            response.designSize
                        } else {
                            -1
                        })
                )
            }, Consumer<Throwable> { response ->
                Log.e(TAG, "getSdCardStatus GetSdcStatusResponse failed (Throwable response)", response)
                // The exception is delivered before the code check below, so the listed codes only
                // add a log line and change nothing the caller receives.
                c.resumeWithException(response)
                if (response is BaseCmdResponse) {
                    if (response.code == 8750 || response.code == 8751 || response.code == 8753 || response.code == 8752) {
                        Log.e(TAG, "getSdState, command error, card failed")
                    }
                }
            })
            // Disposing the subscription on cancellation stops the SDK callbacks from resuming a
            // coroutine that has already been cancelled.
            c.invokeOnCancellation {
                Log.i(TAG, "Cancel getDeviceStorageSize")
                d.dispose()
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every log call in this class.
         */
        const val TAG = "PhotoViewModel"
        const val DELETE_PHOTO_REQUEST = 10001
        const val ALBUM_SIZE_REQUEST = 10002
        const val DEVICE_PHOTO_REQUEST = 10003
        const val SD_CARD_STATUS_REQUEST = 10004
    }
}
