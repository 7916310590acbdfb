/*
 * Turns a fractional position into absolute pan/tilt angles inside a range given by initCtrlParams
 * and sends them through PtzController. controlPtzByRatio does nothing until initCtrlParams has
 * been called, and also does nothing when isHorizontal is false. When a command fails with code
 * 20184, retryCallback is called on the first failure and then on every fifth one after it.
 * onCreate only records a start event with EventLogger.
 */
package com.garviza.video.fungroup

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.PtzController
import com.lanlevio.adapter.lemon.EventLogger
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.functions.Consumer

class PlayerViewModel (application: Application): BaseAndroidViewModel(application) {

    var deviceId: String? = null

    private var minPtzX = 0
    private var maxPtzX = 0
    private var minPtzY = 0
    private var maxPtzY = 0
    /**
     * Only initCtrlParams sets this to true, and no shown code sets it back to false.
     */
    private var ptzReady = false
    /**
     * Counts the failures that have code 20184. No shown code resets it.
     */
    private var retryCount = 0
    val ptzApi: PtzController by lazy { PtzController() }
    /**
     * ptzX and ptzY stay at -1 until the first command has been sent.
     */
    var ptzX = -1
    var ptzY = -1

    var retryCallback: () -> Unit = {}

    /**
     * 按比例控制云台上下左右
     *
     * @param command 命令
     * @param xRatio 比例
     * @param yRatio 比例
     */
    @SuppressLint("CheckResult")
    fun controlPtzByRatio(command: Int, xRatio: Float, yRatio: Float, isHorizontal: Boolean) {
        if (isHorizontal) {
            Log.i(className, "ctrlPtz initPTZ = $ptzReady xRatio = $xRatio yRatio = $yRatio")
            if (ptzReady) {
                // Linear interpolation, for example min 0, max 360 and ratio 0.5 give 180. Ratios
                // outside 0..1 are not clamped, so they give angles outside the range.
                val x = minPtzX + (maxPtzX - minPtzX) * xRatio
                val y = minPtzY + (maxPtzY - minPtzY) * yRatio
                Log.i(className, "ctrlPtz x = $x y = $y xRatio = $xRatio yRatio = $yRatio")
                // toInt truncates toward zero, so 179.9 is sent as 179.
                ptzY = y.toInt()
                ptzX = x.toInt()
                // deviceId must be set before this point, because the !! throws if it is null.
                ptzApi.ptzCtrlByAbsoluteAngle(deviceId!!, command, ptzX, ptzY).subscribe(
                    Consumer {
                        DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.PTZ)
                        Log.i(className, "ptzCtrlByAbsoluteAngle success")
                    },
                    Consumer {
                        if (it is BaseCmdResponse && it.code == 20184) {
                            // Because retryCount starts at 0, the callback runs on failures 1, 6,
                            // 11 and so on.
                            if (retryCount % 5 == 0) {
                                retryCallback()
                            }
                            ++retryCount
                        }
                        Log.e(className, "ptzCtrlByAbsoluteAngle 失败", it)
                    }
                )
            }
        }
    }

    fun initCtrlParams(minX: Int, maxX: Int, minY: Int, maxY: Int) {
        Log.i(className, "initCtrlParams $minX")
        ptzReady = true
        minPtzX = minX
        maxPtzX = maxX
        minPtzY = minY
        maxPtzY = maxY
    }

    /**
     * Runs only when this ViewModel is registered as an observer on a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventLogger.getInstance()
            .startItem("VIDEO_PLAY", "IJKPlayerFragment 播放器fragment create")
    }
}
