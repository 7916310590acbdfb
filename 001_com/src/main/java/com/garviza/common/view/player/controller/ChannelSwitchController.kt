/*
 * Runs the animated layout changes between channels 0–3 of a two-view stream player, where the
 * channel numbers match the ChannelMode ordinals. selectChannel picks one of two paths from
 * orientation and canSwitchChannel(). One is a side-by-side path (switchWithinChannel0) that
 * animates horizontal weights and a guideline. The other is a dispatch path (dispatchChannel) that
 * either animates vertical weights or runs MultiPlayerViewSwapHelper transitions whose completion
 * lambdas record which view is small, reset weights and visibility, and set corner rounding. State
 * is shared through streamView.channel (read as the previous channel, then overwritten),
 * streamView.smallCamId (id of the small render view, or -1 for none) and the ConstraintLayout
 * params of binding.renderView1 and renderView2, so calls are expected on the main thread.
 */
package com.garviza.common.view.player.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.garviza.common.R
import com.garviza.common.databinding.PlayerMultiViewStreamBinding
import com.garviza.common.view.player.StreamMultiPlayerView
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.view.ExpandButtonAnimatorListener
import com.garviza.ipcdouble.view.RoundedOutlineProvider
import com.lanlevio.adapter.lemon.DebugConfig
import com.lanlevio.adapter.lemon.MultiPlayerViewSwapHelper
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerLayoutController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.widget.ScaleTextureViewV2

/**
 * 负责处理双画面视图的通道/布局切换逻辑，统一封装 PiP、全屏和上下分屏的动画与状态更新。
 */
class ChannelSwitchController(
    private val streamView: StreamMultiPlayerView,
    internal val binding: PlayerMultiViewStreamBinding,
    private val layoutController: PlayerLayoutController
) {

    /**
     * Set to true at the start of every selectChannel call, including calls for the channel
     * already shown.
     */
    var channelSwitching: Boolean = false
    /**
     * Starting horizontal weight of the view that shrinkPlayer collapses: it falls from 0.25 to 0
     * while the main view rises from 0.75 to 1.
     */
    private val minWeight = 0.25f


    // ==================== 公开 API ====================

    @MainThread
    fun selectChannel(toChannel: Int, screenOrientation: Int = 43, callback: () -> Unit) {
        // The flag is raised before the same-channel check, so it is also set when nothing
        // changes.
        channelSwitching = true
        // 选择相同的 channel 时不切换，只刷新小图圆角
        if (toChannel == streamView.channel) {
            // Only the small view's rounding is re-applied here, and the callback runs
            // synchronously with no layout change.
            Log.i(TAG, "selectChannel 选择相同的 channel 不做处理 channel = ${streamView.channel}")
            syncSmallCamRender()
            callback.invoke()
            return
        }
        val orientationLock =
            layoutController.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The orientation flag is inverted when canSwitchChannel() is true. Example:
        // canSwitchChannel true in portrait gives true (side-by-side path). canSwitchChannel true
        // in landscape gives false (dispatch path). With canSwitchChannel false, landscape gives
        // true and portrait gives false.
        val useSinglePlayerMode =
            if (streamView.canSwitchChannel()) !orientationLock else orientationLock
        Log.i(TAG, "selectChannel $toChannel orientation = ${layoutController.orientation} last = ${streamView.channel}")
        if (useSinglePlayerMode) {
            // switchWithinChannel0 writes streamView.channel and invokes the callback before its
            // animation ends.
            switchWithinChannel0(toChannel, callback)
        } else {
            // dispatchChannel writes streamView.channel itself after starting the transition. The
            // callback may then run later from a helper completion lambda.
            dispatchChannel(toChannel, screenOrientation, callback)
        }
    }

    /**
     * Same as selectChannel but with an empty callback, for callers that need no completion
     * notice.
     */
    @MainThread
    fun selectChannelDefault(toChannel: Int, screenOrientation: Int = 43) {
        selectChannel(toChannel, screenOrientation) { }
    }

    companion object {
        /**
         * Log tag shared by every message in this controller.
         */
        const val TAG = "ChannelSwitchController"
    }

    /**
     * Returns both views to the shared (channel 0) layout when streamView.appType is false. It
     * fades in and grows whichever view is not already at vertical weight 1. afterChangeChannel
     * runs right after start(), while the 300 ms animation is still playing.
     */
    private fun animateChannelFade(screenOrientation: Int, afterChangeChannel: () -> Unit) {
        val canSwitchChannel = streamView.canSwitchChannel()
        if (canSwitchChannel) {
            // A height of 0 in a ConstraintLayout means "match constraints", so the vertical
            // weights set during the animation decide the heights.
            binding.renderView1.layoutParams.height = 0
            binding.renderView2.layoutParams.height = 0
        }
        // Weights are read once before the animation, so every frame compares against the starting
        // layout, not the one being animated.
        val weight1 = layoutController.getVerticalWeight(binding.renderView1)
        val weight2 = layoutController.getVerticalWeight(binding.renderView2)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addListener(object : AnimatorAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.renderView1.visibility = VISIBLE
                    binding.renderView2.visibility = VISIBLE
                }

                // The end state is forced here (both visible and fully opaque) so the views end up
                // fully shown whatever the last update frame applied.
                override fun onAnimationEnd(animation: Animator) {
                    layoutController.updateChannelLabels()
                    binding.renderView1.visibility = VISIBLE
                    binding.renderView2.visibility = VISIBLE
                    binding.renderView1.alpha = 1f
                    binding.renderView2.alpha = 1f
                }
            })
            addUpdateListener { animator ->
                onLayoutProgressUpdate(animator.animatedValue as Float, weight1, weight2, screenOrientation)
            }
            start()
        }
        // Both views accept gestures immediately, without waiting for the fade to finish.
        binding.renderView2.gestureEnable = true
        binding.renderView1.gestureEnable = true
        afterChangeChannel.invoke()
    }

    /**
     * Handles one frame of animateChannelFade. Each view that did not start at weight 1 is forced
     * to 16:9, grows its weight to progress and fades in. When screenOrientation is 43, the other
     * view's ratio also moves from 16:12 to 16:9. Example: progress 0.5 gives ratio 12 − 1.5 =
     * 10.5, written as "16:10.5".
     */
    private fun onLayoutProgressUpdate(
        progress: Float,
        weight1: Float,
        weight2: Float,
        screenOrientation: Int
    ) {
        if (weight2 != 1.0f) {
            (binding.renderView2.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "16:9"
            // Weights at or below 0.01 are skipped, so the first frames never set a weight of
            // zero.
            if (progress > 0.01f) {
                layoutController.setVerticalWeight(binding.renderView2, progress)
            }
            binding.renderView2.alpha = progress
            if (screenOrientation == 43) {
                val ratio = 12.0f - 3 * progress
                if (ratio >= 9.0f) {
                    (binding.renderView1.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "16:$ratio"
                }
            }
        }
        if (weight1 != 1.0f) {
            (binding.renderView1.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "16:9"
            if (progress > 0.01f) {
                layoutController.setVerticalWeight(binding.renderView1, progress)
            }
            binding.renderView1.alpha = progress
            if (screenOrientation == 43) {
                val ratio = 12.0f - 3 * progress
                if (ratio >= 9.0f) {
                    (binding.renderView2.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "16:$ratio"
                }
            }
        }
    }

    /**
     * Routes a PiP transition by the channel being left (0, 1, 2 or 3). In both shown callers,
     * fullScreenView is renderView1 and smallScreenView is renderView2. Any other lastChannel only
     * logs, and afterChangeChannel is then never called.
     */
    private fun changePipLayout(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        lastChannel: Int,
        toChannel: Int,
        afterChangeChannel: () -> Unit
    ) {
        Log.i(TAG, "changePlayerPip lastChannel=$lastChannel toChannel = $toChannel")
        when (lastChannel) {
            0 -> changeFromChannel0(fullScreenView, smallScreenView, afterChangeChannel)
            1 -> changePipNormal(fullScreenView, smallScreenView, toChannel, afterChangeChannel)
            2 -> changePipTo2(fullScreenView, smallScreenView, toChannel, afterChangeChannel)
            3 -> changeFromChannel3(fullScreenView, smallScreenView, afterChangeChannel)
            else ->  Log.i(TAG, "changePlayerPip error unknown change ")
        }
        // Gestures are turned off on both views synchronously, right after the transition is
        // started and before its completion lambda runs.
        fullScreenView.gestureEnable = false
        smallScreenView.gestureEnable = false
    }

    /**
     * Makes player1 the only visible view. Coming from channel 0, the change is animated from the
     * current weights. From any other channel, the final layout is applied at once. In both cases
     * only player1 keeps gestures.
     */
    private fun changeVerticalLayout(
        player1: ScaleTextureViewV2,
        player2: ScaleTextureViewV2,
        lastChannel0: Boolean,
        screenOrientation: Int
    ) {
        val weight1 = layoutController.getVerticalWeight(player1)
        val weight2 = layoutController.getVerticalWeight(player2)
        Log.i(TAG, "changePlayerVerticalLayout weight1 = $weight1 ,weight2 = $weight2 ,lastChannel = $lastChannel0")
        if (lastChannel0) {
            animateShrink(player1, player2, weight1, weight2, screenOrientation)
        } else {
            applySingleLayout(player1, player2, screenOrientation)
        }
        player1.gestureEnable = true
        player2.gestureEnable = false
    }

    /**
     * Immediate form of the single-view layout. player2 is parked at weight 0.01 and hidden, and
     * both channel labels are hidden. player1 is sized either by setFullRatio (when
     * canSwitchChannel() is true) or by a fixed ratio: "4:3" when screenOrientation is 43, else
     * "16:9".
     */
    private fun applySingleLayout(
        player1: ScaleTextureViewV2,
        player2: ScaleTextureViewV2,
        screenOrientation: Int
    ) {
        layoutController.setVerticalWeight(player1, 1f)
        layoutController.setVerticalWeight(player2, 0.01f)
        player1.alpha = 1f
        player2.alpha = 1f
        player2.visibility = GONE
        player1.visibility = VISIBLE
        binding.tvDevChannel2.visibility = GONE
        binding.tvDevChannel1.visibility = GONE
        if (streamView.canSwitchChannel()) {
            Log.d(TAG, "changePlayerVer: isTableByProportion = true")
            setFullRatio(player1)
        } else {
            setDimensionRatio(
                player1,
                if (screenOrientation == 43) "4:3" else "16:9"
            )
        }
    }

    /**
     * Side-by-side layout change. moveLeft swaps which params count as "left": with moveLeft,
     * renderView2's params take the rising weight and renderView2 is the view shown. When
     * animated, the first weight goes 0→0.5 and the second 1→0.5. Example: progress 0.4 gives 0.2
     * and 0.8. Without animation, the layout snaps to weight 1 and 0 instead, the overlays are
     * hidden and the expand button is updated.
     */
    fun expandPlayer(moveLeft: Boolean, needAnimator: Boolean) {
        Log.i(TAG, "expandPlayer moveLeft = $moveLeft needAnimator = $needAnimator")
        val (leftParams, rightParams) = if (moveLeft) {
            val right = binding.renderView2.layoutParams as ConstraintLayout.LayoutParams
            val left = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
            right to left
        } else {
            val left = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
            val right = binding.renderView2.layoutParams as ConstraintLayout.LayoutParams
            left to right
        }
        val viewToShow = if (moveLeft) binding.renderView2 else binding.renderView1
        if (needAnimator) {
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                // The listener is given the view being shown and this controller, and handles the
                // start and end of the expand.
                addListener(ExpandPlayerAnimatorListener(viewToShow, this@ChannelSwitchController))
                addUpdateListener { animation ->
                    val progress = animation.animatedValue as Float
                    val weight = 0.5f * progress
                    leftParams.horizontalWeight = weight
                    viewToShow.alpha = progress
                    val otherWeight = 1 - weight
                    rightParams.horizontalWeight = otherWeight
                    // The guideline follows the shrinking side when moveLeft is true (1→0.5) and
                    // the growing side otherwise (0→0.5).
                    binding.guideline.setGuidelinePercent(if (moveLeft) otherWeight else weight)
                    binding.contentLayout.alpha = progress
                    binding.overlayView.alpha = progress
                }
            }
            animator.start()
        } else {
            leftParams.horizontalWeight = 1.0f
            rightParams.horizontalWeight = 0.0f
            viewToShow.alpha = 1f
            viewToShow.visibility = VISIBLE
            // The guideline is put at an edge (0 or 1) to match the 1/0 weight split above.
            binding.guideline.setGuidelinePercent(if (moveLeft) 0.0f else 1.0f)
            binding.contentLayout.visibility = GONE
            binding.overlayView.visibility = GONE
            updateExpandButton(!moveLeft)
        }
    }

    /**
     * Places and slides in the expand button. show=true anchors the button's start to the parent's
     * end and slides it left. show=false anchors its end to the parent's start and slides it
     * right. Setting a constraint to -1 clears the other anchor, so only one of the two stays
     * active.
     */
    private fun updateExpandButton(show: Boolean) {
        // The arrow points one way (0°) when show is true and is flipped (180°) otherwise.
        binding.expendArrow.rotation = if (show) 0f else 180f
        val radius = streamView.resources.getDimension(R.dimen.dp12)
        val frameLayout = binding.expandPlayerButton
        val params = frameLayout.layoutParams as ConstraintLayout.LayoutParams

        if (show) {
            params.startToEnd = ConstraintSet.PARENT_ID
            params.endToStart = -1
        } else {
            params.endToStart = ConstraintSet.PARENT_ID
            params.startToEnd = -1
        }
        frameLayout.layoutParams = params

        // The button background must be a GradientDrawable, or this cast throws. All eight radii
        // get the same value, so every corner is rounded equally.
        val drawable = frameLayout.background as GradientDrawable
        drawable.cornerRadii = floatArrayOf(
            radius, radius, radius, radius,
            radius, radius, radius, radius
        )
       // A new click listener replaces the old one on each call. A click expands toward the
       // current side, sets channel 0, refreshes gestures and reports channel 0 to the listener.
       frameLayout.setOnClickListener {
           expandPlayer(show, needAnimator = true)
           streamView.channel = 0
           updateGestureEnable()
           streamView.channelChangeListener?.onChannelChanged(0)
       }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addListener(ExpandButtonAnimatorListener(frameLayout))
            // The slide distance is read from layoutParams.width, so the button needs a fixed
            // pixel width for the travel to match its size.
            val translateWidth = frameLayout.layoutParams.width.toFloat()
            addUpdateListener { animation ->
                val translation = (animation.animatedValue as Float) * translateWidth + ScreenUtil.getNotchHeightCompat()
                frameLayout.translationX = if (show) -translation else translation
            }
            start()
        }
    }

    /**
     * Collapses the side-by-side layout into one main view. toChannel1 makes renderView1 the main
     * view and fades out renderView2; otherwise the roles are reversed. On start, any drag is
     * cancelled. On end, the overlays are hidden, their alpha is reset to 1 for the next show, the
     * labels are refreshed and the expand button is placed.
     */
    fun shrinkPlayer(toChannel1: Boolean) {
        Log.d(TAG, "shrinkPlayer: ")
        val (leftParams, rightParams) = if (toChannel1) {
            val left = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
            val right = binding.renderView2.layoutParams as ConstraintLayout.LayoutParams
            left to right
        } else {
            val right = binding.renderView2.layoutParams as ConstraintLayout.LayoutParams
            val left = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
            right to left
        }
        val shrinkView = if (toChannel1) binding.renderView2 else binding.renderView1
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addListener(object : AnimatorAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Any drag in progress is stopped before the weights start changing.
                    streamView.dragController.cancelDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.contentLayout.visibility = GONE
                    binding.overlayView.visibility = GONE
                    // Alpha is restored while the overlays are hidden, so a later show starts
                    // fully opaque.
                    binding.contentLayout.alpha = 1f
                    binding.overlayView.alpha = 1f
                    layoutController.updateChannelLabels()
                    updateExpandButton(toChannel1)
                }
            })
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                // Example: progress 0.6 gives a shrinking weight of 0.25 − 0.15 = 0.1 and a main
                // weight of 0.9. The main view's vertical weight also rises with progress, from 0
                // to 1.
                val weight = minWeight - minWeight * progress
                val mainWeight = 1 - weight
                leftParams.horizontalWeight = mainWeight
                leftParams.verticalWeight = progress
                rightParams.horizontalWeight = weight
                val alpha = 1 - progress
                shrinkView.alpha = alpha
                // The guideline tracks the main weight (0.75→1) for channel 1 and the shrinking
                // weight (0.25→0) otherwise.
                binding.guideline.setGuidelinePercent(if (toChannel1) mainWeight else weight)
                binding.contentLayout.alpha = alpha
                binding.overlayView.alpha = alpha
            }
            start()
        }
    }

    // ==================== 核心分派 ====================

    private fun dispatchChannel(
        toChannel: Int,
        screenOrientation: Int,
        afterChangeChannel: () -> Unit
    ) {
        // Values outside 0–3 start no transition, but the channel is still written below.
        when (toChannel) {
            0 -> selectNormalMode(screenOrientation, afterChangeChannel)
            1, 2 -> changePipOrNormal(toChannel, screenOrientation, afterChangeChannel)
            3 -> switchToChannel3(afterChangeChannel)
        }
        // Written after the branch has started, so each branch reads streamView.channel as the
        // previous channel during its synchronous part.
        streamView.channel = toChannel
    }

    /**
     * Target is channel 0. With appType, the PiP route runs, with renderView1 as the full view.
     * Otherwise both views fade back in.
     */
    private fun selectNormalMode(screenOrientation: Int, afterChangeChannel: () -> Unit) {
        if (streamView.appType) {
            val fullScreenView: ScaleTextureViewV2
            val smallScreenView: ScaleTextureViewV2
            fullScreenView = binding.renderView1
            smallScreenView = binding.renderView2
            changePipLayout(
                fullScreenView,
                smallScreenView,
                streamView.channel,
                ChannelMode.ALL.ordinal,
                afterChangeChannel
            )
            // Labels are updated right away, before the PiP completion lambda runs.
            layoutController.updateChannelLabels(ChannelMode.ALL.ordinal)
        } else {
            animateChannelFade(
                screenOrientation,
                afterChangeChannel
            )
        }
    }

    /**
     * Side-by-side path. Leaving channel 0 shrinks toward channel 1 or 2; a target of 3 also takes
     * this branch and shrinks toward renderView2 being hidden. Entering 0 expands with animation.
     * Moving between 1 and 2 expands without animation. The channel, gestures, labels and callback
     * are all updated before any animation ends.
     */
    private fun switchWithinChannel0(toChannel: Int, afterChangeChannel: () -> Unit) {
        when {
            streamView.channel == 0 -> shrinkPlayer(toChannel == 1)
            toChannel == 0 -> expandPlayer(streamView.channel == 1, true)
            else -> expandPlayer(streamView.channel == 1, false)
        }
        streamView.channel = toChannel
        updateGestureEnable()
        layoutController.updateChannelLabels()
        afterChangeChannel()
    }

    private fun changePipOrNormal(
        toChannel: Int,
        screenOrientation: Int,
        afterChangeChannel: () -> Unit
    ) {
        // A PiP swap is needed only with appType and only for 3→1 or 1→2. Example: channel 3 to 1
        // swaps, while channel 2 to 1 uses the vertical layout.
        val needPipSwap = streamView.appType &&
                ((toChannel == ChannelMode.SINGLE_CAM_1.ordinal && streamView.channel == 3) ||
                        (toChannel == ChannelMode.SINGLE_CAM_2.ordinal && streamView.channel == 1))
        if (needPipSwap) {
            changePipSwap(toChannel, screenOrientation, afterChangeChannel)
        } else {
            switchNormalLayout(toChannel, screenOrientation, afterChangeChannel)
        }
    }

    private fun switchNormalLayout(
        toChannel: Int,
        screenOrientation: Int,
        afterChangeChannel: () -> Unit
    ) {
        Log.i(TAG, "normal to $toChannel ")
        // The target channel's view becomes view1 (kept), and the other becomes view2 (collapsed).
        val view1: ScaleTextureViewV2 = if (toChannel == ChannelMode.SINGLE_CAM_1.ordinal) {
            binding.renderView1
        } else {
            binding.renderView2
        }
        val view2: ScaleTextureViewV2 = if (toChannel == ChannelMode.SINGLE_CAM_1.ordinal) {
            binding.renderView2
        } else {
            binding.renderView1
        }
        changeVerticalLayout(
            view1,
            view2,
            streamView.channel == 0,
            screenOrientation
        )
        // Labels and callback run immediately, while animateShrink may still be running.
        layoutController.updateChannelLabels(toChannel)
        afterChangeChannel()
    }

    /**
     * Target is channel 3, with renderView1 full and renderView2 small, then routed by the channel
     * being left.
     */
    private fun switchToChannel3(afterChangeChannel: () -> Unit) {
        val fullScreenView = binding.renderView1
        val smallScreenView = binding.renderView2
        changePipLayout(fullScreenView, smallScreenView, streamView.channel, ChannelMode.PIP.ordinal, afterChangeChannel)
        layoutController.updateChannelLabels(ChannelMode.PIP.ordinal)
    }

    // ==================== PiP 子流程 ====================

    private fun changePipNormal(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        toChannel: Int,
        afterChangeChannel: () -> Unit
    ) {
        // Leaving channel 1. Going to PiP swaps the views; any other target toggles PiP off, and
        // the small view is then expanded to weight 1.
        if (toChannel == ChannelMode.PIP.ordinal) {
            MultiPlayerViewSwapHelper.swapViews(binding.renderView1, binding.renderView2) {
                finishSwapPipForward(fullScreenView, smallScreenView, afterChangeChannel)
            }
        } else {
            MultiPlayerViewSwapHelper.toggleViewPip(
                fullScreenView,
                smallScreenView,
                false,
                layoutController.orientation
            ) {
                finishPipCollapse(smallScreenView, afterChangeChannel)
            }
        }
    }

    /**
     * End of the 1→3 swap. renderView2 is recorded as the small view, both views are reset to full
     * weight and shown, and only renderView2 gets rounded corners.
     */
    private fun finishSwapPipForward(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = binding.renderView2.id
        resetViews(fullScreenView, smallScreenView)
        updateCorner(binding.renderView1, false)
        updateCorner(binding.renderView2, true)
        afterChangeChannel()
    }

    /**
     * -1 in smallCamId means no view is small. The small view gets weight 1 and square corners.
     */
    private fun finishPipCollapse(
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = -1
        layoutController.setVerticalWeight(smallScreenView, 1f)
        updateCorner(smallScreenView, false)
        afterChangeChannel()
    }

    /**
     * Leaving channel 2. PiP swaps in the opposite argument order to changePipNormal; any other
     * target resets both views toward channel 0.
     */
    private fun changePipTo2(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        toChannel: Int,
        afterChangeChannel: () -> Unit
    ) {
        if (toChannel == ChannelMode.PIP.ordinal) {
            Log.i(TAG, "callback 2 切 3 ")
            MultiPlayerViewSwapHelper.swapViews(binding.renderView2, binding.renderView1) {
                finishSwapPipBackward(fullScreenView, smallScreenView, afterChangeChannel)
            }
        } else {
            Log.i(TAG, "callback 2 切 0 ")
            MultiPlayerViewSwapHelper.resetViews(binding.renderView2, binding.renderView1) {
                finishPipToChannel0(fullScreenView, smallScreenView, afterChangeChannel)
            }
        }
    }

    /**
     * Same end state as finishSwapPipForward: renderView2 is small and rounded, renderView1 is
     * square.
     */
    private fun finishSwapPipBackward(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = binding.renderView2.id
        resetViews(fullScreenView, smallScreenView)
        updateCorner(binding.renderView1, false)
        updateCorner(binding.renderView2, true)
        afterChangeChannel()
    }

    /**
     * End of 2→0. No small view remains and renderView2's corners are squared.
     */
    private fun finishPipToChannel0(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = -1
        resetViews(fullScreenView, smallScreenView)
        updateCorner(binding.renderView2, false)
        Log.i(TAG, "changePlayerPip 2 切 0 ")
        afterChangeChannel()
    }

    /**
     * Leaving channel 0 for PiP. The full view is set to weight 1 before toggleViewPip is called
     * with true.
     */
    private fun changeFromChannel0(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        layoutController.setVerticalWeight(fullScreenView, 1f)
        Log.i(TAG, "callback 0 切 3 ")
        MultiPlayerViewSwapHelper.toggleViewPip(
            fullScreenView,
            smallScreenView,
            true,
            layoutController.orientation
        ) {
            finishChannel0ToSmall(smallScreenView, afterChangeChannel)
        }
    }

    /**
     * Records the small view's id but always rounds renderView2 and squares renderView1. This
     * matches the shown callers, which pass renderView2 as smallScreenView.
     */
    private fun finishChannel0ToSmall(
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = smallScreenView.id
        updateCorner(binding.renderView1, false)
        updateCorner(binding.renderView2, true)
        afterChangeChannel()
    }

    private fun changeFromChannel3(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        // Which reverse transition runs depends on which view was recorded as small.
        if (streamView.smallCamId == binding.renderView1.id) {
            Log.i(TAG, "callback 3 切 0, 1是小图 ")
            MultiPlayerViewSwapHelper.resetViews(binding.renderView2, binding.renderView1) {
                finishPipToChannel0Alt(fullScreenView, smallScreenView, afterChangeChannel)
            }
        } else {
            Log.i(TAG, "callback 3 切 0, 2是小图 ")
            MultiPlayerViewSwapHelper.toggleViewPip(
                fullScreenView,
                smallScreenView,
                false,
                layoutController.orientation
            ) {
                finishHideSmallView(afterChangeChannel)
            }
        }
    }

    /**
     * End of 3→0 when renderView1 was small. Both views are reset and renderView1 is squared.
     */
    private fun finishPipToChannel0Alt(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = -1
        resetViews(fullScreenView, smallScreenView)
        updateCorner(binding.renderView1, false)
        Log.i(TAG, "changePlayerPip 3 切 0 ")
        afterChangeChannel()
    }

    /**
     * End of 3→0 when renderView2 was small. Only that view's corners are squared.
     */
    private fun finishHideSmallView(afterChangeChannel: () -> Unit) {
        streamView.smallCamId = -1
        updateCorner(binding.renderView2, false)
        afterChangeChannel()
    }

    /**
     * PiP-to-single transitions. For 3→1: if renderView2 is small, it is collapsed; otherwise
     * renderView1 was small and the views are swapped. For 1→2, renderView1 and renderView2 are
     * swapped. The swapped cases pass 0.02 to swapViews, and each completion lambda then applies
     * the vertical single-view layout.
     */
    private fun changePipSwap(
        toChannel: Int,
        screenOrientation: Int,
        afterChangeChannel: () -> Unit
    ) {
        if (toChannel == ChannelMode.SINGLE_CAM_1.ordinal) {
            if (streamView.smallCamId == binding.renderView2.id) {
                MultiPlayerViewSwapHelper.collapseView(binding.renderView2) {
                    finishCallbackChannel1(screenOrientation, afterChangeChannel)
                }
            } else {
                MultiPlayerViewSwapHelper.swapViews(
                    binding.renderView2,
                    binding.renderView1,
                    0.02f
                ) {
                    finishCallbackChannel2(screenOrientation, afterChangeChannel)
                }
            }
        } else {
            MultiPlayerViewSwapHelper.swapViews(
                binding.renderView1,
                binding.renderView2,
                0.02f
            ) {
                finishCallbackChannel2Alt(screenOrientation, afterChangeChannel)
            }
        }
    }

    /**
     * renderView1 becomes the only view. false selects the immediate layout instead of
     * animateShrink.
     */
    private fun finishCallbackChannel1(
        screenOrientation: Int,
        afterChangeChannel: () -> Unit
    ) {
        Log.i(TAG, "callback 3 切 1 ")
        changeVerticalLayout(
            binding.renderView1,
            binding.renderView2,
            false,
            screenOrientation
        )
        streamView.smallCamId = -1
        afterChangeChannel()
    }

    /**
     * streamView.channel is read when the lambda runs, which can be after dispatchChannel has
     * already written the new channel.
     */
    private fun finishCallbackChannel2(
        screenOrientation: Int,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = -1
        Log.i(TAG, "callback 1 切 2 ")
        changeVerticalLayout(
            binding.renderView1,
            binding.renderView2,
            streamView.channel == 0,
            screenOrientation
        )
        afterChangeChannel()
    }

    /**
     * Same as finishCallbackChannel2 but keeps renderView2 and collapses renderView1.
     */
    private fun finishCallbackChannel2Alt(
        screenOrientation: Int,
        afterChangeChannel: () -> Unit
    ) {
        streamView.smallCamId = -1
        Log.i(TAG, "callback 1 切 2 ")
        changeVerticalLayout(
            binding.renderView2,
            binding.renderView1,
            streamView.channel == 0,
            screenOrientation
        )
        afterChangeChannel()
    }

    /**
     * Only acts in channel 3, re-rounding the view recorded in smallCamId. updateCorner rounds
     * only while the video is Playing or Resume, so calling this later can add corners that were
     * skipped before. It never squares a view.
     */
    fun syncSmallCamRender() {
        if (streamView.channel == 3) {
            when (streamView.smallCamId) {
                binding.renderView1.id -> updateCorner(binding.renderView1, true)
                binding.renderView2.id -> updateCorner(binding.renderView2, true)
            }
        }
    }

    /**
     * Animated single-view change from channel 0. fromWeight and toWeight are the starting weights
     * of targetView and collapsingView. Labels are hidden at start. At the end, collapsingView is
     * parked at weight 0.02 and hidden, and both views switch to setFullRatio when
     * canSwitchChannel() is true.
     */
    private fun animateShrink(
        targetView: ScaleTextureViewV2,
        collapsingView: ScaleTextureViewV2,
        fromWeight: Float,
        toWeight: Float,
        screenOrientation: Int
    ) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addListener(object : AnimatorAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvDevChannel2.visibility = GONE
                    binding.tvDevChannel1.visibility = GONE
                    targetView.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    targetView.alpha = 1f
                    layoutController.setVerticalWeight(
                        collapsingView,
                        0.02f
                    )
                    collapsingView.visibility = GONE
                    Log.d(TAG, "onAnimationEnd: shrinkPlayer set gone")
                    if (streamView.canSwitchChannel()) {
                        setFullRatio(targetView)
                        setFullRatio(collapsingView)
                    }
                }
            })
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                // Per-frame logging only in debug builds, since this runs every animation frame.
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "changePlayerVer progress $progress")
                }
                onShrinkProgressUpdate(
                    progress,
                    targetView,
                    collapsingView,
                    fromWeight,
                    toWeight,
                    screenOrientation
                )
            }
            start()
        }
    }

    /**
     * Handles one frame of animateShrink. targetView grows to progress unless it already had
     * weight 1. collapsingView, unless it started at 0, fades out and shrinks to 1 − progress.
     * When screenOrientation is 43, both views share a ratio moving from 16:9 to 16:12. Example:
     * progress 0.5 gives 3 × 0.5 + 9 = 10.5, written as "16:10.5".
     */
    private fun onShrinkProgressUpdate(
        progress: Float,
        targetView: ScaleTextureViewV2,
        collapsingView: ScaleTextureViewV2,
        fromWeight: Float,
        toWeight: Float,
        screenOrientation: Int
    ) {
        if (fromWeight != 1.0f) {
            layoutController.setVerticalWeight(targetView, progress)
        }
        if (toWeight != 0.0f) {
            collapsingView.alpha = 1 - progress
            // Stops at 0.99 so the per-frame weight stays above about 0.01, and the end listener
            // sets the final 0.02.
            if (progress < 0.99f) {
                layoutController.setVerticalWeight(collapsingView, 1.0f - progress)
            }
            if (screenOrientation == 43) {
                val ratio = 3 * progress + 9.0f
                if (ratio <= 12.0f) {
                    setDimensionRatio(targetView, "16:$ratio")
                    setDimensionRatio(collapsingView, "16:$ratio")
                }
            }
        }
    }

    // ==================== 辅助方法 ====================

    fun restoreRender(screenOrientation: Int, callback: () -> Unit) {
        // In portrait, renderView2 should be the small view, and renderView1 otherwise. A swap
        // runs only when the wrong view is recorded as small. callback is invoked only in the
        // branches where no swap is needed.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (streamView.smallCamId == binding.renderView1.id) {
                MultiPlayerViewSwapHelper.swapViews(
                    binding.renderView2,
                    binding.renderView1
                ) {
                    finishRestoreRender1()
                }
            } else {
                callback()
            }
        } else {
            if (streamView.smallCamId == binding.renderView2.id) {
                MultiPlayerViewSwapHelper.swapViews(
                    binding.renderView1,
                    binding.renderView2
                ) {
                    finishRestoreRender2()
                }
            } else {
                callback()
            }
        }
    }

    /**
     * After the portrait swap, renderView2 is small and rounded and renderView1 is square.
     */
    private fun finishRestoreRender1() {
        streamView.smallCamId = binding.renderView2.id
        updateCorner(binding.renderView1, false)
        updateCorner(binding.renderView2, true)
    }

    /**
     * After the non-portrait swap, renderView1 is small and rounded and renderView2 is square.
     */
    private fun finishRestoreRender2() {
        streamView.smallCamId = binding.renderView1.id
        updateCorner(binding.renderView1, true)
        updateCorner(binding.renderView2, false)
    }

    /**
     * Gestures follow the visible views for channels 0–2. Channel 3 and other values leave both
     * flags as they are.
     */
    private fun updateGestureEnable() {
        when (streamView.channel) {
            0 -> {
                binding.renderView1.gestureEnable = true
                binding.renderView2.gestureEnable = true
            }
            1 -> {
                binding.renderView2.gestureEnable = false
                binding.renderView1.gestureEnable = true
            }
            2 -> {
                binding.renderView1.gestureEnable = false
                binding.renderView2.gestureEnable = true
            }
        }
    }

    /**
     * Rounds a view by 8 dp only when isAdd is true and the device's video status is Playing or
     * Resume. In every other case the radius is 0, which gives square corners while clipping stays
     * on.
     */
    fun updateCorner(playerView: ScaleTextureViewV2, isAdd: Boolean) {
        val videoStatus = PlayStatusManager.getInstance().getPlayStatus(streamView.deviceId).videoStatus
        val isPlaying = videoStatus == PlayStatus.VideoStatus.Playing ||
                videoStatus == PlayStatus.VideoStatus.Resume
        Log.i(TAG, "setCorner isAdd= $isAdd isPlaying= $isPlaying")
        if (isAdd && isPlaying) {
            playerView.setCornerRadius(ScreenUtil.dpToPx(8).toFloat())
        } else {
            playerView.setCornerRadius(ScreenUtil.dpToPx(0).toFloat())
        }
    }

    /**
     * A member extension, so it can only be called inside this controller. It replaces the outline
     * provider and enables clipping to it.
     */
    fun View.setCornerRadius(radius: Float) {
        outlineProvider = RoundedOutlineProvider(radius)
        clipToOutline = true
    }

    /**
     * Both views get vertical weight 1 and are fully opaque and visible, which is the base state
     * for the PiP completion lambdas.
     */
    private fun resetViews(
        fullScreenView: ScaleTextureViewV2,
        smallScreenView: ScaleTextureViewV2
    ) {
        layoutController.setVerticalWeight(smallScreenView, 1f)
        layoutController.setVerticalWeight(fullScreenView, 1f)
        fullScreenView.alpha = 1f
        smallScreenView.alpha = 1f
        smallScreenView.visibility = VISIBLE
        fullScreenView.visibility = VISIBLE
    }

    /**
     * Used when canSwitchChannel() is true: the height fills the parent and the ratio string is
     * replaced instead of being fixed to 16:9 or 4:3.
     */
    private fun setFullRatio(view: ScaleTextureViewV2) {
        view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        setDimensionRatio(view, "")
    }

    /**
     * Requires the view's parent to be a ConstraintLayout, or the cast throws. Ratios are passed
     * as "W:H" strings such as "16:10.5".
     */
    private fun setDimensionRatio(view: ScaleTextureViewV2, ratio: String) {
        (view.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
    }

    /**
     * Public toggle that either refreshes the labels for the current layout or hides them, with
     * the state logged first.
     */
    fun updateChannelLabels(isShow: Boolean) {
        Log.d(
            TAG,
            "updateChannelLabelsVisibility: isShow = $isShow orientation = ${layoutController.orientation} channel = ${streamView.channel}"
        )
        if (isShow) {
            layoutController.updateChannelLabels()
        } else {
            layoutController.hideChannelLabels()
        }
    }

    /**
     * The ordinals serve as the channel numbers compared with streamView.channel (ALL 0,
     * SINGLE_CAM_1 1, SINGLE_CAM_2 2, PIP 3), so reordering the entries would change that mapping.
     */
    enum class ChannelMode {
        ALL,
        SINGLE_CAM_1,
        SINGLE_CAM_2,
        PIP
    }

    /**
     * No-op listener base, so each animator above overrides only the callbacks it needs.
     */
    abstract class AnimatorAdapter : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }
}
