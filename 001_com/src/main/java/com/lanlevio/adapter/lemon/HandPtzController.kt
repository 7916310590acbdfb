/*
 * Turns swipe gestures on the video view into pan-tilt control of the camera. When the product
 * reports absolute PTZ angles, each swipe goes through moveRocker. moveRocker shifts the position
 * view's target ratio by the swipe distance and sends that ratio through the repository. Otherwise
 * the swipe direction goes to RockerCommander as a command, and onFinish sends STOP through
 * stopRocker. lastDirection records the latest swipe so that stopRocker sends STOP only after a
 * real move. limitHit latches the edge toast so it appears at most once until stopRocker clears
 * it.
 */
package com.lanlevio.adapter.lemon

import android.view.MotionEvent
import com.garviza.common.R
import com.garviza.common.view.camera.CameraLensStateView
import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.constant.PTZ
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.widget.RockerView.Direction
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2

class HandPtzController(
    private val lensView: CameraLensStateView,
    private val repo: DeviceControlRepository = DeviceControlRepository.getInstance()
) : ScaleTextureViewV2.SwipeListener {

    companion object {
        const val TAG = "HandPtzController"
    }

    @Volatile
    var lastDirection: Direction = Direction.DIRECTION_CENTER

    // 边界提示
    private var limitHit = false
    private var limitDirection: Direction? = null

    /**
     * Position updates are posted to the position view, so applyPositionOffset runs from that
     * view's message queue; either of the two listed error codes shows the not-turn toast.
     */
    private val ptzCommander = RockerCommander(
        onPositionChange = { delta ->
            val (dx, dy) = delta
            lensView.showPositionView2()
            lensView.positionView.post { applyPositionOffset(dx.toFloat(), dy.toFloat()) }
        },
        onErrorCode = { code ->
            if (code == 20181 || code == 20182) {
                showNotTurnToast()
            }
        }
    )

    override fun onSwipe(direction: Direction, dx: Float, dy: Float) {
        Log.d(TAG, "onLimit dx=$dx dy=$dy direct=$direction")

        // Up and down swipes use dy and every other direction uses dx; the distance moves an
        // absolute target instead of sending a direction command.
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            val isVertical = when (direction) {
                Direction.DIRECTION_UP, Direction.DIRECTION_DOWN -> true
                else -> false
            }
            val distance = if (isVertical) dy else dx
            moveRocker(distance, isVertical, false)
        } else {
            if (ProductFeature.get().isSupportAbsolutePosition) {
                lensView.showPositionView2()
            }
            ptzCommander.sendCommand(direction.toPtz(), false)
        }

        lastDirection = direction
    }

    override fun onEdgeReached(direction: Direction) = lensView.onRockerDirection(direction)

    override fun onFinish(event: MotionEvent?, stop: Boolean) {
        stopRocker()
    }

    fun stopRocker() {
        if (ProductFeature.get().hasPTZAbsoluteAngle()) {
            moveRocker(0f, false, true)
        } else if (lastDirection != Direction.DIRECTION_CENTER) {
            ptzCommander.sendCommand(PTZ.STOP, false)
            if (ProductFeature.get().isSupportAbsolutePosition) {
                lensView.showPositionView2()
            }
        }
        lastDirection = Direction.DIRECTION_CENTER
    }

    /**
     * 按滑动距离更新云台目标位置，stop 为 true 时只重置边界提示
     */
    fun moveRocker(distance: Float, isVertical: Boolean, stop: Boolean) {
        // Stopping only clears the edge latch so the next gesture can toast again; the target and
        // the device stay where the last swipe left them.
        if (stop) {
            limitHit = false
            return
        }

        lensView.showPositionView2()
        val view = lensView.positionView

        var newX = view.targetXRatio
        var newY = view.targetYRatio

        val dim = if (isVertical) lensView.height else lensView.width
        // The swipe distance is halved relative to the view size: a 200 px swipe across a 1000 px
        // wide view gives 200 / 1000 / 2 = 0.1, which moves targetXRatio from 0.5 to 0.6.
        val ratioDelta = distance / dim / 2

        if (isVertical) {
            // 上下
            newY -= ratioDelta
            // The vertical ratio moves against the sign of the swipe distance, unlike X. A toast
            // fires only when the new ratio reaches 1 or 0 and the view also reports being at that
            // edge.
            if (!limitHit) {
                if (newY >= 1f && view.isAtTopEdge) {
                    showNotTurnToast()
                    limitDirection = Direction.DIRECTION_UP
                    limitHit = true
                } else if (newY <= 0f && view.isAtBottomEdge) {
                    showNotTurnToast()
                    limitDirection = Direction.DIRECTION_DOWN
                    limitHit = true
                }
            }
        } else {
            // 左右
            newX += ratioDelta
            if (!limitHit) {
                // This is the same edge check for the horizontal axis, and it shares the latch, so
                // a toast on one axis blocks toasts on the other until stop.
                if (newX >= 1f && view.isAtRightEdge) {
                    showNotTurnToast()
                    limitDirection = Direction.DIRECTION_RIGHT
                    limitHit = true
                } else if (newX <= 0f && view.isAtLeftEdge) {
                    showNotTurnToast()
                    limitDirection = Direction.DIRECTION_LEFT
                    limitHit = true
                }
            }
        }

        view.setTargetRatio(newX, newY)

        // The command uses the view's ratios read back after setTargetRatio, not newX and newY
        // directly.
        repo.ctrlPtzByRatio(
            lensView.channel, view.targetXRatio, view.targetYRatio
        )
    }

    private fun applyPositionOffset(dragDx: Float, dragDy: Float) {
        lensView.positionView.setTargetByRatio(dragDx, dragDy)
    }

    fun showNotTurnToast() {
        ToastUtil.showShortRes(BaseApplication.mContext, R.string.not_turn)
    }

}
