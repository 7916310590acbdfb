/*
 * Rearranges two sibling views inside a parent ConstraintLayout: a full-size view with a corner
 * inset, a vertical stack, a role swap, a minimize, and 16:x aspect-ratio changes. Each public
 * method clones the parent's constraints into a ConstraintSet, edits the anchors and widths, and
 * applies the set to the parent, mostly under TransitionManager.beginDelayedTransition so the
 * bounds change animates. A 200 or 300 ms ViewPropertyAnimator that scales a view to 1 acts as a
 * timer. Its update listener rewrites dimensionRatio strings each frame, and a listener class
 * calls the caller's callback at the end. Views must be direct ConstraintLayout children with ids,
 * or the casts throw.
 */
package com.lanlevio.adapter.lemon

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.garviza.foundation.logger.Log

class ViewSwapHelper {

    companion object {
        private const val TAG = "MultiPlayerViewSwapHelper"

        /**
         * Update step for changeDimensionRatio. It turns the animator's 0-to-1 progress into a
         * height term and writes "16:<term>" into both views' params, reassigning layoutParams so
         * each view lays out again. Only toHeightRatio 9 runs downward (18 to 9); any other value
         * runs 9 to 18. Example: at progress 0.5, toHeightRatio 9 gives 18 - 4.5 = 13.5, so
         * "16:13.5". toHeightRatio 12 also gives 13.5 at that point and ends at 16:18, not 16:12.
         */
        private fun applyRatioAnimation(
            toHeightRatio: Int,
            view1Params: ConstraintLayout.LayoutParams,
            view1: View,
            view2Params: ConstraintLayout.LayoutParams,
            view2: View,
            animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            val ratio = if (toHeightRatio == 9) 18f - 9 * value else 9f + 9 * value
            if (ratio <= 18f) {
                view1Params.dimensionRatio = "16:$ratio"
                view1.layoutParams = view1Params
                view2Params.dimensionRatio = "16:$ratio"
                view2.layoutParams = view2Params
            }
        }

        /**
         * Takes the parent's own ratio from 16:9 at progress 0 to 16:18 at 1, with 16:13.5
         * halfway. The root must itself sit in a ConstraintLayout for the cast to succeed.
         */
        private fun growLayoutRatio(root: ConstraintLayout, animation: ValueAnimator) {
            val ratio = 9f + 9 * animation.animatedValue as Float
            if (ratio <= 18f) {
                val rootParams = root.layoutParams as ConstraintLayout.LayoutParams
                rootParams.dimensionRatio = "16:$ratio"
            }
        }

        /**
         * Reverse direction: 16:18 at progress 0, 16:13.5 at 0.5, 16:9 at 1. Used when
         * changeViewPipOrBig returns to the stacked layout.
         */
        private fun shrinkLayoutRatio(root: ConstraintLayout, animation: ValueAnimator) {
            val ratio = 18f - 9 * animation.animatedValue as Float
            if (ratio <= 18f) {
                val rootParams = root.layoutParams as ConstraintLayout.LayoutParams
                rootParams.dimensionRatio = "16:$ratio"
            }
        }

        /**
         * Same 18-to-9 formula as shrinkLayoutRatio, driven by stackViewsVertically.
         */
        private fun collapseLayoutRatio(root: ConstraintLayout, animation: ValueAnimator) {
            val ratio = 18f - 9 * animation.animatedValue as Float
            if (ratio <= 18f) {
                val rootParams = root.layoutParams as ConstraintLayout.LayoutParams
                rootParams.dimensionRatio = "16:$ratio"
            }
        }

        /**
         * No-op update listeners. A view's animate() returns the same ViewPropertyAnimator each
         * time, and it keeps its last update listener. These replace any ratio writer an earlier
         * call left on that view.
         */
        private fun onLargeUpdateIgnored(animation: ValueAnimator) {
            /* Ignore animation updates for this view */
        }

        private fun onSmallUpdateIgnored(animation: ValueAnimator) {
            /* Ignore animation updates for this view */
        }

        private fun onLargeSwapUpdateIgnored(animation: ValueAnimator) {
            /* Ignore animation updates for this view */
        }

        private fun onMinimizeUpdateIgnored(animation: ValueAnimator) {
            /* Ignore animation updates for this view */
        }
    }

    /**
     * Sets both views to 16:toHeightRatio, either immediately or over a 200 ms run.
     */
    fun changeDimensionRatio(
        view1: View,
        view2: View,
        toHeightRatio: Int,
        anim: Boolean = true
    ) {
        Log.i(
            TAG,
            "changeDimensionRatio toHeightRatio= $toHeightRatio "
        )
        val constraintParams1 = view1.layoutParams as ConstraintLayout.LayoutParams
        val constraintParams2 = view2.layoutParams as ConstraintLayout.LayoutParams

        // Scaling to 1 leaves an unscaled view unchanged. The run drives applyRatioAnimation every
        // frame and DimensionRatioListener's logging.
        if (anim) {
            view1.animate()
                .setListener(
                    DimensionRatioListener(
                        constraintParams1,
                        constraintParams2
                    )
                )
                .setUpdateListener {
                    applyRatioAnimation(
                        toHeightRatio,
                        constraintParams1,
                        view1,
                        constraintParams2,
                        view2,
                        it
                    )
                }
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .start()
        } else {
            // Without animation the target is written directly; for example, 9 gives "16:9".
            constraintParams1.dimensionRatio = "16:$toHeightRatio"
            view1.layoutParams = constraintParams1

            constraintParams2.dimensionRatio = "16:$toHeightRatio"
            view2.layoutParams = constraintParams2
        }
    }

    /**
     * Switches normalView and shrinkView between two layouts, and both paths animate. anim true
     * puts shrinkView as a 40%-wide inset in the bottom-end corner over normalView. anim false
     * stacks shrinkView below normalView at full width. callback runs when the 300 ms run ends.
     */
    fun changeViewPipOrBig(
        normalView: View,
        shrinkView: View,
        anim: Boolean,
        orientation: Int,
        callback: () -> Unit
    ) {
        shrinkView.visibility = View.VISIBLE
        shrinkView.alpha = 1f

        var originalWidth: Int = normalView.width
        var originalHeight: Int = normalView.height
        Log.i(
            TAG,
            "changeViewPipOrBig  originalWidth " +
                    "$originalWidth originalHeight $originalHeight"
        )
        val margin = ScreenUtil.dpToPxInt(8)
        val root = normalView.parent as ConstraintLayout
        val constraints = ConstraintSet()
        constraints.clone(root)
        // When width is 0 (for example, before a first layout), a size is estimated from the
        // cached screen width. Landscape uses (width - dpToPxInt(60)) / 2, portrait uses width -
        // dpToPxInt(48), and the height is 9/16 of that with integer division. Example: 1032 / 16
        // = 64, times 9 gives 576. A nonzero width with zero height is kept unchanged.
        if (originalWidth == 0) {
            val width = ScreenUtil.getCachedRealWidth(normalView.context)
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                originalWidth = (width - ScreenUtil.dpToPxInt(60)) / 2
                originalHeight = (originalWidth / 16) * 9
            } else {
                originalWidth = width - ScreenUtil.dpToPxInt(48)
                originalHeight = (originalWidth / 16) * 9
            }
            Log.i(
                TAG,
                "changeViewPipOrBig22 orientation $orientation " +
                        " originalWidth $originalWidth originalHeight $originalHeight"
            )
        }
        if (anim) {
            shrinkView.pivotX = originalWidth.toFloat()
            shrinkView.pivotY = originalHeight.toFloat()
            // Clearing TOP and START leaves only the bottom and end anchors, with the margin, to
            // place the inset.
            constraints.constrainPercentWidth(shrinkView.id, 0.4f)
            constraints.connect(
                shrinkView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                margin
            )
            constraints.connect(
                shrinkView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                margin
            )
            constraints.clear(shrinkView.id, ConstraintSet.TOP)
            constraints.clear(shrinkView.id, ConstraintSet.START)

            // normalView spans the parent from top to bottom, behind the inset brought to front
            // below.
            constraints.connect(
                normalView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            constraints.connect(
                normalView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )

            // created smooth transition between constraints change
            TransitionManager.beginDelayedTransition(root)
            // apply new constraints
            shrinkView.bringToFront()
            constraints.applyTo(root)
            // PipShrinkListener calls callback after 300 ms; meanwhile growLayoutRatio widens the
            // parent from 16:9 to 16:18.
            shrinkView.animate().setListener(PipShrinkListener(callback))
                .setUpdateListener {
                    growLayoutRatio(
                        root,
                        it
                    )
                }.scaleX(1f).scaleY(1f).setDuration(300).start()
        } else {
            // Stacked layout: normalView keeps its top anchor and loses its bottom one, so its own
            // height decides where shrinkView starts.
            constraints.connect(
                normalView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0
            )
            constraints.clear(normalView.id, ConstraintSet.BOTTOM)
            // shrinkView returns to full width and runs from normalView's bottom to the parent's
            // bottom, replacing the inset's corner pins.
            constraints.constrainPercentWidth(shrinkView.id, 1.0f)
            constraints.connect(
                shrinkView.id,
                ConstraintSet.TOP,
                normalView.id,
                ConstraintSet.BOTTOM,
                0
            )
            constraints.connect(
                shrinkView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            constraints.connect(
                shrinkView.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            constraints.connect(
                shrinkView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            shrinkView.pivotX = originalWidth / 2f
            shrinkView.pivotY = originalHeight / 2f

            TransitionManager.beginDelayedTransition(root)
            constraints.applyTo(root)

            // PipResetListener calls callback at the end while shrinkLayoutRatio takes the parent
            // from 16:18 back to 16:9.
            shrinkView.animate().setListener(PipResetListener(callback))
                .setUpdateListener {
                    shrinkLayoutRatio(
                        root,
                        it
                    )
                }.scaleX(1f).scaleY(1f).setDuration(300).start()
        }
    }

    /**
     * Swaps roles: largeView becomes a newWidth-fraction inset at the parent's bottom end (0.4
     * means 40%), and smallView fills the parent. The two views also trade elevations. callback
     * runs after 300 ms, or immediately when anim is false.
     */
    fun swapViews(
        largeView: View,
        smallView: View,
        newWidth: Float = 0.4f,
        anim: Boolean = true,
        callback: () -> Unit
    ) {
        largeView.visibility = View.VISIBLE
        smallView.visibility = View.VISIBLE

        val originalWidth: Int = largeView.width
        val originalHeight: Int = largeView.height
        val margin = ScreenUtil.dpToPxInt(8)
        val root = largeView.parent as ConstraintLayout
        val constraints = ConstraintSet()
        constraints.clone(root)

        // Both elevations are read before setElevation overwrites them. Example: large 0 and small
        // 4 leave largeView at 4 and smallView at 0.
        val largeElevation = largeView.elevation
        val smallElevation = smallView.elevation
        Log.i(TAG, "swapViews  largeElevation $largeElevation smallElevation $smallElevation")
        constraints.setElevation(largeView.id, smallElevation)
        constraints.setElevation(smallView.id, largeElevation)
        largeView.pivotX = originalWidth.toFloat()
        largeView.pivotY = originalHeight.toFloat()
        constraints.constrainPercentWidth(largeView.id, newWidth)
        constraints.connect(
            largeView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            margin
        )
        constraints.connect(
            largeView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            margin
        )
        constraints.clear(largeView.id, ConstraintSet.TOP)
        constraints.clear(largeView.id, ConstraintSet.START)
        // constraints still holds largeView's edits after this, so the second applyTo reapplies
        // them together with smallView's.
        constraints.applyTo(root)

        constraints.constrainPercentWidth(smallView.id, 1F)
        constraints.connect(
            smallView.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        constraints.connect(
            smallView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        constraints.connect(
            smallView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            0
        )
        constraints.connect(
            smallView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
        smallView.pivotX = originalWidth / 2f
        smallView.pivotY = originalHeight / 2f
        constraints.applyTo(root)
        if (anim) {
            TransitionManager.beginDelayedTransition(root)
        }

        if (anim) {
            // setListener(null) clears a listener left on largeView's reused animator by an
            // earlier call, so an old callback cannot fire at the end of this run.
            largeView.animate().setListener(null)
                .setUpdateListener { onLargeUpdateIgnored(it) }.scaleX(1f)
                .translationZ(smallElevation)
                .scaleY(1f).setDuration(300).start()
            // Only smallView carries SwapEndListener, so callback fires once. translationZ moves
            // each view to the other's former elevation.
            smallView.animate().setUpdateListener { onSmallUpdateIgnored(it) }
                .setListener(SwapEndListener(callback)).scaleX(1f)
                .scaleY(1f).setDuration(300).translationZ(largeElevation).start()
        } else {
            // Without animation the same Z values are set directly, and callback runs before this
            // method returns.
            largeView.translationZ = smallElevation
            smallView.translationZ = largeElevation
            callback()
        }

        // Compares the elevations read before the swap. smallView comes forward only if its old
        // value was strictly higher, and ties bring largeView forward. Example: large 0, small 4
        // brings smallView forward.
        if (smallElevation > largeElevation) {
            smallView.bringToFront()
        } else {
            largeView.bringToFront()
        }
    }

    /**
     * Stacks smallView on top and largeView below it, both at full width, with each view's
     * vertical edge tied to the other's. callback runs when smallView's run ends, or immediately
     * when anim is false.
     */
    fun stackViewsVertically(
        largeView: View,
        smallView: View,
        anim: Boolean = true,
        callback: () -> Unit
    ) {
        largeView.visibility = View.VISIBLE
        smallView.visibility = View.VISIBLE

        val originalWidth: Int = largeView.width
        val originalHeight: Int = largeView.height
        val root = largeView.parent as ConstraintLayout
        val constraints = ConstraintSet()
        constraints.clone(root)

        constraints.constrainPercentWidth(largeView.id, 1F)
        constraints.connect(
            largeView.id,
            ConstraintSet.TOP,
            smallView.id,
            ConstraintSet.BOTTOM,
            0
        )
        constraints.connect(
            largeView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        constraints.connect(
            largeView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            0
        )
        constraints.connect(
            largeView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            0
        )
        largeView.pivotX = 0f
        largeView.pivotY = 0f
        // This transition starts whatever the value of anim, so the first constraint change
        // animates in both cases.
        TransitionManager.beginDelayedTransition(root)
        constraints.applyTo(root)

        constraints.constrainPercentWidth(smallView.id, 1F)
        constraints.connect(
            smallView.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            0
        )
        constraints.connect(
            smallView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            0
        )
        constraints.connect(
            smallView.id,
            ConstraintSet.BOTTOM,
            largeView.id,
            ConstraintSet.TOP,
            0
        )
        constraints.connect(
            smallView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            0
        )
        // smallView's pivot is centred on largeView's size, which was read before the change.
        smallView.pivotX = originalWidth / 2f
        smallView.pivotY = originalHeight / 2f
        constraints.applyTo(root)
        if (anim) {
            TransitionManager.beginDelayedTransition(root)
        }

        if (anim) {
            largeView.animate().setListener(null)
                .setUpdateListener { onLargeSwapUpdateIgnored(it) }.scaleX(1f)
                .scaleY(1f).setDuration(300).start()
            // SwapCallbackListener fires callback at the end while collapseLayoutRatio takes the
            // parent from 16:18 to 16:9.
            smallView.animate().setListener(SwapCallbackListener(callback))
                .setUpdateListener { collapseLayoutRatio(root, it) }.scaleX(1f)
                .scaleY(1f).setDuration(300).start()
        } else {
            callback()
        }
    }

    /**
     * Shrinks largeView's constraint width to 2% of the parent around its bottom-right pivot.
     * EnlargeListener calls callback when the 300 ms run ends.
     */
    fun minimizeView(
        largeView: View,
        callback: () -> Unit
    ) {
        val originalWidth: Int = largeView.width
        val originalHeight: Int = largeView.height
        val root = largeView.parent as ConstraintLayout
        val constraints = ConstraintSet()
        constraints.clone(root)

        largeView.pivotX = originalWidth.toFloat()
        largeView.pivotY = originalHeight.toFloat()
        constraints.constrainPercentWidth(largeView.id, 0.02f)
        constraints.applyTo(root)
        TransitionManager.beginDelayedTransition(root)
        largeView.animate().setUpdateListener { onMinimizeUpdateIgnored(it) }
            .setListener(EnlargeListener(callback))
            .scaleX(1f).scaleY(1f).setDuration(300).start()
    }
}
