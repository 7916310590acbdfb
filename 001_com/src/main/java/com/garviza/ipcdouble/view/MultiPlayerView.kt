/*
 * Hosts two camera player views of one device in a ConstraintLayout and moves them between four
 * layouts: a dual layout, player1 alone for channel 1, player2 alone for channel 2, and a layout
 * where one player is drawn small for channel 3. A channel change can come from
 * selectChannelWithCallback, from dragging mainLayout sideways through a ViewDragHelper, or from
 * tapping the expand button. Each path rewrites constraint weights, the guideline percent,
 * dimension ratios, alpha and visibility, often frame by frame in 300 ms ValueAnimators. Whether
 * the players sit side by side or stacked depends on orientation, screen size, isFloatShow and
 * isAppType, and adjustConstraints together with canUseLandscapeLayout works that out. The view
 * also owns the BaseIpcPlayer list built by initPlayer3, passes lifecycle and play-status events
 * to it, and positions the channel labels.
 */
package com.garviza.ipcdouble.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.customview.widget.ViewDragHelper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.PlayerMultiViewBinding
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.BaseIpcPlayer
import com.lanlevio.adapter.lemon.ChannelChangeListener
import com.lanlevio.adapter.lemon.DebugConfig
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.IpcVideoPlayer
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerFactory
import com.lanlevio.adapter.lemon.PreviewCacheUpdateHelper
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.SimpleAnimatorListener
import com.lanlevio.adapter.lemon.TextSizeHelper
import com.lanlevio.adapter.lemon.ViewSwapHelper
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener

/**
 * Implements LifecycleObserver so the annotated onPause, onResume and onDestroy run for a
 * lifecycle it is added to, and PlayStatusListener so video status changes drive the labels,
 * borders and surfaces.
 */
class MultiPlayerView : ConstraintLayout, LifecycleObserver, PlayStatusListener {

    val TAG = "MultiPlayerView"

    /**
     * Assigned by inflateBinding in every constructor; all methods reach the two SnapPlayerViews,
     * labels, divider, guideline, mainLayout and expand button through it, so nothing that reads
     * it may run before inflation.
     */
    lateinit var binding: PlayerMultiViewBinding

    /**
     * Current layout: 0 shows both players, 1 only player1, 2 only player2, and 3 the layout in
     * which smallCamId names the player drawn small. It is written by selectChannelWithCallback,
     * onCollapseClick and the drag callback, in each case right after the transition is started.
     */
    var channel = 0

    /**
     * Told about channels picked by dragging to an edge or by the expand button;
     * selectChannelWithCallback does not notify it.
     */
    var channelChangeListener: ChannelChangeListener? = null

    /**
     * When true, the channel labels stay hidden, canUseLandscapeLayout reports false,
     * configuration changes do not rebuild constraints, and channel changes take the swap and
     * picture-in-picture paths.
     */
    var isAppType = false

    /**
     * When true, canUseLandscapeLayout reports false and onConfigurationChanged always lays out
     * for portrait.
     */
    var isFloatShow = false

    var isDualChanging = false

    /**
     * Lens count passed to initPlayer3. A value of 2 builds both players; any other value builds
     * only channel 1. A value of 1 also forces the second label hidden in showOrHideCamTV.
     */
    var playerNums = 0

    /**
     * Raw orientation of the current configuration, read at inflation and on each configuration
     * change and handed to ViewSwapHelper. It can differ from mOrientation, which holds the
     * orientation the constraints were last laid out for.
     */
    var orientation = Configuration.ORIENTATION_UNDEFINED

    val previewCacheUpdateHelper: PreviewCacheUpdateHelper by lazy {
        PreviewCacheUpdateHelper()
    }

    /**
     * View id of the player drawn small in channel 3, or -1 when neither is small. The finish
     * helpers in the companion set it once a swap or picture-in-picture change completes.
     */
    var smallCamId = -1

    /**
     * The initializer writes the backing field directly, so the setter, which needs binding, runs
     * only on later assignments such as the one in adjustConstraints.
     */
    var mOrientation = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            field = value
            binding.player1.orientation = value
            binding.player2.orientation = value
        }

    /**
     * When false, the drag handle's left edge is held to the middle third of the width, and
     * reaching an edge no longer switches the channel.
     */
    var canShrinkOrExpandPlayer = true

    /**
     * Fraction of the width at which a drag switches to one channel: a handle center at or below
     * 0.25 selects channel 2, and one at or above 0.75 selects channel 1. The shrink animation
     * starts its weights from this same value.
     */
    private val edgeThreshold = 0.25f

    /**
     * Built in a field initializer, so it exists before the constructor body inflates binding; its
     * callbacks read binding only when a touch arrives.
     */
    private val dragHelper = createViewDragHelper()

    /**
     * Set by initPlayer3 and used as the key for PlayStatusManager lookups; while it is empty,
     * onVideoStatusChange skips the device online update.
     */
    var deviceId = ""

    /**
     * Copy of the latest configuration, filled by setTo in onConfigurationChanged.
     */
    var configuration = Configuration()

    /**
     * Player objects for the device, with channel 1 first and channel 2 second when both exist.
     * initPlayer3 rebuilds the list, and it is used for snapshots, renderers and lifecycle calls.
     */
    val players = ArrayList<BaseIpcPlayer>()

    val player1: SnapPlayerView
        get() = binding.player1

    val player2: SnapPlayerView
        get() = binding.player2

    /**
     * Each of the four constructors calls inflateBinding straight after its super call.
     */
    constructor(context: Context) : super(context) {
        inflateBinding(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        inflateBinding(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateBinding(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateBinding(context)
    }


    /**
     * Stacks player1 above player2 in a vertical chain and hides the side-by-side controls.
     * isTableByProportion is true only when adjustConstraints handles landscape on a large screen;
     * a single visible player then fills the height with no ratio, and otherwise it is held to
     * 4:3. In dual mode both players use 16:9 with equal weights.
     */
    private fun setPortraitConstraints(isTableByProportion: Boolean) {
        // 配置第一个播放器视图 (player1)
        val params1 = binding.player1.layoutParams as LayoutParams
        // Both constraint sets clear the start and end links that setLandscapeConstraints adds, so
        // the two layouts can be applied over each other in either order.
        params1.apply {
            // 重置所有边缘约束
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = R.id.player2 // 底部对齐第二个播放器的顶部
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            endToStart = ConstraintLayout.LayoutParams.UNSET
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            horizontalWeight = 0f
        }

        // 配置第二个播放器视图 (player2)
        val params2 = binding.player2.layoutParams as LayoutParams
        params2.apply {
            // 重置所有边缘约束
            topToBottom = R.id.player1 // 顶部对齐第一个播放器的底部
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            endToStart = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.UNSET
            horizontalWeight = 0f
        }

        // 根据当前显示的通道设置垂直权重
        when (channel) {
            0 -> {
                // 双通道模式，两个视图等权分配
                params1.verticalWeight = 1f
                params2.verticalWeight = 1f
            }
            // With weights 1 and 0.01, the visible player gets about 1/1.01, or roughly 99%, of
            // the chain height, while the other stays linked into the chain.
            1 -> {
                // 仅显示第一个通道
                params1.verticalWeight = 1f
                params2.verticalWeight = 0.01f // 接近0但不完全为0
            }
            else -> {
                // 仅显示第二个通道
                params1.verticalWeight = 0.01f
                params2.verticalWeight = 1f
            }
        }

        // 应用布局参数
        binding.player1.layoutParams = params1
        binding.player2.layoutParams = params2

        // 设置视图可见性和透明度
        binding.player1.alpha = 1f
        binding.player2.alpha = 1f
        // mainLayout, the divider and the expand button belong only to the side-by-side layout, so
        // they are hidden whenever the players are stacked.
        binding.mainLayout.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.expandPlayerButton.visibility = View.GONE

        // 重置高度为0（由权重决定）
        params1.height = 0
        params2.height = 0

        // 根据通道和isTableByProportion参数配置视图比例和可见性
        when (channel) {
            // The height and ratio edits from here on change the LayoutParams objects the players
            // already hold, so they take effect at the layout pass that the earlier setter calls
            // requested.
            0 -> {
                // 双通道模式，两个视图都使用16:9比例
                params1.dimensionRatio = "16:9"
                params2.dimensionRatio = "16:9"
            }
            1 -> {
                // Channel 1 removes player2 from view. With isTableByProportion, player1 gets
                // MATCH_PARENT height and an empty ratio, so it fills the container instead of a
                // 4:3 box.
                binding.player2.visibility = View.GONE
                if (isTableByProportion) {
                    // 第一个视图填充容器高度
                    params1.height = LayoutParams.MATCH_PARENT
                    params1.dimensionRatio = ""
                    params2.dimensionRatio = ""
                } else {
                    // 使用4:3比例
                    params1.dimensionRatio = "4:3"
                    params2.dimensionRatio = "4:3"
                }
            }
            else -> {
                binding.player1.visibility = View.GONE
                if (isTableByProportion) {
                    // 第二个视图填充容器高度
                    params2.height = LayoutParams.MATCH_PARENT
                    params1.dimensionRatio = ""
                    params2.dimensionRatio = ""
                } else {
                    // 使用4:3比例
                    params1.dimensionRatio = "4:3"
                    params2.dimensionRatio = "4:3"
                }
            }
        }
    }

    /**
     * Draws the white selection border and an 8 dp rounded clip only when isAdd is true and the
     * device's video status is Playing or Resume; in every other case it removes the border and
     * sets the radius to 0. Because of this status check, restoreSmallCamPlayer calls it again
     * once playback starts.
     */
    fun updatePlayerCorner(playerView: SnapPlayerView, isAdd: Boolean) {
        val videoStatus = PlayStatusManager.getManager().getPlayStatus(deviceId).getVideoStatus()
        val isPlaying = videoStatus == PlayStatus.VideoStatus.Playing
                || videoStatus == PlayStatus.VideoStatus.Resume
        Log.i(TAG, "setCorner isAdd= $isAdd  isPlaying= $isPlaying")
        if (isAdd && isPlaying) {
            playerView.showBorderLine(true, R.drawable.bg_select_player_channel_white)
            playerView.setRoundedOutline(ScreenUtil.dpToPxInt(8).toFloat())
        } else {
            playerView.showBorderLine(false)
            playerView.setRoundedOutline(ScreenUtil.dpToPxInt(0).toFloat())
        }
    }


    /**
     * showChannel 1 shows player1 and hides player2 with its label, showChannel 2 does the
     * reverse, and any other value changes nothing. With delayCall, the hide is posted 100 ms
     * later, while the chosen player becomes visible at once.
     */
    @MainThread
    fun showOnlyPlayer(showChannel: Int, delayCall: Boolean = false) {
        Log.i(TAG, "setShowOnlyPlayer $showChannel")
        when (showChannel) {
            1 -> {
                if (delayCall) {
                    // Both delayed hides are posted on player2, so they run from its message queue
                    // even when player1 is the one being hidden.
                    binding.player2.postDelayed({
                        binding.player2.visibility = View.GONE
                    }, 100)
                } else {
                    binding.player2.visibility = View.GONE
                }
                binding.tvDevChannel2.visibility = View.GONE
                binding.player1.visibility = View.VISIBLE
            }

            2 -> {
                if (delayCall) {
                    binding.player2.postDelayed({
                        binding.player1.visibility = View.GONE
                    }, 100)
                } else {
                    binding.player1.visibility = View.GONE
                }
                binding.tvDevChannel1.visibility = View.GONE
                binding.player2.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Enables the view and texture gestures of the players visible in the current channel and
     * turns texture gestures off on a hidden one. Channel 3 and other values leave every setting
     * as it was.
     */
    fun updateGestureEnable() {
        when (channel) {
            0 -> {
                binding.player1.setViewEnable(true)
                binding.player2.setViewEnable(true)
                binding.player1.binding.scaleTextureView.setGestureEnable(true)
                binding.player2.binding.scaleTextureView.setGestureEnable(true)
            }

            1 -> {
                binding.player1.setViewEnable(true)
                binding.player1.binding.scaleTextureView.setGestureEnable(true)
                binding.player2.binding.scaleTextureView.setGestureEnable(false)
            }

            2 -> {
                binding.player2.setViewEnable(true)
                binding.player2.binding.scaleTextureView.setGestureEnable(true)
                binding.player1.binding.scaleTextureView.setGestureEnable(false)
            }
        }
    }


    /**
     * Assigning layoutParams back, instead of only editing the field, makes the view request a new
     * layout so the weight is applied.
     */
    private fun setVerticalWeight(view: View, verticalWeight: Float) {
        val params = view.layoutParams as LayoutParams
        params.verticalWeight = verticalWeight
        view.layoutParams = params
    }


    /**
     * Places the expand button just outside one parent edge and slides it in over 300 ms. With
     * toRight true, its start attaches to the parent's end and it moves left; with false, its end
     * attaches to the parent's start and it moves right. Its click animates back to dual mode on
     * the same side.
     */
    private fun animateExpandButton(toRight: Boolean) {
        // The arrow is turned by 0° or 180° to match the side the button enters from.
        binding.expendArrow.rotation = if (toRight) 0f else 180f

        val dimension = resources.getDimension(R.dimen.dp12)
        // The eight radii are the x and y pairs for the four corners, all dp12 on both sides; only
        // the constraint ids differ between the two branches.
        val (startToEndId, endToStartId, cornerRadii) = if (toRight) {
            Triple(
                LayoutParams.PARENT_ID,
                LayoutParams.UNSET,
                floatArrayOf(dimension, dimension, dimension, dimension, dimension, dimension, dimension, dimension)
            )
        } else {
            Triple(
                LayoutParams.UNSET,
                LayoutParams.PARENT_ID,
                floatArrayOf(dimension, dimension, dimension, dimension, dimension, dimension, dimension, dimension)
            )
        }

        val endButton = binding.expandPlayerButton

        // 应用约束
        endButton.updateLayoutParams<LayoutParams> {
            startToEnd = startToEndId
            endToStart = endToStartId
        }

        // 设置目标形状外观
        val targetShapeDrawable = endButton.background as GradientDrawable
        targetShapeDrawable.cornerRadii = cornerRadii

        endButton.setOnClickListener {
            onCollapseClick(this, toRight, it)
        }

        // 创建属性动画
        val translationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300

            addListener(ExpandButtonAnimatorListener(endButton))

            // The distance comes from layoutParams.width, so the button needs a fixed width there.
            // For example, a width of 120 px and a notch of 80 px give a final translationX of
            // -200 px when toRight is true.
            val width = endButton.layoutParams.width.toFloat()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val translationX = width * progress + ScreenUtil.getNotchHeightCompat()
                endButton.translationX = if (toRight) -translationX else translationX
            }
        }

        translationAnimator.start()
    }


    /**
     * Clips the view to a rounded rectangle of the given pixel radius through
     * RoundedOutlineProvider; radius 0 gives square corners but leaves clipping switched on.
     */
    fun View.setRoundedOutline(radius: Float) {
        outlineProvider = RoundedOutlineProvider(radius)
        clipToOutline = true
    }


    /**
     * Stores ori in mOrientation and picks a layout. On a large screen, where
     * canUseLandscapeLayout is true, the choice is inverted: landscape stacks the players and
     * portrait puts them side by side. On other screens landscape is side by side and portrait is
     * stacked. The labels are placed for the layout chosen, not for the raw ori.
     */
    fun adjustConstraints(ori: Int) {
        // 刷新布局
        Log.i(TAG, "adjustConstraints orientation=$ori")
        mOrientation = ori
        val isLargeScreen = canUseLandscapeLayout()
        when (ori) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (isLargeScreen) {
                    // 大屏模式下切换到竖屏布局
                    setPortraitConstraints(true)
                    setTvPosition(Configuration.ORIENTATION_PORTRAIT)
                } else {
                    // 普通模式下切换到横屏布局
                    setLandscapeConstraints(false)
                    setTvPosition(ori)
                }
            }

            else -> {
                if (isLargeScreen) {
                    // 大屏模式下切换到横屏布局
                    setLandscapeConstraints(true)
                    setTvPosition(Configuration.ORIENTATION_LANDSCAPE)
                } else {
                    // 普通模式下切换到竖屏布局
                    setPortraitConstraints(false)
                    setTvPosition(ori)
                }
            }
        }
    }


    /**
     * Runs the animated change into or out of channel 3, with the route chosen by lastChannel. The
     * callback runs from the finish helper that ViewSwapHelper's completion block calls. Texture
     * gestures on both players are switched off at the end of this method.
     */
    fun changePlayerPip(
        viewPop: SnapPlayerView,
        viewBottom: SnapPlayerView,
        lastChannel: Int,
        toChannel: Int,
        callback: () -> Unit
    ) {
        viewPop.setViewEnable(true)
        viewBottom.setViewEnable(true)
        Log.i(TAG, "changePlayerPip lastChannel=$lastChannel   toChannel = $toChannel")
        when (lastChannel) {
            // From dual mode, viewPop gets weight 1 and the players change to picture-in-picture.
            // When the change completes, viewBottom is recorded as the small player.
            0 -> {
                setVerticalWeight(viewPop, 1f)
                Log.i(TAG, "callback 0 切 3 ")
                ViewSwapHelper().changeViewPipOrBig(viewPop, viewBottom, true, orientation) {
                    finishShowPlayer1Pip(this, viewBottom, callback)
                }

            }

            // From player1 alone, a target of 3 swaps the players so that player2 ends up small.
            // Any other target reverses the picture-in-picture change and clears smallCamId.
            1 -> {
                Log.i(TAG, "callback 1 切 0 ")
                // 如果要切换为channel 3 ，
                if (toChannel == 3) {
                    ViewSwapHelper().swapViews(binding.player1, binding.player2) {
                        finishSwapPlayers(this, viewPop, viewBottom, callback)
                    }
                } else {
                    ViewSwapHelper().changeViewPipOrBig(viewPop, viewBottom, false, orientation) {
                        finishHidePlayer(this, viewBottom, callback)
                    }
                }
            }

            // From player2 alone, a target of 3 swaps the players so that player2 ends up small.
            // Any other target stacks the players again and gives both weight 1.
            2 -> {
                if (toChannel == 3) {
                    Log.i(TAG, "callback 2 切 3 ")
                    ViewSwapHelper().swapViews(binding.player2, binding.player1) {
                        finishChangeTo2Pip(this, viewPop, viewBottom, callback)
                    }
                } else {
                    Log.i(TAG, "callback 2 切 0 ")
                    ViewSwapHelper().stackViewsVertically(binding.player2, binding.player1) {
                        finishChangePipTo2(this, viewPop, viewBottom, callback)
                    }
                }
            }

            // From channel 3, the route depends on which player was small. If player1 was small,
            // both players are stacked again; if player2 was small, the picture-in-picture change
            // is reversed.
            3 -> {
                if (smallCamId == binding.player1.id) {
                    Log.i(TAG, "callback 3 切 0, 1是小图 ")
                    ViewSwapHelper().stackViewsVertically(binding.player2, binding.player1) {
                        finishChangePipTo1(this, viewPop, viewBottom, callback)
                    }
                } else {
                    Log.i(TAG, "callback 3 切 0, 2是小图 ")
                    ViewSwapHelper().changeViewPipOrBig(viewPop, viewBottom, false, orientation) {
                        finishHidePlayer2Corner(this, callback)
                    }
                }
            }

            else -> {
                Log.i(TAG, "changePlayerPip error unkonw change ")
            }
        }

        // These gestures are turned off at call time, before any of the swaps above complete.
        viewPop.binding.scaleTextureView.setGestureEnable(false)
        viewBottom.binding.scaleTextureView.setGestureEnable(false)
    }



    /**
     * Shows or hides the per-channel labels for the current channel. In portrait, a single
     * channel's label is also moved by switchTvPositionOnly; in landscape, only the visible
     * channel's label is touched. For channel 3 or other values neither label changes, apart from
     * the playerNums rule at the end.
     */
    fun showOrHideCamTV(isShow: Boolean) {
        Log.d(TAG, "showOrHideCamTV: isShow = $isShow mOrientation = $mOrientation channel = $channel")
        if (isAppType) {
            binding.tvDevChannel1.visibility = View.GONE
            binding.tvDevChannel2.visibility = View.GONE
        } else {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                when (channel) {
                    0 -> {
                        binding.tvDevChannel1.visibility = if (isShow) View.VISIBLE else View.GONE
                        binding.tvDevChannel2.visibility = if (isShow) View.VISIBLE else View.GONE
                    }

                    1 -> {
                        binding.tvDevChannel1.visibility = if (isShow) View.VISIBLE else View.GONE
                        binding.tvDevChannel2.visibility = View.GONE
                        switchTvPositionOnly(mOrientation)
                    }

                    2 -> {
                        binding.tvDevChannel1.visibility = View.GONE
                        binding.tvDevChannel2.visibility = if (isShow) View.VISIBLE else View.GONE
                        switchTvPositionOnly(mOrientation)
                    }

                    else -> {}
                }
            } else {
                when (channel) {
                    0 -> {
                        binding.tvDevChannel1.visibility = if (isShow) View.VISIBLE else View.GONE
                        binding.tvDevChannel2.visibility = if (isShow) View.VISIBLE else View.GONE
                    }

                    1 -> {
                        binding.tvDevChannel1.visibility = if (isShow) View.VISIBLE else View.GONE
                    }

                    2 -> {
                        binding.tvDevChannel2.visibility = if (isShow) View.VISIBLE else View.GONE
                    }

                    else -> {}
                }
            }
            // 如果是单镜头则隐藏第二个镜头的标记
            if (playerNums == 1) {
                binding.tvDevChannel2.visibility = View.GONE
            }
        }
    }


    /**
     * Each player receives the result of its own clone call, with channel number 1 or 2. The
     * overlay on player2 is hidden in dual mode and shown for channel 2; other channels keep its
     * current state.
     */
    fun updatePushMsg(msg: PushMsg) {
        binding.player1.showSnap(msg.clone(), 1)
        binding.player2.showSnap(msg.clone(), 2)
        when (channel) {
            0 -> binding.player2.setOverlayVisible(false)
            2 -> binding.player2.setOverlayVisible(true)
        }
    }


    /**
     * Animates from an edge split to a single player over 300 ms. moveLeft true keeps player1
     * (channel 1) and fades player2 out; false keeps player2. The weights start at 0.75 and 0.25,
     * taken from edgeThreshold rather than from the current split, and the expand button appears
     * when the animation ends.
     */
    fun shrinkPlayer(moveLeft: Boolean) {
        Log.d(TAG, "shrinkPlayer: ")
        val srcParams: LayoutParams
        val dstParams: LayoutParams
        if (moveLeft) {
            srcParams = binding.player1.layoutParams as LayoutParams
            dstParams = binding.player2.layoutParams as LayoutParams
        } else {
            srcParams = binding.player2.layoutParams as LayoutParams
            dstParams = binding.player1.layoutParams as LayoutParams
        }

        val playerView = if (moveLeft) binding.player2 else binding.player1
        val tv = if (moveLeft) binding.tvDevChannel2 else binding.tvDevChannel1
        val translationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener {
                updateWeightsAnimation(this@MultiPlayerView, srcParams, dstParams, playerView, moveLeft, it)
            }
            addListener(object : SimpleAnimatorListener() {
                // Aborting the drag releases the capture, so mainLayout cannot be moved again, or
                // switch the channel a second time, while the weights animate.
                override fun onAnimationStart(animation: Animator) {
                    // 立刻停止拖动效果
                    dragHelper.abort()
                }

                // At the end mainLayout and the divider are hidden and their alpha is set back to
                // 1, so they are opaque when the dual layout next shows them.
                override fun onAnimationEnd(animation: Animator) {
                    binding.mainLayout.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                    binding.mainLayout.alpha = 1f
                    binding.divider.alpha = 1f
                    tv.visibility = View.GONE
                    // 收缩结束后显示展开按钮
                    animateExpandButton(moveLeft)
                }
            })
            start()
        }
    }


    /**
     * Works only in portrait: it anchors each label's bottom to its own player's bottom and its
     * right to the parent, with a 47 dp top margin. Landscape calls change nothing.
     */
    fun switchTvPositionOnly(ori: Int) {
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            val startTextLP = binding.tvDevChannel1.layoutParams as LayoutParams
            val endTextLP = binding.tvDevChannel2.layoutParams as LayoutParams
            startTextLP.apply {
                topToTop = LayoutParams.UNSET
                bottomToBottom = R.id.player1
                rightToRight = LayoutParams.PARENT_ID
            }
            TextSizeHelper.setTopMargin(binding.tvDevChannel1, ScreenUtil.dpToPxInt(47))
            binding.tvDevChannel1.layoutParams = startTextLP

            endTextLP.apply {
                topToTop = LayoutParams.UNSET
                bottomToBottom = R.id.player2
                rightToRight = LayoutParams.PARENT_ID
            }
            TextSizeHelper.setTopMargin(binding.tvDevChannel2, ScreenUtil.dpToPxInt(47))
            binding.tvDevChannel2.layoutParams = endTextLP
        }
    }

    /**
     * Makes sure the player for currentChannel is not the small one. For currentChannel 1, if
     * player1 is small the players are swapped and player2 becomes small; for any other value the
     * same check is made for player2. When no swap is needed the callback runs at once; a swap
     * ends by updating smallCamId and the corners.
     */
    fun switchChannelIfNeeded(currentChannel: Int, callback: () -> Unit) {
        if (currentChannel == 1) {
            if (smallCamId == binding.player1.id) {
                ViewSwapHelper().swapViews(binding.player2, binding.player1) {
                    finishSetPlayer2Active(this)
                }
            } else {
                callback()
            }
        } else {
            if (smallCamId == binding.player2.id) {
                ViewSwapHelper().swapViews(binding.player1, binding.player2) {
                    finishSetPlayer1Active(this)
                }
            } else {
                callback()
            }
        }
    }

    /**
     * showChannel 0 collects a snapshot from every player; any other value keeps only players
     * whose getDuration() equals showChannel. Null snapshots are skipped, so the list can be
     * shorter than players or empty.
     */
    fun collectBitmaps(showChannel: Int): ArrayList<Bitmap> {
        val list = ArrayList<Bitmap>()
        if (showChannel == 0) {
            players.forEach { player ->
                player.getSnapshot()?.let { list.add(it) }
            }
        } else {
            players.forEach { player ->
                if (player.getDuration() == showChannel) {
                    player.getSnapshot()?.let { list.add(it) }
                }
            }
        }
        return list
    }

    /**
     * Changes a stacked layout to show showPlayer alone. isTwo means the change starts from dual
     * mode and runs a 300 ms fade and weight animation; otherwise weights, alpha and visibility
     * are set at once. showChannel is compared with SPLIT_CHANNEL_CODE to choose between 4:3 and
     * 16:9.
     */
    fun switchPlayerVertical(showPlayer: SnapPlayerView, hidePlayer: SnapPlayerView, isTwo: Boolean, showChannel: Int) {
        showPlayer.setViewEnable(true)
        hidePlayer.setViewEnable(false)
        // The weights are read before animating, so updateAlphaAndWeight leaves showPlayer alone
        // if its weight is already 1, and hidePlayer alone if its weight is already 0.
        val weight1 = getVerticalWeight(showPlayer)
        val weight2 = getVerticalWeight(hidePlayer)
        Log.i(TAG, "changePlayerVer  weight1 = $weight1 weight2=$weight2")
        if (isTwo) {
            val translationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        with(binding) {
                            tvDevChannel2.visibility = View.GONE
                            tvDevChannel1.visibility = View.GONE
                            showPlayer.visibility = View.VISIBLE
                        }
                    }

                    // After hiding, hidePlayer keeps weight 0.02 rather than 0. On a large screen
                    // both heights become MATCH_PARENT with no ratio, the same full-height single
                    // view that setPortraitConstraints(true) builds.
                    override fun onAnimationEnd(animation: Animator) {
                        showPlayer.alpha = 1f

                        setVerticalWeight(hidePlayer, 0.02f)
                        hidePlayer.visibility = View.GONE

                        if (canUseLandscapeLayout()) {
                            showPlayer.layoutParams.height = LayoutParams.MATCH_PARENT
                            hidePlayer.layoutParams.height = LayoutParams.MATCH_PARENT
                            (hidePlayer.layoutParams as LayoutParams).dimensionRatio = ""
                            (showPlayer.layoutParams as LayoutParams).dimensionRatio = ""
                        }
                    }
                })
                addUpdateListener {
                    updateAlphaAndWeight(this@MultiPlayerView, weight1, showPlayer, weight2, hidePlayer, showChannel, it)
                }
                start()
            }
        } else {
            setVerticalWeight(showPlayer, 1f)
            setVerticalWeight(hidePlayer, 0.01f)
            showPlayer.alpha = 1f
            hidePlayer.alpha = 1f
            hidePlayer.visibility = View.GONE
            showPlayer.visibility = View.VISIBLE
            with(binding) {
                tvDevChannel2.visibility = View.GONE
                tvDevChannel1.visibility = View.GONE
            }
            // Without animation the final ratio is set directly: 4:3 for SPLIT_CHANNEL_CODE, which
            // equals the 16:12 the animated path ends on, and 16:9 otherwise.
            if (showChannel == SPLIT_CHANNEL_CODE) {
                (showPlayer.layoutParams as LayoutParams).dimensionRatio = "4:3"
            } else {
                (showPlayer.layoutParams as LayoutParams).dimensionRatio = "16:9"
            }
        }
        // Only the player that stays visible keeps pinch and drag gestures on its texture view.
        showPlayer.binding.scaleTextureView.setGestureEnable(true)
        hidePlayer.binding.scaleTextureView.setGestureEnable(false)
    }

    /**
     * Applies the border and rounded clip again to the small player in channel 3. It is called
     * when playback reaches Playing or Resume, because updatePlayerCorner draws nothing before
     * then, and when the current channel is selected again.
     */
    fun restoreSmallCamPlayer() {
        if (channel == 3) {
            if (smallCamId == binding.player1.id) {
                updatePlayerCorner(binding.player1, true)
            } else if (smallCamId == binding.player2.id) {
                updatePlayerCorner(binding.player2, true)
            }
        }
    }

    /**
     * Stores each player's current snapshot, which may be null, under its path and getDuration()
     * value, then reloads both players' preview images.
     */
    fun updatePreviewCache() {
        players.forEach { player ->
            val previewBitmap = player.getSnapshot()
            Log.d(TAG, "updatePreviewCache: ${player.path} ${player.getDuration()} $previewBitmap")
            previewCacheUpdateHelper.updatePreviewCacheForChannel(previewBitmap, player.path, player.getDuration())
        }
        refreshPlayers()
    }

    fun setPreviewVisible(visible: Boolean) {
        binding.player1.previewVisible = visible
        binding.player2.previewVisible = visible
    }

    fun refreshPlayers() {
        binding.player1.loadPreviewImage()
        binding.player2.loadPreviewImage()
    }


    /**
     * Only IpcVideoPlayer instances are handled; other players are ignored. When renderer is null,
     * clearSurface is skipped but resetRenderer still runs.
     */
    fun releasePlayerSurface(player: BaseIpcPlayer) {
        (player as? IpcVideoPlayer)?.let { ipcPlayer ->
            ipcPlayer.renderer?.clearSurface()
            ipcPlayer.resetRenderer()
        }
    }

    /**
     * With false nothing happens; onVideoStatusChange passes true for both sleep statuses.
     */
    fun clearSurfaces(isClear: Boolean) {
        Log.i(TAG, "clearSurface isClear= $isClear")
        if (isClear) {
            players.forEach { player ->
                releasePlayerSurface(player)
            }
        }
    }

    /**
     * Builds a player keyed as deviceId_channel, for example "abc_2" for channel 2. It binds
     * channel 2 to player2's texture view and any other channel to player1's.
     */
    fun createPlayer(deviceId: String, channel: Int): BaseIpcPlayer {
        return PlayerFactory.newIpcPlayer("${deviceId}_${channel}").apply {
            path = deviceId
            ipcClient.channel = channel
            if (channel == 2) {
                bindTextureView(this@MultiPlayerView.binding.player2.getTextureView())
            } else {
                bindTextureView(this@MultiPlayerView.binding.player1.getTextureView())
            }
        }
    }


    /**
     * Works only in portrait. On a fold screen each label sits at the bottom right of its own
     * player. Otherwise label 1 sits at player1's bottom with a 16 dp top margin and label 2 hangs
     * from player2's top with a 24 dp margin, both aligned to the parent's right edge.
     */
    fun adjustTvChannelLayout(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val startTextLP = binding.tvDevChannel1.layoutParams as LayoutParams
            val endTextLP = binding.tvDevChannel2.layoutParams as LayoutParams
            if (ScreenUtil.isFoldScreen(context)) {
                startTextLP.apply {
                    topToTop = LayoutParams.UNSET
                    bottomToBottom = binding.player1.id
                    rightToRight = binding.player1.id
                }
                endTextLP.apply {
                    topToTop = LayoutParams.UNSET
                    bottomToBottom = binding.player2.id
                    rightToRight = binding.player2.id
                }
            } else {
                startTextLP.apply {
                    topToTop = LayoutParams.UNSET
                    bottomToBottom = binding.player1.id
                    rightToRight = LayoutParams.PARENT_ID
                }
                TextSizeHelper.setTopMargin(binding.tvDevChannel1, ScreenUtil.dpToPxInt(16))
                endTextLP.apply {
                    topToTop = binding.player2.id
                    bottomToBottom = LayoutParams.UNSET
                    rightToRight = LayoutParams.PARENT_ID
                }
                TextSizeHelper.setTopMargin(binding.tvDevChannel2, ScreenUtil.dpToPxInt(24))
            }
            binding.tvDevChannel1.layoutParams = startTextLP
            binding.tvDevChannel2.layoutParams = endTextLP
        }
    }

    /**
     * moveLeft true gives the space to player2, and false gives it to player1. With needAnimator,
     * that player fades in while its weight rises from 0 to 0.5, returning to an even split.
     * Without it, the player takes the full width at once and the expand button slides in on the
     * side of the hidden player.
     */
    fun expandPlayer(moveLeft: Boolean, needAnimator: Boolean) {
        Log.i(TAG, "expendPlayer moveLeft = $moveLeft needAnimator = $needAnimator")
        val srcParams: LayoutParams
        val dstParams: LayoutParams
        if (moveLeft) {
            srcParams = binding.player2.layoutParams as LayoutParams
            dstParams = binding.player1.layoutParams as LayoutParams
        } else {
            srcParams = binding.player1.layoutParams as LayoutParams
            dstParams = binding.player2.layoutParams as LayoutParams
        }

        val playerView = if (moveLeft) binding.player2 else binding.player1
        if (needAnimator) {
            val translationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 300
                addUpdateListener {
                    animateAlphaAndWeight(srcParams, playerView, dstParams, this@MultiPlayerView, moveLeft, it)
                }
                addListener(SnapPlayerAnimatorListener(playerView, this@MultiPlayerView))
                start()
            }
        } else {
            // The immediate path sets weights 1 and 0 and moves the guideline to 0 when player2
            // fills the view, or to 1 when player1 does.
            srcParams.horizontalWeight = 1f
            dstParams.horizontalWeight = 0f
            playerView.alpha = 1f
            playerView.visibility = View.VISIBLE
            binding.guideline.setGuidelinePercent(if (moveLeft) 0f else 1f)
            binding.mainLayout.visibility = View.GONE
            binding.divider.visibility = View.GONE
            if (moveLeft) {
                binding.tvDevChannel1.visibility = View.GONE
                binding.tvDevChannel2.visibility = View.VISIBLE
            } else {
                binding.tvDevChannel2.visibility = View.GONE
                binding.tvDevChannel1.visibility = View.VISIBLE
            }
            animateExpandButton(!moveLeft)
        }
    }

    /**
     * Returns the snapshot bitmaps of the players visible in the current channel, skipping nulls;
     * channel 3 and other values return an empty list.
     */
    fun getSnapBitmap(): List<Bitmap> {
        return when (channel) {
            0 -> listOfNotNull(binding.player1.getSnapBitmap(), binding.player2.getSnapBitmap())
            1 -> listOfNotNull(binding.player1.getSnapBitmap())
            2 -> listOfNotNull(binding.player2.getSnapBitmap())
            else -> emptyList()
        }
    }

    /**
     * showChannel 2 reads player2's PTZ position; any other value, including 0, reads player1's.
     */
    fun getPtzPosition(showChannel: Int): PTZPosition? {
        val ptzPosition = if (showChannel == 2) {
            binding.player2.currentPtzPosition
        } else {
            binding.player1.currentPtzPosition
        }
        Log.d(TAG, "getCurrentPtzPosition ptzPosition=$ptzPosition")
        return ptzPosition
    }

    /**
     * Throws ClassCastException if the view is not a direct child using
     * ConstraintLayout.LayoutParams.
     */
    fun getVerticalWeight(view: View): Float {
        val params = view.layoutParams as LayoutParams
        return params.verticalWeight
    }

    fun hidePreviewViews() {
        binding.divider.visibility = View.GONE
        binding.mainLayout.visibility = View.GONE
    }

    /**
     * Shows or hides the side-by-side controls together with each player's guide. The xor is true
     * exactly when the side-by-side layout is in use, meaning landscape on a normal screen or
     * portrait on a large one, so stacked layouts toggle only the guides. In dual mode the
     * draggable mainLayout is shown; in other channels the expand button is shown.
     */
    @MainThread
    fun hideOrShowView(isShow: Boolean) {
        Log.d(TAG, "hideOrShowView isShow=$isShow")
        val isLandscape = mOrientation == Configuration.ORIENTATION_LANDSCAPE
        if (canUseLandscapeLayout() xor isLandscape) {
            if (isShow) {
                if (channel == 0) {
                    binding.mainLayout.visibility = View.VISIBLE
                } else {
                    binding.expandPlayerButton.visibility = View.VISIBLE
                }
            } else {
                binding.mainLayout.visibility = View.GONE
                binding.expandPlayerButton.visibility = View.GONE
            }
        }
        binding.player1.setGuideVisible(isShow)
        binding.player2.setGuideVisible(isShow)
    }

    fun resetPlayers() {
        binding.player1.hideSnap()
        binding.player2.hideSnap()
    }

    /**
     * Sets the view up for deviceId. The renderers of the old players are closed before the list
     * is cleared, then one player is created per lens and bound to its texture view. A playerNums
     * value other than 2 creates only channel 1 and hides player2.
     */
    fun initPlayer3(deviceId: String, playerNums: Int) {
        this.deviceId = deviceId
        this.playerNums = playerNums
        players.forEach { player ->
            releaseRenderer(player)
        }
        if (playerNums == 2) {
            Log.i(TAG, "initPlayer() $playerNums")
            binding.player1.setDeviceChannel(deviceId, 1)
            binding.player2.setDeviceChannel(deviceId, 2)
            players.clear()
            players.add(createPlayer(deviceId, 1))
            players.add(createPlayer(deviceId, 2))
        } else {
            binding.player1.setDeviceChannel(deviceId, 1)
            binding.player2.visibility = View.GONE
            players.clear()
            players.add(createPlayer(deviceId, 1))
        }
        refreshPlayers()
    }


    /**
     * Inflates player_multi_view and attaches it to this layout, then places the labels for
     * mOrientation. mOrientation is still portrait at this point, so setTvPosition does not read
     * the width, which has not been measured yet. orientation is taken from the current resources.
     */
    fun inflateBinding(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_multi_view, this, true)
        setTvPosition(mOrientation)
        val resources = context.resources
        orientation = resources.getConfiguration().orientation
    }

    /**
     * Sets the label side margins for the new orientation: 16 dp, plus the notch height in
     * landscape. For example, 48 px plus an 80 px notch gives 128 px at 3x density. Unless
     * isAppType is set, the constraints are then rebuilt, always for portrait when isFloatShow is
     * true.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i(TAG, "onConfigurationChanged orientation= ${newConfig.orientation}")
        orientation = newConfig.orientation
        configuration.setTo(newConfig)

        val margin = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtil.getNotchHeightCompat() + ScreenUtil.dpToPxInt(16)
        } else {
            ScreenUtil.dpToPxInt(16)
        }

        val startText: View = binding.tvDevChannel1
        // If the current params are not margin params, a new MarginLayoutParams copied from them
        // is used instead.
        val startParams = startText.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(startText.layoutParams)
        startParams.marginStart = margin
        startParams.marginEnd = margin
        startText.layoutParams = startParams

        val endText: View = binding.tvDevChannel2
        val endParams = endText.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(endText.layoutParams)
        endParams.marginStart = margin
        endParams.marginEnd = margin
        endText.layoutParams = endParams

        Log.i(TAG, "onConfigurationChanged isFloatShow= $isFloatShow")

        if (!isAppType) {
            if (isFloatShow) {
                adjustConstraints(Configuration.ORIENTATION_PORTRAIT)
            } else {
                adjustConstraints(newConfig.orientation)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.i(TAG, "onDestroy()")
        players.forEach { ipcVideoPlayer -> ipcVideoPlayer.resume() }
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The drag helper is fed every event so it can track the gesture, but whether to intercept
        // is decided by TextSizeHelper from the mainLayout position.
        dragHelper.shouldInterceptTouchEvent(ev)
        return TextSizeHelper.shouldIntercept(ev, binding.mainLayout, this)
    }

    /**
     * Called on ON_PAUSE of any lifecycle this observer is added to; it also clears isResume on
     * both player views, and onResume sets it back to true.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.i(TAG, "onPause()")
        players.forEach { ipcVideoPlayer -> ipcVideoPlayer.play() }
        binding.player1.isResume = false
        binding.player2.isResume = false
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.i(TAG, "onResume()")
        players.forEach { ipcVideoPlayer -> ipcVideoPlayer.stop() }
        binding.player1.isResume = true
        binding.player2.isResume = true
    }

    /**
     * Returns true so this view keeps receiving the rest of a gesture once it has claimed it,
     * which lets dragHelper follow the whole drag.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    /**
     * Main-thread handler that maps the device's video status to label, border, surface and
     * player-state changes.
     */
    @MainThread
    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus?) {
        when (videoStatus) {
            // On Playing or Resume, the labels are shown and the cached device is marked ONLINE
            // for live and SD play types unless it is asleep. Both player views are told playback
            // started, and the small player's border is restored.
            PlayStatus.VideoStatus.Playing,
            PlayStatus.VideoStatus.Resume,
            -> {
                showOrHideCamTV(true)
                if (deviceId.isNotEmpty()) {
                    val playType = PlayStatusManager.getManager().getPlayStatus(deviceId).videoPlayType
                    if (playType == VideoPlayType.LIVE_PLAY || playType == VideoPlayType.SD_PLAYTYPE || playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                        DeviceCache.getInstance().getDevice(deviceId)?.let { device ->
                            if (device.onlineType != OnlineType.SLEEP) {
                                device.onlineType = OnlineType.ONLINE
                            }
                        }
                    }
                }

                binding.player1.onPlayStarted()
                binding.player2.onPlayStarted()
                restoreSmallCamPlayer()
            }
            // On a play error or disconnect, both player views are told playback stopped.
            PlayStatus.VideoStatus.Play_Error,
            PlayStatus.VideoStatus.Play_Disconnect,
            -> {
                binding.player1.onPlayStopped()
                binding.player2.onPlayStopped()
            }

            // Begin_Playing sets every player's enabled flag to false through setPlayerPrepare.
            PlayStatus.VideoStatus.Begin_Playing -> {
                setPlayerPrepare(false)
            }

            // Both sleep statuses clear the renderer surfaces of every player.
            PlayStatus.VideoStatus.Play_Device_Opening_Sleep, PlayStatus.VideoStatus.Play_Device_Begin_Sleep -> {
                clearSurfaces(true)
            }

            // A missing cloud or local record hides the labels.
            PlayStatus.VideoStatus.NOT_Cloud_RECORD,
            PlayStatus.VideoStatus.NOT_LOCAL_RECORD,
            -> {
                showOrHideCamTV(false)
            }

            else -> {}
        }
    }

    /**
     * Audio, talk, recorder and play-type changes are not acted on by this view.
     */
    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean
    ) {
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {
    }

    /**
     * isAppType also forces false; in all other cases the result follows
     * ScreenUtil.isLargeScreen(), which makes adjustConstraints invert its layouts.
     */
    fun canUseLandscapeLayout(): Boolean {
        // 如果目前正在显示悬浮窗， 返回false，走横竖屏幕的逻辑，废弃大屏幕的布局
        return if (isFloatShow || isAppType) {
            false
        } else {
            ScreenUtil.isLargeScreen()
        }
    }


    /**
     * showChannel 1 or 2 refreshes that player's surface; 0, 3 or any other value refreshes both.
     */
    fun refreshPlayerSurface(showChannel: Int) {
        when (showChannel) {
            1 -> {
                binding.player1.refreshSurface()
            }

            2 -> {
                binding.player2.refreshSurface()
            }

            else -> {
                binding.player1.refreshSurface()
                binding.player2.refreshSurface()
            }
        }
    }

    fun setCanControlByHand(isCanControl: Boolean) {
        binding.player1.binding.scaleTextureView.setCanCtrlByHand(isCanControl)
        binding.player2.binding.scaleTextureView.setCanCtrlByHand(isCanControl)
    }

    fun setCanScale(isCanScale: Boolean) {
        binding.player1.binding.scaleTextureView.setEnableScale(isCanScale)
        binding.player2.binding.scaleTextureView.setEnableScale(isCanScale)
    }

    /**
     * Places the players side by side with horizontal weights of 0.5 each, and shows the divider,
     * the draggable mainLayout and a guideline at the center. For channel 1 or 2, it then hides
     * the other player and calls expandPlayer without animation, so the single player takes the
     * full width.
     */
    fun setLandscapeConstraints(isTableByProportion: Boolean) {
        val params1 = binding.player1.layoutParams as LayoutParams
        params1.width = 0
        params1.height = 0
        // 0 is the value of PARENT_ID, so both branches pin each player to the parent's top and
        // bottom.
        if (!isTableByProportion) {
            params1.topToTop = 0
            params1.bottomToBottom = 0
        } else {
            params1.topToTop = 0
            params1.bottomToBottom = 0
        }
        params1.startToStart = 0
        params1.endToStart = R.id.player2
        params1.horizontalWeight = 0.5f
        params1.topToBottom = LayoutParams.UNSET
        params1.bottomToTop = LayoutParams.UNSET
        params1.endToEnd = LayoutParams.UNSET
        params1.verticalWeight = 0f
        binding.player1.layoutParams = params1
        binding.player1.visibility = View.VISIBLE

        val params2 = binding.player2.layoutParams as LayoutParams
        params2.width = 0
        params2.height = 0
        if (!isTableByProportion) {
            params2.topToTop = 0
            params2.bottomToBottom = 0
        } else {
            params2.topToTop = 0
            params2.bottomToBottom = 0
        }
        params2.startToEnd = R.id.player1
        params2.endToEnd = LayoutParams.PARENT_ID
        params2.horizontalWeight = 0.5f
        params2.topToBottom = LayoutParams.UNSET
        params2.bottomToTop = LayoutParams.UNSET
        params2.startToStart = LayoutParams.UNSET
        params2.verticalWeight = 0f
        binding.player2.layoutParams = params2
        binding.player2.visibility = View.VISIBLE

        // The divider, mainLayout and the guideline at 0.5 together form the handle used to resize
        // the two players.
        binding.divider.visibility = View.VISIBLE
        binding.mainLayout.visibility = View.VISIBLE
        binding.guideline.setGuidelinePercent(0.5f)

        if (!isTableByProportion) {
            binding.divider.layoutParams.height = LayoutParams.MATCH_PARENT
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.layoutParams.height = LayoutParams.MATCH_PARENT
            binding.divider.visibility = View.VISIBLE
        }

        // When isTableByProportion is false, each player fills the parent height; the heights are
        // written into the params objects the players already hold.
        if (!isTableByProportion) {
            params1.height = LayoutParams.MATCH_PARENT
            params2.height = LayoutParams.MATCH_PARENT
        }

        params1.dimensionRatio = ""
        params2.dimensionRatio = ""
        // For example, channel 2 hides player1 and calls expandPlayer(true, false), which gives
        // player2 weight 1, moves the guideline to 0 and shows label 2.
        if (channel != 0) {
            if (channel == 1) {
                binding.player2.visibility = View.GONE
            } else {
                binding.player1.visibility = View.GONE
            }
            expandPlayer(channel != 1, false)
        }
    }

    fun setPermission(hasPtzControlPermission: Boolean) {
        binding.player1.hasPtzControlPermission = hasPtzControlPermission
        binding.player2.hasPtzControlPermission = hasPtzControlPermission
    }

    /**
     * Sets every player's enabled flag to prepare.
     */
    fun setPlayerPrepare(prepare: Boolean) {
        Log.i(TAG, "setPlayerPrepare $prepare")
        players.forEach { player ->
            player.enabled = prepare
        }
    }

    fun setPlayerTouchListener(playTouchListener: PositionPlayerView.PlayTouchListener) {
        binding.player1.playTouchListener = playTouchListener
        binding.player2.playTouchListener = playTouchListener
    }

    /**
     * In landscape, both labels are pinned to the parent's top at the top edge of a vertically
     * centered 16:9 frame as wide as this view, plus 16 dp. For example, a 1080 px display height
     * and 1600 px width give 540 - 450 = 90 px plus 16 dp, with integer division at each step. In
     * portrait the labels are placed by adjustTvChannelLayout in dual mode and by
     * switchTvPositionOnly otherwise.
     */
    fun setTvPosition(ori: Int) {
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            val desiredTopMarginPx = ScreenUtil.getDisplayHeightPx(context) / 2 - width * 9 / 16 / 2 + ScreenUtil.dpToPxInt(16)
            Log.i(TAG, "setTvPosition ori $ori top1 $desiredTopMarginPx")
            TextSizeHelper.setTopMargin(binding.tvDevChannel1, desiredTopMarginPx)
            TextSizeHelper.setTopMargin(binding.tvDevChannel2, desiredTopMarginPx)
            val endTextLP = binding.tvDevChannel2.layoutParams as LayoutParams
            endTextLP.apply {
                topToTop = LayoutParams.PARENT_ID
                rightToRight = R.id.player2
                bottomToBottom = LayoutParams.UNSET
            }
            binding.tvDevChannel2.layoutParams = endTextLP

            val startTextLP = binding.tvDevChannel1.layoutParams as LayoutParams
            startTextLP.apply {
                topToTop = LayoutParams.PARENT_ID
                rightToRight = R.id.player1
                bottomToBottom = LayoutParams.UNSET
            }
            binding.tvDevChannel1.layoutParams = startTextLP
        } else {
            if (channel == 0) {
                adjustTvChannelLayout(ori)
            } else {
                switchTvPositionOnly(ori)
            }
        }
    }

    fun releasePlayers() {
        players.forEach { player -> player.resume() }
    }

    fun startPlayers() {
        players.forEach { player -> player.pause() }
    }

    /**
     * Closes and drops the renderer of an IpcVideoPlayer; other player types are ignored, and a
     * null renderer is simply set to null again.
     */
    fun releaseRenderer(player: BaseIpcPlayer) {
        (player as? IpcVideoPlayer)?.let { ipcPlayer ->
            ipcPlayer.renderer?.close()
            ipcPlayer.renderer = null
        }
    }

    /**
     * Same as selectChannelWithCallback, with a callback that does nothing.
     */
    @MainThread
    fun selectChannelNoCallback(channel: Int, dualChannel: Int = SPLIT_CHANNEL_CODE) {
        this.selectChannelWithCallback(channel, dualChannel, ::emptyCallback)
    }

    /**
     * Switches to channel. Selecting the current channel only restores the small player's border
     * and runs callback. The side-by-side layout uses the horizontal shrink and expand animations.
     * In the stacked layout each target channel has its own path, some running callback at once
     * and the swap-based ones from a ViewSwapHelper completion.
     */
    @MainThread
    fun selectChannelWithCallback(
        channel: Int,
        dualChannel: Int = SPLIT_CHANNEL_CODE,
        callback: () -> Unit,
    ) {
        isDualChanging = true
        if (channel == this.channel) {
            Log.i(TAG, "selectChannel 选择相同的 channel 不做处理 channel = ${this.channel}")
            restoreSmallCamPlayer()
            callback()
        } else {
            Log.i(TAG, "selectChannel $channel ori = $mOrientation last = ${this.channel}")
            val isLandscape = mOrientation == Configuration.ORIENTATION_LANDSCAPE
            // True when the side-by-side layout is active. Leaving dual mode shrinks toward the
            // chosen side, entering dual mode expands with animation, and moving between the two
            // single channels expands without animation.
            if (canUseLandscapeLayout() xor isLandscape) {
                if (this.channel == 0) {
                    shrinkPlayer(channel == 1)
                } else {
                    if (channel == 0) {
                        expandPlayer(this.channel == 1, true)
                    } else {
                        expandPlayer(this.channel == 1, false)
                    }
                }
                this.channel = channel
                updateGestureEnable()
            } else {
                when (channel) {
                    // In app mode this reuses the picture-in-picture reverse path with target 0.
                    // Otherwise both players are made visible and animatePlayerRatios grows the
                    // hidden one back.
                    0 -> {//normal
                        if (isAppType) {
                            changePlayerPip(binding.player1, binding.player2, this.channel, 0, callback)
                            binding.tvDevChannel1.visibility = View.GONE
                            binding.tvDevChannel2.visibility = View.GONE
                        } else {
                            binding.player1.setViewEnable(true)
                            binding.player2.setViewEnable(true)
                            // On a large screen, switchPlayerVertical can leave single players at
                            // MATCH_PARENT height, so the heights go back to 0 for the weights to
                            // apply again.
                            if (canUseLandscapeLayout()) {
                                binding.player1.layoutParams.height = 0
                                binding.player2.layoutParams.height = 0
                            }
                            val weight1 = getVerticalWeight(binding.player1)
                            val weight2 = getVerticalWeight(binding.player2)

                            val translationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                                duration = 300
                                addListener(object : SimpleAnimatorListener() {
                                    // The labels and full opacity are restored only when the
                                    // animation ends, after adjustTvChannelLayout has placed the
                                    // labels.
                                    override fun onAnimationEnd(animation: Animator) {
                                        adjustTvChannelLayout(mOrientation)
                                        binding.tvDevChannel2.visibility = View.VISIBLE
                                        binding.tvDevChannel1.visibility = View.VISIBLE
                                        binding.player1.visibility = View.VISIBLE
                                        binding.player2.visibility = View.VISIBLE
                                        binding.player1.alpha = 1f
                                        binding.player2.alpha = 1f
                                    }

                                    override fun onAnimationStart(animation: Animator) {
                                        binding.player1.visibility = View.VISIBLE
                                        binding.player2.visibility = View.VISIBLE
                                    }
                                })
                                addUpdateListener {
                                    animatePlayerRatios(this@MultiPlayerView, weight1, weight2, dualChannel, it)
                                }
                                start()
                            }
                            binding.player2.binding.scaleTextureView.setGestureEnable(true)
                            binding.player1.binding.scaleTextureView.setGestureEnable(true)
                        }
                    }

                    // From channel 3 in app mode, if player2 was small it is minimized; otherwise
                    // the players are swapped with 0.02. Either completion then calls
                    // switchPlayerVertical to show player1 alone. All other cases call
                    // switchPlayerVertical directly, animated only when coming from dual mode.
                    1 -> { // ch1
                        switchTvPositionOnly(mOrientation)
                        if (isAppType && this.channel == 3) {
                            if (smallCamId == binding.player2.id) {
                                ViewSwapHelper().minimizeView(binding.player2) {
                                    finishSwitchThreeToOne(this, dualChannel, callback)

                                }
                            } else {
                                ViewSwapHelper().swapViews(binding.player2, binding.player1, 0.02f) {
                                    finishSwitchOneToTwo(this, dualChannel, callback)
                                }
                            }
                        } else {
                            Log.i(TAG, "normal to 1 ")
                            switchPlayerVertical(binding.player1, binding.player2, this.channel == 0, dualChannel)
                            if (!isAppType) {
                                binding.tvDevChannel1.visibility = View.VISIBLE
                            }
                            callback()
                        }
                    }

                    // In app mode coming from channel 1, the players are swapped before player2 is
                    // shown alone; label 2 is shown only outside app mode.
                    2 -> {// ch2
                        switchTvPositionOnly(mOrientation)
                        if (isAppType && this.channel == 1) {
                            ViewSwapHelper().swapViews(binding.player1, binding.player2, 0.02f) {
                                finishSwitchTwoToOne(this, dualChannel, callback)
                            }
                        } else {
                            Log.i(TAG, "normal to 2 ")
                            switchPlayerVertical(binding.player2, binding.player1, this.channel == 0, dualChannel)
                            if (!isAppType) {
                                binding.tvDevChannel2.visibility = View.VISIBLE
                            } else {
                                binding.tvDevChannel2.visibility = View.GONE
                            }
                            callback()
                        }
                    }

                    // Channel 3 is always reached through changePlayerPip, with both labels
                    // hidden.
                    3 -> {
                        val playerView1 = binding.player1
                        val playerView2 = binding.player2
                        changePlayerPip(playerView1, playerView2, this.channel, 3, callback)
                        binding.tvDevChannel1.visibility = View.GONE
                        binding.tvDevChannel2.visibility = View.GONE
                    }
                }

                // channel is stored here, right after the transitions above have been started.
                this.channel = channel
                // While a push snapshot is showing on player2, its overlay is hidden for dual mode
                // and shown for channel 2.
                if (binding.player2.isSnapVisible()) {
                    when (channel) {
                        0 -> {
                            binding.player2.setOverlayVisible(false)
                        }

                        2 -> {
                            binding.player2.setOverlayVisible(true)
                        }
                    }
                }
            }
        }
    }


    /**
     * Only mainLayout can be captured, and only horizontally; its position sets the split between
     * the players.
     */
    fun createViewDragHelper(): ViewDragHelper {
        return ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child == binding.mainLayout
            }

            // With canShrinkOrExpandPlayer false, the left edge of mainLayout is held between one
            // third and two thirds of the parent width, for example 300 to 600 px in a 900 px
            // parent.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                var clamp = left
                if (!canShrinkOrExpandPlayer) {
                    val dragRange = (child.parent as ViewGroup).width
                    val newLeftBound = dragRange / 3
                    val newRightBound = dragRange * 2 / 3

                    clamp = clamp.coerceAtLeast(newLeftBound).coerceAtMost(newRightBound)
                }
                return clamp
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return child.top
            }

            // Turns the handle's center into a share of the width, gives that share to player1 and
            // the rest to player2, and moves the guideline to match. For example, with a 1000 px
            // parent and a 100 px handle at left 150, the center is 200 and percent is 0.2, so
            // player1 gets 0.2 and player2 0.8.
            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                val centerX = changedView.left + changedView.width / 2.0f
                val totalWidth = (changedView.parent as ViewGroup).width
                val percent = centerX / totalWidth

                val layoutParams1 = binding.player1.layoutParams as LayoutParams
                layoutParams1.horizontalWeight = percent
                val layoutParams2 = binding.player2.layoutParams as LayoutParams
                layoutParams2.horizontalWeight = 1.0f - percent
                binding.guideline.setGuidelinePercent(percent)

                // Continuing that example, 0.2 is at or below 0.25, so channel 2 is selected and
                // player1 is shrunk away, unless canShrinkOrExpandPlayer is false.
                if (percent <= edgeThreshold) {
                    if (!canShrinkOrExpandPlayer) {
                        return
                    }
                    channel = 2
                    channelChangeListener?.onChannelChanged(2)
                    // The chosen channel is stored under the SP_CHANNEL_SELECT prefix plus the
                    // SHA-256 hex of getDnDeviceId().
                    AnalyticsTracker.putValue("SP_CHANNEL_SELECT" + DeviceKeyFactory.sha256Hex(VelravikApplication.get().getDnDeviceId()), 2)
                    shrinkPlayer(false)
                } else if (percent >= 1.0f - edgeThreshold) {
                    if (!canShrinkOrExpandPlayer) {
                        return
                    }
                    channel = 1
                    channelChangeListener?.onChannelChanged(1)
                    AnalyticsTracker.putValue("SP_CHANNEL_SELECT" + DeviceKeyFactory.sha256Hex(VelravikApplication.get().getDnDeviceId()), 1)
                    shrinkPlayer(true)
                }
            }

            // Release only logs; the layout stays where the drag, or a shrink started during it,
            // leaves it.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                Log.i(TAG, "releasedChild =" + releasedChild.id + " x=" + xvel + " y=" + yvel)
            }
        })
    }

    companion object {
        /**
         * The dualChannel value that makes the stacked transitions move between 16:9 and 4:3
         * (16:12); other values keep 16:9.
         */
        const val SPLIT_CHANNEL_CODE = 43
        const val DUAL_CHANNEL_CODE = 169
        private fun emptyCallback() {
            // do nothing
        }

        /**
         * Records player1 as the small player and draws its border, clearing player2's.
         */
        private fun finishSetPlayer1Active(view: MultiPlayerView) {
            // ch1为小图
            view.smallCamId = view.binding.player1.id
            view.updatePlayerCorner(view.binding.player1, true)
            view.updatePlayerCorner(view.binding.player2, false)
        }

        private fun finishSetPlayer2Active(view: MultiPlayerView) {
            // ch2为小图
            view.smallCamId = view.binding.player2.id
            view.updatePlayerCorner(view.binding.player1, false)
            view.updatePlayerCorner(view.binding.player2, true)
        }

        private fun finishSwapPlayers(
            view: MultiPlayerView,
            viewPop: SnapPlayerView,
            viewBottom: SnapPlayerView,
            callback: () -> Unit,
        ) {
            // After a swap from channel 1, player2 is the small player; both players are made
            // fully visible and viewPop's weight is set back to 1.
            view.smallCamId = view.binding.player2.id
            view.setVerticalWeight(viewPop, 1f)
            viewPop.alpha = 1f
            viewBottom.alpha = 1f
            viewBottom.visibility = View.VISIBLE
            viewPop.visibility = View.VISIBLE
            view.updatePlayerCorner(view.binding.player1, false)
            view.updatePlayerCorner(view.binding.player2, true)
            callback()
        }

        /**
         * Leaving picture-in-picture: no player is small any more and viewBottom gets full weight.
         */
        private fun finishHidePlayer(view: MultiPlayerView, viewBottom: SnapPlayerView, callback: () -> Unit) {
            view.smallCamId = -1
            view.setVerticalWeight(viewBottom, 1f)
            view.updatePlayerCorner(viewBottom, false)
            callback()
        }

        /**
         * Both players return to weight 1 and full opacity for the stacked dual layout.
         */
        private fun finishChangePipTo2(
            view: MultiPlayerView,
            viewPop: SnapPlayerView,
            viewBottom: SnapPlayerView,
            callback: () -> Unit,
        ) {
            view.smallCamId = -1
            view.setVerticalWeight(viewBottom, 1f)
            view.setVerticalWeight(viewPop, 1f)
            viewPop.alpha = 1f
            viewBottom.alpha = 1f
            viewBottom.visibility = View.VISIBLE
            viewPop.visibility = View.VISIBLE
            view.updatePlayerCorner(view.binding.player2, false)
            Log.i(view.TAG, "changePlayerPip 2 切 0 ")
            callback()
        }

        private fun finishChangeTo2Pip(
            view: MultiPlayerView,
            viewPop: SnapPlayerView,
            viewBottom: SnapPlayerView,
            callback: () -> Unit,
        ) {
            view.smallCamId = view.binding.player2.id
            view.setVerticalWeight(viewPop, 1f)
            viewPop.alpha = 1f
            viewBottom.alpha = 1f
            viewBottom.visibility = View.VISIBLE
            viewPop.visibility = View.VISIBLE
            view.updatePlayerCorner(view.binding.player1, false)
            view.updatePlayerCorner(view.binding.player2, true)
            callback()
        }

        /**
         * Clears only smallCamId and player2's border; sizes are left as the picture-in-picture
         * reversal set them.
         */
        private fun finishHidePlayer2Corner(view: MultiPlayerView, callback: () -> Unit) {
            view.smallCamId = -1
            view.updatePlayerCorner(view.binding.player2, false)
            callback()
        }

        private fun finishChangePipTo1(
            view: MultiPlayerView,
            viewPop: SnapPlayerView,
            viewBottom: SnapPlayerView,
            callback: () -> Unit,
        ) {
            view.smallCamId = -1
            view.setVerticalWeight(viewBottom, 1f)
            view.setVerticalWeight(viewPop, 1f)
            viewPop.alpha = 1f
            viewBottom.alpha = 1f
            viewBottom.visibility = View.VISIBLE
            viewPop.visibility = View.VISIBLE
            view.updatePlayerCorner(view.binding.player1, false)
            Log.i(view.TAG, "changePlayerPip 3 切 0 ")
            callback()
        }

        /**
         * Records viewBottom as small; the border calls treat it as player2, which is what both
         * calls in selectChannelWithCallback pass.
         */
        private fun finishShowPlayer1Pip(
            view: MultiPlayerView,
            viewBottom: SnapPlayerView,
            callback: () -> Unit,
        ) {
            view.smallCamId = viewBottom.id
            view.updatePlayerCorner(view.binding.player1, false)
            view.updatePlayerCorner(view.binding.player2, true)
            callback()
        }

        /**
         * Once player2 is minimized, player1 is shown alone without animation.
         */
        private fun finishSwitchThreeToOne(view: MultiPlayerView, dualChannel: Int, callback: () -> Unit) {
            Log.i(view.TAG, "callback 3 切 1 ")
            view.switchPlayerVertical(view.binding.player1, view.binding.player2, false, dualChannel)
            view.smallCamId = -1
            callback()
        }

        /**
         * view.channel is read when the swap completes, and its value then decides whether
         * switchPlayerVertical animates.
         */
        private fun finishSwitchOneToTwo(view: MultiPlayerView, dualChannel: Int, callback: () -> Unit) {
            view.smallCamId = -1
            Log.i(view.TAG, "callback 1 切 2 ")
            view.switchPlayerVertical(view.binding.player1, view.binding.player2, view.channel == 0, dualChannel)
            callback()
        }

        private fun finishSwitchTwoToOne(view: MultiPlayerView, dualChannel: Int, callback: () -> Unit) {
            view.smallCamId = -1
            Log.i(view.TAG, "callback 1 切 2 ")
            view.switchPlayerVertical(view.binding.player2, view.binding.player1, view.channel == 0, dualChannel)
            callback()
        }

        // 从单画面恢复到双画面时逐帧更新两个播放器的比例、权重和透明度
        private fun animatePlayerRatios(
            view: MultiPlayerView,
            weight1: Float,
            weight2: Float,
            dualChannel: Int,
            it: ValueAnimator
        ) {
            val progress = it.animatedValue as Float

            // A player whose weight was not 1 is the hidden one: it fades in and its weight
            // follows progress, skipped at or below 0.01. With SPLIT_CHANNEL_CODE, the other
            // player's ratio moves from 16:12 to 16:9; for example, progress 0.5 gives "16:10.5".
            if (weight2 != 1f) {
                val ll2 = view.binding.player2.layoutParams as LayoutParams
                ll2.dimensionRatio = "16:9"
                if (progress > 0.01f) {
                    view.setVerticalWeight(view.binding.player2, progress)
                }
                view.binding.player2.alpha = progress

                if (dualChannel == SPLIT_CHANNEL_CODE) {
                    val value = 12f - progress * 3f
                    if (value >= 9f) {
                        val ll3 = view.binding.player1.layoutParams as LayoutParams
                        ll3.dimensionRatio = "16:$value"
                    }
                }
            }

            if (weight1 != 1f) {
                val ll2 = view.binding.player1.layoutParams as LayoutParams
                ll2.dimensionRatio = "16:9"

                if (progress > 0.01f) {
                    view.setVerticalWeight(view.binding.player1, progress)
                }
                view.binding.player1.alpha = progress

                if (dualChannel == SPLIT_CHANNEL_CODE) {
                    val value = 12f - progress * 3f
                    if (value >= 9f) {
                        val ll3 = view.binding.player2.layoutParams as LayoutParams
                        ll3.dimensionRatio = "16:$value"
                    }
                }
            }
        }

        /**
         * Expand button tap: animates back to dual mode, sets channel 0, turns gestures on for
         * both players and reports 0 to the listener.
         */
        private fun onCollapseClick(
            view: MultiPlayerView,
            toRight: Boolean,
            it: View
        ) {
            view.expandPlayer(toRight, true)
            view.channel = 0
            view.updateGestureEnable()
            view.channelChangeListener?.onChannelChanged(0)
        }

        /**
         * One frame of the expand animation. The growing player's weight rises from 0 to 0.5 while
         * the other falls from 1 to 0.5; for example, progress 0.4 gives 0.2 and 0.8. The
         * guideline follows player1's weight, and mainLayout and the divider fade in with the
         * player.
         */
        private fun animateAlphaAndWeight(
            srcParams: LayoutParams,
            playerView: SnapPlayerView,
            dstParams: LayoutParams,
            view: MultiPlayerView,
            moveLeft: Boolean,
            it: ValueAnimator
        ) {
            val progress = it.animatedValue as Float
            val width = 0.5f * progress
            srcParams.horizontalWeight = width
            playerView.alpha = progress
            dstParams.horizontalWeight = 1 - width
            view.binding.guideline.setGuidelinePercent(
                if (moveLeft) dstParams.horizontalWeight else srcParams.horizontalWeight,
            )
            view.binding.mainLayout.alpha = progress
            view.binding.divider.alpha = progress
        }

        /**
         * One frame of the shrink animation. The kept player's weight goes from 0.75 to 1 and the
         * other's from 0.25 to 0; for example, progress 0.4 gives 0.85 and 0.15. The kept player's
         * vertical weight follows progress, the leaving player, mainLayout and divider fade out,
         * and the guideline follows player1's weight.
         */
        private fun updateWeightsAnimation(
            view: MultiPlayerView,
            srcParams: LayoutParams,
            dstParams: LayoutParams,
            playerView: SnapPlayerView,
            moveLeft: Boolean,
            it: ValueAnimator
        ) {
            val progress = it.animatedValue as Float
            val minWeight = view.edgeThreshold - view.edgeThreshold * progress
            srcParams.horizontalWeight = 1.0f - minWeight
            srcParams.verticalWeight = progress
            dstParams.horizontalWeight = minWeight
            playerView.alpha = 1 - progress

            view.binding.guideline.setGuidelinePercent(
                if (moveLeft) srcParams.horizontalWeight else dstParams.horizontalWeight,
            )
            view.binding.mainLayout.alpha = 1 - progress
            view.binding.divider.alpha = 1 - progress
        }

        /**
         * One frame of the stacked animation. showPlayer's weight follows progress unless it
         * started at 1, and hidePlayer fades and shrinks unless its weight started at 0.
         * hidePlayer's weight stops updating at progress 0.99, so it stays above 0.01 until
         * onAnimationEnd sets 0.02. With SPLIT_CHANNEL_CODE both ratios move from 16:9 to 16:12;
         * for example, progress 0.5 gives "16:10.5".
         */
        private fun updateAlphaAndWeight(
            view: MultiPlayerView,
            weight1: Float,
            showPlayer: SnapPlayerView,
            weight2: Float,
            hidePlayer: SnapPlayerView,
            channel: Int,
            it: ValueAnimator
        ) {
            val progress = it.animatedValue as Float

            // The progress line is logged only when DebugConfig.isDebugDisabled is true.
            if (
                DebugConfig.isDebugDisabled
            ) {
                Log.i(
                    view.TAG,
                    "changePlayerVer progress $progress",
                )
            }

            if (weight1 != 1f) {
                view.setVerticalWeight(showPlayer, progress)
            }
            if (weight2 != 0f) {
                hidePlayer.alpha = 1 - progress
                if (progress < 0.99f) {
                    view.setVerticalWeight(hidePlayer, 1f - progress)
                }

                if (channel == SPLIT_CHANNEL_CODE) {
                    val value = 9f + progress * 3f
                    if (value <= 12f) {
                        val ll3 = showPlayer.layoutParams as LayoutParams
                        ll3.dimensionRatio = "16:$value"
                    }
                    if (value <= 12f) {
                        val ll3 = hidePlayer.layoutParams as LayoutParams
                        ll3.dimensionRatio = "16:$value"
                    }
                }
            }
        }
    }
}
