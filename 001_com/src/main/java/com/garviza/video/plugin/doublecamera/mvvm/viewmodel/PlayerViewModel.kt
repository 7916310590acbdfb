/*
 * Maps a position given as horizontal and vertical ratios onto absolute pan and tilt angles and
 * sends them through ControlModel. initCtrlParams must run first: until it stores the angle
 * ranges, ctrlPtz only logs. mDeviceId must be set before a move or the !! throws. The ON_CREATE
 * hook only records a timing event.
 */
package com.garviza.video.plugin.doublecamera.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.garviza.foundation.logger.Log
import com.garviza.libcore.timecatcher.TimeConsumeCatcher
import com.garviza.video.plugin.doublecamera.mvvm.model.ControlModel
import io.reactivex.rxjava3.functions.Consumer

class PlayerViewModel {

    val tag = "PlayerViewModel"

    private var minPanAngle = 0
    private var maxPanAngle = 0
    private var minTileAngle = 0
    private var maxTileAngle = 0
    private var initPTZ = false
    var mDeviceId : String?= null

    var targetX = -1
    var targetY = -1

    private val ctrlModel : ControlModel by lazy { ControlModel() }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY","IJKPlayerFragment 播放器fragment create")
    }

    fun ctrlPtz(chNo : Int,xRatio: Float, yRatio: Float
    ,isFinish : Boolean) {
       // Calls with isFinish false are dropped, so only the finishing call moves the camera.
       if (!isFinish) {
           return
       }
        Log.i(tag,"ctrlPtz initPTZ = $initPTZ xRatio = $xRatio yRatio = $yRatio")
        if (initPTZ) {
            // Linear map of ratio into range: with pan limits -170 and 170 and xRatio 0.25, x =
            // -170 + 340 * 0.25 = -85. Ratios outside 0..1 give angles past the limits, and toInt
            // truncates toward zero.
            val x: Float =
                minPanAngle + (maxPanAngle - minPanAngle).toFloat() * xRatio
            val y: Float =
                minTileAngle + (maxTileAngle - minTileAngle).toFloat() * yRatio

            Log.i(
                tag,
                "ctrlPtz x = $x y = $y xRatio = $xRatio yRatio = $yRatio"
            )
            // These hold the last angles sent and stay -1 until the first move.
            targetY = y.toInt()
            targetX = x.toInt()

            ctrlModel.
                ptzCtrlByAbsoluteAngle(mDeviceId!!,chNo, targetX, targetY)
                .subscribe(
                    Consumer {Log.i(tag,"ptzCtrlByAbsoluteAngle success")  },
                    Consumer  {Log.e(tag,"ptzCtrlByAbsoluteAngle 失败",it)}
                )


        }
    }

    fun initCtrlParams(minPanAngle: Int, maxPanAngle: Int, minTileAngle: Int, maxTileAngle: Int) {
        Log.i(tag, "initCtrlParams $minPanAngle")
        initPTZ = true
        this.minPanAngle = minPanAngle
        this.maxPanAngle = maxPanAngle
        this.minTileAngle = minTileAngle
        this.maxTileAngle = maxTileAngle
    }
}
