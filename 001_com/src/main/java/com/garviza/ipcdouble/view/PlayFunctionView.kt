/*
 * Runs the control overlay drawn over a video player: title bar, two bottom button bars, seek bar,
 * rockers, traffic label and tip views, all inflated from one data-binding layout. The player
 * pushes events into it through the listener interfaces, and the host calls setters that decide
 * what is shown. Each status, play-type or audio event is turned into visibility and icon changes
 * on the bound views. Many of these changes are posted to the view's queue, so they work from any
 * thread. startPlayClips, setPlayStartTime and onProgress share timing fields under a lock, and
 * onProgress turns frame timestamps into seek-bar positions.
 */
package com.garviza.ipcdouble.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.VelravikApplication
import com.garviza.common.bean.DeviceSharePermission
import com.garviza.common.bean.cruise.CruiseStatus
import com.garviza.common.dialog.CommonDialog
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.PlayerControlSuspensionViewBinding
import com.lanlevio.adapter.lemon.AndroidUtils
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerEventListener
import com.lanlevio.adapter.lemon.ProgressListener
import com.lanlevio.adapter.lemon.RockerCallback
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ShakeListener
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VideoBlocksManager
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.controller.TrafficMonitorHelper
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.TalkStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VoiceStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.widget.RockerView
import kotlin.math.abs

class PlayFunctionView : ConstraintLayout, PlayerEventListener, PlayStatusListener,
    ProgressListener {
    val TAG: String = "PlayFunctionView"
    /**
     * Full scale of the seek bar. Progress runs 0..1000, so 500 means the middle of totalTimeLen.
     */
    private val timeScale = 1000
    /**
     * Read once from the application singleton when the view is built. Every later play-status
     * lookup and the traffic monitor use this id, so a device change needs a new view.
     */
    private val deviceId: String = VelravikApplication.get().dnDeviceId
    val trafficMonitor = TrafficMonitorHelper(null, deviceId)
    lateinit var binding: PlayerControlSuspensionViewBinding
    /**
     * Whether the user has switched the rockers on. It is kept while in portrait, where the
     * rockers are hidden, so that setOri can restore them on the next landscape change.
     */
    private var showDirectControl: Boolean = false

    var onPlayEnd: (() -> Unit)? = null
    /**
     * The setter shows the rockers only when they are switched on and the view is in landscape.
     * Channel 1 shows only the left rocker, 2 only the right, and 0 shows both. Any other value
     * leaves visibility unchanged but still moves the left rocker through adjustRockerLayout.
     */
    var channel: Int = 0
        set(value) {
            field = value
            Log.i(TAG, "setChannel $field ")
            binding.bottomBtnRight.setChannelItem(value)
            when (value) {
                1 -> {
                    if (showDirectControl) {
                        if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.rockerViewLeft.visibility = View.VISIBLE
                            binding.rockerViewRight.visibility = View.GONE
                        }
                    }
                }

                2 -> {
                    if (showDirectControl) {
                        if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.rockerViewLeft.visibility = View.GONE
                            binding.rockerViewRight.visibility = View.VISIBLE
                        }
                    }
                }

                0 -> {
                    if (showDirectControl) {
                        if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.rockerViewLeft.visibility = View.VISIBLE
                            binding.rockerViewRight.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // 调整摇杆UI位置
            adjustRockerLayout(value)
        }
    /**
     * One-shot hook set by startPlayClips. onProgress runs it and clears it at the first progress
     * seen while Playing or Resume, so the seek bar appears once the clip really plays.
     */
    private var seekDoneCallback: ((isVideoPlaying: Boolean) -> Unit)? = null

    /**
     * playedTimeLen, totalTimeLen and playableTimeLen are counted in seconds. They are multiplied
     * by 1000 wherever they are passed to formatDuration.
     */
    var playedTimeLen = 0L
    var totalTimeLen = 0L
    var playableTimeLen = 0L

    /**
     * Timestamp of the first frame after a (re)start, used as the base by onProgress. Zero means
     * the next progress call captures its own time as the base.
     */
    var firstFrameTS = 0L
    private var isClipsPlay = false
    /**
     * Clip position in seconds at which playback started. onProgress adds it to the elapsed time
     * since firstFrameTS.
     */
    private var pullOffset = 0L
    var showNpsTip = false

    var showTitleAndBottomBar: Boolean = true
    /**
     * Read from preferences at construction. showOfflineTipOnce writes false back, so the offline
     * dialog appears at most once across app runs.
     */
    private var showOfflineTip: Boolean =
        AppPrefsUtil.getFenravioBoolean("SP_OFFLINE_VIDEO_DES_TIP", true)

    /**
     * The setter stores the type at once but posts the view changes. This lets callers on any
     * thread set it, and the label and icon change on the next loop of the main queue.
     */
    var type: VideoPlayType = VideoPlayType.LIVE_PLAY
        set(value) {
            field = value
            Log.i(TAG, "PlayType chang = $value")
            var drawable: Drawable? = null
            // The drawable is chosen inside the posted block and applied after the when. Types
            // that set no drawable keep whatever icon the label already had.
            post {
                binding.bottomBtnLeft.changePlayType(value)
                binding.bottomBtnRight.changePlayType(value)
                when (value) {
                    VideoPlayType.LIVE_PLAY -> {
                        startTrafficMonitorIfStop()
                        binding.tvPlayType.visibility = View.VISIBLE
                        binding.tvPlayType.setText(R.string.real_time)
                        drawable = ContextCompat.getDrawable(
                            BaseApplication.mContext,
                            R.drawable.ic_luxiang14x14
                        )
                    }

                    VideoPlayType.CLOUD_CLIPS_PLAY, VideoPlayType.CLOUD_ALL_DAY_PLAY -> {
                        binding.tvPlayType.setText(R.string.cloud_record)
                        drawable = ContextCompat.getDrawable(
                            BaseApplication.mContext,
                            R.drawable.ic_yunluxiang
                        )
                    }

                    VideoPlayType.SD_PLAYTYPE, VideoPlayType.SD_PLAYTYPE_ALL_DAY -> {
                        binding.tvPlayType.setText(R.string.record_emmc)
                        // When localRecordSpace is 0, the SD card icon is used, otherwise the
                        // other storage icon. onProgress picks the label text with the same test.
                        drawable = if (ProductFeature.get()
                                .localRecordSpace == 0
                        ) ContextCompat.getDrawable(
                            BaseApplication.mContext,
                            R.drawable.ic_sdka_56
                        ) else ContextCompat.getDrawable(
                            BaseApplication.mContext,
                            R.drawable.ic_emmc_56
                        )
                    }

                    VideoPlayType.NONE -> binding.tvPlayType.visibility = View.GONE
                    VideoPlayType.SNAP -> {
                        binding.tvPlayType.visibility = View.GONE
                        binding.bottomBtnRight.visibility = View.VISIBLE
                    }

                    else -> {}
                }
                // Bounds must be set by hand because setCompoundDrawables, unlike the
                // intrinsic-bounds variant, draws nothing without them. Here the icon is 16dp
                // square.
                drawable?.let {
                    it.setBounds(0, 0, ScreenUtil.dpToPxInt(16), ScreenUtil.dpToPxInt(16))
                    binding.tvPlayType.setCompoundDrawables(it, null, null, null)
                }
            }
        }
    /**
     * Playback rate last set by setSpeedTV. onVideoStatusChange reads it to enable audio only at
     * normal speed for SD and cloud all-day playback.
     */
    private var speed: Int = 1

    /**
     * Last orientation given to setOri. The channel setter and toggleDirectionView read it to
     * decide whether rockers may be shown.
     */
    var mOri: Int = Configuration.ORIENTATION_PORTRAIT

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        initView()
    }

    /**
     * Maps the seek bar's 0..1000 progress back to seconds. For example, totalTimeLen 120 at
     * progress 250 gives 30.
     */
    val currentPosition: Long
        get() = totalTimeLen * binding.seekBar.progress / timeScale

    /**
     * A speed other than 1 greys and disables the voice items on both bars. Speed 1 enables them
     * again. The view work is posted, so this can be called from any thread.
     */
    private fun setSpeed(speed: Int) {
        this.speed = speed
        post {
            if (this.speed != 1) {
                binding.bottomBtnRight.setVoiceItemEnabled(0.4f, false)
            } else {
                binding.bottomBtnRight.setVoiceItemEnabled(1f, true)
            }
            binding.bottomBtnLeft.setVoiceItemEnable(this.speed == 1)
        }
    }

    /**
     * When the tip is showing, it sets only a fixed 49dp right margin on the tip. The top argument
     * is not applied.
     */
    fun updateNpsTipMargin(top: Int) {
        // Only update the margin if showNpsTip is true
        if (showNpsTip) {
            val npsTipLayoutParams = binding.npsTipBinding.root.layoutParams as LayoutParams
            val margin = ScreenUtil.dpToPxInt(49)
            Log.d(TAG, "changeNpsTipsPosition marginRight: $margin")
            npsTipLayoutParams.setMargins(0, 0, margin, 0)
            binding.npsTipBinding.root.layoutParams = npsTipLayoutParams
        }
    }

    /**
     * Visible only when the tip was enabled by setShowNpsIcon or setNpsTip and the caller asks for
     * it. In every other case the tip is GONE.
     */
    fun setNpsTipVisible(visible: Boolean) {
        if (showNpsTip && visible) {
            binding.npsTipBinding.root.visibility = View.VISIBLE
        } else {
            binding.npsTipBinding.root.visibility = View.GONE
        }
    }

    /**
     * Updates only the time label while the user drags. The seek bar itself is left to the
     * SeekBar. For example, totalTimeLen 120 at progress 250 passes 120*250*1000/1000 = 30000 to
     * formatDuration. Values above 1000 are ignored.
     */
    @MainThread
    fun seekToProgress(progress: Int) {
        Log.i(TAG, "doOnProgressChange progress = $progress")
        if (progress <= 1000) {
            binding.tvRecordTime.text =
                AndroidUtils.formatDuration(totalTimeLen * progress * 1000 / timeScale)
        }
    }

    /**
     * Called from every constructor. The binding must exist before setOri or the type setter run,
     * because both read binding.
     */
    fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.player_control_suspension_view,
            this, true
        )
        // Starts in portrait with live play. This hides the rockers, sets the notch margin and
        // starts the traffic monitor through the type setter.
        setOri(Configuration.ORIENTATION_PORTRAIT)
        type = VideoPlayType.LIVE_PLAY
        showTitleAndBottomBar = true
    }

    /**
     * Unlike onConfigurationChanged, this also forwards the new configuration to both bottom bars,
     * so hosts that handle configuration changes themselves should call this.
     */
    fun dispatchConfigChange(newConfig: Configuration) {
        setOri(newConfig.orientation)
        binding.bottomBtnLeft.onConfigurationChanged(newConfig)
        binding.bottomBtnRight.onConfigurationChanged(newConfig)
    }

    /**
     * The title bar becomes INVISIBLE, keeping its space, while the tips become GONE. The flag is
     * flipped last, so each call reverses the previous one.
     */
    fun toggleTitleAndBottomBar() {
        if (showTitleAndBottomBar) {
            binding.rlTitleBar.visibility = View.INVISIBLE
            binding.llCloudClipsTip.visibility = View.GONE
            setNpsTipVisible(false)
        } else {
            binding.rlTitleBar.visibility = View.VISIBLE
            binding.llCloudClipsTip.visibility = View.VISIBLE
            setNpsTipVisible(true)
        }
        showTitleAndBottomBar = !showTitleAndBottomBar
    }

    /**
     * Changes the views directly on the main thread and posts the same changes from any other
     * thread.
     */
    fun resetSeekbar() {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            Log.i(TAG, "resetSeekbar main")
            binding.seekBar.progress = 0
            binding.tvRecordTime.text = AndroidUtils.formatDuration(0)
        } else {
            Log.i(TAG, "resetSeekbar not main, post")
            binding.root.post {
                binding.seekBar.progress = 0
                binding.tvRecordTime.text = AndroidUtils.formatDuration(0)
            }
        }
    }

    /**
     * Clearing isClipsPlay makes onProgress return before moving the seek bar. A zero totalTimeLen
     * also keeps it hidden on the next Playing status.
     */
    @MainThread
    fun resetPlayState() {
        isClipsPlay = false
        totalTimeLen = 0L
        binding.rlSeekbar.visibility = View.INVISIBLE
    }

    /**
     * Arms clip playback. The timing fields are written under the same lock as onProgress, so a
     * progress callback never sees a half-set start. For example, timeLen 600 and offset 150 give
     * progress 1000*150/600 = 250.
     */
    @MainThread
    fun startPlayClips(timeLen: Long, offset: Long, isLocalPlay: Boolean = false) {
        Log.i(TAG, " setPlayClips timeLen = $timeLen offset = $offset")
        synchronized(this) {
            playedTimeLen = offset
            // Local playback does not count as clip play, so onProgress will not advance the seek
            // bar for it.
            isClipsPlay = !isLocalPlay
            firstFrameTS = 0
            pullOffset = offset
            playableTimeLen = timeLen
            totalTimeLen = timeLen
        }
        // Guards against a zero length before dividing. A zero-length clip shows the bar at 0.
        if (timeLen != 0L) {
            binding.seekBar.progress = (1000 * pullOffset / totalTimeLen).toInt()
        } else {
            binding.seekBar.progress = 0
        }
        // tvTraffic shows the clip length here, while the traffic monitor writes into tvDevTitle.
        binding.tvTraffic.text = AndroidUtils.formatDuration(timeLen * 1000)
        binding.tvRecordTime.text = AndroidUtils.formatDuration(pullOffset * 1000)
        // The seek bar stays hidden until the first progress while playing runs this callback. A
        // false argument, meaning no known length, keeps it hidden.
        seekDoneCallback = { isVideoPlaying ->
            binding.rlSeekbar.visibility = if (isVideoPlaying) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Wires the callback to the rocker for channel 1 (left) or 2 (right). Any other channel
     * attaches nothing. The ShakeListener is given the same channel number, so one callback can
     * serve both rockers.
     */
    fun setRockerCallback(callback: RockerCallback, channel: Int) {
        when (channel) {
            1 -> {
                binding.rockerViewLeft.hasControlPermission = true
                binding.rockerViewLeft.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                binding.rockerViewLeft.setOnShakeListener(
                    RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
                    ShakeListener(1, callback)
                )
            }

            2 -> {
                binding.rockerViewRight.hasControlPermission = true
                binding.rockerViewRight.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                binding.rockerViewRight.setOnShakeListener(
                    RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
                    ShakeListener(2, callback)
                )
            }
        }
    }

    /**
     * isShow controls the badge, and isShowTip controls the badge circle and the tip panel.
     * isShowTip is also stored, so later calls to setNpsTipVisible and setNpsClickListener follow
     * it.
     */
    fun setShowNpsIcon(isShow: Boolean, isShowTip: Boolean) {
        Log.d(TAG, "setShowNpsIcon isShow: $isShow isShowTip: $isShowTip")
        showNpsTip = isShowTip
        binding.badgeView.visibility = if (isShow) VISIBLE else GONE
        binding.badgeView.setShowCilcle(showNpsTip)
        binding.npsTipBinding.root.visibility = if (showNpsTip) VISIBLE else GONE
    }

    fun showOfflineTipOnce() {
        // The flag is cleared and saved before the dialog is built, so a second call shows nothing
        // even while the first dialog is still open. The context must be an Activity for the cast
        // below.
        if (showOfflineTip) {
            AppPrefsUtil.putFenravioValue("SP_OFFLINE_VIDEO_DES_TIP", false)
            showOfflineTip = false
            (context as Activity).runOnUiThread {
                val offlineDialog = CommonDialog.create(context)
                offlineDialog.setInfoTitle(R.string.offline_video_play_tip)
                offlineDialog.setCanceledOnTouchOutside(false)
                offlineDialog.onDialogClick { dialog, view, type ->
                    Log.i(TAG, "onDialogClick offlineDialog dismiss")
                    dialog.dismiss()
                }
                offlineDialog.hasButtonCancel(false)
                offlineDialog.show()
            }
        }
    }

    /**
     * Does nothing in portrait. Otherwise it flips the rocker state and then sets the direction
     * icon from the new value.
     */
    fun toggleDirectionView() {
        if (mOri != Configuration.ORIENTATION_PORTRAIT) {
            showOrHideRocketView(!showDirectControl)
            if (showDirectControl) {
                binding.bottomBtnRight.setDirectionItemStateImg(R.drawable.ic_yaokong_check)
            } else {
                binding.bottomBtnRight.setDirectionItemStateImg(R.drawable.ic_yaokong2)
            }
        }
    }

    /**
     * Stores the choice even when nothing is shown. Hiding clears both rockers. Showing makes
     * visible the rocker or rockers for the current channel and does not hide the other one.
     */
    fun showOrHideRocketView(isShowDirect: Boolean) {
        Log.d(TAG, "showOrHideRocketView isShowDirect $isShowDirect")
        showDirectControl = isShowDirect
        if (!isShowDirect) {
            binding.rockerViewLeft.visibility = View.GONE
            binding.rockerViewRight.visibility = View.GONE
        } else {
            when (channel) {
                1 -> {
                    binding.rockerViewLeft.visibility = View.VISIBLE
                }
                2 -> {
                    binding.rockerViewRight.visibility = View.VISIBLE
                }
                0 //双机位同时显示
                -> {
                    binding.rockerViewLeft.visibility = View.VISIBLE
                    binding.rockerViewRight.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only live playback shows the traffic text. For other play types the call is ignored,
     * whatever the argument.
     */
    fun setTrafficVisible(show: Boolean) {
        if (type != VideoPlayType.LIVE_PLAY) {
            return
        }
        if (show) {
            binding.tvDevTitle.visibility = View.VISIBLE
        } else {
            binding.tvDevTitle.visibility = View.GONE
        }
    }

    /**
     * tvTalking doubles as the recording-time label that onRecordTimeChange fills in.
     */
    @MainThread
    fun setRecordItemVisible(show: Boolean) {
        binding.tvTalking.visibility = if (show) View.VISIBLE else View.GONE
        binding.bottomBtnRight.setRecordItemState(show)
    }

    /**
     * isTalkChange selects which of the two statuses is read. Talk events drive the talk item and
     * the tvCruising label. Otherwise only a voice start or stop success changes the speaker
     * icons, and any other voice status, including null, is ignored.
     */
    override fun onAudioStatusChange(
        voiceStatus: VoiceStatus?,
        talkStatus: TalkStatus?,
        isTalkChange: Boolean
    ) {
        if (isTalkChange) {
            when (talkStatus) {
                TalkStatus.Talk_Start, TalkStatus.Talk_Stop_Fail -> {
                    binding.tvCruising.visibility = VISIBLE
                    binding.bottomBtnRight.setTalkItemState(true)
                }

                TalkStatus.Talk_Start_Success -> {
                    binding.bottomBtnRight.setTalkItemState(true)
                    binding.tvCruising.visibility = VISIBLE
                }

                TalkStatus.Talk_Stoping, TalkStatus.Talk_Start_Fail, TalkStatus.Talk_Stop_Success -> {
                    binding.bottomBtnRight.setTalkItemState(false)
                    binding.tvCruising.visibility = GONE
                }

                // The talk item is reset as if stopped, and the user gets a toast because the talk
                // channel is busy on another device.
                TalkStatus.Talk_Running_In_OtherDevice -> {
                    binding.bottomBtnRight.setTalkItemState(false)
                    binding.tvCruising.visibility = GONE
                    ToastUtil.showShortRes(
                        BaseApplication.mContext,
                        R.string.other_use_voice_retry_tip
                    )
                }

                else -> {}
            }
        } else {
            when {
                voiceStatus === VoiceStatus.Voice_Start_Success -> {
                    binding.bottomBtnLeft.setVoiceStateAndImg(true, R.drawable.icon_sound_on)
                    binding.bottomBtnRight.setVoiceItemStateImg(
                        true,
                        R.drawable.icon_sound_on
                    )
                }

                voiceStatus === VoiceStatus.Voice_Stop_Success -> {
                    binding.bottomBtnLeft.setVoiceStateAndImg(false, R.drawable.icon_sound_off)
                    binding.bottomBtnRight.setVoiceItemStateImg(
                        false,
                        R.drawable.icon_sound_off
                    )
                }
            }
        }
    }

    /**
     * Keeps mOri and the rocker and title layout in step with the system configuration. The bottom
     * bars are only updated through dispatchConfigChange.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOri(newConfig.orientation)
    }

    /**
     * Stops the traffic monitor when the view leaves the window. Setting type to LIVE_PLAY later
     * restarts it through startTrafficMonitorIfStop.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTrafficMonitor3()
    }

    /**
     * Called with a stream timestamp t and a UTC timestamp. Both are read as milliseconds, since
     * differences are divided by 1000 to get seconds. The whole body runs under the lock shared
     * with startPlayClips, and all view work inside is posted.
     */
    override fun onProgress(t: Long, utcTime: Long) {
        synchronized(this) {
            // skipProgress lives in the companion, so setting it pauses progress handling for
            // every instance at once.
            if (skipProgress) {
                return
            }

            // For SD playback the label is updated on every tick, according to whether the current
            // UTC time falls in a block marked offline. Reaching an offline block also triggers
            // the one-time dialog.
            if (type == VideoPlayType.SD_PLAYTYPE || type == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                val isOffline =
                    VideoBlocksManager.isVideoOffline(VideoBlocksManager.localOfflineListKey, utcTime)
                if (isOffline) {
                    binding.tvPlayType.post {
                        binding.tvPlayType.setText(R.string.offline_emmc)
                    }
                    showOfflineTipOnce()
                } else {
                    binding.tvPlayType.post {
                        binding.tvPlayType.setText(
                            if (ProductFeature.get()
                                    .localRecordSpace == 0
                            ) R.string.sd_record else R.string.record_emmc
                        )
                    }
                }
            }

            // Only cloud clip playback started by startPlayClips goes on to move the seek bar.
            if (!isClipsPlay) {
                return
            }

            // The status is read from the shared manager rather than from onVideoStatusChange, so
            // the first progress in a playing state releases seekDoneCallback.
            val videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus
            if (videoStatus == VideoStatus.Playing || videoStatus == VideoStatus.Resume) {
                post {
                    seekDoneCallback?.let {
                        it(totalTimeLen != 0L)
                    }
                    seekDoneCallback = null
                }
            }

            // Cloud clips are timed by the stream timestamp, and every other type by the UTC
            // timestamp.
            var time = t
            if (type != VideoPlayType.CLOUD_CLIPS_PLAY) {
                time = utcTime
            }
            if (firstFrameTS == 0L) {
                firstFrameTS = time
                Log.i(TAG, "onProgress firstFrameTS = $firstFrameTS")
            } else {
                // Seconds into the clip equal the seconds since the first frame plus the start
                // offset. For example, firstFrameTS 10000, time 15000 and pullOffset 30 give T = 5
                // + 30 = 35.
                val T: Long = (time - firstFrameTS) / 1000 + pullOffset
                // A jump of 8 seconds or more is treated as a discontinuity rather than progress
                // and goes to the rebase branch below. Equal values or positions past
                // playableTimeLen leave the bar unchanged.
                if (abs(T - playedTimeLen) < 8) {
                    if (T != playedTimeLen && playedTimeLen <= playableTimeLen) {
                        Log.i(
                            TAG,
                            "playedTimeLen = $playedTimeLen T = $T pullOffset = $pullOffset"
                        )
                        // Returning here leaves the lock and skips the end check, so a clip with
                        // unknown length never fires onPlayEnd.
                        if (totalTimeLen == 0L) {
                            return
                        }
                        playedTimeLen = T
                        post {
                            try {
                                binding.seekBar.progress =
                                    (1000 * playedTimeLen / totalTimeLen).toInt()
                                binding.tvRecordTime.text =
                                    AndroidUtils.formatDuration(playedTimeLen * 1000)
                            } catch (e: Exception) {
                                Log.e(TAG, "onProgress error", e)
                            }
                        }
                        // onPlayEnd runs on the calling thread inside the lock, while the matching
                        // seek-bar update is still queued.
                        if (playableTimeLen <= playedTimeLen) {
                            onPlayEnd?.invoke()
                        }
                    }
                } else {
                    Log.i(TAG, "update t = $T start time $firstFrameTS playedTimeLen $playedTimeLen $pullOffset")
                    // Rebases the clock so that the next T continues from the current position.
                    // Substituting shows the next T equals (newTime - time)/1000 + playedTimeLen.
                    // With playedTimeLen 40 and pullOffset 30, a frame 2000 later yields T = 42.
                    firstFrameTS = time - playedTimeLen * 1000 + pullOffset * 1000
                }
            }
        }
    }

    override fun onRecorderStatusChange(isRecording: Boolean) {

    }


    /**
     * The text is formatted inside the posted block, and negative durations leave the last shown
     * value in place.
     */
    override fun onRecordTimeChange(duration: Int) {
        post {
            val text = DateDiffUtil.formatDuration(duration.toLong())
            // Checked after formatting, so a negative value is formatted but never shown.
            if (duration >= 0) {
                binding.tvTalking.text = text
            }
        }
    }

    /**
     * Goes through the type setter, so the label, the icon and a possible traffic monitor start
     * follow the new type.
     */
    override fun onVideoPlayTypeChange(playType: VideoPlayType) {
        Log.i(TAG, "onVideoPlayTypeChange playType=$playType")
        this.type = playType
    }

    /**
     * Maps each player status to the controls that fit it. Error, offline and disconnect states
     * mostly use GONE, while states between plays use INVISIBLE so the layout keeps its space. A
     * final step can show the bottom command bar again for cloud clips.
     */
    @MainThread
    override fun onVideoStatusChange(videoStatus: VideoStatus) {
        Log.e(TAG, "onVideoStatusChange: $videoStatus")
        when (videoStatus) {
            // Sleep also turns the rockers off and resets the direction icon, so the user has to
            // switch them on again after wake-up.
            VideoStatus.Play_Device_Sleep -> {
                setTrafficVisible(false)
                binding.bottomBtnRight.visibility = GONE
                binding.bottomBtnLeft.visibility = GONE
                binding.tvPlayType.visibility = GONE
                showOrHideRocketView(false)
                binding.bottomBtnRight.setDirectionItemStateImg(R.drawable.ic_yaokong2)
            }

            VideoStatus.Play_with_noSign -> {
                if (type == VideoPlayType.CLOUD_CLIPS_PLAY || type == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                    binding.llButtomCmd.visibility = GONE
                }
            }

            // Only recorded playback reacts to pause: the resume icon changes to start, and voice
            // and record are disabled. Live and NONE types keep their controls.
            VideoStatus.Pause -> {
                if (type != VideoPlayType.LIVE_PLAY && type != VideoPlayType.NONE) {
                    binding.bottomBtnLeft.setResumeItemStateImg(R.drawable.icon_start)
                    binding.bottomBtnLeft.setVoiceItemEnable(false)
                    binding.bottomBtnRight.setRecordItemEnable(false)
                }
            }

            VideoStatus.Begin_Playing -> {
                binding.bottomBtnRight.visibility = INVISIBLE
                binding.rlSeekbar.visibility = INVISIBLE
                binding.bottomBtnLeft.visibility = INVISIBLE
                binding.llButtomCmd.visibility = GONE
            }

            VideoStatus.Play_Error -> {
                if (type != VideoPlayType.LIVE_PLAY && type != VideoPlayType.NONE) {
                    binding.bottomBtnLeft.setResumeItemStateImg(R.drawable.icon_start)
                }
                setTrafficVisible(false)
                binding.bottomBtnRight.visibility = View.GONE
                binding.rlSeekbar.visibility = View.INVISIBLE
                binding.bottomBtnLeft.visibility = View.GONE
                binding.llButtomCmd.visibility = View.GONE
            }

            VideoStatus.Play_Disconnect, VideoStatus.Play_Offline -> {
                binding.bottomBtnRight.visibility = GONE
                binding.bottomBtnLeft.visibility = GONE
                binding.tvPlayType.visibility = GONE
                binding.rlSeekbar.visibility = INVISIBLE
                binding.llButtomCmd.visibility = GONE
            }

            VideoStatus.Play_End -> {
                binding.bottomBtnRight.visibility = INVISIBLE
                binding.rlSeekbar.visibility = INVISIBLE
                binding.bottomBtnLeft.visibility = INVISIBLE
                binding.llButtomCmd.visibility = GONE
            }

            VideoStatus.NOT_LOCAL_RECORD, VideoStatus.NOT_Cloud_RECORD -> {
                binding.bottomBtnRight.visibility = INVISIBLE
                binding.rlSeekbar.visibility = INVISIBLE
                binding.bottomBtnLeft.visibility = INVISIBLE
                binding.llButtomCmd.visibility = GONE
            }

            // The seek bar is shown only for clip playback with a known length. A local or all-day
            // playback leaves it as it was.
            VideoStatus.Resume, VideoStatus.Playing -> {
                setTrafficVisible(true)
                binding.bottomBtnRight.visibility = VISIBLE
                binding.bottomBtnLeft.visibility = VISIBLE
                if (type != VideoPlayType.LIVE_PLAY) {
                    if (isClipsPlay) {
                        binding.rlSeekbar.visibility =
                            if (totalTimeLen != 0L) VISIBLE else INVISIBLE
                    }
                }
                binding.tvPlayType.visibility = VISIBLE
                // Voice stays enabled for live play. For SD and cloud all-day playback it depends
                // on the current speed being 1, and for other recorded types it is always enabled.
                if (type == VideoPlayType.LIVE_PLAY || type == VideoPlayType.NONE) {
                    binding.bottomBtnLeft.setVoiceItemEnable(true)
                } else {
                    binding.bottomBtnLeft.setResumeItemStateImg(R.drawable.icon_stop_special)
                    if (type == VideoPlayType.SD_PLAYTYPE || type == VideoPlayType.SD_PLAYTYPE_ALL_DAY) {
                        binding.bottomBtnLeft.setVoiceItemEnable(speed == 1)
                    } else if (type == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                        binding.bottomBtnLeft.setVoiceItemEnable(speed == 1)
                    } else {
                        binding.bottomBtnLeft.setVoiceItemEnable(true)
                    }
                    binding.bottomBtnRight.setRecordItemEnable(true)
                }
            }

            else -> {
            }
        }

        // Runs after the when, so for Playing cloud clips it can undo the GONE set by earlier
        // states. It does so only for the owner's device when the application allows it.
        if ((videoStatus == VideoStatus.Playing) && type === VideoPlayType.CLOUD_CLIPS_PLAY) {//免费时长
            if (ProductFeature.get().isOwnerDevice && VelravikApplication.get()
                    .isFreePlayableTimeVisiable
            ) {
                binding.llButtomCmd.visibility = VISIBLE
            }
        }
    }

    /**
     * Stops the monitor under the "dual" tag. This is called when the view is detached.
     */
    fun stopTrafficMonitor3() {
        Log.i(TAG, "stopTrafficMonitor() dual")
        trafficMonitor.stopMonitor("dual")
    }

    /**
     * Only the left rocker moves. Channel 1 anchors it to the parent's end with a 32dp end margin.
     * Every other channel anchors it to the parent's start with a 32dp start margin. Nothing
     * changes if its params are not ConstraintLayout params.
     */
    fun adjustRockerLayout(channel: Int) {
        // 根据channel值调整摇杆UI的位置
        var params: LayoutParams? = null
        if (channel == 1) {
            if (binding.rockerViewLeft.layoutParams is LayoutParams) {
                params = binding.rockerViewLeft.layoutParams as LayoutParams
            }
            if (params != null) {
                params.startToStart = LayoutParams.UNSET
                params.endToEnd = LayoutParams.PARENT_ID
                params.marginStart = 0
                params.marginEnd = ScreenUtil.dpToPxContext(context, 32f)
                binding.rockerViewLeft.layoutParams = params
            }
        } else {
            if (binding.rockerViewLeft.layoutParams is LayoutParams) {
                params = binding.rockerViewLeft.layoutParams as LayoutParams
            }
            if (params != null) {
                params.startToStart = LayoutParams.PARENT_ID
                params.endToEnd = LayoutParams.UNSET
                params.marginStart = ScreenUtil.dpToPxContext(context, 32f)
                params.marginEnd = 0
                binding.rockerViewLeft.layoutParams = params
            }
        }
    }

    /**
     * Despite the name, this writes to tvTotalTime, while tvFreeTimeLen is used by setShowCruising
     * for the cruise status.
     */
    fun setFreeTimeLen(text: String) {
        binding.tvTotalTime.text = text
    }

    fun setLiveRightItemListener(liveListener: BottomBtnRight.LiveListener) {
        binding.bottomBtnRight.setLiveListener(liveListener)
    }

    /**
     * The tip listeners are attached only if the tip is enabled at call time. Tapping the tip text
     * hides the tip, and the close icon and badge share the caller's listener.
     */
    fun setNpsClickListener(listener: View.OnClickListener) {
        if (showNpsTip) {
            binding.npsTipBinding.imgClose.setOnClickListener(listener)
            binding.npsTipBinding.tipsTxt.setOnClickListener { v: View? ->
                setNpsTip(
                    false
                )
            }
        }
        binding.badgeView.setOnClickListener(listener)
    }

    /**
     * Unlike setShowNpsIcon, this leaves the badge's own visibility unchanged.
     */
    fun setNpsTip(isShowTip: Boolean) {
        showNpsTip = isShowTip
        binding.badgeView.setShowCilcle(showNpsTip)
        binding.npsTipBinding.root.visibility = if (showNpsTip) VISIBLE else GONE

    }

    fun setOnSeekListener(listener: SeekBar.OnSeekBarChangeListener) {
        binding.seekBar.setOnSeekBarChangeListener(listener)
    }

    /**
     * Portrait pushes the title bar below the notch and hides both rockers while keeping
     * showDirectControl. Any other orientation reapplies the stored rocker state for the current
     * channel.
     */
    fun setOri(ori: Int) {
        Log.i(TAG, "setOri $ori")
        this.mOri = ori
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            val layoutParam = binding.rlTitleBar.layoutParams as LayoutParams
            layoutParam.setMargins(0, ScreenUtil.getNotchHeightCompat(), 0, 0)
            binding.rlTitleBar.layoutParams = layoutParam
            binding.rockerViewLeft.visibility = View.GONE
            binding.rockerViewRight.visibility = View.GONE
        } else {
            // Only the rockers are restored here. The title bar margin set in portrait is left as
            // it was.
            showOrHideRocketView(showDirectControl)
        }
    }

    /**
     * The talk and PTZ flags are passed to the right bar. Without PTZ control the left bar is
     * hidden, and nothing here shows it again if the permission is granted later.
     */
    fun setPermission(deviceSharePermission: DeviceSharePermission) {
        binding.bottomBtnRight.setControlsEnabled(
            deviceSharePermission.hasTalkPermission,
            deviceSharePermission.hasPtzControlPermission
        )
        if (!deviceSharePermission.hasPtzControlPermission) {
            binding.bottomBtnLeft.visibility = GONE
        }
    }

    /**
     * Lets the player set the time base directly. onProgress then measures elapsed time from this
     * value instead of capturing the first frame itself.
     */
    override fun setPlayStartTime(tsec: Long) {
        firstFrameTS = tsec
        Log.i(TAG, "setStartTime firstFrameTS=$firstFrameTS")
    }

    fun setPowerListener(powerListener: BottomBtnLeft.PowerListener) {
        binding.bottomBtnLeft.setPowerListener(powerListener)
    }

    /**
     * The icon is looked up from the product features for the given bitrate level.
     */
    fun setQuality(quality: Int) {
        Log.i(TAG, "setQuality $quality")
        binding.bottomBtnRight.setQualityItemStateImg(
            ProductFeature.get().getBitrateIconResId(quality)
        )
    }

    fun setRecordLeftItemListener(recordListener: BottomBtnLeft.RecordListener) {
        binding.bottomBtnLeft.setRecordListener(recordListener)
    }

    fun setRecordRightItemListener(recordListener: BottomBtnRight.RecordListener) {
        binding.bottomBtnRight.setRecordListener(recordListener)
    }

    /**
     * The play status is read inside the posted block, so the value at run time is used. The label
     * is hidden while not cruising or while the device sleeps.
     */
    fun setShowCruising(cruisingStatus: CruiseStatus) {
        binding.tvFreeTimeLen.post {
            val videoStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus
            // Any other cruise status is shown through the string resource that
            // CruiseStatus.getStatusStr returns for it.
            if (cruisingStatus === CruiseStatus.GARVIZA_CRUISE_ING_NONE || videoStatus === VideoStatus.Play_Device_Sleep) {
                binding.tvFreeTimeLen.visibility = GONE
            } else {
                binding.tvFreeTimeLen.text = context.getText(CruiseStatus.getStatusStr(cruisingStatus))
                binding.tvFreeTimeLen.visibility = VISIBLE
            }
        }
    }

    /**
     * Starts the monitor only if it is not running, so repeated LIVE_PLAY assignments do not stack
     * callbacks. Each statistic is shown only while the shared status is Playing.
     */
    @SuppressLint("SetTextI18n")
    fun startTrafficMonitorIfStop() {
        trafficMonitor.startMonitorIfStop { tag: String?, flow: String?, fps: Int ->
            if (PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus == VideoStatus.Playing
            ) {
                // Only the log depends on whether the label is visible. The text itself is updated
                // even when it is hidden.
                if (binding.tvDevTitle.visibility == View.VISIBLE) {
                    Log.i(
                        TAG, "onTrafficStatistics 帧率=$fps, 流量="
                                + flow + " hashCode = " + this.hashCode()
                    )
                }
                // The callback may arrive off the main thread, so the text is posted.
                post {
                    binding.tvDevTitle.text = "$flow   ${fps}fps"
                }
            }
        }
    }

    /**
     * Same as startTrafficMonitorIfStop.
     */
    fun startTrafficMonitor() {
        startTrafficMonitorIfStop()
    }

    /**
     * The title goes into tvNowTime.
     */
    fun setTitle(title: String) {
        Log.i(TAG, "setTitle $title")
        binding.tvNowTime.text = title
    }

    // 视图类型
    enum class ViewType {
        Live,
        LiveLand,
        Cloud,
        CloudLand,
        Local,
        LocalLand,
        None
    }

    /**
     * Stores the speed and then picks the matching speed icon. Speeds other than 2, 4, 8 and 16
     * fall back to the speed-1 icon. The icon change is posted on the left bar.
     */
    @SuppressLint("SetTextI18n")
    fun setSpeedTV(s: Int) {
        Log.d(TAG, "setSpeedTV speed=$s")
        setSpeed(s)
        var res = R.drawable.ic_player_speed_1
        when (s) {
            2 -> res = R.drawable.ic_player_speed_2
            4 -> res = R.drawable.ic_player_speed_4
            8 -> res = R.drawable.ic_player_speed_8
            16 -> res = R.drawable.ic_player_speed_16
            else -> {}
        }
        binding.bottomBtnLeft.post {
            binding.bottomBtnLeft.setSpeedItemStateImg(res)
        }
    }

    /**
     * Shared by all instances of the view.
     */
    companion object {
        // While true, progress callbacks are ignored
        var skipProgress: Boolean = false
    }
}
