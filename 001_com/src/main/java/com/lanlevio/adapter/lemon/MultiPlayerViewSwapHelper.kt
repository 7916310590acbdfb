/*
 * Animates two player views inside a shared ConstraintLayout between a stacked layout, a
 * picture-in-picture corner window, swapped roles and a collapsed width, and changes their aspect
 * ratio. Each public method copies the parent's current constraints into a ConstraintSet, edits
 * the constraints of the views it is given, applies the set, and starts a ViewPropertyAnimator on
 * one or both views. That animator's update listener can rewrite a dimension ratio on each frame,
 * and its end listener runs the caller's callback. The views need ids and a ConstraintLayout
 * parent, or the casts throw ClassCastException.
 */
package com.lanlevio.adapter.lemon

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import com.garviza.foundation.logger.Log

object MultiPlayerViewSwapHelper {
    private const val TAG = "MultiPlayerViewSwapHelper"

    /**
     * 切换窗口画中画或者大画面的画面尺寸
     * @param normalView 当为PIP画面时，为大窗口画面
     * @param shrinkView 当为大画面时，为PIP窗口画面
     * @param isToTinyForSample 为true时将shrinkView缩小到右下角，否则将其放到normalView下方
     * 本质上给shrinkView播放器View添加动画效果
     */
    fun toggleViewPip(
        normalView: View,
        shrinkView: View,
        isToTinyForSample: Boolean,
        orientation: Int,
        callback: () -> Unit
    ) {
        // Makes the shrink view visible and fully opaque, whatever state an earlier call left it
        // in, so the transition has something to show.
        shrinkView.visibility = View.VISIBLE
        shrinkView.alpha = 1f
        // The normal view's size is the base for the shrink view's pivot. It is 0 before the first
        // layout pass, which the branch below handles.
        var originalWidth = normalView.width
        var originalHeight = normalView.height
        Log.i(
            TAG,
            "changeViewPipOrBig  originalWidth $originalWidth originalHeight $originalHeight"
        )
        // Corner margin for the PIP window: 8dp converted to pixels.
        val margin = ScreenUtil.dpToPxInt(8)
        // 获取父布局
        val parent = normalView.parent as ConstraintLayout
        // 克隆
        val cloneSet = ConstraintSet()
        // Starting from a copy of the parent's current constraints means only the connections
        // edited below change, and every other child keeps its layout.
        cloneSet.clone(parent)
        // If the view is not measured yet, a 16:9 size is estimated from the cached screen width.
        // For example, 2400px wide at 3x density in landscape gives (2400 - 180) / 2 = 1110 wide
        // and 1110 / 16 * 9 = 69 * 9 = 621 high. Integer division truncates before the multiply.
        if (originalWidth == 0) {
            val realWidth = ScreenUtil.getCachedRealWidth(normalView.context)
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                originalWidth = (realWidth - ScreenUtil.dpToPxInt(60)) / 2
                originalHeight = originalWidth / 16 * 9
            } else {
                // Portrait example at 3x density: 1080 - 144 = 936 wide and 936 / 16 * 9 = 58 * 9
                // = 522 high.
                originalWidth = realWidth - ScreenUtil.dpToPxInt(48)
                originalHeight = originalWidth / 16 * 9
            }
            Log.i(
                TAG,
                "changeViewPipOrBig22 orientation " + orientation + "  originalWidth " + originalWidth + " originalHeight " + originalHeight
            )
        }
        // PIP case: the shrink view becomes a window 40% of the parent's width, anchored to the
        // bottom-end corner with the 8dp margin. Its top and start constraints are cleared so only
        // those two edges place it.
        if (isToTinyForSample) {
            // The pivot sits at the bottom-right corner, so any scaling keeps that corner fixed.
            shrinkView.pivotX = originalWidth.toFloat()
            shrinkView.pivotY = originalHeight.toFloat()
            cloneSet.constrainPercentWidth(shrinkView.id, 0.4f)
            cloneSet.connect(shrinkView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
            cloneSet.connect(shrinkView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin)
            cloneSet.clear(shrinkView.id, ConstraintSet.TOP)
            cloneSet.clear(shrinkView.id, ConstraintSet.START)
            // 将大画面的回退到原来的位置，需要将大画面恢复到原来的位置
            cloneSet.connect(normalView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            // Together with the bottom connection above, this pins the normal view to both parent
            // edges, so it fills the height under the overlay.
            cloneSet.connect(normalView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            // Runs before applyTo so the transition records the old layout and animates to the new
            // one.
            TransitionManager.beginDelayedTransition(parent)
            // Raises the shrink view in its parent's drawing order so the small window draws over
            // the normal view.
            shrinkView.bringToFront()
            cloneSet.applyTo(parent)
            // Scales back to 1, undoing any leftover scale. The same 300ms animator feeds
            // growRatioFrame, which moves the parent's ratio from 16:9 to 16:18, and runs callback
            // when it ends.
            shrinkView.animate().scaleX(1f).scaleY(1f).setDuration(300).setListener(PipShrinkEndListener(callback)).setUpdateListener { valueAnimator ->
                growRatioFrame(parent, valueAnimator)
            }.start()
        } else {
            // Stacked case: the normal view hangs from the parent's top with its bottom freed. The
            // shrink view spans the full width from the normal view's bottom down to the parent's
            // bottom.
            cloneSet.connect(normalView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            cloneSet.clear(normalView.id, ConstraintSet.BOTTOM)
            cloneSet.constrainPercentWidth(shrinkView.id, 1f)
            cloneSet.connect(shrinkView.id, ConstraintSet.TOP, normalView.id, ConstraintSet.BOTTOM, 0)
            cloneSet.connect(shrinkView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            cloneSet.connect(shrinkView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            cloneSet.connect(shrinkView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            // 设置播放器的pivot属性，代表缩放的中心轴
            shrinkView.pivotX = originalWidth / 2f
            shrinkView.pivotY = originalHeight / 2f
            TransitionManager.beginDelayedTransition(parent)
            cloneSet.applyTo(parent)
            // The parent's ratio shrinks from 16:18 back to 16:9 over the same 300ms, and callback
            // waits for the end.
            shrinkView.animate().scaleX(1f).scaleY(1f).setDuration(300).setListener(
                PipRestoreEndListener(callback)
            ).setUpdateListener { valueAnimator ->
                shrinkRatioFrame(parent, valueAnimator)
            }.start()
        }
    }

    /**
     * 两个播放器切换位置。
     */
    fun swapViews(
        largeView: View,
        smallView: View,
        targetSizeRatio: Float = 0.4f,
        isNeedBeginDelayedTransition: Boolean = true,
        callback: () -> Unit
    ) {
        // Swaps the roles of the two views. largeView becomes a window targetSizeRatio wide in the
        // bottom-end corner, and smallView fills the parent. Both views are forced visible first.
        largeView.visibility = View.VISIBLE
        smallView.visibility = View.VISIBLE
        // largeView's size before the swap sets both pivots: largeView scales about its
        // bottom-right corner, and smallView scales about the centre of the old large area.
        val originalWidth = largeView.width
        val originalHeight = largeView.height
        val margin = ScreenUtil.dpToPxInt(8)
        val constraintLayout = largeView.parent as ConstraintLayout
        val cloneSet = ConstraintSet()
        cloneSet.clone(constraintLayout)
        // Elevations are read before anything changes. They are exchanged in the set, mirrored in
        // translationZ, and compared at the end to choose which view goes to the front.
        val largeViewElevation = largeView.elevation
        val smallViewElevation = smallView.elevation
        Log.i(TAG, "swapViews  largeElevation $largeViewElevation smallElevation $smallViewElevation")
        cloneSet.setElevation(largeView.id, smallViewElevation)
        cloneSet.setElevation(smallView.id, largeViewElevation)
        largeView.pivotX = originalWidth.toFloat()
        largeView.pivotY = originalHeight.toFloat()
        cloneSet.constrainPercentWidth(largeView.id, targetSizeRatio)
        cloneSet.connect(largeView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
        cloneSet.connect(largeView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin)
        cloneSet.clear(largeView.id, ConstraintSet.TOP)
        cloneSet.clear(largeView.id, ConstraintSet.START)
        // The first apply commits largeView's new place. The same set then receives smallView's
        // edits and is applied again, so the second apply carries both.
        cloneSet.applyTo(constraintLayout)

        // With full width and connections to all four parent edges, smallView takes up the whole
        // parent.
        cloneSet.constrainPercentWidth(smallView.id, 1.0f)
        cloneSet.connect(smallView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        cloneSet.connect(smallView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        cloneSet.connect(smallView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        cloneSet.connect(smallView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        smallView.pivotX = originalWidth / 2f
        smallView.pivotY = originalHeight / 2f
        cloneSet.applyTo(constraintLayout)
        // When the flag is false, no transition or animator runs. translationZ is set directly,
        // and callback is called before this method returns.
        if (isNeedBeginDelayedTransition) {
            TransitionManager.beginDelayedTransition(constraintLayout)
        }
        // setListener(null) clears any listener an earlier animate() call left on largeView,
        // because a view's ViewPropertyAnimator keeps its listener between calls. Only smallView's
        // animator calls back, through SwapLogEndListener.
        if (isNeedBeginDelayedTransition) {
            // 下面是为了属性动画
            largeView.animate().scaleX(1f).scaleY(1f).setDuration(300).translationZ(smallViewElevation).setListener(null).setUpdateListener { valueAnimator ->
                onLargeAnimationUpdate(valueAnimator)
            }.start()
            smallView.animate().scaleX(1f).scaleY(1f).setDuration(300).translationZ(largeViewElevation).setUpdateListener { valueAnimator ->
                onSmallAnimationUpdate(valueAnimator)
            }.setListener(SwapLogEndListener(callback)).start()
        } else {
            largeView.translationZ = smallViewElevation
            smallView.translationZ = largeViewElevation
            callback.invoke()
        }
        // 最后调整一下层级
        if (smallViewElevation > largeViewElevation) {
            // 将小的View提前到最前面
            smallView.bringToFront()
        } else {
            // If the two elevations are equal, largeView is the one brought to the front.
            largeView.bringToFront()
        }
    }

    /**
     * Returns the two views to a vertical stack: smallView spans the full width at the parent's
     * top and largeView spans the full width below it, each connected to the other's facing edge.
     * When animated, the parent's ratio shrinks from 16:18 to 16:9 before callback runs. When
     * isNeedBeginDelayedTransition is false, callback runs at once.
     */
    fun resetViews(largeView: View, smallView: View, isNeedBeginDelayedTransition: Boolean = true, callback: () -> Unit) {
        largeView.visibility = View.VISIBLE
        smallView.visibility = View.VISIBLE
        val originalWidth = largeView.width
        val originalHeight = largeView.height
        val constraintLayout = largeView.parent as ConstraintLayout
        val cloneSet = ConstraintSet()
        cloneSet.clone(constraintLayout)
        // 将大画面的回退到原来的位置，需要将大画面恢复到原来的位置
        cloneSet.constrainPercentWidth(largeView.id, 1f)
        cloneSet.connect(largeView.id, ConstraintSet.TOP, smallView.id, ConstraintSet.BOTTOM, 0)
        cloneSet.connect(largeView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        cloneSet.connect(largeView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        cloneSet.connect(largeView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        // A top-left pivot means any scaling of largeView keeps its top-left corner fixed.
        largeView.pivotX = 0f
        largeView.pivotY = 0f
        TransitionManager.beginDelayedTransition(constraintLayout)
        cloneSet.applyTo(constraintLayout)
        cloneSet.constrainPercentWidth(smallView.id, 1f)
        cloneSet.connect(smallView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        cloneSet.connect(smallView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        cloneSet.connect(smallView.id, ConstraintSet.BOTTOM, largeView.id, ConstraintSet.TOP, 0)
        cloneSet.connect(smallView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        smallView.pivotX = originalWidth / 2f
        smallView.pivotY = originalHeight / 2f
        cloneSet.applyTo(constraintLayout)
        if (isNeedBeginDelayedTransition) {
            TransitionManager.beginDelayedTransition(constraintLayout)
        }
        if (isNeedBeginDelayedTransition) {
            // The null listener again drops any leftover listener, so callback is tied to
            // smallView's animator alone.
            largeView.animate().scaleX(1f).scaleY(1f).setDuration(300).setListener(null).setUpdateListener { valueAnimator ->
                onLargeResetUpdate(valueAnimator)
            }.start()
            smallView.animate().scaleX(1f).scaleY(1f).setDuration(300).setListener(SwapShrinkEndListener(callback)).setUpdateListener { valueAnimator ->
                shrinkRatioFrameForSwap(constraintLayout, valueAnimator)
            }.start()
        } else {
            callback.invoke()
        }
    }

    /**
     * 缩小大窗口的效果为0.02的窗口比例
     */
    fun collapseView(largeView: View, callback: () -> Unit) {
        // Shrinks largeView's width to 2% of the parent, with scaling pivoted at its bottom-right
        // corner. Its other constraints stay as they are, and callback runs when the 300ms
        // animator ends.
        val originalWidth = largeView.width
        val originalHeight = largeView.height
        val cloneSet = ConstraintSet()
        val constraintLayout = largeView.parent as ConstraintLayout
        cloneSet.clone(constraintLayout)
        largeView.pivotX = originalWidth.toFloat()
        largeView.pivotY = originalHeight.toFloat()
        cloneSet.constrainPercentWidth(largeView.id, 0.02f)
        cloneSet.applyTo(constraintLayout)
        TransitionManager.beginDelayedTransition(constraintLayout)
        largeView.animate().scaleX(1f).scaleY(1f).setDuration(300).setUpdateListener { valueAnimator ->
            onCollapseUpdate(valueAnimator)
        }.setListener(CollapseEndListener(callback)).start()
    }

    /**
     * One frame of changeDimensionRatio: converts progress into a height term and gives both views
     * the same 16:h ratio. A toHeightRatio of 9 moves h from 18 down to 9, and any other value
     * moves it from 9 up to 18. At progress 0.5 both directions give "16:13.5".
     */
    private fun applyDimensionRatioFrame(
        toHeightRatio: Int,
        largeParams: LayoutParams,
        largeView: View,
        smallParams: LayoutParams,
        smallView: View,
        valueAnimator: ValueAnimator
    ) {
        // The animator's animated value is treated as progress from 0 to 1.
        val value = (valueAnimator.animatedValue) as Float
        val ratio = if (toHeightRatio == 9) {
            18 - 9 * value
        } else {
            9 + 9 * value
        }
        // Skips frames whose height term would go above 18.
        if (ratio <= 18) {
            largeParams.dimensionRatio = "16:$ratio"
            // Reassigning layoutParams makes the view request a new layout, so the changed ratio
            // takes effect.
            largeView.layoutParams = largeParams
            smallParams.dimensionRatio = "16:$ratio"
            smallView.layoutParams = smallParams
        }
    }

    /**
     * Per-frame grow of the parent's own ratio using 9 + 9 * progress: "16:9.0" at the start,
     * "16:13.5" halfway and "16:18.0" at the end. Casting the parent's layoutParams requires the
     * parent itself to sit in a ConstraintLayout.
     */
    private fun growRatioFrame(constrainLayout: ConstraintLayout, valueAnimator: ValueAnimator) {
        val value = (valueAnimator.animatedValue) as Float
        val ratio = 9 + 9 * value
        if (ratio <= 18) {
            val params = constrainLayout.layoutParams as LayoutParams
            params.dimensionRatio = "16:$ratio"
            constrainLayout.layoutParams = params
        }
    }

    /**
     * Mirror of growRatioFrame: 18 - 9 * progress takes the parent from 16:18 to 16:9. The guard
     * only removes progress values below 0.
     */
    private fun shrinkRatioFrame(constrainLayout: ConstraintLayout, valueAnimator: ValueAnimator) {
        val value = (valueAnimator.animatedValue) as Float
        val ratio = 18 - 9 * value
        if (ratio <= 18) {
            val params = constrainLayout.layoutParams as LayoutParams
            params.dimensionRatio = "16:$ratio"
            constrainLayout.layoutParams = params
        }
    }

    /**
     * Same computation as shrinkRatioFrame. resetViews uses this one.
     */
    private fun shrinkRatioFrameForSwap(
        constrainLayout: ConstraintLayout,
        valueAnimator: ValueAnimator
    ) {
        val value = (valueAnimator.animatedValue) as Float
        val ratio = 18 - 9 * value
        if (ratio <= 18) {
            val params = constrainLayout.layoutParams as LayoutParams
            params.dimensionRatio = "16:$ratio"
            constrainLayout.layoutParams = params
        }
    }

    private fun onLargeAnimationUpdate(valueAnimator: ValueAnimator) {
        // LargeView 是大画面变成小画面
    }

    private fun onSmallAnimationUpdate(valueAnimator: ValueAnimator) {
        // SmallView 是小画面变成大画面
    }

    private fun onLargeResetUpdate(valueAnimator: ValueAnimator) {
    }

    private fun onCollapseUpdate(valueAnimator: ValueAnimator) {}

    /**
     * Ratio比例改变的动画效果
     * @param largeView 第一个播放器画面
     * @param smallView 第二个播放器画面
     * @param toHeightRatio 高度比例
     */
    fun changeDimensionRatio(
        largeView: View,
        smallView: View,
        toHeightRatio: Int,
        isInitialize: Boolean = true
    ) {
        Log.i(TAG, "changeDimensionRatio toHeightRatio= $toHeightRatio ")
        // Both casts require the views to sit in a ConstraintLayout. These same param objects are
        // mutated on every frame.
        val largeViewParams = largeView.layoutParams as LayoutParams
        val smallViewParams = smallView.layoutParams as LayoutParams
        // When true, a 200ms animator on largeView steps both views' ratio through
        // applyDimensionRatioFrame. When false, the ratio jumps straight to 16:toHeightRatio; for
        // example, 9 gives "16:9".
        if (isInitialize) {
            largeView.animate().scaleX(1f).scaleY(1f).setDuration(200).setListener(DimensionRatioListener(largeViewParams, smallViewParams)).setUpdateListener { valueAnimator ->
                applyDimensionRatioFrame(toHeightRatio, largeViewParams, largeView, smallViewParams, smallView, valueAnimator)
            }.start()
        } else {
            largeViewParams.dimensionRatio = "16:$toHeightRatio"
            largeView.layoutParams = largeViewParams
            smallViewParams.dimensionRatio = "16:$toHeightRatio"
            smallView.layoutParams = smallViewParams
        }
    }

    /**
     * No-op base class, so each listener below overrides only the callbacks it uses.
     */
    open class EmptyAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    /**
     * Logs both ratios at the start and largeView's ratio at the end. It never calls a callback.
     */
    class DimensionRatioListener(private val largeViewParams: LayoutParams, private val smallViewParams: LayoutParams) : EmptyAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
            Log.i(TAG, "changeDimensionRatio view1 dimensionRatio " + largeViewParams.dimensionRatio + " ")
            Log.i(TAG, "changeDimensionRatio view2 dimensionRatio " + smallViewParams.dimensionRatio + " ")
        }

        override fun onAnimationEnd(animation: Animator) {
            Log.i(TAG, "onAnimationEnd view2 dimensionRatio " + largeViewParams.dimensionRatio + " ")
        }
    }

    /**
     * Runs callback once the PIP shrink animation ends.
     */
    class PipShrinkEndListener(private val callback: () -> Unit) : EmptyAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }
    }

    /**
     * Runs callback when smallView's reset animation ends.
     */
    class SwapShrinkEndListener(private val callback: () -> Unit) : EmptyAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }
    }

    /**
     * Runs callback when the collapse animation ends.
     */
    class CollapseEndListener(private val callback: () -> Unit) : EmptyAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }
    }

    /**
     * Logs the end of the swap, then runs callback. swapViews attaches it only to smallView's
     * animator.
     */
    class SwapLogEndListener(private val callback: () -> Unit) : EmptyAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            Log.i(TAG, "swapViews  onAnimationEnd")
            callback.invoke()
        }
    }

    /**
     * Runs callback when the restore to the stacked layout ends.
     */
    class PipRestoreEndListener(private val callback: () -> Unit) : EmptyAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            callback.invoke()
        }
    }
}
