/*
 * Wraps a camera's preset-point (psp) operations: reading its direction, moving its PTZ, setting
 * and calling presets, syncing visit points with the server and uploading a preset snapshot.
 * Callback and Rx results are turned into suspend functions through suspendCoroutine, so failures
 * come back as null, an empty string or (false, code) rather than as exceptions. getPspVisitPoints
 * first asks the device for its presets by JSON command, then getMergedVisitPoints fetches the
 * server's visit points and combines the two lists. The tryAgain field is only read in a log
 * message.
 */
package com.lanlevio.adapter.lemon

import com.zendanor.video.device.jsoncmd.JsonCmdManager
import android.util.Base64

import app.VelravikApplication

import com.garviza.common.bean.jsonrequest.JsonGetPspRequest
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.bean.PspDevInfo
import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.GetDevDirectionRequest
import com.velravik.sdk.device.service.response.GetDevDirectionResponse
import com.velravik.sdk.device.service.response.GetPSPResponseV2
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import com.velravik.sdk.utils.LogUtil
import com.velravik.sdk.utils.MD5Util
import com.google.gson.Gson
import com.fenravio.libijkplayer.CmdConstance

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PspViewHelper : BaseModel() {
    private val logTag = "ControlModel"
    /**
     * Nothing shown here changes this flag; setPsptoServer only logs it.
     */
    private var tryAgain = true

    /**
     * Reads the whole file into one array sized by available() and returns it Base64-encoded with
     * DEFAULT flags, which insert line breaks. If opening or reading throws IOException, the array
     * stays empty and the encoding of zero bytes is returned instead of an error.
     */
    fun encodeImage(imagePath: String?): String {
        Log.w("PspViewHelper", "encodeImage file begin")
        var `is`: FileInputStream? = null
        var data = ByteArray(0)
        try {
            `is` = FileInputStream(imagePath)
            data = ByteArray(`is`.available())
            `is`.read(data)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Runs whether or not the read threw, so the stream is released; a failure to
                // close is only printed.
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        Log.w("PspViewHelper", "encodeImage file end")
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    fun getDevDirection(deviceId: String, chanNo: Int): Observable<GetDevDirectionResponse> {
        Log.d(logTag, "getDevDirection did =$deviceId")
        val request = GetDevDirectionRequest()
        request.ch_no = chanNo
        return Velravik.get().deviceSdk.command().getDevDirection(
            DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), request
        )
    }

    suspend fun getPspVisitPoints(deviceId: String): List<VisitPointV2>? =
        suspendCoroutine { cont ->
            // Guards against resuming the continuation more than once
            var resumed = false

            val request = JsonGetPspRequest(0)
            Log.i(logTag, "getPspPointFromCmd deviceId=$deviceId req=${Gson().toJson(request)}")
            // The request goes to the device by JSON command; a null result means the command, the
            // parsing or the server merge failed, and callers cannot tell which.
            JsonCmdManager.executeRequest(deviceId, request, object : JsonCmdManager.RequestCallback {
                override fun onSuccess(transactionId: Int, response: String?) {
                    Log.i(logTag, "getPspPointFromCmd onSuccess response=$response")
                    try {
                        // A null or unparsable response makes this or the next line throw, which
                        // the catch below turns into a null result.
                        val result = Gson().fromJson(response, GetPSPResponseV2::class.java)
                        val pspList = result.psp
                        // The continuation is resumed only once the server merge emits or fails,
                        // not when the device answers.
                        getMergedVisitPoints(deviceId, pspList.asList())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                { merged ->
                                    Log.i(logTag, "getPspFormServer result =$merged")
                                    if (!resumed) {
                                        resumed = true
                                        cont.resume(merged)
                                    }
                                },
                                { error ->
                                    Log.e(logTag, "getPspFormServer error", error)
                                    if (!resumed) {
                                        resumed = true
                                        cont.resume(null)
                                    }
                                }
                            )
                    } catch (e: Exception) {
                        Log.e(logTag, "getPspPointFromCmd onSuccess error", e)
                        if (!resumed) {
                            resumed = true
                            cont.resume(null)
                        }
                    }
                }

                override fun onFailure(transactionId: Int, throwable: Throwable?) {
                    Log.e(logTag, "getPspPointFromCmd onFailure", throwable)
                    if (!resumed) {
                        resumed = true
                        cont.resume(null)
                    }
                }

                // The device's response text is decoded as UTF-8.
                override fun getCharset(): Charset = StandardCharsets.UTF_8
            })
        }

    fun moveToAbsoluteAngle(
        deviceId: String, chanNo: Int, xDegree: Int, yDegree: Int
    ): Observable<BaseCmdResponse> {
        // Returns the command's Observable so the caller can observe the result.
        return DeviceCommandUtils.ptzMoveAbsolute(deviceId, chanNo, xDegree, yDegree)
    }

    fun controlPtz(deviceId: String, chanNo: Int, xDegree: Int, yDegree: Int) {
        // Gives the caller no result; setDevDirection takes the channel last, unlike this method's
        // parameters.
        DeviceCommandUtils.setDevDirection(deviceId, xDegree, yDegree, chanNo)
    }

    /**
     * Resolves to (true, 0) when a CALL_PSP command finishes; finish events for other commands are
     * ignored. An update whose payload is an Int resolves to (false, thatInt); any other payload
     * is ignored and the coroutine keeps waiting.
     */
    suspend fun callPsp(did: String, info: PspInfoV2): Pair<Boolean, Int> =
        suspendCoroutine { cont ->
            DeviceCommandUtils.callPspV2(did, info, object : CmdListener {
                override fun onCmdFinished(cmdConstance: CmdConstance, o: Any?) {
                    if (cmdConstance !== CmdConstance.CALL_PSP) return
                    Log.d(
                        DeviceCommandUtils.TAG,
                        "psp call, command success"
                    )
                    cont.resume(Pair(true, 0))
                }

                override fun onCmdUpdate(cmdConstance: CmdConstance, o: Any?) {
                    Log.i(logTag, "setPspPointRotate  onFail")
                    // A non-Int payload returns here without resuming.
                    val errorCode = o as? Int ?: return
                    Log.i(logTag, "setPspPointRotate  onFail errorCode=$errorCode")
                    cont.resume(Pair(false, errorCode))
                }
            })
        }

    suspend fun setPsp(
        did: String,
        pspInfo: PspInfoV2,
        panTiltInfo: PTZPosition? = null
    ): Pair<Boolean, Int> = suspendCoroutine { cont ->
        Log.i(logTag, "setPsp pspInfo=$pspInfo")

        // The device entry carries the preset's channel and its set flag as 1 or 0. With no
        // PTZPosition, x and y are both sent as -1.
        val pspDevInfo = PspDevInfo().apply {
            ch_no = pspInfo.pspChn
            dev_is_set = if (pspInfo.is_set()) 1 else 0
            x = panTiltInfo?.panAngle ?: -1
            y = panTiltInfo?.tiltAngle ?: -1
        }
        Log.i(logTag, "setPspV3 pspDevInfo = $pspDevInfo pspInfo=$pspInfo")
        // Only one channel entry is sent, built from pspInfo.
        DeviceCommandUtils.setPspV2WithCount(did, pspInfo.psp_name, pspInfo.psp_id, listOf(pspDevInfo))
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    Log.i(logTag, "setPspV3 success response = $it")
                    cont.resume(Pair(true, 0))
                },
                {
                    Log.e(logTag, "setPspV3 error", it)
                    // Only a BaseCmdResponse error carries a code. For example, an IOException
                    // resolves to (false, -1).
                    val baseCmdResponse = it as? BaseCmdResponse
                    val code = baseCmdResponse?.code ?: -1
                    cont.resume(Pair(false, code))
                }
            )
    }

    /**
     * Fire-and-forget: retry(2) resubscribes up to two more times, so there are at most three
     * attempts. The toast appears only after the last one fails and only when silent is false.
     */
    fun setPsptoServer(
        deviceId: String,
        visitPoints: List<VisitPointV2>,
        silent: Boolean
    ) {
        Log.w(logTag, "setPsptoServer visitPoints=" + visitPoints.size)

        Velravik.get().iotDeviceService.setDeviceVisitPointV2(deviceId, visitPoints)
            .retry(2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d(logTag, "setPsptoServer, success isTryAgin=$tryAgain")
                },
                { throwable ->
                    if (!silent) {
                        ToastUtil.showShortRes(
                            VelravikApplication.get().applicationContext,
                            R.string.psp_img_upload_fail_hint
                        )
                    }
                    Log.e(logTag, "setPsptoServer, failed, error=" + LogUtil.codeOf(throwable))
                }
            )
    }

    /**
     * The MD5 and the Base64 body are each computed from the file at imagePath before the request
     * is built. Resolves to the first image URL of the result, or an empty string when the upload
     * errors.
     */
    suspend fun uploadPositionSnap(did: String, pspInfo: PspInfoV2, imagePath: String): String =
        suspendCoroutine { cont ->
            Log.d(logTag, "uploadPapImage,pspInfo=$pspInfo")

            Velravik.get().iotDeviceService.uploadDevicePositionSnapV2(
                did,
                pspInfo.psp_id.toString(),
                pspInfo.pspChn,
                MD5Util.calculateMD5(File(imagePath)),
                encodeImage(imagePath)
            )
                .observeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        val url = result.getImageUrl()
                        cont.resume(url.first())
                    },
                    { throwable ->
                        Log.e(logTag, "uploadPapImage, failed, error", throwable)
                        cont.resume("")
                    }
                )
        }

    override fun release() {}

    /**
     * The result follows the device list. Each device preset reuses the server point whose pointId
     * equals the preset id as a string, with the device's PspInfoV2 attached. Presets with no
     * server match get a new point with an empty list. Server points with no device preset are
     * dropped. For example, device ids 2 and 10 against server point "10" give a new point 2 and
     * the server's point 10.
     */
    private fun getMergedVisitPoints(
        deviceId: String?,
        pspListNew: List<PspInfoV2>
    ): Observable<List<VisitPointV2>> {
        return Velravik.get().iotDeviceService.getDeviceVisitPointV2(deviceId).map { result ->
            val visitPoints: MutableList<VisitPointV2> = ArrayList()
            for (visitPointV2 in result.visitPoints) {
                Log.w(logTag, "server visitPoint=$visitPointV2")
            }
            Log.w(logTag, "==================================")
            for (pspInfoV2 in pspListNew) {
                Log.w(logTag, "device Psp_PspInfo=$pspInfoV2")
            }
            visitPoints.clear()
            // If several server points share a pointId, the last one wins.
            val pspMap = result.visitPoints.associateBy { it.pointId }
            pspListNew.forEach { psp ->
                val point = pspMap[psp.psp_id.toString()]
                if (point == null) {
                    visitPoints.add(
                        VisitPointV2(psp.psp_id.toString(), psp.psp_id, psp.psp_name, ArrayList(), psp)
                    )
                } else {
                    // This changes the server's object in place rather than a copy.
                    point.pspInfo = psp
                    visitPoints.add(point)
                }
            }
            // Ids compare as numbers when both are present, falling back to strings when they are
            // not numeric. If either is
            // null, the int ids are subtracted, with 0 standing in for a missing point.
            visitPoints.sortWith { visitPoint1, visitPoint2 ->
                val left = visitPoint1.pointId
                val right = visitPoint2.pointId
                if (left != null && right != null) {
                    val leftNum = left.toIntOrNull()
                    val rightNum = right.toIntOrNull()
                    // For example, "2" and "10" parse, so 2 sorts first; by string order "10"
                    // would come before "2". "a" against "10" falls back to string order.
                    if (leftNum != null && rightNum != null) leftNum.compareTo(rightNum) else left.compareTo(right)
                } else {
                    (visitPoint1?.pointIntId ?: 0) - (visitPoint2?.pointIntId ?: 0)
                }
            }
            // The map emits this sorted list as the Observable's value.
            visitPoints
        }
    }
}
