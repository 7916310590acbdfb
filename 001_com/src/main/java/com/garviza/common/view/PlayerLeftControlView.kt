/*
 * Hosts the left-hand player control buttons (power, pause/resume, mute, speed, export) and shows,
 * enables and sizes them by the current play type and the device features. Button clicks are
 * passed to an OnLeftControlListener set by the caller. syncAppendData reads the device features,
 * then attaches the click handlers, then recomputes visibility, all on the main thread. Assigning
 * playType or speed refreshes the buttons or the speed icon right away, using whatever feature
 * flags have been loaded so far.
 */
package com.garviza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.MainThread
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.PlayerLeftControlViewBinding
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.DataSyncable
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType

class PlayerLeftControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DataSyncable {

    /**
     * Set by inflateLayout from init, so it is ready before any setter or public method can run.
     */
    lateinit var binding: PlayerLeftControlViewBinding
    private var leftControlListener: OnLeftControlListener? = null

    // 视频类型
    var playType: VideoPlayType = VideoPlayType.NONE
        set(value) {
            // The stored value is assigned first because updateButtonVisibility reads its
            // argument, not the field; before syncAppendData runs, this uses the default flags, so
            // power and export stay hidden.
            field = value
            updateButtonVisibility(value)
        }

    // 是否支持录像导出
    private var localRecordExport = false

    /**
     * Filled from the device features; while false, the power button stays hidden even during live
     * play.
     */
    private var supportOnOff = false

    // 播放速率
    var speed = 1
        set(value) {
            field = value
            updateSpeedIcon()
        }

    // 是否触摸滑动条
    var touchingSeekBar = false

    // 是否所有者
    private var owner = true

    /**
     * Inflation must come after the orientation is set and before anything touches binding.
     */
    init {
        orientation = HORIZONTAL
        inflateLayout()
    }

    /**
     * Called from syncAppendData, so the buttons do nothing when tapped until that sync has run.
     */
    fun setupClickListeners() {
        binding.btnPower.setOnClickListener { handlePowerClick() }
        binding.btnPauseResume.setOnClickListener { handlePauseResumeClick() }
        binding.btnMute.setOnClickListener { handleMuteClick() }
        binding.btnSpeed.setOnClickListener { handleSpeedClick(it) }
        binding.btnExport.setOnClickListener { handleExportClick() }
    }

    private fun handlePowerClick() {
        leftControlListener?.onPowerClick()
    }

    private fun handlePauseResumeClick() {
        // Tapping pause/resume is ignored while the user is dragging the seek bar.
        if (touchingSeekBar) return
        leftControlListener?.onPauseResumeClick()
    }

    private fun handleMuteClick() {
        leftControlListener?.onMuteClick()
    }

    private fun handleSpeedClick(view: View) {
        leftControlListener?.onSpeedClick(view)
    }

    private fun handleExportClick() {
        leftControlListener?.onExportClick()
    }

    fun setOnLeftControlListener(listener: OnLeftControlListener?) {
        leftControlListener = listener
    }

    @MainThread
    fun updateButtonVisibility(playType: VideoPlayType) {
        binding.btnPower.visibility = if (playType == VideoPlayType.LIVE_PLAY) VISIBLE else GONE

        val showPauseResume = when (playType) {
            VideoPlayType.SD_PLAYTYPE,
            VideoPlayType.CLOUD_CLIPS_PLAY,
            VideoPlayType.SD_PLAYTYPE_ALL_DAY,
            VideoPlayType.CLOUD_ALL_DAY_PLAY -> true
            else -> false
        }
        // This second assignment is the power visibility that takes effect: the button shows only
        // for live play on devices that support on/off.
        binding.btnPower.visibility = if (playType == VideoPlayType.LIVE_PLAY && supportOnOff) VISIBLE else GONE
        binding.btnPauseResume.visibility = if (showPauseResume) VISIBLE else GONE
        // The speed button shows only for the two all-day play types, for example
        // CLOUD_ALL_DAY_PLAY shows it and CLOUD_CLIPS_PLAY hides it.
        binding.btnSpeed.visibility =
            if (playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY || playType == VideoPlayType.CLOUD_ALL_DAY_PLAY) VISIBLE else GONE

        // Export needs SD all-day playback, device support for export and ownership, all three
        // together.
        binding.btnExport.visibility =
            if (playType == VideoPlayType.SD_PLAYTYPE_ALL_DAY && localRecordExport && owner) VISIBLE else GONE
    }

    @MainThread
    fun setAllEnabled(enable: Boolean) {
        setButtonEnabled(binding.btnPower, enable)
        setButtonEnabled(binding.btnPauseResume, enable)
        setButtonEnabled(binding.btnMute, enable)
        setButtonEnabled(binding.btnSpeed, enable)
        setButtonEnabled(binding.btnExport, enable)
    }

    // 仅设置开关机按钮是否可用
    fun setPowerEnabled(enable: Boolean) {
        setButtonEnabled(binding.btnPower, enable)
    }

    // 仅设置暂停按钮是否可用
    fun setPauseResumeEnabled(enable: Boolean) {
        setButtonEnabled(binding.btnPauseResume, enable)
    }

    // 仅设置音量按钮是否可用
    fun setMuteEnabled(enable: Boolean) {
        setButtonEnabled(binding.btnMute, enable)
    }

    // 仅设置速度切换按钮是否可用
    fun setSpeedEnabled(enable: Boolean) {
        setButtonEnabled(binding.btnSpeed, enable)
    }

    // 仅设置导出按钮是否可用
    fun setExportEnabled(enable: Boolean) {
        setButtonEnabled(binding.btnExport, enable)
    }

    /**
     * A disabled button is drawn at half opacity as well as ignoring taps.
     */
    fun setButtonEnabled(button: ImageView, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1.0f else 0.5f
    }

    fun isOwner(): Boolean {
        return owner
    }

    /**
     * Only stores the flag; the export button changes on the next updateButtonVisibility call.
     */
    fun setOwner(owner: Boolean) {
        this.owner = owner
    }

    /**
     * If ProductFeature.get() throws or gives null, all three flags keep their current values
     * (initially false, false and owner true).
     */
    private fun getFeatures() {
        val features: ProductFeature? = runCatching {
            ProductFeature.get()
        }.getOrNull()
        if (features != null) {
            localRecordExport = features.isLocalRecordExport()
            supportOnOff = features.isSupportOnOff()
            owner = features.isOwnerDevice()
        }
    }

    // 按比例缩放子按钮尺寸
    fun scaleChildren(scale: Float) {
        // The base size is 36dp; at scale 1.5 it becomes 54dp, converted to pixels and truncated
        // to an Int.
        val childSize = (ScreenUtil.dpToPxContext(context, 36.0f) * scale).toInt()
        binding.llLeftRoot.children.forEach { view ->
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                width = childSize
                height = childSize
            } ?: return@forEach
        }
    }

    @MainThread
    fun applyRootMargins(wide: Boolean) {
        // Returns without effect until the view has margin-capable layout params from its parent.
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return

        val (startMargin, endMargin) = if (wide) {
            ScreenUtil.dpToPxContext(context, 24.0f) to ScreenUtil.dpToPxContext(context, 22.0f)
        } else {
            ScreenUtil.dpToPxContext(context, 16.0f) to ScreenUtil.dpToPxContext(context, 8.0f)
        }

        // The first value sets both the left and right margins and the second sets the bottom
        // margin, for example 24dp, 24dp and 22dp when wide.
        layoutParams.setMargins(startMargin, 0, startMargin, endMargin)
        this.layoutParams = layoutParams

        // 更新子元素间距
        applyChildSpacing(wide)
    }

    @MainThread
    fun applyChildSpacing(useWideSpacing: Boolean) {
        val spacingPx = ScreenUtil.dpToPxContext(
            context,
            if (useWideSpacing) 18.0f else 10.0f
        )

        val rootLayout = binding.llLeftRoot
        // Only visible children count, so call this after visibility has been updated, or hidden
        // buttons will shape the spacing.
        val children = (0 until rootLayout.childCount)
            .map { rootLayout.getChildAt(it) }
            .filter { it.visibility == VISIBLE }
        children.forEachIndexed { index, child ->
            (child.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Each visible child but the last gets the gap; with three visible children and
                // wide spacing, the first two get 18dp and the last gets 0.
                marginEnd = if (index < children.size - 1) spacingPx else 0
            }
        }

        // Margin changes made in place do not trigger a layout pass by themselves.
        if (children.isNotEmpty()) {
            rootLayout.requestLayout()
        }
    }

    fun updateSpeedIcon() {
        // Any speed other than 2, 4, 8 or 16, such as 3, shows the 1x icon.
        val ic = when (speed) {
            2 -> R.drawable.ic_player_speed_2
            4 -> R.drawable.ic_player_speed_4
            8 -> R.drawable.ic_player_speed_8
            16 -> R.drawable.ic_player_speed_16
            else -> R.drawable.ic_player_speed_1
        }
        binding.btnSpeed.setImageResource(ic)
    }

    fun inflateLayout() {
        // attachToRoot is true, so the inflated buttons become children of this LinearLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.player_left_control_view,
            this,
            true
        )
    }

    /**
     * updateButtonVisibility never changes the mute button, so this reports the visibility the
     * layout gave it unless it was changed through binding.
     */
    fun isMuteVisible(): Boolean {
        return binding.btnMute.visibility == VISIBLE
    }

    fun setMuteActive(isMuted: Boolean) {
        val iconRes = if (isMuted) R.drawable.icon_sound_off
        else R.drawable.icon_sound_on
        binding.btnMute.setImageResource(iconRes)
    }

    fun setPauseResumeIcon(iconResId: Int) {
        binding.btnPauseResume.setImageResource(iconResId)
    }

    fun isTouchingSeekBar(): Boolean {
        return touchingSeekBar
    }

    interface OnLeftControlListener {
        fun onPowerClick()
        fun onPauseResumeClick()
        fun onMuteClick()
        fun onExportClick()
        fun onSpeedClick(view: View)
    }

    override fun syncAppendData() {
        // Posting runs the steps later on the main thread. Features are read first so that the
        // visibility update uses the loaded flags.
        post {
            getFeatures()
            setupClickListeners()
            updateButtonVisibility(playType)
        }
    }

}
