/*
 * Logs under the shared view-swap tag and then runs the stored callback when the animation ends;
 * animation start does nothing.
 */
package com.lanlevio.adapter.lemon

import android.animation.Animator
import com.garviza.foundation.logger.Log

private const val TAG = "MultiPlayerViewSwapHelper"

internal class SwapEndListener(private val callback: () -> Unit) :
    SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        Log.i(TAG, "swapViews  onAnimationEnd")
        callback()
    }
}
