/*
 * Animator listener whose only action is calling the stored callback at animation end.
 */
package com.lanlevio.adapter.lemon

import android.animation.Animator

internal class PipShrinkListener(private val callback: () -> Unit) :
    SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
}
