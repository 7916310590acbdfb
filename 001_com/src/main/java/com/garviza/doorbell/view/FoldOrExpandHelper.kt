/*
 * Lets the user resize target's height by dragging, within collapsedHeight and expandedHeight,
 * measured upward from the target's bottom edge on screen. onLayoutChange caches that bottom edge.
 * onTouch, attached to a handle view, sets the height live during a drag and on release snaps to
 * one end through animateToHeight, whose finished animation returns foldState to IDLE. Changes to
 * foldState and to expanded each notify onFoldStateChangeListener with both values. While both
 * heights are still 0, every drag clamps to 0, so setHeights needs real sizes first.
 */
package com.garviza.doorbell.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.garviza.foundation.logger.Log
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class FoldOrExpandHelper(val target: ViewGroup) : View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * IN_LAYOUT is set when a touch goes down; IDLE is set again when a height animation reaches
     * its end.
     */
    enum class FoldState {
        IN_LAYOUT,
        IDLE
    }

    /**
     * Screen y of the target's bottom edge. 0 means not yet measured, and every drag height is
     * this minus the finger's adjusted y.
     */
    private var screenBottom: Int = 0

    private val location: IntArray = IntArray(2)
    private var touchDownX = 0f
    private var touchDownY = 0f
    var collapsedHeight: Int = 0
        private set
    var expandedHeight: Int = 0
        private set

    /**
     * y of the ACTION_DOWN inside the touched view, subtracted from later rawY values so the
     * height follows the finger without jumping.
     */
    private var touchOffsetY = 0f
    private var heightAnimator: ValueAnimator? = null
    var expanded = false
        set(value) {
            if (field != value) {
                field = value
                onFoldStateChangeListener?.onFoldStateChanged(foldState, field)
            }

        }

    fun setHeights(collapsedH: Int, expandedH: Int) {
        // Unchanged heights return early, so repeated calls don't restart the animation.
        if (collapsedHeight == collapsedH && expandedHeight == expandedH) return
        collapsedHeight = collapsedH
        expandedHeight = expandedH
        if (expanded) animateToHeight(expandedHeight) else animateToHeight(collapsedHeight)
    }

    fun setExpandedAnimated(expanded: Boolean) {
        // Assigning expanded first fires the listener before the animation starts.
        this.expanded = expanded
        animateToHeight(if (expanded) expandedHeight else collapsedHeight)
    }

    var onFoldStateChangeListener: FoldStateListener? = null

    var foldState: FoldState = FoldState.IDLE
        set(value) {
            if (field != value) {
                field = value
                onFoldStateChangeListener?.onFoldStateChanged(field, expanded)
            }
        }

    interface FoldStateListener {
        fun onFoldStateChanged(foldState: FoldState, isExpanded: Boolean)
    }


    init {
        target.addOnLayoutChangeListener(this)
    }

    fun animateToHeight(finalHeight: Int) {
        Log.d(TAG, "animationToFinalHeight: finalHeight = $finalHeight ");

        // Cancelling first keeps the old animator from overwriting the height; the new one starts
        // from target.height, wherever the old one left it.
        if (heightAnimator?.isRunning == true) {
            heightAnimator?.cancel()
        }

        heightAnimator = ValueAnimator.ofInt(target.height, finalHeight).apply {
            duration = 300L
            startDelay = 0
            interpolator = AccelerateDecelerateInterpolator()

            addUpdateListener {
                val params = target.layoutParams
                params.height = it.animatedValue as Int
                target.layoutParams = params
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    foldState = FoldState.IDLE
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })
            start()
        }
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Re-measures on the first layout or when the bottom moves; screenBottom is the target's
        // screen top plus its height.
        if (screenBottom == 0 || bottom != oldBottom) {
            target.getLocationOnScreen(location)
            screenBottom = target.height + location[1]
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Top of the touched view within its parent, added to every y computed below.
        val top = v?.top ?: 0

        fun onTouchDown() {

            foldState = FoldState.IN_LAYOUT
            target.isPressed = true
            // Keeps the parent from intercepting the rest of the gesture; this is released again
            // on up or cancel.
            v?.parent?.requestDisallowInterceptTouchEvent(true)
            touchOffsetY = event!!.y
            touchDownX = event.x

            touchDownY = event.y
        }

        fun onTouchMove() {
            // Example: screenBottom 2000, rawY 1500, touchOffsetY 20 and top 0 give newY 1480 and
            // maxHeight 520, which lies between collapsed 200 and expanded 800 and is used as is.
            val newY = event!!.rawY - touchOffsetY + top
            val maxHeight = screenBottom - newY

            val targetVGParams: ViewGroup.LayoutParams = target.layoutParams
            targetVGParams.height = when {
                maxHeight < collapsedHeight -> collapsedHeight
                maxHeight > expandedHeight -> expandedHeight
                else -> maxHeight.toInt()
            }
            target.layoutParams = targetVGParams
        }

        fun onTouchUp() {
            target.isPressed = false
            val dy = abs(touchDownY - event!!.y)
            val dx = abs(touchDownX - event.x)
            val diff = sqrt(dx.pow(2) + dy.pow(2))
            // A movement shorter than twice the touch slop counts as a tap and toggles the state
            if (diff < ViewConfiguration.get(target.context).scaledTouchSlop * 2f) {
                setExpandedAnimated(!this.expanded)
            } else {
                // A real drag snaps to the nearer end. With heights 200 and 800, midY is 500, so a
                // release height of 520 expands and 480 collapses; exactly 500 collapses.
                val y = event.rawY - touchOffsetY + top
                val endY = screenBottom - y
                val midY = (expandedHeight + collapsedHeight) / 2
                val willExpend = endY > midY
                setExpandedAnimated(willExpend)
            }
            v?.parent?.requestDisallowInterceptTouchEvent(false)
        }

        fun onTouchCancel() {
            target.isPressed = false
            val y = event!!.rawY - touchOffsetY + top
            val exitY = screenBottom - y
            val midY = (expandedHeight + collapsedHeight) / 2
            // Uses the same midpoint rule as a release but calls animateToHeight directly, so
            // expanded is left unchanged and no expanded notification fires.
            val endY = if (exitY > midY) expandedHeight else collapsedHeight
            animateToHeight(endY)
            v?.parent?.requestDisallowInterceptTouchEvent(false)
        }
        // The !! in the helpers above can't fail, because a null event matches no branch here.
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> onTouchDown()
            MotionEvent.ACTION_MOVE -> onTouchMove()
            MotionEvent.ACTION_UP -> onTouchUp()
            MotionEvent.ACTION_CANCEL -> onTouchCancel()
        }
        // Every event is consumed, including unhandled actions, so the touched view's own
        // onTouchEvent never runs.
        return true
    }

    companion object {
        const val TAG = "FoldOrExpandHelper"
    }
}
