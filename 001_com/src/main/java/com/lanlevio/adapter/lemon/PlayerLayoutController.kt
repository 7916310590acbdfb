/*
 * Arranges the two render views, the overlay, content and container views and the two channel
 * labels of a multi-player stream view inside a ConstraintLayout. The layout depends on the player
 * count, the orientation and canSwitchChannel(). onOrientationChanged records the orientation,
 * sets the label side margins and, unless floatShow or appType is set, calls adjustConstraints.
 * adjustConstraints picks one of four layout methods and then calls updateChannelLabels to place
 * the labels. The layout and label methods both read playerView.channel: 0 shows both channels, 1
 * shows only the first render view, and other values show only the second. The stored orientation
 * is shared state read by several methods, so it must be set before they run.
 */
package com.lanlevio.adapter.lemon

import com.garviza.libcore.utils.ScreenUtils
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.garviza.common.R
import com.garviza.common.databinding.PlayerMultiViewStreamBinding
import com.garviza.common.view.player.StreamMultiPlayerView
import com.garviza.foundation.logger.Log

/**
 * Handles layout adjustments for the dual-channel player
 */
class PlayerLayoutController(
    private val playerView: StreamMultiPlayerView,
    private val binding: PlayerMultiViewStreamBinding
) {
    private val TAG = "PlayerLayoutController"

    /**
     * Last orientation passed to adjustConstraints or onOrientationChanged; it starts as portrait.
     * hideOrShowView and shouldHideChannelLabels read it, and updateChannelLabels falls back to it
     * when given no orientation.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT
        private set

    /**
     * Adjusts the player constraints for the given orientation
     */
    fun adjustConstraints(orientation: Int) {
        // Stored before anything else so that updateChannelLabels at the end of this method, and
        // shouldHideChannelLabels inside it, see the new value.
        this.orientation = orientation

        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        // canSwitchChannel() inverts the orientation-based layout choice below; here it is treated
        // as the tablet case.
        val isTablet = playerView.canSwitchChannel()

        Log.i(TAG, "adjustConstraints orientation=$orientation playerNumbs=${playerView.playerNumbs}\uff0cisSquarer=$isTablet" +
                "\uff0cisLand=$isLandscape")

        when {
            // With at most one player, the fill layout is used when canSwitchChannel is true or in
            // landscape, and 4:3 only for portrait otherwise. The early return skips
            // updateChannelLabels, because both single layouts hide the labels themselves.
            playerView.playerNumbs <= 1 -> {
                if (isTablet || isLandscape) {
                    layoutSinglePlayerFill()
                } else {
                    layoutSinglePlayerFourThree()
                }
                return
            }
            else -> {
                // Tablets use the side-by-side layout in portrait and the stacked layout in landscape
                val useSideBySide = if (isTablet) !isLandscape else isLandscape
                if (useSideBySide) {
                    layoutSideBySide(isTablet)
                } else {
                    layoutStacked(isTablet)
                }
            }
        }

        // Labels are anchored to the render views, so they are positioned only after the render
        // views have their new constraints.
        updateChannelLabels(playerView.channel, orientation)
    }

    /**
     * Throws ClassCastException if the view's parent does not supply ConstraintLayout params;
     * verticalWeight is what layoutStacked uses to split height between the two channels.
     */
    fun getVerticalWeight(view: View): Float {
        return (view.layoutParams as ConstraintLayout.LayoutParams).verticalWeight
    }

    /**
     * Assigning layoutParams back makes the view request a new layout pass, which applies the
     * changed weight.
     */
    fun setVerticalWeight(view: View, verticalWeight: Float) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.verticalWeight = verticalWeight
        view.layoutParams = params
    }

    /**
     * Acts only with more than one player and only while the side-by-side layout is in use.
     * Showing restores contentLayout for channel 0 or containerFrame for any other channel; hiding
     * removes both.
     */
    fun hideOrShowView(isShow: Boolean) {
        Log.d(TAG, "hideOrShowView isShow=$isShow")
        if (playerView.playerNumbs <= 1) {
            return
        }
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        // Only applies while the side-by-side layout is shown
        val isSideBySide = if (playerView.canSwitchChannel()) !isLandscape else isLandscape
        if (isSideBySide) {
            if (isShow) {
                if (playerView.channel == 0) {
                    binding.contentLayout.visibility = View.VISIBLE
                } else {
                    binding.containerFrame.visibility = View.VISIBLE
                }
            } else {
                binding.contentLayout.visibility = View.GONE
                binding.containerFrame.visibility = View.GONE
            }
        }
    }

    fun onOrientationChanged(orientation: Int) {
        Log.i(TAG, "onOrientationChanged orientation= $orientation")
        this.orientation = orientation
        if (playerView.playerNumbs > 1) {
            // In landscape the margin adds the status bar height to 16 dp, e.g. a 72 px bar plus
            // 48 px (16 dp at 3x density) gives 120 px; in portrait it is 16 dp alone.
            val margin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ScreenUtils.getStatusBarHeight(playerView.context) + ScreenUtil.dpToPxInt(16)
            } else {
                ScreenUtil.dpToPxInt(16)
            }
            binding.tvDevChannel1.apply {
                // as? falls back to a new MarginLayoutParams built from the current params, so the
                // margins can always be set.
                val params = layoutParams as? ViewGroup.MarginLayoutParams
                    ?: ViewGroup.MarginLayoutParams(layoutParams)
                params.marginStart = margin
                params.marginEnd = margin
                layoutParams = params
            }
            binding.tvDevChannel2.apply {
                val params = layoutParams as? ViewGroup.MarginLayoutParams
                    ?: ViewGroup.MarginLayoutParams(layoutParams)
                params.marginStart = margin
                params.marginEnd = margin
                layoutParams = params
            }
        } else {
            // A single player never shows channel labels.
            binding.tvDevChannel1.visibility = View.GONE
            binding.tvDevChannel2.visibility = View.GONE
        }
        // In float or appType mode only the orientation and margins change; constraints and labels
        // stay as they are.
        if (!playerView.floatShow && !playerView.appType) {
            adjustConstraints(orientation)
        }
    }

    /**
     * Channel 1 keeps the first render view and channel 2 the second, each hiding the other view
     * and its label. Other values only touch labels, and only for a single player. hideDelayed
     * defers the hide by 100 ms while the kept view becomes visible at once.
     */
    fun setShowOnlyPlayer(channel: Int, hideDelayed: Boolean = false) {
        Log.i(TAG, "setShowOnlyPlayer $channel")
        // With one player both labels are hidden whatever the channel.
        if (playerView.playerNumbs <= 1) {
            binding.tvDevChannel1.visibility = View.GONE
            binding.tvDevChannel2.visibility = View.GONE
        }
        when (channel) {
            1 -> {
                if (hideDelayed) {
                    binding.renderView2.postDelayed({ binding.renderView2.visibility = View.GONE }, 100L)
                } else {
                    binding.renderView2.visibility = View.GONE
                }
                binding.tvDevChannel2.visibility = View.GONE
                binding.renderView1.visibility = View.VISIBLE
            }
            2 -> {
                if (hideDelayed) {
                    binding.renderView2.postDelayed({ binding.renderView1.visibility = View.GONE }, 100L)
                } else {
                    binding.renderView1.visibility = View.GONE
                }
                binding.tvDevChannel1.visibility = View.GONE
                binding.renderView2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Layout for a single player with a 4:3 aspect ratio
     */
    fun layoutSinglePlayerFourThree() {
        // Width and height 0 mean match-constraints; with all four parent anchors and the 4:3
        // ratio, the view takes the largest 4:3 box in the parent, centred. For example, a
        // 1080×1920 parent gives 1080×810.
        val constraintLayoutParams = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.width = 0
        constraintLayoutParams.height = 0
        constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Clears anchors to sibling views left by the side-by-side or stacked layouts, which would
        // otherwise conflict with the parent anchors.
        constraintLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        constraintLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        constraintLayoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
        constraintLayoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET
        // Zero weights stop chain weights from a previous stacked layout applying.
        constraintLayoutParams.verticalWeight = 0f
        constraintLayoutParams.horizontalWeight = 0f
        constraintLayoutParams.dimensionRatio = "4:3"

        binding.renderView1.layoutParams = constraintLayoutParams
        binding.renderView1.visibility = View.VISIBLE
        // Only the first render view stays visible. The guideline is reset to the middle so a
        // later side-by-side layout splits evenly.
        binding.renderView2.visibility = View.GONE
        binding.overlayView.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.containerFrame.visibility = View.GONE

        binding.guideline.setGuidelinePercent(0.5f)
        binding.tvDevChannel1.visibility = View.GONE
        binding.tvDevChannel2.visibility = View.GONE
    }

    /**
     * Layout for a single player filling the container
     */
    fun layoutSinglePlayerFill() {
        val constraintLayoutParams = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.width = 0
        // Width 0 between the parent edges plus MATCH_PARENT height fills the parent; the empty
        // ratio below clears any 4:3 or 16:9 ratio set earlier.
        constraintLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        constraintLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        constraintLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        constraintLayoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
        constraintLayoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET
        constraintLayoutParams.verticalWeight = 0f
        constraintLayoutParams.horizontalWeight = 0f
        constraintLayoutParams.dimensionRatio = ""  // No aspect ratio constraint

        binding.renderView1.layoutParams = constraintLayoutParams
        binding.renderView1.visibility = View.VISIBLE
        binding.renderView2.visibility = View.GONE
        binding.overlayView.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.containerFrame.visibility = View.GONE

        binding.guideline.setGuidelinePercent(0.5f)
        binding.tvDevChannel1.visibility = View.GONE
        binding.tvDevChannel2.visibility = View.GONE
    }

    /**
     * Side-by-side layout for landscape or tablet portrait
     */
    fun layoutSideBySide(isTablet: Boolean) {
        // The left view runs from the parent start to the guideline and the right view from the
        // guideline to the parent end. With the guideline at 0.5 a 2400 px wide parent gives 1200
        // px each.
        val leftParams = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
        leftParams.width = 0
        leftParams.height = 0
        leftParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        leftParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        leftParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        leftParams.endToStart = binding.guideline.id
        leftParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        leftParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        // endToEnd must be unset, or the left view would also be pulled to the parent end and span
        // the whole width.
        leftParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
        leftParams.verticalWeight = 0f
        binding.renderView1.layoutParams = leftParams
        binding.renderView1.visibility = View.VISIBLE

        val rightParams = binding.renderView2.layoutParams as ConstraintLayout.LayoutParams
        rightParams.width = 0
        rightParams.height = 0
        rightParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        rightParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        rightParams.startToEnd = binding.guideline.id
        rightParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        rightParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
        rightParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
        rightParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        rightParams.verticalWeight = 0f
        binding.renderView2.layoutParams = rightParams
        binding.renderView2.visibility = View.VISIBLE

        binding.overlayView.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        binding.guideline.setGuidelinePercent(0.5f)

        // The overlay's height is changed on its existing params object without reassigning it.
        binding.overlayView.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        // Without canSwitchChannel both views get MATCH_PARENT height. This mutates the params
        // objects already assigned to the views above.
        if (!isTablet) {
            leftParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            rightParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        leftParams.dimensionRatio = ""
        rightParams.dimensionRatio = ""

        // For a single selected channel the other view is hidden. expandPlayer is then called with
        // true when the channel is not 1, and false as the second argument.
        if (playerView.channel != 0) {
            if (playerView.channel == 1) {
                binding.renderView2.visibility = View.GONE
            } else {
                binding.renderView1.visibility = View.GONE
            }

            playerView.channelSwitchController.expandPlayer(playerView.channel != 1, false)
        }
    }

    /**
     * Stacked layout for portrait or tablet landscape
     */
    fun layoutStacked(isTablet: Boolean) {
        // renderView1.bottomToTop renderView2 and renderView2.topToBottom renderView1 form a
        // vertical chain between the parent top and bottom. With height 0 the verticalWeight
        // values split the height.
        val topParams = binding.renderView1.layoutParams as ConstraintLayout.LayoutParams
        topParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        topParams.bottomToTop = binding.renderView2.id
        topParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        topParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        topParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
        topParams.endToStart = ConstraintLayout.LayoutParams.UNSET
        topParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        topParams.horizontalWeight = 0f

        val bottomParams = binding.renderView2.layoutParams as ConstraintLayout.LayoutParams
        bottomParams.topToBottom = binding.renderView1.id
        bottomParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        bottomParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        bottomParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        bottomParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
        bottomParams.endToStart = ConstraintLayout.LayoutParams.UNSET
        bottomParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        bottomParams.horizontalWeight = 0f

        // Apply weight configuration based on channel selection
        when (playerView.channel) {
            0 -> {
                topParams.verticalWeight = 1f
                bottomParams.verticalWeight = 1f
            }
            1 -> {
                topParams.verticalWeight = 1f
                bottomParams.verticalWeight = 0.01f
            }
            else -> {
                topParams.verticalWeight = 0.01f
                bottomParams.verticalWeight = 1f
            }
        }

        binding.renderView1.layoutParams = topParams
        binding.renderView2.layoutParams = bottomParams
        // Restores full opacity on both views before showing them.
        binding.renderView1.alpha = 1f
        binding.renderView2.alpha = 1f
        binding.renderView1.visibility = View.VISIBLE
        binding.renderView2.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.overlayView.visibility = View.GONE
        binding.containerFrame.visibility = View.GONE

        // Apply 16:9 aspect ratio for dual-channel display
        topParams.height = 0
        bottomParams.height = 0
        if (playerView.channel == 0) {
            topParams.dimensionRatio = "16:9"
            bottomParams.dimensionRatio = "16:9"
        } else {
            if (playerView.channel == 1) {
                binding.renderView2.visibility = View.GONE
            } else {
                binding.renderView1.visibility = View.GONE
            }

            // For a single channel with canSwitchChannel true, the visible view gets MATCH_PARENT
            // height and no ratio. Otherwise both views keep a 4:3 ratio.
            if (isTablet) {
                // The visible channel takes the full height
                if (playerView.channel == 1) {
                    topParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                } else {
                    bottomParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                }
                topParams.dimensionRatio = ""  // No ratio constraint
                bottomParams.dimensionRatio = ""  // No ratio constraint
            } else {
                topParams.dimensionRatio = "4:3"
                bottomParams.dimensionRatio = "4:3"
            }
        }
    }

    /**
     * Show label for specific channel
     */
    fun showChannelLabel(channel: Int) {
        Log.d(TAG, "showLabel: $channel")
        when (channel) {
            0 -> {
                binding.tvDevChannel1.visibility = View.VISIBLE
                binding.tvDevChannel2.visibility = View.VISIBLE
            }
            1 -> {
                binding.tvDevChannel1.visibility = View.VISIBLE
                binding.tvDevChannel2.visibility = View.GONE
            }
            2 -> {
                binding.tvDevChannel1.visibility = View.GONE
                binding.tvDevChannel2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Update channel labels visibility and position
     */
    fun updateChannelLabels(
        channel: Int = playerView.channel,
        orientation: Int? = null
    ) {
        // A null orientation means the stored one. shouldHideChannelLabels below still checks the
        // stored field, not desiredOrientation.
        val desiredOrientation = orientation ?: this.orientation
        if (shouldHideChannelLabels()) {
            hideChannelLabels()
            return
        }

        val isTablet = playerView.canSwitchChannel()
        // Branches are tested in order: landscape first, where canSwitchChannel true only logs and
        // hides. Then tablet portrait, then portrait with both channels, and finally a single
        // stacked channel.
        when {
            desiredOrientation == Configuration.ORIENTATION_LANDSCAPE -> {
                if (isTablet) {
                    Log.w(TAG, "updateChannelLabels: unexpected tablet landscape mode")
                    hideChannelLabels()
                } else {
                    positionLabelsForLandscape(channel)
                }
            }

            isTablet -> {
                Log.i(TAG, "updateChannelLabels: tablet portrait - labels at bottom-right")
                positionLabelsForTabletPortrait(channel)
            }

            channel == 0 -> positionLabelsForDualChannel(desiredOrientation)
            else -> positionLabelsForStackedChannels(channel, desiredOrientation)
        }
    }

    /**
     * True for one player, appType, floatShow, or canSwitchChannel combined with the stored
     * landscape orientation; any one suffices.
     */
    fun shouldHideChannelLabels(): Boolean {
        return playerView.playerNumbs <= 1 ||
                playerView.appType ||
                playerView.floatShow ||
                (playerView.canSwitchChannel() &&
                        orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    fun hideChannelLabels() {
        binding.tvDevChannel1.visibility = View.GONE
        binding.tvDevChannel2.visibility = View.GONE
    }

    fun positionLabelsForTabletPortrait(channel: Int) {
        showChannelLabel(channel)
        // The label and render view used here are chosen from playerView.channel, not from the
        // channel argument, which only drives visibility through showChannelLabel.
        if (channel != 0) {
            // Single channel: label at the bottom right of the visible channel
            val containerView = if (playerView.channel == 1) {
                binding.renderView1
            } else {
                binding.renderView2
            }

            val labelView = if (playerView.channel == 1) binding.tvDevChannel1 else binding.tvDevChannel2
            val params = labelView.layoutParams as ConstraintLayout.LayoutParams
            // topToTop is cleared so the label is held by its bottom edge. It sits at the
            // bottom-right of the render view with a 16 dp bottom margin.
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = containerView.id
            params.rightToRight = containerView.id
            labelView.layoutParams = params
            TextSizeHelper.setBottomMargin(labelView, ScreenUtil.dpToPxInt(16))
        } else {
            // Dual-channel mode: each label at the bottom right of its channel
            val params = binding.tvDevChannel1.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = binding.renderView1.id
            params.rightToRight = binding.renderView1.id
            binding.tvDevChannel1.layoutParams = params
            TextSizeHelper.setBottomMargin(binding.tvDevChannel1, ScreenUtil.dpToPxInt(16))

            val params2 = binding.tvDevChannel2.layoutParams as ConstraintLayout.LayoutParams
            params2.topToTop = ConstraintLayout.LayoutParams.UNSET
            params2.bottomToBottom = binding.renderView2.id
            params2.rightToRight = binding.renderView2.id
            binding.tvDevChannel2.layoutParams = params2
            TextSizeHelper.setBottomMargin(binding.tvDevChannel2, ScreenUtil.dpToPxInt(16))
        }
    }

    fun positionLabelsForLandscape(channel: Int) {
        showChannelLabel(channel)

        // Top offset = 16 dp + half the display height − half the height of a 16:9 box of the
        // view's width. For example, display height 1080 and width 1600: 1600*9/16/2 = 450, so 540
        // − 450 + 48 (16 dp at 3x) = 138. The middle term goes negative when that box is taller
        // than the display.
        val paddingTop = ScreenUtil.dpToPxInt(16) +
                (ScreenUtil.getDisplayHeightPx(playerView.context) / 2 - playerView.width * 9 / 16 / 2)
        Log.i(TAG, "positionLabelsForLandscape top=$paddingTop")

        TextSizeHelper.setTopMargin(binding.tvDevChannel1, paddingTop)
        TextSizeHelper.setTopMargin(binding.tvDevChannel2, paddingTop)

        // Both labels hang from the parent top by the margin above, with each right edge aligned
        // to its own render view.
        binding.tvDevChannel2.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = binding.renderView2.id
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        }
        binding.tvDevChannel1.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = binding.renderView1.id
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        }
    }

    fun positionLabelsForDualChannel(orientation: Int) {
        Log.d(TAG, "positionLabelsForDualChannel")
        // In any orientation but portrait this returns without changing visibility or position.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return
        }
        showChannelLabel(0)
        val params = binding.tvDevChannel1.layoutParams as ConstraintLayout.LayoutParams
        val params2 = binding.tvDevChannel2.layoutParams as ConstraintLayout.LayoutParams
        // On a fold screen each label sits at the bottom-right of its own render view. Otherwise
        // both align to the parent's right: label 1 just above the bottom of the first view with
        // 16 dp, and label 2 just below the top of the second view with 24 dp, so they flank the
        // boundary between the stacked views.
        if (ScreenUtil.isFoldScreen(binding.tvDevChannel1.context)) {
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = binding.renderView1.id
            params.rightToRight = binding.renderView1.id
            params2.topToTop = ConstraintLayout.LayoutParams.UNSET
            params2.bottomToBottom = binding.renderView2.id
            params2.rightToRight = binding.renderView2.id
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = binding.renderView1.id
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            TextSizeHelper.setBottomMargin(binding.tvDevChannel1, ScreenUtil.dpToPxInt(16))
            params2.topToTop = binding.renderView2.id
            params2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            TextSizeHelper.setTopMargin(binding.tvDevChannel2, ScreenUtil.dpToPxInt(24))
        }
        // Reassigning the params applies the anchor changes made above.
        binding.tvDevChannel1.layoutParams = params
        binding.tvDevChannel2.layoutParams = params2
    }

    fun positionLabelsForStackedChannels(channel: Int, orientation: Int) {
        // Only portrait is handled; other orientations leave the labels untouched.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return
        }
        showChannelLabel(channel)
        val params = binding.tvDevChannel1.layoutParams as ConstraintLayout.LayoutParams
        val params2 = binding.tvDevChannel2.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = ConstraintLayout.LayoutParams.UNSET
        // Both labels are anchored to the bottom of their own render view at the parent's right
        // edge, 47 dp above that bottom.
        params.bottomToBottom = R.id.render_view_1
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        TextSizeHelper.setBottomMargin(binding.tvDevChannel1, ScreenUtil.dpToPxInt(47))
        binding.tvDevChannel1.layoutParams = params
        params2.topToTop = ConstraintLayout.LayoutParams.UNSET
        params2.bottomToBottom = R.id.render_view_2
        params2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        TextSizeHelper.setBottomMargin(binding.tvDevChannel2, ScreenUtil.dpToPxInt(47))
        binding.tvDevChannel2.layoutParams = params2
    }
}
