/*
 * Ignores animation start and invokes the stored callback when the animation finishes.
 */
package com.lanlevio.adapter.lemon

import android.animation.Animator

internal class SwapCallbackListener(private val callback: () -> Unit) :
    SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
}
