/*
 * Turns a position given as x and y ratios into an absolute pan and tilt angle command for a
 * device. initCtrlParams must run first, because it stores the angle ranges and sets initPTZ;
 * until then ctrlPtz sends nothing. ctrlPtz maps the ratios linearly onto those ranges, stores the
 * result in targetX and targetY, and sends it through ControlModel. On success it reports a PTZ
 * operation to IjkPlayerUtils. On failures with code 20184 it periodically runs the replaceable
 * doOnCalibration hook. onCreate records a tracking event when the instance is registered as a
 * lifecycle observer.
 */
package com.garviza.video.plugin.doublecamera

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.velravik.sdk.device.service.BaseCmdResponse
import com.fenravio.libijkplayer.IjkPlayerUtils
import com.fenravio.libijkplayer.enumtype.AROperetionType
import control.ControlModel
import tracker.EventTracker

/**
 * 页面名称：PlayerViewModel
 */
class PlayerViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * All four bounds stay 0 until initCtrlParams sets them.
     */
    private var maxTileAngle = 0
    private var minTileAngle = 0
    private var maxPanAngle = 0
    private var minPanAngle = 0
    private var initPTZ = false
    private var doOnCalibrationCount = 0
    private val ctrlModel by lazy { ControlModel() }
    var mDeviceId: String? = null
    /**
     * targetX and targetY keep -1 until the first mapped command.
     */
    var targetX = -1
    var targetY = -1

    /**
     * The default is a no-op, so failures with code 20184 do nothing visible until an owner
     * assigns a handler.
     */
    var doOnCalibration:()->Unit = {}
    @SuppressLint("CheckResult")
    fun ctrlPtz(chNo: Int, xRatio: Float, yRatio: Float, isFinish: Boolean) {
        // Only the final position, with isFinish true, produces a command.
        if (!isFinish) return
        Log.i(tag, "ctrlPtz initPTZ = $initPTZ xRatio = $xRatio yRatio = $yRatio")
        if (initPTZ) {
            // With pan range 0 to 360 and xRatio 0.5, x = 0 + 360 × 0.5 = 180.
            val x = minPanAngle + (maxPanAngle - minPanAngle) * xRatio
            val y = minTileAngle + (maxTileAngle - minTileAngle) * yRatio
            Log.i(tag, "ctrlPtz x = $x y = $y xRatio = $xRatio yRatio = $yRatio")
            // toInt truncates toward zero, so 12.9 becomes 12.
            targetX = x.toInt()
            targetY = y.toInt()
            // mDeviceId must be set before this point, because !! throws on null.
            ctrlModel.ptzCtrlByAbsoluteAngle(mDeviceId!!, chNo, targetX, targetY)
                .subscribe({
                    IjkPlayerUtils.onArOperation(mDeviceId, AROperetionType.PTZ)
                    Log.i(tag, "ptzCtrlByAbsoluteAngle success")
                }
                ) { throwable: Throwable ->
                    if (throwable is BaseCmdResponse) {
                        val baseCmdResponse = throwable
                        if (baseCmdResponse.code == 20184) {
                            // The counter values 0, 5 and 10 fire the hook on the 1st, 6th and
                            // 11th such failure.
                            if (doOnCalibrationCount % 5 == 0) {
                                doOnCalibration.invoke()
                            }
                            // Only code 20184 advances the counter, and nothing here resets it.
                            doOnCalibrationCount++
                        }

                    }
                    Log.e(
                        tag,
                        "ptzCtrlByAbsoluteAngle 失败",
                        throwable
                    )
                }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventTracker.getInstance().record(
            "VIDEO_PLAY",
            "IJKPlayerFragment 播放器fragment create"
        )
    }

    /**
     * Each call replaces the ranges that later ctrlPtz calls map onto.
     */
    fun initCtrlParams(minPanAngle: Int, maxPanAngle: Int, minTileAngle: Int, maxTileAngle: Int) {
        Log.i(tag, "initCtrlParams $minPanAngle")
        initPTZ = true
        this.minPanAngle = minPanAngle
        this.maxPanAngle = maxPanAngle
        this.minTileAngle = minTileAngle
        this.maxTileAngle = maxTileAngle
    }
}
