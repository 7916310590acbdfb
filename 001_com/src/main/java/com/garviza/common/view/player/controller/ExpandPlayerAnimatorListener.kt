package com.garviza.common.view.player.controller

import android.animation.Animator
import android.view.View
import com.lanlevio.adapter.lemon.SimpleAnimatorListener

/**
 * Expand back to two players: the returning player, the content and the overlay show when the
 * animator starts and the expand button hides; both channel labels show when it ends.
 */
internal class ExpandPlayerAnimatorListener(
    private val viewToShow: View,
    private val controller: ChannelSwitchController
) : SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {
        viewToShow.visibility = View.VISIBLE
        controller.binding.expandPlayerButton.visibility = View.GONE
        controller.binding.contentLayout.visibility = View.VISIBLE
        controller.binding.overlayView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        viewToShow.alpha = 1f
        controller.binding.tvDevChannel1.visibility = View.VISIBLE
        controller.binding.tvDevChannel2.visibility = View.VISIBLE
    }
}
