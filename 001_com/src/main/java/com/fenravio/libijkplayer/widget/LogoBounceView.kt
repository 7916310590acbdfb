/*
 * Runs an endless squash-and-hop loop on an image view once the view has a laid-out size.
 * onAttachedToWindow starts the loop at once if layout is done, or else waits for the next layout
 * change. startBounceAnimation derives the pivot and hop heights from the current size.
 * onDetachedFromWindow cancels and drops the animator so nothing runs while detached.
 */
package com.fenravio.libijkplayer.widget

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat

class LogoBounceView : ImageView {

    /**
     * Kept so a restart or detach can cancel the running loop; it is null before the first start
     * and after detach.
     */
    private var bounceAnimator: ObjectAnimator? = null

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun startBounceAnimation() {
        // Skips animating in the layout editor preview.
        if (isInEditMode) {
            return
        }
        // Cancels any earlier loop so two animators never drive the same properties.
        bounceAnimator?.cancel()
        // A bottom-centre pivot makes the scaling squash toward the base.
        pivotX = width * PIVOT_X_FACTOR
        pivotY = height * PIVOT_Y_FACTOR
        // Negative values lift the view: for a 160 px tall view the peak is -20 px and the settle
        // point is -12 px.
        val bounceHeight = -height * BOUNCE_HEIGHT_FACTOR
        val settleHeight = -height * SETTLE_HEIGHT_FACTOR

        bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofKeyframe(
                "scaleX",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.083f, 1.08f),
                Keyframe.ofFloat(0.167f, 1.18f),
                Keyframe.ofFloat(0.250f, 1.08f),
                Keyframe.ofFloat(0.333f, 1f),
                Keyframe.ofFloat(0.417f, 1.08f),
                Keyframe.ofFloat(0.500f, 1.18f),
                Keyframe.ofFloat(0.583f, 1.08f),
                Keyframe.ofFloat(0.667f, 1f),
                Keyframe.ofFloat(0.750f, 0.92f),
                Keyframe.ofFloat(0.833f, 0.8f),
                Keyframe.ofFloat(0.917f, 0.92f),
                Keyframe.ofFloat(1f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                "scaleY",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.083f, 0.9f),
                Keyframe.ofFloat(0.167f, 0.78f),
                Keyframe.ofFloat(0.250f, 0.9f),
                Keyframe.ofFloat(0.333f, 1f),
                Keyframe.ofFloat(0.417f, 0.9f),
                Keyframe.ofFloat(0.500f, 0.78f),
                Keyframe.ofFloat(0.583f, 0.9f),
                Keyframe.ofFloat(0.667f, 1f),
                Keyframe.ofFloat(1f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                "translationY",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.667f, 0f),
                Keyframe.ofFloat(0.750f, settleHeight),
                Keyframe.ofFloat(0.833f, bounceHeight),
                Keyframe.ofFloat(0.917f, settleHeight),
                Keyframe.ofFloat(1f, 0f)
            )
        ).apply {
            // Keyframe fractions are of this 1080 ms cycle, so 0.083 is about 90 ms; two squash
            // pulses fill the first two thirds and the hop fills the last third.
            duration = DURATION_MS
            // Linear timing maps the keyframe fractions straight onto elapsed time.
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Width and height are only valid after layout; starting earlier would use zero sizes,
        // giving no hop.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            startBounceAnimation()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the loop starts once, not on every later layout.
                    v.removeOnLayoutChangeListener(this)
                    startBounceAnimation()
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        bounceAnimator?.cancel()
        bounceAnimator = null
        super.onDetachedFromWindow()
    }

    companion object {
        const val PIVOT_X_FACTOR = 0.5f
        const val PIVOT_Y_FACTOR = 1f
        const val BOUNCE_HEIGHT_FACTOR = 0.125f
        const val SETTLE_HEIGHT_FACTOR = 0.075f
        const val DURATION_MS = 1080L
    }
}
