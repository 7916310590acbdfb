/*
 * A FrameLayout of player buttons that shows or hides each button according to play type, screen
 * orientation and device capabilities, and passes clicks to one listener. Each constructor
 * inflates the layout into binding. syncAppendData then loads capability flags, binds click
 * handlers and applies updateForPlayType. Setting playType applies the layout again. Changing the
 * permission or localMode properties refreshes only the talk and PTZ buttons. Orientation is
 * stored by onConfigurationChanged and only affects the screen the next time updateForPlayType or
 * updateChildMargins runs.
 */
package com.garviza.common.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.PlayerRightControlViewBinding
import com.lanlevio.adapter.lemon.DataSyncable
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType

/**
 * 播放器右侧控制按钮的 view：
 * - 通过控制右控按钮的开关显示，完成支持功能的显示；
 * - 控制录像、云回放、告警所支持的按钮的功能；
 * - 控制竖屏、全屏的样式变化；
 * - 开放各个按钮的点击的回调给父控件；
 * - 完成对应的初始化之各个功能的 show 和 hide 的 control
 */
class PlayerRightControlView : FrameLayout, DataSyncable {

    /**
     * Quality, quick reply and channel callbacks also receive the stored orientation.
     * onControlDenied is sent in place of the talk or PTZ callback when the permission checks
     * fail.
     */
    interface OnRightControlListener {
        fun onMuteClick()
        fun onScreenshotClick()
        fun onRecordClick()
        fun onQualityClick(anchorView: View, orientation: Int)
        fun onDownloadClick()
        fun onQuickReplyClick(orientation: Int)
        fun onChannelClick(orientation: Int)
        fun onPipClick()
        fun onFullscreenClick()
        fun onTalkClick()
        fun onPtzClick()
        fun onControlDenied()
    }

    /**
     * The handlers are extension functions on the view so they can read its private listener and
     * state. Each one does nothing while no listener has been set.
     */
    companion object {
        // ===== 业务功能 =====

        private fun PlayerRightControlView.onMuteButtonClick(clicked: View) {
            listener?.onMuteClick()
        }

        private fun PlayerRightControlView.onScreenshotButtonClick(clicked: View) {
            listener?.onScreenshotClick()
        }

        private fun PlayerRightControlView.onRecordButtonClick(clicked: View) {
            listener?.onRecordClick()
        }

        private fun PlayerRightControlView.onQualityButtonClick(clicked: View) {
            // The clicked button is passed on as the anchor view along with the orientation.
            listener?.onQualityClick(clicked, orientation)
        }

        private fun PlayerRightControlView.onDownloadButtonClick(clicked: View) {
            listener?.onDownloadClick()
        }

        private fun PlayerRightControlView.onQuickReplyButtonClick(clicked: View) {
            listener?.onQuickReplyClick(orientation)
        }

        private fun PlayerRightControlView.onChannelButtonClick(clicked: View) {
            listener?.onChannelClick(orientation)
        }

        private fun PlayerRightControlView.onPipButtonClick(clicked: View) {
            listener?.onPipClick()
        }

        private fun PlayerRightControlView.onFullscreenButtonClick(clicked: View) {
            listener?.onFullscreenClick()
        }

        private fun PlayerRightControlView.onTalkButtonClick(clicked: View) {
            // Talk needs both permission and non-local mode. For example, hasTalkPermission true
            // with localMode true sends onControlDenied.
            if (hasTalkPermission && !localMode) {
                listener?.onTalkClick()
                return
            }
            listener?.onControlDenied()
        }

        private fun PlayerRightControlView.onPtzButtonClick(clicked: View) {
            // PTZ checks only hasVideoCtrlPermission; localMode does not affect it.
            if (!hasVideoCtrlPermission) {
                listener?.onControlDenied()
                return
            }
            listener?.onPtzClick()
        }
    }

    /**
     * Assigned by inflateBinding in every constructor. Property initializers do not run the custom
     * setters, so nothing reads binding before it exists.
     */
    lateinit var binding: PlayerRightControlViewBinding
    /**
     * These capability flags keep their defaults until getFeatures overwrites them during
     * syncAppendData.
     */
    var hasQuickReply = false
        private set
    var hasBitrate = true
        private set

    var hasPtz = true
        private set
    private var hasDoubleCam = false
    /**
     * The initial value is read directly from ProductFeature. Every later assignment re-applies
     * the enabled state and alpha of the talk and PTZ buttons.
     */
    var hasTalkPermission: Boolean = ProductFeature.get().isOwnerDevice()
        set(value) { field = value; updateTalkAndPtzState() }

    var hasVideoCtrlPermission: Boolean = ProductFeature.get().isOwnerDevice()
        set(value) { field = value; updateTalkAndPtzState() }

    var localMode: Boolean = false
        set(value) { field = value; updateTalkAndPtzState() }

    /**
     * Any later assignment swaps the channel icon straight away through updateChannelIcon.
     */
    var channel: Int = 0
        set(value) {
            field = value; updateChannelIcon()
        }

    /**
     * Assigning a value re-runs the full visibility and spacing pass for that type.
     */
    var playType: VideoPlayType = VideoPlayType.NONE
        set(value) { field = value; updateForPlayType(value) }

    /**
     * This starts from the current configuration and then changes only in onConfigurationChanged,
     * which just stores it. Visibility and margins follow the new orientation only on the next
     * updateForPlayType.
     */
    var orientation: Int = context.resources.configuration.orientation
        private set

    private var listener: OnRightControlListener? = null

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateBinding()
    }

    /**
     * Talk and PTZ combine the flag with their permissions, and talk also needs non-local mode.
     * For example, enable true with localMode true leaves talk disabled at alpha 0.5. btnChannel
     * is not in this list. A later updateTalkAndPtzState resets talk and PTZ regardless of this
     * flag.
     */
    @MainThread
    fun setButtonsEnabled(enable: Boolean) {
        listOf(
            binding.btnVoice,
            binding.btnScreenshot,
            binding.btnRecord,
            binding.btnDownload,
            binding.btnQuickReply,
            binding.btnQuality,
            binding.btnPip,
            binding.btnFullscreen
        ).forEach { setViewEnabled(it, enable) }
        setViewEnabled(binding.btnTalk, enable && hasTalkPermission && !localMode)
        setViewEnabled(binding.btnPtz, enable && hasVideoCtrlPermission)
    }

    // 载入能力集
    private fun getFeatures() {
        // If ProductFeature.get() throws or returns null, the method returns and every flag keeps
        // its previous value.
        val dev = runCatching { ProductFeature.get() }.getOrNull() ?: return
        // Quick reply needs custom voice support and an owner device together.
        hasQuickReply = dev.isSupportCustomVoice() && dev.isOwnerDevice()
        hasBitrate = dev.getBitrateValues() > 0
        hasPtz = dev.isSupportPtz()
        hasDoubleCam = dev.isDoubleCam()
    }

    /**
     * 实时为每个子控件更新 margin（不删除按钮、尺寸保持不变）
     */
    fun updateChildMargins() {
        // The gap depends on the container direction and the stored orientation. For example, a
        // vertical container in portrait gets 16dp bottom gaps.
        val isHorizontal = (binding.llRightContainer.orientation == LinearLayout.HORIZONTAL)
        val isLandscape =
            (orientation == Configuration.ORIENTATION_LANDSCAPE)

        // ✅ 间距由布局方向和是否横屏共同决定
        val marginDp = if (isHorizontal) {
            // 横向按钮之间的间隔（竖屏用 10dp，横屏用 18dp）
            if (isLandscape) 18f else 10f
        } else {
            // 纵向按钮之间的间隔（竖屏用 16dp，横屏用 18dp）
            if (isLandscape) 18f else 16f
        }
        val marginPx = ScreenUtil.dpToPx(context, marginDp)

        val container = binding.llRightContainer
        val totalChildren = container.childCount

        // 排除已经隐藏的子项
        val visibleViews = (0 until totalChildren)
            .map { container.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE }

        // Only visible children are counted, and the last one gets no trailing margin. For
        // example, three visible buttons in a horizontal landscape row get right margins of 18dp,
        // 18dp and 0. Hidden children keep their old margins but take up no space.
        visibleViews.forEachIndexed { index, child ->
            val isLast = (index == visibleViews.size - 1)
            val lp = child.layoutParams
            // Children whose layout params do not support margins are left as they are.
            if (lp is MarginLayoutParams) {
                if (isHorizontal) {
                    // ✅ 横向布局 → 设置右边距
                    lp.setMargins(
                        0, 0,
                        if (isLast) 0 else marginPx,
                        0
                    )
                } else {
                    // ✅ 纵向布局 → 设置下边距
                    lp.setMargins(
                        0, 0,
                        0,
                        if (isLast) 0 else marginPx
                    )
                }
            }
        }

        if (visibleViews.isNotEmpty()) {
            container.requestLayout()
        }
    }

    @MainThread
    fun updateFullscreenLayout(isFullscreen: Boolean) {
        // Returns without changing anything until the parent has given this view margin-capable
        // layout params.
        val lp = layoutParams as? MarginLayoutParams ?: return

        val (rightMargin, bottomMargin) = if (isFullscreen) {
            // 全屏状态：右边距固定 24dp，底边距 22dp
            ScreenUtil.dpToPx(context, 24f) to ScreenUtil.dpToPx(context, 22f)
        } else {
            // 非全屏状态：右边距固定 16dp，底边距固定 8dp
            ScreenUtil.dpToPx(context, 16f) to ScreenUtil.dpToPx(context, 8f)
        }

        lp.setMargins(0, 0, rightMargin, bottomMargin)
        // Assigning the params back is what makes the new margins take effect in layout.
        layoutParams = lp

       // The icon shows the action the next tap would take: the "off" image while in fullscreen
       // and the "on" image otherwise.
       binding.btnFullscreen.setImageResource(if (isFullscreen) R.drawable.ic_quanping_off else R.drawable.ic_quanping_on)
    }

    @MainThread
    fun updateForPlayType(playType: VideoPlayType) {
        // This reads the stored field, so a rotation is only reflected if onConfigurationChanged
        // ran before this call.
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        val isLive = (playType == VideoPlayType.LIVE_PLAY)

        // === 根据竖屏/横屏和播放类型更新控件布局（保证与实时视频一致） ===
        binding.llRightContainer.orientation = when {
            // Live play always uses a horizontal row and every other type a vertical column,
            // whatever the orientation.
            isLive -> LinearLayout.HORIZONTAL  // 实时视频：横向
            else -> LinearLayout.VERTICAL      // 其他（回放/截图/录像/NONE）：纵向
        }

        val isLiveAndLandscape = isLive && isLandscape
        // Both SD types count as one group for screenshot and record. Both cloud types count as
        // another group for screenshot and download.
        val isCloudVedio = playType == VideoPlayType.SD_PLAYTYPE ||
                playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY
        val isCloudPlayback = playType == VideoPlayType.CLOUD_CLIPS_PLAY ||
                playType == VideoPlayType.CLOUD_ALL_DAY_PLAY

        val isSnap = playType == VideoPlayType.SNAP

        // 对讲按钮：仅实时回放横屏显示
        binding.btnTalk.visibility = if (isLiveAndLandscape) View.VISIBLE else View.GONE
        // As an example, live play in portrait hides talk, voice, channel and PTZ. It shows
        // screenshot, record, PiP and fullscreen, plus quick reply and quality when their flags
        // allow. SD playback shows only screenshot, record and fullscreen.
        binding.btnVoice.visibility = if(isLiveAndLandscape) View.VISIBLE else View.GONE
        binding.btnQuickReply.visibility = if (isLive && hasQuickReply) View.VISIBLE else View.GONE
        binding.btnChannel.visibility = if (isLiveAndLandscape && hasDoubleCam) View.VISIBLE else View.GONE

        binding.btnPtz.visibility = if (isLiveAndLandscape && hasPtz) View.VISIBLE else View.GONE
        // 不进行横竖屏判断的控件：截图、录像、画质、拉流
        binding.btnDownload.visibility = if (isCloudPlayback || isSnap) View.VISIBLE else View.GONE
        binding.btnScreenshot.visibility =
            if (isLive || isCloudVedio || isCloudPlayback) View.VISIBLE else View.GONE
        binding.btnRecord.visibility = if (isLive || isCloudVedio) View.VISIBLE else View.GONE
        binding.btnQuality.visibility = if (isLive && hasBitrate) View.VISIBLE else View.GONE
        binding.btnPip.visibility = if (isLive) View.VISIBLE else View.GONE
        // Visibility must be settled before updateChildMargins, because that pass spaces only the
        // visible children. Talk and PTZ states are then re-applied.
        binding.btnFullscreen.visibility = View.VISIBLE

        // 隐藏的 View 不占位置，需要重新排布间隔
        updateChildMargins()

        // 格式化按钮状态
        updateTalkAndPtzState()
    }

    fun updateTalkAndPtzState() {
        // Talk is enabled only outside local mode and is dimmed unless it also has permission.
        applyButtonState(binding.btnTalk, enabled = !localMode, fullAlpha = hasTalkPermission && !localMode)
        // PTZ stays enabled so that a tap reaches onPtzButtonClick, which reports onControlDenied.
        // Its dimming alone shows the missing permission.
        applyButtonState(binding.btnPtz, enabled = true, fullAlpha = hasVideoCtrlPermission)
    }

    /** 按比例缩放按钮 */
    fun scaleButtons(scale: Float) {
        // For example, a scale of 1.5 sets every child, including hidden ones, to a square of the
        // pixel value for 36dp times 1.5, truncated by toInt.
        val base = ScreenUtil.dpToPx(context, 36f)        // 原始 36 dp
        val newPx = (base * scale).toInt()

        binding.llRightContainer.children.forEach { v ->
            (v.layoutParams as? MarginLayoutParams)?.apply {
                width = newPx
                height = newPx
                v.layoutParams = this
            }
        }
    }

    /**
     * Here alpha follows the enabled state directly: 1.0 when enabled and 0.5 when disabled.
     */
    fun setViewEnabled(view: ImageView, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1.0f else 0.5f
    }

    /**
     * 统一视图状态管理
     */
    fun applyButtonState(view: ImageView, enabled: Boolean, fullAlpha: Boolean) {
        // Unlike setViewEnabled, the enabled state and the alpha are set separately, so a button
        // can stay tappable while dimmed.
        view.isEnabled = enabled
        view.alpha = if (fullAlpha) 1.0f else 0.5f
    }

    fun inflateBinding() {
        // With attachToRoot true, the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.player_right_control_view,
            this,
            true
        )
    }

    /**
     * Buttons ignore taps until this runs; here only syncAppendData calls it. Calling it again
     * replaces the earlier handlers.
     */
    fun bindClickListeners() {
        binding.btnVoice.setOnClickListener { onMuteButtonClick(it) }
        binding.btnDownload.setOnClickListener { onDownloadButtonClick(it) }
        binding.btnQuickReply.setOnClickListener { onQuickReplyButtonClick(it) }
        binding.btnChannel.setOnClickListener { onChannelButtonClick(it) }
        binding.btnScreenshot.setOnClickListener { onScreenshotButtonClick(it) }
        binding.btnRecord.setOnClickListener { onRecordButtonClick(it) }
        binding.btnQuality.setOnClickListener { onQualityButtonClick(it) }
        binding.btnPip.setOnClickListener { onPipButtonClick(it) }
        binding.btnFullscreen.setOnClickListener { onFullscreenButtonClick(it) }
        binding.btnTalk.setOnClickListener { onTalkButtonClick(it) }
        binding.btnPtz.setOnClickListener { onPtzButtonClick(it) }
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        // 获取当前的方向
        super.onConfigurationChanged(newConfig)
        // The new orientation is only stored here; visibility and margins keep their old state
        // until updateForPlayType runs.
        orientation = newConfig.orientation
    }

    fun setOnRightControlListener(l: OnRightControlListener?) {
        // Passing null detaches the listener, and clicks are then ignored.
        listener = l
    }

    fun setRecordEnabled(enable: Boolean) {
        setViewEnabled(binding.btnRecord, enable)
    }

    fun setScreenshotEnabled(enable: Boolean) {
        setViewEnabled(binding.btnScreenshot, enable)
    }

    fun setMuteEnabled(enable: Boolean) {
        setViewEnabled(binding.btnVoice, enable)
    }

    fun setDownloadEnabled(enable: Boolean) {
        setViewEnabled(binding.btnDownload, enable)
    }

    fun setPipEnabled(enable: Boolean) {
        setViewEnabled(binding.btnPip, enable)
    }

    fun setQualityIcon(@DrawableRes resId: Int) {
        binding.btnQuality.setImageResource(resId)
    }

    fun setRecordIcon(isRecording: Boolean) {
        binding.btnRecord.setImageResource(
            if (isRecording) R.drawable.icon_vedio_check
            else R.drawable.btn_landrecord_selector
        )
    }

    fun setMuteActive(isMuted: Boolean) {
        binding.btnVoice.setImageResource(
            if (isMuted) R.drawable.icon_sound_off
            else R.drawable.icon_sound_on
        )
    }

    fun setTalkActive(isTalking: Boolean) {
        binding.btnTalk.setImageResource(
            if (isTalking) R.drawable.icon_microphone_check
            else R.drawable.btn_landmicro_selector
        )
        // The tag stores Int 1 or 0, which is what isTalkActive compares against. Before the first
        // call the tag is null, so the button reads as inactive.
        binding.btnTalk.tag = if (isTalking) 1 else 0
    }

    fun setPTZActive(isActive: Boolean) {
        binding.btnPtz.setImageResource(
            if (isActive) R.drawable.ic_yaokong_check
            else R.drawable.ic_yaokong2
        )
        // As with talk, isPtzActive reads this tag and returns false until setPTZActive(true) has
        // been called.
        binding.btnPtz.tag = if (isActive) 1 else 0
    }

    // 云台按钮当前是否处于选中状态
    fun isPtzActive(): Boolean = binding.btnPtz.tag == 1

    // 对讲按钮当前是否处于选中状态
    fun isTalkActive(): Boolean = binding.btnTalk.tag == 1

    fun updateChannelIcon() {
        // Any value other than 1 or 2, including 0 and negative numbers, shows the combined
        // dual-camera icon.
        val res = when (channel) {
            1 -> R.drawable.ic_change_channel_1   // 视角1
            2 -> R.drawable.ic_change_channel_2   // 视角2
            else -> R.drawable.ic_change_channel_0_v2 // 0=双摄合并
        }
        binding.btnChannel.setImageResource(res)
    }

    override fun syncAppendData() {
        // Features load first so that updateForPlayType sees the new capability flags.
        // updateForPlayType then rebuilds visibility, spacing and the talk and PTZ states.
        getFeatures()
        bindClickListeners()
        updateForPlayType(playType)
    }
}
