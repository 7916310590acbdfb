package com.garviza.ipcdouble.view

import android.animation.Animator
import android.view.View
import com.lanlevio.adapter.lemon.SimpleAnimatorListener

/**
 * Shows the expand button when its slide-in animator starts.
 */
class ExpandButtonAnimatorListener(private val button: View) : SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {
        button.visibility = View.VISIBLE
    }
}
