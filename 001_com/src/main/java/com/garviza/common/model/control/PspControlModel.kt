/*
 * Reads preset (PSP) points from a camera device and merges them with the server's visit-point
 * list. It also moves the camera to a point, writes a point to the device, and saves points and
 * snapshots to the server. Each suspend method wraps an RxJava chain or a callback in
 * suspendCancellableCoroutine and resumes with a success value or a fallback (null, a false pair,
 * false or an empty string) instead of throwing. Each also disposes its subscription when the
 * coroutine is cancelled. The dual-lens flag picks between the V2 and V1 device and server calls,
 * and the class keeps no state between calls.
 */
package com.garviza.common.model.control

import com.garviza.common.bean.jsonrequest.JsonGetPspRequest
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.Base64Util
import com.lanlevio.adapter.lemon.BaseModel
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DisposableUtils
import com.zendanor.video.device.jsoncmd.JsonCmdManager
import com.lanlevio.adapter.lemon.JsonHelper
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.bean.PspDevInfo
import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.CallPSPRequest
import com.velravik.sdk.device.service.request.GetInterestingPspRequest
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.GetPSPRequest
import com.velravik.sdk.device.service.request.SetPSPRequest
import com.velravik.sdk.device.service.request.SetPSPV2Request
import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import com.velravik.sdk.device.service.response.GetPSPResponseV2
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import com.velravik.sdk.platform.entity.iotdevice.toPspInfoV2
import com.velravik.sdk.platform.entity.iotdevice.toVisitPointV2
import com.velravik.sdk.utils.MD5Util
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 描述：PSP控制数据
 *
 */
class PspControlModel : BaseModel() {
    companion object {
        const val TAG = "PspControlModel"
        const val ZERO = 0
        /**
         * One shared Gson instance serves both the request log line and the parsing of the V2 JSON
         * command response.
         */
        private val GSON = Gson()

        /**
         * 根据设备返回的错误码转换为PspError
         */
        fun getPspError(code: Int): PspError {
            // Anything not listed maps to SET_FAIL. For example, 20184 gives CALIBRATING, while
            // the -1 that rotatePsp and setPspPosition report for non-command errors gives
            // SET_FAIL.
            return when (code) {
                -20022 -> PspError.POSITION_NOT_EXIST
                3001 -> PspError.TIMEOUT
                20182, 20184, 20185 -> PspError.CALIBRATING
                else -> PspError.SET_FAIL
            }
        }

        /**
         * Lifts server V1 points into the V2 type with channel ch; the V1 load path always passes
         * 1.
         */
        fun List<VisitPoint>.toVisitPointV2List(ch: Int = 1): List<VisitPointV2> {
            return map { it.toVisitPointV2(ch) }
        }

        // 保证协程只被恢复一次
        private fun resumeOnce(
                resumed: AtomicBoolean,
                continuation: CancellableContinuation<List<VisitPointV2>?>,
                visitPoints: List<VisitPointV2>?
        ) {
            // Only the first caller flips the flag and resumes. Later failure, parse-error or
            // server-result paths then do nothing instead of resuming the continuation a second
            // time, which would throw.
            if (resumed.compareAndSet(false, true)) {
                continuation.resume(visitPoints)
            }
        }
    }

    /**
     * Serialises the channel request to JSON and sends it through the generic JSON-info command
     * with the interesting-PSP command type.
     */
    private fun getInterestingPsp(chnNo: Int, deviceId: String): Observable<GetJsonInfoResponse> {
        val getInterestingPspRequest = GetInterestingPspRequest()
        getInterestingPspRequest.ch_no = chnNo

        val getJsonInfoRequest = GetJsonInfoRequest()
        getJsonInfoRequest.json = JsonHelper.getInstance().toJson(getInterestingPspRequest)
        getJsonInfoRequest.cmd_type = CmdType.DANAVIDEOCMD_GETINTERESTINGPSP

        return Velravik.get().deviceSdk.command().getJsonInfo(DeviceCommandUtils.buildVideoDeviceInfo(deviceId), getJsonInfoRequest)
    }

    fun getInterestingPspForBothChannels(deviceId: String)
            : Observable<Pair<GetJsonInfoResponse, GetJsonInfoResponse>> {
        // zip emits only when both channel 1 and channel 2 have answered; the pair's first element
        // is channel 1. An error from either request fails the whole pair.
        return Observable.zip(
                getInterestingPsp(1, deviceId),
                getInterestingPsp(2, deviceId),
                BiFunction { r1: GetJsonInfoResponse, r2: GetJsonInfoResponse -> r1 to r2 }
        )
    }

    /**
     * @param cmdPspPoints 设备端返回的数据集
     *
     * 从服务器获取位置点后与cmdPspPoints合并:
     * 1. cmdPspPoints中的pointId在服务器没有数据时，根据cmdPspPoints新建一个VisitPoint。
     * 2. 当存在同一个pointId的PSP数据时，将points中的点的PspInfo设置为cmdPspPoints点的PspInfo
     */
    private fun queryVisitPoints(deviceId: String, cmdPspPoints: List<PspInfoV2>,
                                 isV2: Boolean): Observable<List<VisitPointV2>> {
        // The V2 server list already carries channels. The V1 list is converted with channel 1, so
        // both branches hand the same type to the merge.
        val visitPointsObservable = if (isV2) {
            Velravik.get().iotDeviceService.getDeviceVisitPointV2(deviceId)
                    .map { it.visitPoints ?: emptyList() }
        } else {
            Velravik.get().iotDeviceService.getDeviceVisitPoint(deviceId)
                    .map { (it.visitPoints ?: emptyList()).toVisitPointV2List(1) }
        }
        // The merge runs only after the server answers, and a server error passes through to the
        // caller's error handler.
        return visitPointsObservable.map<List<VisitPointV2>> { serverPoints -> mergePspWithServer(serverPoints, cmdPspPoints) }
    }

    /**
     * Gives exactly one entry per device point. Server points with no matching device point are
     * dropped, and matched server objects are changed in place. Example: server ids "1" and "3"
     * with device ids 1 and 2 give "1" (server object, new pspInfo) and "2" (newly built); "3" is
     * dropped.
     */
    private fun mergePspWithServer(
            visitPoints: List<VisitPointV2>,
            iPspPoints: List<PspInfoV2>
    ): List<VisitPointV2> {
        Log.w(TAG, "mergePspWithServer server size=${visitPoints.size} device size=${iPspPoints.size}")
        visitPoints.forEach { Log.w(TAG, "server visitPoint=$it") }
        iPspPoints.forEach { Log.w(TAG, "device PspInfoV2=$it") }

        // 用设备位置点的位置ID来判断
        val visitPointMap = visitPoints.associateBy { it.pointId }
        // If pointIds repeat on the server side, associateBy keeps the last one, so only that
        // object is matched and updated.
        val points = iPspPoints.map {
            val visitPoint = visitPointMap[it.psp_id.toString()]
            if (visitPoint != null) {
                visitPoint.pspInfo = it
                visitPoint
            } else {
                // A device point unknown to the server becomes a new entry: its pointId is the
                // psp_id as a string, it gets an empty list, and the device info is attached.
                VisitPointV2(
                        it.psp_id.toString(),
                        it.psp_id,
                        it.psp_name,
                        emptyList(),
                        it
                )
            }
        }
        // Numeric ids sort by number, others as strings. Device order is not kept.
        return points.sortedWith(Comparator { o1, o2 ->
            val n1 = o1.pointId.toIntOrNull()
            val n2 = o2.pointId.toIntOrNull()
            // Example: "2" and "10" compare as numbers, so 2 comes before 10; "abc" against "10"
            // falls back to string order.
            if (n1 != null && n2 != null) n1.compareTo(n2) else o1.pointId.compareTo(o2.pointId)
        })
    }

    /**
     * 获取设备的PSP数据
     *
     * 步骤:
     * 1. 通过Cmd获取设备端数据，并过滤出isSet=true的数据
     * 2. 通过接口查询当前设备的全部位置点列表数据。服务器没有的数据，需要新建一个位置点。
     *
     * @param deviceId 设备ID
     * @return 失败时返回null
     */
    private suspend fun getPspPointFromCmdV1(deviceId: String): List<VisitPointV2>? =
            suspendCancellableCoroutine { continuation ->
                val request = GetPSPRequest().apply { ch_no = 1 }
                // V1 reads only channel 1, addresses the device as an NVR, and keeps only points
                // whose is_set() is true.
                Log.i(TAG, "getPspPointFromCmdV1 deviceId=$deviceId")
                // 1. 获取PSP点集合
                val disposable = Velravik.get().deviceSdk.command()
                        .presetPoint()
                        .getPSP(DeviceCommandUtils.buildNvrDeviceInfo(deviceId), request)
                        .flatMap { response ->
                            val psps = (response.psp ?: emptyArray())
                                    .filter { it.is_set() }
                                    .map { it.toPspInfoV2(1) }
                            Log.i(TAG, "getPspPointFromCmdV1 device pspList size=${psps.size}")
                            // The server query is chained after the device response, so a device
                            // error skips the server call and goes straight to the error handler.
                            queryVisitPoints(deviceId, psps, false)
                        }
                        .observeOn(Schedulers.io())
                        .subscribe({ visitPoints ->
                            Log.i(TAG, "getPspPointFromCmdV1 result=$visitPoints")
                            // Device and server errors both resume with null, so callers see a
                            // failed load as null rather than an exception.
                            continuation.resume(visitPoints)
                        }, { error ->
                            Log.e(TAG, "getPspPointFromCmdV1 error", error)
                            continuation.resume(null)
                        })
                // Cancelling the coroutine disposes the chain, which stops whichever of the device
                // or server step is still pending.
                continuation.invokeOnCancellation { DisposableUtils.dispose(disposable) }
            }

    private suspend fun getPspPointFromCmdV2(deviceId: String): List<VisitPointV2>? =
            suspendCancellableCoroutine { continuation ->
                val req = JsonGetPspRequest(ZERO)
                Log.i(TAG, "getPspPointFromCmdV2 deviceId=$deviceId req=${GSON.toJson(req)}")
                // Shared by the failure, parse-error and server-result paths so that only one of
                // them resumes the coroutine.
                val resumed = AtomicBoolean(false)
                // Assigned only inside onSuccess. The cancellation handler reads the variable when
                // it runs, so it disposes the server subscription if one exists by then.
                var disposable: Disposable? = null

                JsonCmdManager.executeRequest(deviceId, req, object : JsonCmdManager.RequestCallback {
                    override fun onFailure(transactionId: Int, throwable: Throwable?) {
                        Log.e(TAG, "getPspPointFromCmdV2 onFailure", throwable)
                        resumeOnce(resumed, continuation, null)
                    }

                    override fun onSuccess(transactionId: Int, response: String?) {
                        Log.i(TAG, "getPspPointFromCmdV2 onSuccess response=$response")
                        try {
                            // A malformed response, or a missing psp array, throws inside this
                            // try, and the catch turns that into a null result.
                            val pspResponse = GSON.fromJson(response, GetPSPResponseV2::class.java)
                            // isV2 = true, so the merge uses the server's V2 point list with its
                            // channels.
                            disposable = queryVisitPoints(deviceId, pspResponse.psp.toList(), true)
                                    .observeOn(Schedulers.io())
                                    .subscribe({ visitPoints ->
                                        Log.i(TAG, "getPspFormServer result=$visitPoints")
                                        resumeOnce(resumed, continuation, visitPoints)
                                    }, { error ->
                                        Log.e(TAG, "getPspFormServer error", error)
                                        resumeOnce(resumed, continuation, null)
                                    })
                        } catch (e: Exception) {
                            Log.e(TAG, "getPspPointFromCmdV2 parse error", e)
                            resumeOnce(resumed, continuation, null)
                        }
                    }

                    // Tells JsonCmdManager to decode the response text as UTF-8.
                    override fun getCharset(): Charset {
                        return StandardCharsets.UTF_8
                    }
                })
                continuation.invokeOnCancellation { DisposableUtils.dispose(disposable) }
            }

    /**
     * 读取PSP数据
     *
     * @param deviceId 设备的UUID
     * @param isDualLenSwitch 是否支持双镜头切换
     */
    suspend fun loadPspPoints(deviceId: String, isDualLenSwitch: Boolean): List<VisitPointV2>? {
        return if (isDualLenSwitch) {
            // A dual-lens device uses the JSON command and the V2 server list; all other devices
            // use the preset-point command and the V1 list.
            getPspPointFromCmdV2(deviceId)
        } else {
            getPspPointFromCmdV1(deviceId)
        }
    }

    /**
     * Returns (true, 0) when the camera accepts the move, or (false, code) on error; code can be
     * passed to getPspError.
     */
    suspend fun rotatePsp(deviceId: String, pspInfo: PspInfoV2): Pair<Boolean, Int> =
            suspendCancellableCoroutine { continuation ->
                val request = CallPSPRequest().apply {
                    // The channel comes from the point itself, so either lens can be driven.
                    ch_no = pspInfo.pspChn
                    psp_id = pspInfo.psp_id
                }
                Log.i(TAG, "setPspPointRotate request=$request")
                val disposable = Velravik.get().deviceSdk
                        .command()
                        .presetPoint()
                        .callPSP(DeviceCommandUtils.buildNvrDeviceInfo(deviceId), request)
                        .observeOn(Schedulers.io())
                        .subscribe({
                            Log.d(TAG, "setPspPointRotate success psp_id=${pspInfo.psp_id}")
                            continuation.resume(Pair(true, 0))
                        }, { throwable ->
                            val code = (throwable as? BaseCmdResponse)?.code ?: -1
                            Log.e(TAG, "setPspPointRotate error code=$code", throwable)
                            continuation.resume(Pair(false, code))
                        })
                continuation.invokeOnCancellation { DisposableUtils.dispose(disposable) }
            }

    /**
     * Returns (true, 0) on success or (false, code), with the same error-code rule as rotatePsp.
     */
    suspend fun setPspPosition(deviceId: String, pspInfo: PspInfoV2, position: PTZPosition? = null,
                               isSupportDualLenSwitch: Boolean): Pair<Boolean, Int> =
            suspendCancellableCoroutine { continuation ->
                Log.i(TAG, "setPspPointToCmd pspInfo=$pspInfo isDual=$isSupportDualLenSwitch")
                val disposable = Velravik.get().deviceSdk
                        .command()
                        .presetPoint()
                        .run {
                            val deviceInfo = DeviceCommandUtils.buildNvrDeviceInfo(deviceId)
                            if (isSupportDualLenSwitch) {
                                val pspDevInfo = PspDevInfo().apply {
                                    ch_no = pspInfo.pspChn
                                    // The boolean is_set() flag is sent as 1 or 0.
                                    dev_is_set = if (pspInfo.is_set()) 1 else 0
                                    // With no position given, pan and tilt are both sent as -1.
                                    x = position?.panAngle ?: -1
                                    y = position?.tiltAngle ?: -1
                                }
                                val request = SetPSPV2Request().apply {
                                    name = pspInfo.psp_name
                                    psp_id = pspInfo.psp_id
                                    // The count is 1 to match the one-element pspDevInfos array.
                                    psp_count = 1
                                    pspDevInfos = arrayOf(pspDevInfo)
                                }
                                Log.i(TAG, "setPspPointToCmd V2 pspDevInfo=$pspDevInfo")
                                setPSPV2(deviceInfo, request)
                            } else {
                                val setPspRequest = SetPSPRequest().apply {
                                    // The V1 request always targets channel 1 and sends the whole
                                    // pspInfo unchanged.
                                    ch_no = 1
                                    psp = pspInfo
                                }
                                Log.i(TAG, "setPspPointToCmd V1 request=$setPspRequest")
                                setPSP(deviceInfo, setPspRequest)
                            }
                        }
                        .observeOn(Schedulers.io())
                        .subscribe({ response ->
                            Log.i(TAG, "setPspPointToCmd success response=$response")
                            continuation.resume(Pair(true, 0))
                        }, { throwable ->
                            val code = (throwable as? BaseCmdResponse)?.code ?: -1
                            Log.e(TAG, "setPspPointToCmd error code=$code", throwable)
                            continuation.resume(Pair(false, code))
                        })
                continuation.invokeOnCancellation { DisposableUtils.dispose(disposable) }
            }

    /**
     * Resolves true once the server accepts the list, or false after the retries fail.
     */
    suspend fun savePspToServer(deviceId: String, visitPoints: List<VisitPointV2>, isSupportDualLensSwitch: Boolean)
            : Boolean = suspendCancellableCoroutine { continuation ->
        Log.w(TAG, "setPspToServer visitPoints=${visitPoints.size} isDual=$isSupportDualLensSwitch")

        val iotDeviceService = Velravik.get().iotDeviceService
        val serverObservable = if (isSupportDualLensSwitch) {
            // The dual-lens path uploads the full list, including any point whose pointId is "0".
            iotDeviceService.setDeviceVisitPointV2(deviceId, visitPoints)
        } else {
            //过滤掉设备全局定位点
            val filterVisitPoints = visitPoints.filter { visitPoint ->
                visitPoint.pointId != "0"
            }
            // with(VisitPointV2) brings the companion's toVisitPoints extension into scope to
            // convert back to the V1 type.
            val v1Points = with(VisitPointV2) { filterVisitPoints.toVisitPoints() }
            Log.w(TAG, "setPspToServer V1 after filter size=${v1Points.size}")
            iotDeviceService.setDeviceVisitPoint(deviceId, v1Points)
        }
        // retry(2L) resubscribes up to twice more after an error, so the upload is tried up to
        // three times before resuming with false.
        val disposable = serverObservable
                .retry(2L)
                .observeOn(Schedulers.io())
                .subscribe({
                    Log.d(TAG, "setPspToServer success")
                    continuation.resume(true)
                }, { throwable ->
                    Log.e(TAG, "setPspToServer failed error", throwable)
                    continuation.resume(false)
                })
        continuation.invokeOnCancellation { DisposableUtils.dispose(disposable) }
    }

    /**
     * Resolves with the uploaded image URL, or an empty string on any upload error.
     */
    suspend fun uploadPapImage(deviceId: String, pspInfo: PspInfoV2, imagePath: String, isSupportDualLenSwitch: Boolean)
            : String = suspendCancellableCoroutine { continuation ->
        Log.d(TAG, "uploadPapImage pspInfo=$pspInfo isDual=$isSupportDualLenSwitch")
        val file = File(imagePath)
        // The MD5 and Base64 are computed on the calling thread before any request is sent, and
        // the same file is read twice.
        val md5 = MD5Util.calculateMD5(file)
        val base64 = Base64Util.encodeFile(imagePath)
        val iotDeviceService = Velravik.get().iotDeviceService
        val pspId = pspInfo.psp_id.toString()

        val disposable = if (isSupportDualLenSwitch) {
            // V2 also sends the point's channel, and the result holds a list of URLs from which
            // only the first is used; an empty list gives "".
            iotDeviceService.uploadDevicePositionSnapV2(deviceId, pspId, pspInfo.pspChn, md5, base64)
                    .observeOn(Schedulers.io())
                    .subscribe({ result ->
                        continuation.resume(result.imageUrl.firstOrNull() ?: "")
                    }, { throwable ->
                        Log.e(TAG, "uploadPapImage V2 failed", throwable)
                        continuation.resume("")
                    })
        } else {
            // The V1 result holds a single nullable URL; null becomes "".
            iotDeviceService.uploadDevicePositionSnap(deviceId, pspId, md5, base64)
                    .observeOn(Schedulers.io())
                    .subscribe({ result ->
                        continuation.resume(result.imageUrl ?: "")
                    }, { throwable ->
                        Log.e(TAG, "uploadPapImage V1 failed", throwable)
                        continuation.resume("")
                    })
        }
        continuation.invokeOnCancellation { DisposableUtils.dispose(disposable) }
    }

    /**
     * Nothing to free here: each call's subscription is tied to its own coroutine's cancellation.
     */
    override fun release() {}

    /**
     * getPspError yields these values from device error codes, so callers can pick a message for
     * each failure.
     */
    enum class PspError {
        // 此动作太频繁，请稍后再试
        TIMEOUT,
        // 当前位置正在校准中
        CALIBRATING,
        // 设置失败
        SET_FAIL,
        // 位置不存在
        POSITION_NOT_EXIST,
    }
}
