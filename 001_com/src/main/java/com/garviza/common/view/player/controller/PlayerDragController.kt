/*
 * Lets the user drag the content layout of a StreamMultiPlayerView sideways to split the width
 * between two render views and, near either edge, pick a playback channel. The owning view
 * forwards its touch and intercept events here, and a ViewDragHelper built over that view captures
 * only binding.contentLayout. Each position change recomputes the split from the dragged view's
 * centre. When canShrinkOrExpandPlayer is false, the horizontal drag is bounded and channel
 * switching is skipped, though the split still follows the drag.
 */
package com.garviza.common.view.player.controller

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import app.VelravikApplication
import com.garviza.common.databinding.PlayerMultiViewStreamBinding
import com.garviza.common.view.player.StreamMultiPlayerView
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.MathUtils
import com.lanlevio.adapter.lemon.TextSizeHelper

class PlayerDragController(
    val view: StreamMultiPlayerView,
    val binding: PlayerMultiViewStreamBinding
) {

    /**
     * Fraction of the parent width at each edge that triggers a channel switch: centres at or
     * below 0.25 pick channel 2, and centres at or above 0.75 pick channel 1.
     */
    val dragThreshold = 0.25f // 拖拽阈值
    val dragHelper = createDragHelper()

    fun onTouchEvent(event: MotionEvent) {
        dragHelper.processTouchEvent(event)
    }

    /**
     * The drag helper is fed every event so it can track the gesture, but its own intercept
     * verdict is discarded; interception is decided by TextSizeHelper.shouldIntercept.
     */
    fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        dragHelper.shouldInterceptTouchEvent(ev)
        return TextSizeHelper.shouldIntercept(ev, binding.contentLayout, view)
    }

    fun cancelDrag() {
        dragHelper.abort()
    }

    /**
     * Sensitivity 1.0f keeps the helper's standard touch slop.
     */
    private fun createDragHelper(): ViewDragHelper = ViewDragHelper.create(
        view,
        1.0f,
        object : ViewDragHelper.Callback() {
            // With resizing locked, left goes through MathUtils.atLeast with a third of the parent
            // width and then MathUtils.atMost with two thirds; in a 900 px parent those bounds are
            // 300 and 600.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
                if (!view.canShrinkOrExpandPlayer) {
                    MathUtils.atMost(
                        MathUtils.atLeast(left, (child.parent as ViewGroup).width / 3),
                        (child.parent as ViewGroup).width * 2 / 3
                    )
                } else {
                    left
                }

            // Returning the current top pins the view vertically, so only horizontal drags move
            // it.
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = child.top

            override fun tryCaptureView(child: View, pointerId: Int) =
                child == binding.contentLayout

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                // Centre of the dragged view as a fraction of the parent width. For example, left
                // 100, width 200 and parent 1000 give 0.2, which falls in the channel 2 zone.
                val section =
                    (changedView.left + changedView.width / 2f) / (changedView.parent as ViewGroup).width
                val layoutParamsTextureViewLeft =
                    binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
                // The left render view takes section as its weight and the right one takes 1 -
                // section, so the two share the width in the same proportion as the guideline.
                layoutParamsTextureViewLeft.horizontalWeight = section
                // 修改 TextureView 的比例

                val layoutParamsTextureViewRight =
                    binding.renderView2.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsTextureViewRight.horizontalWeight = 1 - section

                binding.guideline.setGuidelinePercent(section)

                when {
                    // 拖到左侧阈值以内，切换到通道 2
                    section <= dragThreshold -> {
                        // Weights and guideline are already updated above, so this guard only
                        // blocks the channel switch. Inside a zone the switch repeats on every
                        // further position callback.
                        if (!view.canShrinkOrExpandPlayer) {
                            return
                        }
                        view.channel = 2
                        view.channelChangeListener?.onChannelChanged(2)
                        // Records the chosen channel under a per-device key made from
                        // SP_CHANNEL_SELECT plus DeviceKeyFactory.sha256Hex of the device id.
                        AnalyticsTracker.putInt(
                            "SP_CHANNEL_SELECT" + DeviceKeyFactory.sha256Hex(
                                VelravikApplication.get().dnDeviceId
                            ), 2
                        )
                        // Channel 2 calls shrinkPlayer with false, while channel 1 below passes
                        // true.
                        view.channelSwitchController.shrinkPlayer(false)
                    }
                    // 拖到右侧阈值以内，切换到通道 1
                    section >= (1 - dragThreshold) -> {
                        if (!view.canShrinkOrExpandPlayer) {
                            return
                        }
                        view.channel = 1
                        view.channelChangeListener?.onChannelChanged(1)
                        AnalyticsTracker.putInt(
                            "SP_CHANNEL_SELECT" + DeviceKeyFactory.sha256Hex(
                                VelravikApplication.get().dnDeviceId
                            ), 1
                        )
                        view.channelSwitchController.shrinkPlayer(true)
                    }
                    else -> Unit
                }
            }

            // Release only logs; no settle is started, so the view stays where the drag left it.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                Log.i(TAG, "releasedChild =" + releasedChild.id + " x=" + xvel + " y=" + yvel)
            }
        }
    )

    companion object {
        const val TAG = "PlayerDragController"
    }
}
