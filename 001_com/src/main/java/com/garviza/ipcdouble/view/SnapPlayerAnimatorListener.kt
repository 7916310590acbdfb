package com.garviza.ipcdouble.view

import android.animation.Animator
import android.view.View
import com.lanlevio.adapter.lemon.SimpleAnimatorListener

/**
 * Expand back to two players: the returning player, the handle and the divider show when the
 * animator starts, both channel labels when it ends.
 */
internal class SnapPlayerAnimatorListener(
    private val playerView: SnapPlayerView,
    private val view: MultiPlayerView
) : SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {
        playerView.visibility = View.VISIBLE
        view.binding.expandPlayerButton.visibility = View.GONE
        view.binding.mainLayout.visibility = View.VISIBLE
        view.binding.divider.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        playerView.alpha = 1f
        view.binding.tvDevChannel1.visibility = View.VISIBLE
        view.binding.tvDevChannel2.visibility = View.VISIBLE
    }
}
