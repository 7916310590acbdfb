/*
 * A bottom playback control bar that inflates a data-bound layout holding a left group, a right
 * group and a clip seek bar, and mostly forwards enable, active and icon calls to those groups.
 * Progress arrives through onProgress, which picks a timestamp and passes it to handleProgress.
 * handleProgress measures elapsed time from an anchor and the offset set by setPlayClips, then
 * posts seek bar and time text updates. Play type changes and configuration changes both end in
 * applyPlayType. Seek bar touch state is mirrored into the left group so that progress updates
 * pause while the user drags.
 */
package com.garviza.common.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.databinding.PlayerBottomControlViewBinding
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AndroidUtils
import com.lanlevio.adapter.lemon.DataSyncable
import com.lanlevio.adapter.lemon.ProgressListener
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.setConstraintMargins
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import kotlin.math.abs

class PlayerBottomControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ProgressListener, DataSyncable {
    private val logTag = "PlayerBottomControlView"
    /**
     * The callback and applyPlayType run on every assignment, even when the value is unchanged;
     * only the log line is skipped.
     */
    var playType = VideoPlayType.NONE
        set(value) {
            if (field != value) {
                Log.d(logTag, "playType $field -> $value")
            }
            field = value
            onPlayTypeChanged?.invoke(value)
            applyPlayType(value)
        }
    var onPlayTypeChanged: ((VideoPlayType) -> Unit)? = null
    var onIsTouchingSeekBarChanged: ((Boolean) -> Unit)? = null
    var onTalkPermissionChanged: ((Boolean) -> Unit)? = null
    var onVideoCtrlPermissionChanged: ((Boolean) -> Unit)? = null

    val leftCtrl: PlayerLeftControlView get() = binding.leftControl

    val rightCtrl: PlayerRightControlView get() = binding.rightControl
    /**
     * durationMs, originDur, playedTimeLen and pullOffset share the unit of (timestamp -
     * firstFrameTS) / 1000 from handleProgress. They are multiplied by 1000 before being passed to
     * AndroidUtils.formatDuration.
     */
    private var durationMs = 0L
    /**
     * Set only by setPlayClips; handleProgress stops advancing once playedTimeLen exceeds it.
     */
    private var originDur = 0L
    private var playedTimeLen = 0L
    /**
     * Zero means no anchor yet, so the next handleProgress call stores its timestamp here instead
     * of moving the bar.
     */
    private var firstFrameTS = 0L
    /**
     * handleProgress does nothing unless this is true. setPlayClips sets it to !isAllDay, and
     * resetPlayState clears it.
     */
    private var isClipMode = false
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        private set
    /**
     * Clip position where playback started; it is added to elapsed time so the bar begins at the
     * offset instead of zero.
     */
    private var pullOffset = 0L
    var deviceId = ""
    lateinit var binding: PlayerBottomControlViewBinding

    val hasTalkPermission: Boolean get() = rightCtrl.hasTalkPermission
    val hasVideoCtrlPermission: Boolean get() = rightCtrl.hasVideoCtrlPermission
    /**
     * Treats seek bar progress as thousandths of durationMs; for example, durationMs 600 with
     * progress 250 gives 150.
     */
    val currentPosition: Long get() = durationMs * binding.clipsSeekBar.progress / 1000
    val channel: Int get() = rightCtrl.channel

    var speed: Int
        get() = leftCtrl.speed
        set(value) {
            leftCtrl.speed = value
        }

    init {
        // binding is lateinit, so it must be inflated here before leftCtrl, rightCtrl or any
        // binding-backed accessor is read.
        initBinding()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientation = newConfig.orientation
        Log.i(logTag, "onConfigurationChanged orientation= ${newConfig.orientation}" )
        // Portrait clears the root margins and landscape pads both sides by the notch height.
        // Other orientations leave the margins as they were, and all orientations then re-run
        // applyPlayType so both groups get the new landscape flag.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.rootLayout.setConstraintMargins(0, 0)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                val notchHeight = ScreenUtil.getNotchHeightCompat()
                binding.rootLayout.setConstraintMargins(notchHeight, notchHeight)
            }
        }
        rightCtrl.onConfigurationChanged(newConfig)
        applyPlayType(playType)
    }

    override fun onProgress(ts: Long, utcTs: Long) {
        // Cloud clip playback with a usable timeline uses the stream timestamp; every other case
        // uses the UTC timestamp.
        val usedTs = if (playType == VideoPlayType.CLOUD_CLIPS_PLAY && isTimelinePlayable()) ts else utcTs
        handleProgress(usedTs)
    }

    @MainThread
    fun setButtonsEnabled(enable: Boolean) {
        Log.d(logTag, "setButtonsEnabled enable=$enable")
        leftCtrl.setAllEnabled(enable)
        rightCtrl.setButtonsEnabled(enable)
    }

    /**
     * 设置当前通道
     */
    fun setChannel(value: Int) {
        Log.d(logTag,"channel=$value")
        rightCtrl.channel = value
    }

    fun setHasTalkPermission(value: Boolean) {
        rightCtrl.hasTalkPermission = value
        onTalkPermissionChanged?.invoke(value)
    }

    fun setHasVideoCtrlPermission(value: Boolean) {
        rightCtrl.hasVideoCtrlPermission = value
        onVideoCtrlPermissionChanged?.invoke(value)
    }

    /**
     * 是否为本地模式
     */
    fun setLocalMode(value: Boolean) {
        Log.d(logTag, "isLocalMode=$value")
        rightCtrl.localMode = value
    }

    fun setMuteActive(isMuted: Boolean) {
        Log.d(logTag, "setMuteActive isMuted=$isMuted")
        leftCtrl.setMuteActive(isMuted)
        rightCtrl.setMuteActive(isMuted)
    }

    fun setMuteEnabled(enable: Boolean) {
        leftCtrl.setMuteEnabled(enable)
        rightCtrl.setMuteEnabled(enable)
    }

    fun setOnSeekListener(l: SeekBar.OnSeekBarChangeListener) {
        // The wrapper records touch start and end in leftCtrl, which handleProgress checks, and
        // notifies the callback before delegating. Progress changes set from code, such as those
        // in updateProgressText, have fromUser false and are not forwarded.
        binding.clipsSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                leftCtrl.touchingSeekBar = true
                onIsTouchingSeekBarChanged?.invoke(true)
                l.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                leftCtrl.touchingSeekBar = false
                onIsTouchingSeekBarChanged?.invoke(false)
                l.onStopTrackingTouch(seekBar)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser){
                    l.onProgressChanged(seekBar, progress, fromUser)
                }
            }
        })
    }

    override fun setPlayStartTime(startTimestamp: Long) {
        // Replaces the anchor handleProgress measures from; setPlayClips resets it to 0 so the
        // first progress tick sets it instead.
        firstFrameTS = startTimestamp
        Log.i(logTag, "setPlayStartTime firstFrameTS=$firstFrameTS")
    }

    fun getDataRefreshList(): List<DataSyncable> {
        // Order is left group, right group, then this bar.
        return listOf(leftCtrl, rightCtrl, this)
    }

    override fun syncAppendData() {
        // Re-runs initData with the device id from ProductFeature, which recomputes local mode.
        initData(ProductFeature.get().deviceId)
    }

    fun setRecordIcon(isRecording: Boolean) {
        Log.d(logTag, "setRecordIcon isRecording=$isRecording")
        rightCtrl.setRecordIcon(isRecording)
    }

    @MainThread
    fun setSeekbarVisibility(visibility: Int) {
        Log.d(logTag,"setSeekbarVisibility visibility=$visibility")
        binding.seekBarContainer.visibility = visibility
    }

    fun setTalkActive(isTalking: Boolean) {
        Log.d(logTag, "setTalkActive isTalking=$isTalking")
        rightCtrl.setTalkActive(isTalking)
    }

    @MainThread
    fun setVisible(visible: Boolean) {
        Log.d(logTag, "setVisible visible=$visible")
        binding.rootLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 初始化数据
     */
    fun initData(deviceId: String) {
        Log.d(logTag, "initData deviceId=$deviceId")
        this.deviceId = deviceId
        // Local mode comes from LocalModeConnManager for this device id, not from the caller.
        setLocalMode(LocalModeConnManager.isLocalModeDev(deviceId))
    }

    @MainThread
    fun resetPlayState() {
        // After this, handleProgress returns early and isTimelinePlayable is false until
        // setPlayClips runs again.
        isClipMode = false
        durationMs = 0L
        binding.seekBarContainer.visibility = View.INVISIBLE
    }

    @MainThread
    fun setPlayClips(timeLen: Long, offset: Long, isAllDay: Boolean = false) {
        Log.d(logTag, "setPlayClips timeLen=$timeLen offset=$offset isAllDay=$isAllDay")
        playedTimeLen = offset
        isClipMode = !isAllDay
        firstFrameTS = 0L
        pullOffset = offset
        originDur = timeLen
        durationMs = timeLen
        // Maps the offset to thousandths of the clip; timeLen 600 and offset 150 give progress
        // 250. A zero length yields 0 instead of dividing by zero.
        binding.clipsSeekBar.progress = if (durationMs != 0L) (1000 * pullOffset / durationMs).toInt() else 0
        binding.totalTimeText.text = AndroidUtils.formatDuration(timeLen * 1000)
        binding.nowTimeText.text = AndroidUtils.formatDuration(pullOffset * 1000)
    }

    @MainThread
    fun setProgressTime(time: Int) {
        // time is taken as thousandths of durationMs, and values above 1000 are ignored. Example:
        // durationMs 600 and time 500 give (600*500)*1000/1000 = 300000 passed to formatDuration.
        if (time <= 1000) {
            binding.nowTimeText.text = AndroidUtils.formatDuration((durationMs * time) * 1000 / 1000)
        }
    }

    /**
     * The catch covers a zero durationMs at run time. Because this runs from a posted block,
     * resetPlayState can clear durationMs after handleProgress checked it, and the Long division
     * would then throw.
     */
    private fun updateProgressText(view: PlayerBottomControlView) {
        try {
            view.binding.clipsSeekBar.progress = (view.playedTimeLen * 1000 / view.durationMs).toInt()
            view.binding.nowTimeText.text = AndroidUtils.formatDuration(view.playedTimeLen * 1000)
        } catch (e: Exception) {
            Log.e(view.logTag, "onProgress error", e)
        }
    }

    @MainThread
    fun resetProgress() {
        binding.clipsSeekBar.progress = 0
        binding.nowTimeText.text = AndroidUtils.formatDuration(0)
    }

    fun setScreenshotEnabled(enable: Boolean) {
        rightCtrl.setScreenshotEnabled(enable)
    }

    fun setRecordEnabled(enable: Boolean) {
        rightCtrl.setRecordEnabled(enable)
    }

    fun setDownloadEnabled(enable: Boolean) {
        rightCtrl.setDownloadEnabled(enable)
    }

    fun setExportEnabled(enable: Boolean) {
        leftCtrl.setExportEnabled(enable)
    }

    fun setPauseResumeEnabled(enable: Boolean) {
        leftCtrl.setPauseResumeEnabled(enable)
    }

    fun setPauseResumeIcon(resId: Int) {
        leftCtrl.setPauseResumeIcon(resId)
    }

    fun setPipEnabled(enable: Boolean) {
        rightCtrl.setPipEnabled(enable)
    }

    fun setPowerEnabled(enable: Boolean) {
        leftCtrl.setPowerEnabled(enable)
    }

    fun setQualityIcon(resId: Int) {
        rightCtrl.setQualityIcon(resId)
    }

    @MainThread
    fun setRecording(isRecording: Boolean) {
        setRecordIcon(isRecording)
    }

    /**
     * With no argument the call toggles the right group's PTZ state.
     */
    fun setPTZActive(isActive: Boolean = !rightCtrl.isPtzActive()) {
        rightCtrl.setPTZActive(isActive)
    }

    fun setSpeedEnabled(enable: Boolean) {
        leftCtrl.setSpeedEnabled(enable)
    }

    /**
     * With no argument the call reassigns the current speed to leftCtrl.
     */
    fun setSpeedIcon(speedValue: Int = speed) {
        leftCtrl.speed = speedValue
    }

    /**
     * Clears touch state and notifies the callback without reaching the external seek listener,
     * for cases where a drag ends outside the normal touch callbacks.
     */
    fun onSeekTouchEnd() {
        leftCtrl.touchingSeekBar = false
        onIsTouchingSeekBarChanged?.invoke(false)
    }

    fun applyScale(f: Float) {
        leftCtrl.scaleChildren(f)
        rightCtrl.scaleButtons(f)
    }

    /**
     * 根据播放类型设置控制条的显示状态
     */
    @MainThread
    fun applyPlayType(type: VideoPlayType) {
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        Log.i(logTag, "applyPlayType: $type isLandscape=$isLandscape")
        leftCtrl.playType = type
        rightCtrl.playType = type
        leftCtrl.applyRootMargins(isLandscape)
        rightCtrl.updateFullscreenLayout(isLandscape)
        // The seek bar is shown only for SD and cloud clip playback; every other type hides it but
        // keeps its space (INVISIBLE, not GONE).
        binding.seekBarContainer.visibility = when (type) {
            VideoPlayType.SD_PLAYTYPE -> View.VISIBLE
            VideoPlayType.CLOUD_CLIPS_PLAY -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    /**
     * Example: pullOffset 10 and anchor 1_000_000; a timestamp of 1_005_000 gives t 15. If
     * playedTimeLen is 10, the gap of 5 is under 8, so playedTimeLen becomes 15 and the bar is
     * redrawn.
     */
    fun handleProgress(timestamp: Long) {
        if (leftCtrl.isTouchingSeekBar()) return
        if (!isClipMode) return
        if (firstFrameTS == 0L) {
            Log.d(logTag, "onProgress firstFrameTS init usedTs=$timestamp pullOffset=$pullOffset")
            firstFrameTS = timestamp
            return
        }

        val t = (timestamp - firstFrameTS) / 1000 + pullOffset
        // A jump of 8 or more re-anchors firstFrameTS so that the next t equals playedTimeLen plus
        // the newly elapsed time. The bar continues from where it was instead of leaping, and this
        // tick is skipped.
        if (abs(t - playedTimeLen) >= 8) {
            Log.d(logTag, "onProgress drift reset t=$t playedTimeLen=$playedTimeLen")
            firstFrameTS = timestamp - playedTimeLen * 1000 + pullOffset * 1000
            return
        }

        // Updates only on a change and while playedTimeLen has not passed originDur. Posting moves
        // the view writes onto the UI thread.
        if (t != playedTimeLen && playedTimeLen <= originDur) {
            if (durationMs == 0L) return
            playedTimeLen = t
            post {
                updateProgressText(this)
            }
        }
    }

    fun initBinding() {
        // attachToParent is true, so the inflated layout becomes this ConstraintLayout's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_bottom_control_view, this, true)
        addPreDrawListener()
    }

    /**
     * Reports only whether the left group's mute control is visible.
     */
    fun isLeftCtrlActive() = leftCtrl.isMuteVisible()

    fun isLeftCtrlSeekingActive() = leftCtrl.isTouchingSeekBar()

    fun isTalkActive() = rightCtrl.isTalkActive()

    fun isPtzActive() = rightCtrl.isPtzActive()

    fun isTimelinePlayable(): Boolean {
        // True only for clip mode with a known nonzero length; onProgress uses this to choose
        // which timestamp to track.
        return (isClipMode && durationMs > 0)
    }

    fun addPreDrawListener() {
        val observer = viewTreeObserver
        observer.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed on the first pre-draw pass, so the fit check runs once after the
                    // children are measured. Returning true lets that frame draw.
                    viewTreeObserver.removeOnPreDrawListener(this)
                    val totalWidth = leftCtrl.width + rightCtrl.width + ScreenUtil.dpToPxInt(32)
                    val displayWidth = ScreenUtil.getDisplayWidth(context)
                    // Shrink both control groups when they don't fit on screen
                    if (totalWidth > displayWidth) {
                        // Example: children totalling 560 px on a 480 px display give a scale of
                        // about 0.857; both groups are then scaled to 0.9 times that, about 0.771,
                        // to leave extra room.
                        val scale = displayWidth.toFloat() / totalWidth.toFloat()
                        applyScale(0.9f * scale)
                    }
                    return true
                }
            }
        )
    }

    @MainThread
    fun updateTalkActive(isTalking: Boolean) {
        // Same effect as setTalkActive, marked for main-thread callers.
        setTalkActive(isTalking)
    }

    @MainThread
    fun updateMuteActive(isMuted: Boolean) {
        // Same effect as setMuteActive, which updates both the left and right groups.
        setMuteActive(isMuted)
    }
}
