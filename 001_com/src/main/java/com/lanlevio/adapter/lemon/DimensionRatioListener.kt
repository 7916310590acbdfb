/*
 * Logs the dimensionRatio of two ConstraintLayout.LayoutParams when an animation starts and again
 * when it ends. This lets the ratios before and after a changeDimensionRatio run be compared in
 * the log.
 */
package com.lanlevio.adapter.lemon

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import com.garviza.foundation.logger.Log

/**
 * Same tag string as ViewSwapHelper, so these lines appear alongside its other output.
 */
private const val TAG = "MultiPlayerViewSwapHelper"

internal class DimensionRatioListener(
    private val view1Params: ConstraintLayout.LayoutParams,
    private val view2Params: ConstraintLayout.LayoutParams
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        // The held params objects are read at call time, so the logged values include whatever the
        // update listener wrote into them during the run.
        val dimensionRatio = view1Params.dimensionRatio
        val dimensionRatio2 = view2Params.dimensionRatio
        Log.i(
            TAG,
            "onAnimationEnd view1 dimensionRatio $dimensionRatio " +
                    ""
        )
        Log.i(
            TAG,
            "onAnimationEnd view2 dimensionRatio $dimensionRatio2 " +
                    ""
        )
    }

    override fun onAnimationStart(animation: Animator) {
        val dimensionRatio = view1Params.dimensionRatio
        val dimensionRatio2 = view2Params.dimensionRatio
        Log.i(
            TAG,
            "changeDimensionRatio view1 dimensionRatio $dimensionRatio " +
                    ""
        )
        Log.i(
            TAG,
            "changeDimensionRatio view2 dimensionRatio $dimensionRatio2 " +
                    ""
        )
    }
}
