/*
 * Open Animation.AnimationListener whose callbacks all do nothing, so subclasses override only the
 * ones they need.
 */
package com.lanlevio.adapter.lemon

import android.view.animation.Animation

open class EmptyAnimationListener :Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
