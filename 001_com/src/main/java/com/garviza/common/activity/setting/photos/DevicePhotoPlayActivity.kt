/*
 * Plays back one recorded clip from a device, described by a PhotoItem that arrives as JSON in the
 * launch intent. onCreate reads the intent and works out the clip's start and rounded length. It
 * registers one video block for the clip, builds an IjkVideoPresenter on the player's texture
 * view, and wires the listeners in initView. Playback starts only once that surface becomes
 * available. From then on, playedTime is the shared offset into the clip: seeking, disconnect
 * recovery and end handling rewrite it, and the presenter's millisecond callbacks add elapsed time
 * to it to drive the 0..1000 seek bar. Player status events go through PlayStatusManager to
 * playerObserver, which maps them to PlayAction values for the status overlay; onDestroy releases
 * the player and reports the source error to the same manager.
 */
package com.garviza.common.activity.setting.photos

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.activity.web.CustomerServiceWebViewActivity
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityDevicePhotoPlayBinding
import com.garviza.foundation.logger.Log
import com.garviza.video.view.PlayAction
import com.garviza.video.view.SubPlayStatusView
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.AutoPlaySettings
import com.lanlevio.adapter.lemon.IjkVideoPresenter
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.MathUtils
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.OrientationHelper
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlaybackCallback
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VideoBlockInfo
import com.lanlevio.adapter.lemon.VideoBlocksManager
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.cloud.SignInfo
import com.velravik.sdk.platform.entity.device.Device
import com.zendanor.video.base.context.BaseApplication
import com.google.gson.Gson
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.widget.ScaleTextureView
import com.velravik.sdk.device.bean.PhotoItem

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevicePhotoPlayActivity : BaseActivity() {

    companion object {
        const val PHOTO_ITEM_JSON_KEY = "photo_item_json"

        /**
         * Puts the device id under "device_id" and the item as Gson JSON under
         * PHOTO_ITEM_JSON_KEY; loadIntent reads both keys back under the same names.
         */
        fun startActivity(context: Activity, deviceId: String, item: PhotoItem) {
            val intent = Intent(context, DevicePhotoPlayActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra(PHOTO_ITEM_JSON_KEY, Gson().toJson(item))
            context.startActivity(intent)
        }
    }

    /**
     * Seek bar resolution: progress 0..1000 maps linearly onto 0..duration ms, so one step of a
     * 13000 ms clip is 13 ms.
     */
    private val maxProgress: Int = 1000
    private lateinit var binding: ActivityDevicePhotoPlayBinding
    private lateinit var playerVm: IjkVideoPresenter
    private lateinit var photoItem: PhotoItem

    /**
     * Offset in ms where the current playback run began; onMillisecondTimeChanged adds the
     * player's elapsed time to it, so it must be set before each startPlayback call.
     */
    private var playedTime: Long = 0L // millisecond
    /**
     * Clip start copied from the item; startPlayback hands it to the player divided by 1000.
     */
    private var startTime = 0L
    /**
     * Clip length in ms after rounding, and the divisor in every progress and time conversion in
     * this class.
     */
    private var duration = 0L
    /**
     * Pending delayed reconnect check started on Play_Disconnect; kept so a newer disconnect can
     * cancel the older one.
     */
    private var disconnectJob: Job? = null
    private var deviceId = ""

    /**
     * True while the user drags the thumb, so progress callbacks do not move the bar under the
     * finger.
     */
    private var isSeeking: AtomicBoolean = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated; it only fills fields and registers the video block,
        // and never touches binding.
        loadIntent()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_photo_play)

        // The presenter is only built here; the surface listener set in initView starts playback.
        playerVm = IjkVideoPresenter(
            this, deviceId, binding.playerView.scale_texture_view,
            null, false, false
        )

        initView()
    }

    private fun loadIntent() {
        // toString on the nullable extra turns a missing value into the text "null" rather than a
        // null field.
        deviceId = intent.getStringExtra("device_id").toString()

        val json = intent.getStringExtra(PHOTO_ITEM_JSON_KEY)
        Log.i(TAG, "loadIntent json=$json")

        try {
            photoItem = Gson().fromJson(json, PhotoItem::class.java)
            startTime = photoItem.startTime
            duration = photoItem.endTime - photoItem.startTime
            // A sub-second part is rounded up to a whole second: start 1000 and end 13750
            // give 12750, then (12750 + 999) / 1000 * 1000 = 13000 ms.
            duration = MathUtils.roundTo((duration + 999) / 1000 * 1000, 1000)
            Log.i(TAG, "loadIntent startTime=$startTime duration=$duration")
        } catch (e: Exception) {
            Log.e(TAG, "fromJson error", e)
        }

        Log.i(TAG, "loadIntent startTime=$startTime duration=$duration")
        // Registers a single block under devicePhotoPlayKey that spans the whole clip, from
        // startTime to startTime + duration.
        VideoBlocksManager.initVideoBlocks(
            VideoBlocksManager.devicePhotoPlayKey,
            listOf(
                VideoBlockInfo().apply {
                    this.startTime = this@DevicePhotoPlayActivity.startTime
                    // Inside apply, startTime resolves to the block's own property, which the line
                    // above has just copied from the activity, so endTime is clip start plus
                    // duration.
                    endTime = startTime + duration
                    timeLen = duration
                }
            )
        )
    }

    private fun updateProgressUi() {
        // Converts the offset to bar steps: 6500 ms into a 13000 ms clip gives 6500 * 1000 / 13000
        // = 500.
        binding.seekBar.progress = (playedTime * maxProgress / duration).toInt()

        // Times are shown by adding the offset to DateDiffUtil.getBaseTime() and formatting as
        // HH:mm:ss, so the labels read as elapsed time; the total label uses duration the same
        // way.
        binding.tvCurrentTime.text =
            DateDiffUtil.format(DateDiffUtil.getBaseTime() + playedTime, "HH:mm:ss")

        binding.tvTotalTime.text =
            DateDiffUtil.format(DateDiffUtil.getBaseTime() + duration, "HH:mm:ss")
    }

    private fun updateLayoutForOrientation(newConfig: Int) {
        // Landscape lets the player fill the height with width from its constraints and puts the
        // bottom bar 17dp from the edge; portrait swaps the two sizes and uses 33dp.
        if (newConfig == Configuration.ORIENTATION_LANDSCAPE) {
            (binding.layoutBottomFunction.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.bottomMargin =
                ScreenUtil.dpToPx(this@DevicePhotoPlayActivity, 17f)
            (binding.playerView.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            }
        } else {
            (binding.layoutBottomFunction.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.bottomMargin =
                ScreenUtil.dpToPx(this@DevicePhotoPlayActivity, 33f)
            (binding.playerView.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.apply {
                height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Registered with PlayStatusManager in initView and passed to onSourceError in onDestroy. Each
     * video status becomes one PlayAction, which is then posted to the status view.
     */
    private val playerObserver = object : PlayStatusListener {


        override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus?) {
            Log.i(TAG, "onVideoStatusChange $videoStatus")
            val newAction = when (videoStatus) {
                PlayStatus.VideoStatus.Begin_Playing -> PlayAction.ShowPlayLoading
                PlayStatus.VideoStatus.Playing, PlayStatus.VideoStatus.Pause, PlayStatus.VideoStatus.Resume -> PlayAction.Playing
                // An offline device also has its live stream stopped before the offline state is
                // shown.
                PlayStatus.VideoStatus.Play_Offline -> {
                    // 设备离线
                    playerVm.stopLiveStream()
                    PlayAction.ShowDeviceOffline
                }

                PlayStatus.VideoStatus.Play_dev_no_memory -> {
                    // 设备内存不足
                    PlayAction.PlayNoMemory
                }

                PlayStatus.VideoStatus.Play_Error -> PlayAction.ShowPlayingError
                PlayStatus.VideoStatus.Play_Device_Sleep -> {
                    // Stops album playback with false, the same call made when the surface is
                    // destroyed.
                    playerVm.stopAlbumVideo(false)
                    PlayAction.ShowDeviceSleep
                }

                PlayStatus.VideoStatus.Play_Device_Opening_Sleep -> PlayAction.ShowDeviceOpeningSleep
                PlayStatus.VideoStatus.Play_Device_Opened_Sleep -> PlayAction.ShowDeviceOpenedSleep
                PlayStatus.VideoStatus.Play_End -> {
                    // Puts the controls into the finished state on the view's thread; the ShowEnd
                    // status then makes the play button restart from zero instead of resuming.
                    binding.ivStartPlay.post {
                        startPlayUI()
                    }
                    PlayAction.ShowEnd
                }

                PlayStatus.VideoStatus.Play_Disconnect -> {
                    // The check is delayed by 2 s before deciding whether to show an error or
                    // resume. The delay runs on the IO dispatcher, and the rest runs back on the
                    // lifecycleScope dispatcher. A pending check from an earlier disconnect is
                    // cancelled first.
                    disconnectJob?.cancel()
                    disconnectJob = lifecycleScope.launch {
                        // 延迟 2s 再处理
                        withContext(Dispatchers.IO) {
                            delay(2_000L)
                        }
                        try {
                            val netType = NetworkTypeUtils.getNetType(this@DevicePhotoPlayActivity)
                            Log.w(
                                TAG,
                                "Play_Disconnect" + " netType=" + netType
                            )
                            val dev = DeviceCache.getInstance().getDevice(deviceId)
                            // Any one of three conditions counts as a failure: the device is not
                            // in the cache, it is not online, or there is no network.
                            if (dev == null || dev.onlineType != OnlineType.ONLINE || netType == NetType.NOME) {
                                Log.i(TAG, "device==null or not online")
                                binding.playStatusView.updatePlayStatus(PlayAction.ShowPlayingError)
                            } else {
                                // 设备在线且网络可用，从当前进度重新播放
                                if (binding.playStatusView.viewStatusObservable.get() != PlayAction.ShowPlayingMobile) {
                                    // Resumes from where the bar stands: progress 500 of a 13000
                                    // ms clip gives 500 * 13000 / 1000 = 6500 ms.
                                    playedTime = binding.seekBar.progress * duration / maxProgress
                                    startPlayback()
                                }
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) {
                                Log.d(TAG, "disconnectJob cancel")
                            } else {
                                Log.e(TAG, "disconnectJob error", e)
                            }
                        }
                    }
                    // 保留移动网络提示，其余情况清除状态
                    val nextAction =
                        if (binding.playStatusView.viewStatusObservable.get() == PlayAction.ShowPlayingMobile) {
                            PlayAction.ShowPlayingMobile
                        } else {
                            PlayAction.None
                        }
                    nextAction
                }

                else -> {
                    Log.i(TAG, "other state $videoStatus")
                    PlayAction.None
                }
            }
            // Every mapped action is applied through post on the status view rather than directly
            // inside the callback.
            binding.playStatusView.post {
                showPlayAction(newAction)
            }
        }

        // The selected play button is the state in which a tap starts playback. The offset resets
        // to 0, and the bar and current time both show the full length.
        private fun startPlayUI() {
            binding.ivStartPlay.isSelected = true
            playedTime = 0
            binding.seekBar.progress = maxProgress
            binding.tvCurrentTime.text =
                DateDiffUtil.format(
                    DateDiffUtil.getBaseTime() + duration,
                    "HH:mm:ss"
                )
        }

        override fun onAudioStatusChange(
            voiceStatus: PlayStatus.VoiceStatus?,
            talkStatus: PlayStatus.TalkStatus?,
            isTalkChange: Boolean
        ) {
        }

        override fun onVideoPlayTypeChange(playType: VideoPlayType?) {

        }

        override fun onRecorderStatusChange(isRecorder: Boolean) {
        }
    }

    private fun showPlayAction(newAction: PlayAction) {
        binding.playStatusView.updatePlayStatus(newAction)
    }

    /**
     * Uses OrientationHelper's lock when it is supported; otherwise it flips requestedOrientation
     * between sensor landscape and portrait.
     */
    fun toggleScreenOrientation() {
        Log.w(TAG, "changeScreenOrientation =$requestedOrientation")
        Log.w(TAG, "mOrientation =$mOrientation")
        if (OrientationHelper.isSupported()) {
            OrientationHelper.setLocked(!OrientationHelper.isLocked())
        } else {
            // Swap between portrait and landscape manually
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT || (mOrientation != Configuration.ORIENTATION_LANDSCAPE && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Refreshes the labels, marks the button as playing and asks the presenter to play the file
     * from startTime plus the offset. Both values are integer-divided to seconds, so an offset of
     * 3250 ms is sent as 3 and the sub-second part is dropped. It then reapplies the current sound
     * setting, because playback restarts on every call.
     */
    private fun startPlayback() {
        updateProgressUi()
        binding.ivStartPlay.isSelected = false
        playerVm.startDevicePhotoVideo(
            startTime / 1000,
            playedTime / 1000,
            photoItem.fileName,
            1,
            null
        )
        playerVm.setVoice(binding.ivSound.isSelected)
    }

    private fun initView() {
        // The first 13 characters of the file name are parsed as a number and formatted by
        // DateDiffUtil.formatDate to form the title.
        var dataStr = photoItem.fileName.substring(0, 13)

        dataStr = DateDiffUtil.formatDate(dataStr.toLong())
        binding.tvDevTitle.text = if (TextUtils.isEmpty(dataStr)) "" else dataStr

        binding.seekBar.max = maxProgress
        setupErrorButtonListener()

        PlayStatusManager.getInstance().getStatus(deviceId).onSourceChanged(playerObserver)

        // seekBarObserver receives the presenter's millisecond progress callbacks.
        playerVm.setPlayerListener(seekBarObserver)
        binding.playerView.setScaleTextureOnTouchLimitListener( scaleTextureListener)
        playerVm.setSurfaceListener(object : TextureView.SurfaceTextureListener {
            // Playback begins whenever the texture surface becomes available, using the current
            // playedTime, so a recreated surface restarts from that offset.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                startPlayback()
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Playback stops as soon as the surface goes away.
                playerVm.stopAlbumVideo(false)
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        })

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags update the label, as a preview: progress 250 of a 13000 ms
                    // clip shows 250 * 13000 / 1000 = 3250 ms past the base time.
                    val showTime = progress * duration / maxProgress + DateDiffUtil.getBaseTime()
                    binding.tvCurrentTime.text =
                        DateDiffUtil
                            .format(showTime, "HH:mm:ss")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking.set(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // On release the thumb position becomes the new offset. A drag to the very end
                    // stops the video and resets the offset to 0; any other position restarts
                    // playback there.
                    playedTime = it.progress * duration / maxProgress
                    if (playedTime >= duration) {
                        playerVm.stopAlbumVideo(true)
                        playedTime = 0
                    } else {
                        startPlayback()
                    }
                    isSeeking.set(false)
                }
            }

        })

        binding.ivBack.setOnClickListener {
            this.onBackPressed()
        }
        // A selected button means playback is paused or finished. After ShowEnd there is nothing
        // left to resume, so playback is restarted through startPlayback.
        binding.ivStartPlay.setOnClickListener {
            if (it.isSelected) {
                //开始播放
                if(binding.playStatusView.viewStatusObservable.get() == PlayAction.ShowEnd){
                    startPlayback()
                }else {
                    playerVm.resume()
                }
                it.isSelected = false
            } else {
                //暂停播放
                playerVm.pause()
                it.isSelected = true
            }
        }
        binding.ivSound.setOnClickListener {
            // The selected flag mirrors the value last passed to setVoice, and startPlayback reads
            // it back.
            playerVm.setVoice(!it.isSelected)
            it.isSelected = !it.isSelected
        }
        binding.ivSwitchScreen.setOnClickListener {
            toggleScreenOrientation()
            it.isSelected = !it.isSelected
        }
        setTranslucentStatus()
        hideBottomUIMenu()

        // Each tap on the player flips the root's selected flag: a tap while it is selected hides
        // the title and bottom bars, and any other tap shows them.
        val l = View.OnClickListener {
            if (binding.root.isSelected) {
                binding.rlPortraitTitleBar.visibility = View.GONE
                binding.layoutBottomFunction.visibility = View.GONE
            } else {
                binding.rlPortraitTitleBar.visibility = View.VISIBLE
                binding.layoutBottomFunction.visibility = View.VISIBLE
            }
            binding.root.isSelected = !binding.root.isSelected
        }
        binding.playerView.setOnClickListener(l)

    }

    /**
     * Of these callbacks only onMillisecondTimeChanged does anything; it advances the bar and time
     * label.
     */
    private val seekBarObserver = object : PlaybackCallback {
        override fun onDownFileNull() {

        }

        override fun onPlaybackEnd() {

        }


        override fun onSignInfosLoaded(signInfos: MutableList<SignInfo>?, isEventFile: Boolean) {

        }

        override fun onPlaybackError() {
        }

        override fun onMillisecondTimeChanged(msTime: Long) {
            Log.i(TAG, "onMillisecondTimeChanged msTim=$msTime offset=$playedTime")
            // msTime is counted from the current run's start, so with offset 3000 and msTime 2500
            // the position is 5500 ms, shown as 1000 * 5500 / 13000 = 423 steps.
            val newTime = playedTime + msTime
            // The UI is left alone past the end or while the user is dragging, so the thumb stays
            // where the finger holds it.
            if (newTime <= duration && !isSeeking.get()) {
                binding.tvCurrentTime.post {
                    // Clamps the step count to 0..maxProgress.
                    val progress = MathUtils.clamp(
                        maxProgress * newTime / duration
                        , 0, maxProgress.toLong()
                    )

                    Log.i(TAG, "onMillisecondTimeChanged progress=$progress newTime=$newTime")
                    binding.tvCurrentTime.text =
                        DateDiffUtil.format(DateDiffUtil.getBaseTime() + newTime, "HH:mm:ss")

                    // The animated setProgress overload is only called on API 24 and above; older
                    // versions set the value directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        binding.seekBar.setProgress(progress.toInt(), true)
                    } else {
                        binding.seekBar.progress = progress.toInt()
                    }
                }
            }
            // The end check runs even during a drag: reaching the length stops playback with true
            // and resets the offset, so the next start begins at 0.
            if (newTime >= duration) {
                playerVm.stopAlbumVideo(true)
                playedTime = 0
            }
        }

        override fun onDownloadError(errorInfo: Exception?) {
        }

        override fun onPlaybackPositionChanged(playedTime: Long, isEventFile: Boolean) {

        }

    }

    /**
     * Every callback is empty, so scale and edge events from the texture view trigger nothing
     * here.
     */
    class ScaleTextureTouchListener : ScaleTextureView.TouchLimitListener {
        override fun onSingleTap() {

        }

        override fun onLimitLeft(isStart: Boolean) {
        }

        override fun onLimitRight(isStart: Boolean) {
        }

        override fun onLimitTop(isStart: Boolean) {
        }

        override fun onLimitBottom(isStart: Boolean) {
        }

        override fun onScale2(scale: Float) {
        }

        override fun onFinish() {
        }
    }

    private val scaleTextureListener = ScaleTextureTouchListener()

    /**
     * In landscape, back only toggles the orientation; the screen closes only from portrait.
     */
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed")
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            toggleScreenOrientation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Records the new orientation, which toggleScreenOrientation and onBackPressed both read.
        mOrientation = newConfig.orientation
        Log.i(
            TAG, "onConfigurationChanged() mOrientation = "
                    + mOrientation
        )
        updateLayoutForOrientation(newConfig.orientation)
    }

    override fun isAdapterOrientation(): Boolean {
        return false
    }

    /**
     * Wires the status overlay's buttons to player actions.
     */
    private fun setupErrorButtonListener() {
        binding.playStatusView.setOnPlayStatusErrorButtonClickListener(object : SubPlayStatusView.PlayStatusListener{
            override fun onPrimaryClick() {
                if(DataApplication.isFlavorFenraVio()) {
                    CustomerServiceWebViewActivity.startActivity(this@DevicePhotoPlayActivity)
                }
            }

            override fun onPlayStatusEndButtonClick() {
                // Restarting from the end always plays from the beginning.
                playedTime = 0
                startPlayback()
            }

            // Accepting mobile-data playback marks it as agreed for the whole app. When the option
            // is checked, auto play is also saved for this device. Either way, playback then
            // restarts from zero.
            override fun onSelectedChanged(isSelected: Boolean) {
                Log.i(
                    TAG,
                    "onPlayStatusMobileButtonClick isAutoPlay=$isSelected"
                )
                if (isSelected) {
                    AutoPlaySettings.setAutoPlay(
                        deviceId,
                        true
                    )
                }
                VelravikApplication.get().autoPlayAgreed = true
                ToastUtil.showShortRes(
                   VelravikApplication.get(),
                    R.string.mobile_play_tip
                )
                onPlayStatusEndButtonClick()
            }

            override fun onCancelClick() {
                // Cancel only clears the device sleep flag on the presenter.
                playerVm.let { player ->
                    player.setDeviceSleep(false)
                }
            }

            // Retry exits early, logging or showing a toast, when the device is not cached or
            // there is no network; otherwise it restarts playback at the current offset and shows
            // the loading state.
            override fun onRetryClick() {
                val dev: Device? = DeviceCache.getInstance().getDevice(deviceId)
                if (dev == null) {
                    Log.e(
                        TAG,
                        "onPlayStatusErrorButtonClick, dev is null"
                    )
                    return
                }
                val netType = NetworkTypeUtils.getNetType(BaseApplication.mContext)
                if (netType == NetType.NOME) {
                    ToastUtil.showShortRes(
                        BaseApplication.mContext,
                        R.string.no_net2
                    )
                    return
                }
                playerVm.let { player ->
                    startPlayback()
                    binding.playStatusView.updatePlayStatus(PlayAction.ShowPlayLoading)
                }
            }

        })
    }



    /**
     * Releases and stops the player, then reports playerObserver to PlayStatusManager through
     * onSourceError for this device.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerVm.releaseAndStop(2)
        playerVm.stopAlbumVideo(false)
        PlayStatusManager.getInstance().getStatus(deviceId).onSourceError(
            playerObserver,
            "onDestroy"
        )
    }
}
