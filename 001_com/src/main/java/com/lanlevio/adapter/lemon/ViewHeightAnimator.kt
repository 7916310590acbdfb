/*
 * Expands and collapses a view by animating its layout height over 300 ms with a decelerating
 * curve. setExpanded cancels any running animation or pending step first. It then animates from 0
 * to the remembered height, or, when no height is known yet, shows the view INVISIBLE, waits for a
 * global layout to measure it and posts the expanding animation. Collapsing records the current
 * height as collapsedHeight and animates to 0. When an animation ends or is cancelled, the
 * listener hides the view if it was collapsing and resets its height to MATCH_PARENT.
 */
package com.lanlevio.adapter.lemon

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

class ViewHeightAnimator(
    private val target: View,
) {
    /**
     * Height to expand to, set by a collapse or by the first measured layout; 0 while unknown.
     */
    private var collapsedHeight: Int = 0
    private var animator: ValueAnimator? = null
    /**
     * Pending steps of a measuring expand, kept so cancelPending can remove them.
     */
    private var pendingLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var pendingShow: Runnable? = null

    fun setExpanded(expanded: Boolean) {
        // Cancelling first matters: the cancelled animator's listener may set GONE and reset the
        // height, which would undo the state set below if it ran later.
        animator?.cancel()
        cancelPending()

        if (expanded) {
            if (collapsedHeight > 0) {
                // Height 0 is set before VISIBLE so the view grows from nothing instead of
                // flashing at full size.
                target.layoutParams?.height = 0
                target.requestLayout()
                target.visibility = View.VISIBLE
                animateHeight(0, collapsedHeight)
            } else {
                // INVISIBLE still takes part in layout, so the view gets a real height to measure
                // without being seen.
                target.visibility = View.INVISIBLE
                val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed at once so it fires only for this one layout.
                        target.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        pendingLayoutListener = null
                        val measuredHeight = target.height
                        collapsedHeight = measuredHeight
                        // With no height the view stays INVISIBLE and collapsedHeight stays 0, so
                        // the next expand measures again.
                        if (measuredHeight <= 0) return
                        target.layoutParams?.height = 0
                        target.requestLayout()
                        // Posted so the view becomes visible and animates after this layout
                        // callback returns.
                        val show = Runnable {
                            pendingShow = null
                            target.visibility = View.VISIBLE
                            animateHeight(0, collapsedHeight)
                        }
                        pendingShow = show
                        target.post(show)
                    }
                }
                pendingLayoutListener = layoutListener
                target.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
        } else {
            val startHeight = target.height
            // Already without height, as when GONE: the view is hidden directly and
            // collapsedHeight is left unchanged.
            if (startHeight <= 0) {
                target.visibility = View.GONE
                return
            }
            collapsedHeight = startHeight
            animateHeight(startHeight, 0)
        }
    }

    fun cancelAnimation() {
        animator?.cancel()
        cancelPending()
    }

    private fun cancelPending() {
        pendingLayoutListener?.let { target.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        pendingLayoutListener = null
        // A pending show means the height was already set to 0, so it is restored to MATCH_PARENT.
        pendingShow?.let {
            target.removeCallbacks(it)
            resetHeight()
        }
        pendingShow = null
    }

    private fun animateHeight(start: Int, end: Int) {
        val heightAnimator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat()).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                val params = target.layoutParams
                if (params != null) {
                    // The float is truncated, so 149.7 becomes 149; requestLayout runs even when
                    // the view has no params.
                    params.height = (valueAnimator.animatedValue as Float).toInt()
                }
                target.requestLayout()
            }
            addListener(HeightAnimatorListener(end, this@ViewHeightAnimator))
        }
        heightAnimator.start()
        animator = heightAnimator
    }

    /**
     * Every finished or cancelled animation ends here, so an expanded view keeps MATCH_PARENT
     * rather than the animated height.
     */
    private fun resetHeight() {
        val params = target.layoutParams
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            target.requestLayout()
        } else {
            target.requestLayout()
        }
    }

    private class HeightAnimatorListener(
        private val endHeight: Int,
        private val owner: ViewHeightAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            // Only a collapse, which ends at 0, hides the view.
            if (endHeight == 0) {
                owner.target.visibility = View.GONE
            }
            owner.resetHeight()
        }

        /**
         * Cancel runs the same handling as a normal end.
         */
        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }

        override fun onAnimationRepeat(animation: Animator) = Unit
    }
}
