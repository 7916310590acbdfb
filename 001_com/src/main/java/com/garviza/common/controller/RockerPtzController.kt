/*
 * Turns rocker joystick input into pan-tilt camera commands, and picks one of two paths by whether
 * ProductFeature reports absolute PTZ angles. In the absolute path, each direction event moves a
 * target point on the lens view's PtzPositionView by a per-step ratio and sends that target
 * through DeviceControlRepository. The finish event then resends the last target once. In the
 * other path, directions and the finish event become RockerCommander commands, ending with
 * PTZ.STOP. The step ratios come from updateSpeedRatios, while reachedLimit, lastDirection and
 * pendingMoveCount carry state from one event to the next.
 */
package com.garviza.common.controller

import com.garviza.common.R
import com.garviza.common.view.camera.CameraLensStateView
import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DirectionChangeListener
import com.lanlevio.adapter.lemon.PtzCallback
import com.lanlevio.adapter.lemon.RockerCommander
import com.lanlevio.adapter.lemon.RockerListener
import com.lanlevio.adapter.lemon.ShakeListener
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.toPtz
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.constant.PTZ
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.widget.PtzPositionView
import com.fenravio.libijkplayer.widget.RockerView

/**
 * 摇杆控制摄像头
 */
class RockerPtzController(
    val lensView: CameraLensStateView,
    private val repository: DeviceControlRepository = DeviceControlRepository.getInstance()
) : PtzCallback {

    companion object {
        private const val TAG = "RockerPtzController"
    }

    /**
     * Used only in the pan step formula in updateSpeedRatios, where it adds to the fixed factor of
     * 15.
     */
    private val speedLevel = 3 // ptz 速度等级
    /**
     * Pan and tilt steps are fractions of the full angle range, so 0.01 means 1%; both stay 0
     * until updateSpeedRatios runs, and moveTarget then uses 2% instead.
     */
    private var panRatio = 0f // 百分比
    private var tiltRatio = 0f // 百分比

    /**
     * RockerCommander reports target positions back through onRockerMoved and device error codes
     * through onPtzErrorCode.
     */
    private val ptzCommander = RockerCommander(
        onPositionChange = ::onRockerMoved,
        onErrorCode = ::onPtzErrorCode
    )

    /**
     * 记录最后一次方向
     */
    private var lastDirection: RockerView.Direction? = null

    /**
     * 已经到顶或者到底
     */
    private var reachedLimit = false

    /**
     * 缓存连续发送的命令个数
     */
    private var pendingMoveCount = 0

    /**
     * The listener is chosen once at construction, so each controller keeps the path it started
     * with; the per-event methods still check ProductFeature again on every call.
     */
    init {
        if (ProductFeature.get().hasPTZAbsoluteAngle()) { // 支持球机
            lensView.setRockerListener(
                ShakeListener(lensView.channel, object : RockerListener {
                    override fun onRockerMove(
                        direction: RockerView.Direction,
                        isPressed: Boolean
                    ) {
                        onDirectionChange(direction)
                    }

                    override fun onToggle(isPressed: Boolean) {
                        onDirectionFinish()

                    }
                }))
            // Each position refresh from the view stores the PTZ config for this channel and
            // recomputes the step ratios from that position's angle range and speed.
            lensView.doOnRefreshPosition = {
                DeviceControlRepository.getInstance().initPtzConfig(lensView.channel, it)
                updateSpeedRatios(it) // 更新速度比例
            }
        } else {
            lensView.setRockerListener(DirectionChangeListener(
                this::onDirectionChange,
                this::onDirectionFinish
            ))
        }
    }

    /**
     * Clears reachedLimit so a new press can show the limit tip again.
     */
    override fun onDirectionFinish() {
        Log.w(TAG, "onChangeDirectionFinish()")
        reachedLimit = false
        if (ProductFeature.get().hasPTZAbsoluteAngle()) { // 支持球机
            // If no move was sent since the last finish, there is nothing to confirm and no
            // command goes out.
            if (pendingMoveCount == 0) {
                return
            }
            pendingMoveCount = 0

            // Resends the final target ratios that the preceding onDirectionChange calls built up.
            lensView.positionView.apply {
                // 上报发送命令
                repository.ctrlPtzByRatio(
                    lensView.channel,
                    this.targetXRatio,
                    targetYRatio
                )
            }
        } else {
            // 不支持球机
            ptzCommander.sendCommand(PTZ.STOP, false)
        }
    }

    /**
     * Each rocker event moves the target one step, so holding the rocker yields a sequence of
     * small moves that onDirectionFinish then closes.
     */
    override fun onDirectionChange(direction: RockerView.Direction) {
        val isAbsolutePTZ = ProductFeature.get().hasPTZAbsoluteAngle()
        Log.w(TAG, "changDeviceDirection direction = $direction isAbsolutePTZ = $isAbsolutePTZ")
        if (isAbsolutePTZ) { // 支持球机
            // 移动视图上的目标位置
            lensView.positionView.apply {
                // Changes targetXRatio or targetYRatio, and the report below sends the changed
                // values.
                moveTarget(this, direction)
                //标记一次
                pendingMoveCount++
                // 上报发送命令
                repository.ctrlPtzByRatio(
                    lensView.channel,
                    this.targetXRatio,
                    targetYRatio
                )
            }
        } else {
            // 不支持球机
            ptzCommander.sendCommand(direction.toPtz(), isPressed = false)
        }
        // The position view is shown on every direction event in both paths, but only if this
        // separate feature check passes.
        if (ProductFeature.get().isSupportAbsolutePosition()) {
            lensView.showPositionView2() // 显示球机位置
        }
    }

    /**
     * 移动视图上的目标位置
     */
    private fun moveTarget(view: PtzPositionView, direction: RockerView.Direction) {
        // Example: tiltRatio 0.00833 gives steps of about 0.8% of the tilt range, while tiltRatio
        // 0 gives a fixed 2% step.
        val tRatio = if (tiltRatio == 0f) 0.02f else tiltRatio // 默认移动2%
        val pRatio = if (panRatio == 0f) 0.02f else panRatio // 默认移动2%
        // lastDirection is set only when a limit is hit, so the flag resets when the rocker turns
        // away from the direction that hit the limit.
        if (lastDirection != null && lastDirection != direction) { // 方向改变了，重置标志位
            reachedLimit = false
        }
        when (direction) {
            RockerView.Direction.DIRECTION_UP -> {
                // The tip shows once per limit: the view must be at its edge, the next step must
                // reach 1 or more, and no tip may have been shown yet; the flag blocks repeats
                // while the rocker is held.
                if (view.isAtTopEdge() && view.targetYRatio + tRatio >= 1f && reachedLimit != true) {
                    showNotTurnTip()
                    reachedLimit = true
                    lastDirection = direction
                }
                // The target is set on every event, even when the tip was shown; any handling of
                // values past 0..1 is up to setTargetRatio.
                view.setTargetRatio(view.targetXRatio, view.targetYRatio + tRatio)
            }
            RockerView.Direction.DIRECTION_DOWN -> {
                if (view.isAtBottomEdge() && reachedLimit != true && view.targetYRatio - tRatio <= 0) {
                    showNotTurnTip()
                    reachedLimit = true
                    lastDirection = direction
                }
                view.setTargetRatio(view.targetXRatio, view.targetYRatio - tRatio)
            }
            RockerView.Direction.DIRECTION_LEFT -> {
                if (view.isAtLeftEdge() && reachedLimit != true && view.targetXRatio - pRatio <= 0) {
                    showNotTurnTip()
                    reachedLimit = true
                    lastDirection = direction
                }
                view.setTargetRatio(view.targetXRatio - pRatio, view.targetYRatio)
            }
            RockerView.Direction.DIRECTION_RIGHT -> {
                if (view.isAtRightEdge() && reachedLimit != true && view.targetXRatio + pRatio >= 1f) {
                    showNotTurnTip()
                    reachedLimit = true
                    lastDirection = direction
                }
                view.setTargetRatio(view.targetXRatio + pRatio, view.targetYRatio)
            }
            else -> {
            }
        }
    }

    private fun showNotTurnTip() {
        ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn)
    }

    /**
     * Only these two listed error codes show the same tip as hitting an edge; other codes are
     * ignored.
     */
    private fun onPtzErrorCode(errorCode: Int) {
        if (errorCode in listOf(20181, 20182)) {
            showNotTurnTip()
        }
    }

    /**
     * Shows the position view first, then posts the move to the view's UI queue so it runs after
     * the current pass.
     */
    private fun onRockerMoved(pair: Pair<Float, Float>) {
        val (xRatio, yRatio) = pair
        lensView.showPositionView2()
        // 移动视图上的目标位置

        lensView.positionView.post {
            moveTargetRatio(xRatio, yRatio)
        }
    }

    private fun moveTargetRatio(xRatio: Float, yRatio: Float) {
        lensView.positionView.setTargetByRatio(xRatio, yRatio)
    }

    /**
     * Forwards a position for a given channel to the lens view as it is; the step ratios are not
     * recomputed here.
     */
    fun applyPosition(channel: Int, position: PTZPosition) {
        lensView.updatePosition(channel, position)
    }

    /**
     * Example: pan range 360 at 10 degrees per second gives 10 / 360 × 18 = 0.5, which the
     * division by 100 below turns into 0.005, or 0.5% of the range per step.
     */
    fun updateSpeedRatios(ptzPosition: PTZPosition) {
        val ptzPositionX = ptzPosition.maxPanAngle - ptzPosition.minPanAngle
        val ptzPositionY = ptzPosition.maxTiltAngle - ptzPosition.minTiltAngle
        panRatio = ptzPosition.degreesPerSecondX.toFloat() / ptzPositionX * (speedLevel + 15)
        // Tilt uses a fixed factor of 15 and does not use speedLevel; for example, a range of 90
        // at 5 degrees per second gives 5 / 90 × 15 ≈ 0.833, then 0.00833.
        tiltRatio = ptzPosition.degreesPerSecondY.toFloat() / ptzPositionY * 15


        // Scales the percentages to 0..1 fractions, the units of the target ratios on the position
        // view.
        panRatio /= 100
        tiltRatio /= 100
    }
}
