/*
 * Stacks its children vertically and gives each one a height equal to its width divided by a
 * shared width-to-height ratio, which defaults to 16:9. onMeasure first settles on a width. That
 * width is the spec size when EXACTLY, and is capped by or replaced with the screen width
 * otherwise. onMeasure then gives every child that width bound and an exact derived height, and
 * sums those heights into this view's height. onLayout then places children top to bottom along
 * the left edge using their measured sizes. needsLayout is set by setRatio and by every measure
 * pass and cleared after layout, so an unchanged layout pass does nothing.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.lanlevio.adapter.lemon.ScreenUtil
import kotlin.math.min

class ChildViewFixRatioLayout : ViewGroup {

    companion object {
        /**
         * 16/9 is about 1.778, so a 1080px-wide child gets a height of about 607px.
         */
        const val DEFAULT_RATIO = (16f) / (9f)
    }

    private var ratio = DEFAULT_RATIO
    /**
     * The ratio divides every width in onMeasure, so it must be nonzero. The new value takes
     * effect on the next measure pass.
     */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
        needsLayout = true
        requestLayout()
    }

    private var needsLayout = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are repositioned after setRatio, after a measure pass, or when this view's bounds change.
        if (!needsLayout && !changed) return
        var currentTop = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children are not centered: each one starts at x=0 and keeps its own measured width.
            child.layout(0,
                currentTop,
                child.measuredWidth,
                currentTop + child.measuredHeight)
            currentTop += child.measuredHeight
        }
        needsLayout = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxW = MeasureSpec.getSize(widthMeasureSpec)
        var maxWidth = maxW

        when (widthMode) {
            // AT_MOST caps the width at the screen width, while EXACTLY keeps the parent's size
            // even if that is wider than the screen.
            MeasureSpec.AT_MOST -> maxWidth = min(ScreenUtil.screenWidthPx, maxW)
            MeasureSpec.EXACTLY -> maxWidth = maxW
            MeasureSpec.UNSPECIFIED -> maxWidth = ScreenUtil.screenWidthPx
            else -> maxWidth = ScreenUtil.screenWidthPx
        }

        // An unbounded height becomes Int.MAX_VALUE, so the minOf below always picks the derived
        // child height.
        val maxHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            Int.MAX_VALUE
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }

        // Children are stacked vertically; each child's height follows its width divided by the ratio
        var heightUsed = 0f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            var childH = 0f
            when (child.layoutParams.width) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> {
                    // A WRAP_CONTENT child is measured once first to learn its natural width, and
                    // its height is derived from that width.
                    measureChild(
                        child,
                        MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )
                    childH = child.measuredWidth / ratio
                }

                // With a 1080px width and the default ratio, childH = 1080 / 1.778 ≈ 607.5.
                ViewGroup.LayoutParams.MATCH_PARENT -> childH = maxWidth / ratio
                else -> childH = child.layoutParams.width / ratio
            }
            // In this second measure, the child's height is exact: the smaller of the remaining
            // height and childH. For example, with maxHeight 1000 and two 607.5px children, the
            // second child gets min(1000 - 607, 607) = 393.
            measureChild(
                child, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(
                    minOf(maxHeight - heightUsed.toInt(), childH.toInt()),
                    MeasureSpec.EXACTLY
                )
            )
            // The unclipped childH is added, so heightUsed is the sum of the derived heights even
            // when a child was clipped. Fractions accumulate in the float and are truncated only
            // once, at the end.
            heightUsed += childH
        }
        // The width is maxWidth no matter how wide the children are.
        setMeasuredDimension(maxWidth, heightUsed.toInt())
        needsLayout = true
    }
}
