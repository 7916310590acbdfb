/*
 * Lets the user pick a time range from a device's recordings on a draggable timeline while a video
 * player previews the chosen range, and then estimates the export size and time for that range.
 * When the view is created, the fragment wires the view models, the timeline listeners and the
 * player, then loads recordings in a way chosen by fromTag. The result of that load arrives
 * through the initPresenterForCloud callback, which shows the timeline or the empty view, starts
 * playback and starts the size estimate. Timeline drag callbacks restart playback from the
 * selection edges. Player position callbacks move the timeline pointer relative to
 * selectViewToPlayTime, and can stop the stream at the selection end. onPause and onResume pause
 * and resume the player, and onDestroy releases it.
 */
package com.garviza.common.fragment.localrecord

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.base.BaseFragment
import com.garviza.common.bean.LocalSelectedDate
import com.garviza.common.databinding.FragmentLocalRecordSelectedTimeWithVideoBinding
import com.garviza.common.fungroup.localexport.LocalRecordExportViewModel
import com.garviza.common.fungroup.localexport.LocalRecordSelectedTimeViewModel
import com.garviza.common.fungroup.localexport.SelectionState
import com.garviza.common.helper.APNGDrawableLifecycle
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.util.PopupWindowUtil
import com.garviza.common.view.DemoTimeLineView
import com.garviza.foundation.logger.Log
import com.garviza.ui.CalendarDialog
import com.lanlevio.adapter.lemon.AutoPlaySettings
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.IjkVideoPresenter
import com.lanlevio.adapter.lemon.LifecycleCallbacks
import com.lanlevio.adapter.lemon.LocalRecordHelper
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerControls
import com.lanlevio.adapter.lemon.RecPeriodPresenter
import com.lanlevio.adapter.lemon.StorageUtils
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VideoBlockInfo
import com.lanlevio.adapter.lemon.VideoBlocksManager
import com.velravik.sdk.device.callback.RecPeriodView
import com.velravik.sdk.utils.device.ProductFeature
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.fenravio.libijkplayer.PlayerUtils
import com.fenravio.libijkplayer.VideoType
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.widget.PlayerView
import java.util.Calendar

/**
 * Callers must set fromTag, and delayedStart or miriZoRange where they apply, before onViewCreated
 * runs, because the view setup branches on them.
 */
open class LocalRecordSelectTimeWithVideoFragment(
    open val startTime: Long,
    open val deviceId: String
) : BaseFragment(), RecPeriodView, PlayStatusListener {
    /**
     * Written by initToday as year-month-day with unpadded month and day, and only used in the
     * setTodayTime log.
     */
    private lateinit var todayDate: String
    /**
     * Both dates are filled by setTodayTime from the current clock, with the start three minutes
     * back and the end two minutes back.
     */
    val startSelectedDate = LocalSelectedDate()
    val endSelectedDate = LocalSelectedDate()
    /**
     * The number of days, today included, requested from RecPeriodPresenter for the calendar's
     * record list.
     */
    val recordDaysRange = 150
    /**
     * When false, the player position callback stops the stream once the pointer reaches the
     * selection end. Dragging the left edge clears it and dragging the right edge sets it.
     */
    private var stopAtSelectEnd = true
    /**
     * Set on the first onStop timeline event, so only later scroll events replay from the
     * selection start.
     */
    var scrolling = false

    lateinit var mPickDialog: CalendarDialog

    /**
     * Tracks whether sound is on. It starts false, so the first tap on ivMute turns the sound on.
     */
    val playingState = MutableLiveData(false)
    /**
     * Mirrors the player's pause state through onVideoStatusChange, and decides whether the
     * pause/resume button resumes or pauses.
     */
    val pauseState = MutableLiveData(true)
    var pausedByUser = false
    /**
     * Set only when onPause paused a playing video, so onResume resumes only playback that it
     * stopped.
     */
    var resumePending = false

    lateinit var apngDrawable: APNGDrawable

    /**
     * Fills selectYear, selectMonth and selectDay from today when fromTag is 1000, and otherwise
     * from LocalRecordHelper.playTimestamp(). One is added to the month because Calendar.MONTH
     * counts from zero.
     */
    fun initSelectDateToday() {
        val calendar = Calendar.getInstance()
        Log.i(logTag, "getPlayTimestamp = ${LocalRecordHelper.playTimestamp()}")
        if (fromTag != 1000) {
            calendar.timeInMillis = LocalRecordHelper.playTimestamp()
        }
        selectYear = calendar.get(Calendar.YEAR)
        selectMonth = calendar.get(Calendar.MONTH) + 1
        selectDay = calendar.get(Calendar.DAY_OF_MONTH)
    }

    private lateinit var playVM: IjkVideoPresenter

    lateinit var binding: FragmentLocalRecordSelectedTimeWithVideoBinding
    lateinit var mViewMode: LocalRecordSelectedTimeViewModel
    lateinit var mLocalRecordExportViewModel: LocalRecordExportViewModel
    var selectYear = 0
    var selectMonth = 0
    var selectDay = 0
    /**
     * selectStart and selectEnd hold the timeline selection in milliseconds from the start of the
     * selected day.
     */
    var selectStart = 0L
    var selectEnd = 0L
    /**
     * The server time saved from the first non-empty record load when fromTag is 1000. A value of
     * 0 makes seekToNearestRecord fall back to the phone clock.
     */
    var todayRecordEndTime = 0L

    val logTag: String = javaClass.simpleName

    /**
     * The start and end of the last record whose offline_status is 2, set from the record load
     * when fromTag is 1002. Both values stay 0 until such a record is found.
     */
    var miriZoRange: Pair<Long, Long> = 0L to 0L
    /**
     * When true, the first onResume waits 2000 ms before seeking, in the fromTag 1001 and default
     * branches.
     */
    var delayedStart = false
    var fromTag = 1000

    /**
     * 初始化下载view
     */
    private var needInitDownload = true

    fun initData() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLocalRecordSelectedTimeWithVideoBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    /**
     * The teardown order matters: the play status is told that the source failed, and the player
     * view is released and reattached to the play status. Only then is the presenter released for
     * the RECORD type, and the position listener set in onViewCreated is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(logTag, "onDestroy()")
        PlayStatusManager.getInstance().getPlayStatus(deviceId)
            .onSourceError(this, "local export")
        binding.playerView.releaseView2()
        binding.playerView.attachToPlayStatus("local record export")
        playVM.releaseAndStop(VideoType.RECORD.ordinal)
        PlayerUtils.setLivePointListener(null)
    }

    /**
     * Caches the record period list so that showDatePicker can hand it to the calendar again each
     * time it opens.
     */
    override fun onGetPecPeriod(pecPeriods: MutableList<String>?, isForNas: Boolean) {
        recordPeriods = pecPeriods
        mPickDialog.setRecordList(pecPeriods)
    }

    override fun onPause() {
        super.onPause()
        // videoStatus is the last value from onVideoStatusChange, so a paused or errored player is
        // not touched here.
        if (videoStatus == PlayStatus.VideoStatus.Playing || videoStatus == PlayStatus.VideoStatus.Resume) {
            playVM.pause()
            resumePending = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The initial seek runs only on the first onResume, and later resumes only undo the pause
        // from onPause.
        if (needInitDownload) {
            Log.i(logTag, "onResume() initDownloadView")
            needInitDownload = false
            // With fromTag 1002 the selection is set to miriZoRange, the timeline is centred on
            // its midpoint, and playback starts at its start. For a 60 s record, the midpoint lies
            // 30 s after the start.
            if (fromTag == 1002) {
                binding.timeLine.setSelectPosition(miriZoRange.first, miriZoRange.second)
                binding.timeLine.scrollToCurrentTime(toDaySeconds((miriZoRange.first + miriZoRange.second) / 2))
                playVM.startSdVideo(miriZoRange.first / 1000, 0L, false, 1, 1, null)
                // The range start minus the day-start offset from DateDiffUtil gives the base that
                // the player position callback adds its timestamp to.
                selectViewToPlayTime =
                    miriZoRange.first - DateDiffUtil.getDayStartOffset(miriZoRange.first)
                Log.i(
                    logTag,
                    "onResume FUN_SHO pair = $miriZoRange selectViewToPlayTime = $selectViewToPlayTime"
                )
            } else if (fromTag == 1001) {
                if (delayedStart) {
                    binding.root.postDelayed({ seekToCurrentTime() }, 2000)
                } else {
                    seekToCurrentTime()
                }
            } else {
                if (delayedStart) {
                    binding.root.postDelayed({ seekToNearestRecord() }, 2000)
                } else if (binding.playerView.isEmptyRecordViewShown().not()) {
                    seekToNearestRecord()
                }
            }
        }
        if (resumePending) {
            playVM.resume()
            resumePending = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(logTag, "onViewCreated fromTag = $fromTag")
        mViewMode = ViewModelProvider(this).get(LocalRecordSelectedTimeViewModel::class.java)
        // The callback is registered before any fetch is issued in the when block below, so every
        // load result reaches it. It can arrive after the fragment is destroyed, which is why it
        // checks the lifecycle first.
        mViewMode.initPresenterForCloud(deviceId) { recData, currentServerTime ->
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                Log.w(logTag, "on get list and lifecycle.currentState == Lifecycle.State.DESTROYED")
                return@initPresenterForCloud
            }
            if (this.fromTag == 1002) {
                try {
                    // last throws when no record has offline_status 2. The catch keeps the earlier
                    // miriZoRange, which stays 0 to 0 on the first load.
                    val lastRecord = recData.last { it.offline_status == 2 }
                    Log.i(logTag, "fun shot get list info = $lastRecord")
                    miriZoRange = lastRecord.startTime to lastRecord.end_time
                } catch (e: Exception) {
                    Log.e(logTag, "get fun shot info failed", e)
                }
            } else if (this.fromTag == 1000) {
                // Only a non-empty load stores the server time, so todayRecordEndTime stays 0 when
                // today has no records.
                if (recData.isNotEmpty()) {
                    todayRecordEndTime = currentServerTime
                    Log.i(logTag, "todayRecordEndTime = $todayRecordEndTime")
                }
            }
            Log.i(logTag, "initPresenter list size = ${recData.size}")
            binding.timeLine.setCloudRecords(recData, true)
            // With no records, the selection controls are hidden and the empty view is shown. The
            // export state becomes Cancelled only while the fragment is resumed.
            if (recData.isEmpty()) {
                binding.tvSelectedDesc.visibility = View.GONE
                binding.llDay.visibility = View.GONE
                binding.timeLine.visibility = View.GONE
                binding.ivPauseResume.visibility = View.GONE
                binding.ivMute.visibility = View.GONE
                binding.picText.root.visibility = View.VISIBLE
                binding.playerView.showEmptyRecordView()
                if (!isResumed) return@initPresenterForCloud
                mLocalRecordExportViewModel.state.value = SelectionState.CancelledState
            } else {
                binding.tvSelectedDesc.visibility = View.VISIBLE
                binding.llDay.visibility = View.VISIBLE
                binding.timeLine.visibility = View.VISIBLE
                binding.ivPauseResume.visibility = View.VISIBLE
                binding.ivMute.visibility = View.VISIBLE
                binding.picText.root.visibility = View.GONE
                binding.playerView.hideErrorView()
                // Playback and the size estimate start only while the fragment is resumed.
                // Otherwise the first onResume starts playback through its seek.
                if (!isResumed) return@initPresenterForCloud
                timeLineSelectToPlay3(true)
                val sizeTextView = binding.nsVideoSize.statusTextView
                val timeTextView = binding.nsVideoTime.statusTextView
                // Each record load re-runs the export estimate for the current selection.
                this.startExport(sizeTextView, timeTextView)
            }
        }

        // A view state with action 1 re-runs the size and time estimate for the current selection.
        mViewMode.stateLiveData.observe(viewLifecycleOwner) { viewState ->
            if (viewState.action == 1) {
                val sizeTextView = binding.nsVideoSize.statusTextView
                val timeTextView = binding.nsVideoTime.statusTextView
                this.startExport(sizeTextView, timeTextView)
            }
        }
        initSelectDateToday()
        // This must be assigned before the fetches below start, because the record load callback
        // writes to it. It is scoped to the activity, so it is shared with the other export
        // screens.
        mLocalRecordExportViewModel =
            ViewModelProvider(requireActivity()).get(LocalRecordExportViewModel::class.java)
        apngDrawable = APNGDrawableLifecycle(
            viewLifecycleOwner, AssetStreamLoader(requireContext(), "loading48.png")
        )
        binding.nsVideoTime.setGuideHelp {
            PopupWindowUtil.showPopupWindowNoOffset(
                requireContext(),
                binding.nsVideoTime.guideHelpView,
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0,
                0,
                R.string.export_select_time_tips_v2,
                null
            )
        }
        // The free external space is shown once at view creation and is not refreshed later.
        binding.nsPhoneSize.statusTextView.text = StorageUtils.getAvailableExternalSpaceText()
        binding.tvDateSelect.text = context?.getString(R.string.date_month_day)?.format(
            this.selectMonth, this.selectDay
        )
        binding.timeLine.setPadding(24)
        binding.timeLine.enableExportMode()
        binding.timeLine.setLengthMatchParent(this@LocalRecordSelectTimeWithVideoFragment.context)
        // onStart handles a drag of the left edge and plays from the selection start. onPause
        // handles the right edge, and onStop handles scrolling, as the logs name them.
        binding.timeLine.setTimelineEventListener(object : LifecycleCallbacks {
            override fun onStart() {
                Log.w(logTag, "onChangeLeft")
                stopAtSelectEnd = false
                timeLineSelectToPlay3(true)
                binding.timeLine.setNeedStartRun(true)
                updateSelectRange(true)
            }

            override fun onStop() {
                Log.w(logTag, "onChangeScroll")
                // The first scroll event only arms the flag, and every later one behaves like a
                // left-edge change.
                if (scrolling) {
                    onStart()
                }
                scrolling = true
            }

            override fun onPause() {
                Log.w(logTag, "onChangeRight")
                stopAtSelectEnd = true
                // A right-edge change plays only if a playable time at or after the selection end
                // is not past that end.
                timeLineSelectToPlay3(false)
                binding.timeLine.setNeedStartRun(true)
            }

            override fun onResume() {}
        })
        Log.i(logTag, "LocalRecordHelper.findAllRecordList() size = ${LocalRecordHelper.findAllRecordList().size}")
        // The fromTag chooses the source of the records. 1000 fetches around now, 1001 uses local
        // records when there are any, and 1002 fetches around miriZoRange.
        when (fromTag) {
            1000 -> {
                mViewMode.fetchCloudRecords(System.currentTimeMillis() / 1000)
            }
            1001 -> {
                // If there are no local records, the fetch falls back to the time of the playback
                // that opened this screen.
                if (LocalRecordHelper.findAllRecordList().isEmpty()) {
                    mViewMode.fetchCloudRecords(LocalRecordHelper.playTimestamp() / 1000)
                } else {
                    // Local records are copied into VideoBlockInfo blocks, merged and stored under
                    // localExportKey, and given to the timeline directly. This branch never calls
                    // fetchCloudRecords, so the record load callback does not run for it.
                    val getData = ArrayList<VideoBlockInfo>()
                    for (calreRioInfo in ArrayList(LocalRecordHelper.findAllRecordList())) {
                        val blockInfo = VideoBlockInfo()
                        blockInfo.endTime = calreRioInfo.end_time
                        blockInfo.startTime = calreRioInfo.startTime
                        getData.add(blockInfo)
                    }
                    VideoBlocksManager.initVideoBlocks(
                        VideoBlocksManager.localExportKey,
                        VideoBlocksManager.mergeCalreRioInfo(getData)
                    )
                    binding.timeLine.setCloudRecords(
                        ArrayList(LocalRecordHelper.findAllRecordList()),
                        true
                    )
                }
            }
            1002 -> {
                // A miriZoRange start of 0 means no fun-shot record is known yet, so the fetch is
                // around the current time.
                val timeMillis =
                    if (miriZoRange.first == 0L) System.currentTimeMillis() else miriZoRange.first
                mViewMode.fetchCloudRecords(timeMillis / 1000)
                // This branch sets the timeline scale to 0, which the other branches leave
                // unchanged.
                binding.timeLine.setViewScale(0)
            }
        }
        binding.timeLine.setTimeLineStateListener(
            object : DemoTimeLineView.TimeLineStateListener {
                override fun onTimeLineChanging() {

                }

                // A selection that is too short cannot be exported, so the shared export state
                // becomes Cancelled.
                override fun onSelectRangeTooShort() {
                    mLocalRecordExportViewModel.state.value = SelectionState.CancelledState
                }

                override fun onTimeLineStopped() {
                    mViewMode.postDefaultState()
                }
            }
        )
        initToday()
        if (ProductFeature.get().isSupportGetRecPeriod) {
            recordDaysRequest = RecPeriodPresenter(
                mLocalRecordExportViewModel.lastError, this
            )
            // This goes back recordDaysRange - 1 days from now in seconds, so the request covers
            // 150 days with today included. At 150 the window starts 149 × 86400 = 12,873,600 s
            // before now.
            val startTime =
                (System.currentTimeMillis()) / 1000 - (recordDaysRange - 1) * 24 * 60 * 60
            Log.i(
                logTag,
                "getRecordDays()  支持拉起本地录像日期列表 getRecordDays() startTime =$startTime"
            )
            // The result comes back through onGetPecPeriod, and lastError is passed as the first
            // presenter argument.
            recordDaysRequest!!.getRecPeriod(startTime.toInt(), recordDaysRange, 1)
        }
        binding.timeLine.setDefaultWidthRatio(2f)
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this)
        initPlayer()
        initListeners()
        // PlayerUtils reports the play position as timeStamp, in milliseconds, measured from where
        // playback started. Adding selectViewToPlayTime turns it into a timeline position.
        playerListener = object : PlayerControls {
            override fun setVolume(timeStamp: Int) {
                binding.timeLine.setPointPosition(selectViewToPlayTime + timeStamp)
                // For example, with selectViewToPlayTime at 3,600,000 and timeStamp at 300,000,
                // the pointer sits at 3,900,000. If the selection ends at 3,900,000 and a
                // left-edge drag cleared stopAtSelectEnd, the stream stops.
                if (timeStamp + selectViewToPlayTime >= binding.timeLine.getSelectEndTime() &&
                    stopAtSelectEnd.not()
                ) {
                    playVM.stopDownloadStream(true)
                }
            }

            override fun setDuration(duration: Long) {

            }
        }
        PlayerUtils.setLivePointListener(playerListener)
        mPickDialog = CalendarDialog(requireActivity())
    }

    /**
     * The clock is read here, and the values are passed on in minute-then-hour order to match the
     * setTodayTime signature.
     */
    fun initToday() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        todayDate = "$year-$month-$day"
        setTodayTime(year, month, day, minute, hour)
    }

    fun release2() {
        Log.i(logTag, "release()")
        playVM.stopDownloadStream(false)
    }

    /**
     * The start is three minutes before the given time and the end is two minutes before, kept
     * within the same day. At 10:05 the range is 10:02 to 10:03, and at 10:01 it is 09:58 to
     * 09:59.
     */
    fun setTodayTime(year: Int, month: Int, day: Int, minute: Int, hour: Int) {

        Log.e(
            logTag,
            "setTodayTime:y = <$todayDate> #### hour = <$hour> #### min = <$minute>"
        )

        startSelectedDate.setDate(year, month, day)
        //减去3分钟
        if (minute < 3) {
            // Before 00:03 the start is clamped to 00:00, because moving back would cross into the
            // previous day.
            if (hour == 0) {
                startSelectedDate.setTime(0, 0)
            } else {
                startSelectedDate.setTime(hour - 1, minute + 60 - 3)
            }
        } else {
            startSelectedDate.setTime(hour, minute - 3)
        }

        endSelectedDate.setDate(year, month, day)
        //减去2分钟
        if (minute < 2 || (hour == 0 && minute < 3)) {
            if (hour == 0) {
                endSelectedDate.setTime(0, 1)
            } else {
                endSelectedDate.setTime(hour - 1, minute + 60 - 2)
            }
        } else {
            endSelectedDate.setTime(hour, minute - 2)
        }
    }

    var videoStatus: PlayStatus.VideoStatus = PlayStatus.VideoStatus.Stateless

    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean
    ) {

    }

    /**
     * The status is stored at once so that onPause can read it, and the control updates are posted
     * to the timeline's UI thread.
     */
    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        Log.i(logTag, "onVideoStatusChange $videoStatus")
        this.videoStatus = videoStatus
        binding.timeLine.post {
            when (videoStatus) {
                PlayStatus.VideoStatus.Begin_Playing -> {
                    updatePlayControls(false)
                }
                PlayStatus.VideoStatus.Playing, PlayStatus.VideoStatus.Resume -> {
                    // Playing or resuming turns the voice back on only if the presenter reports
                    // sound on. The pause icon is then shown and pauseState is cleared.
                    if (playVM.isSoundOn()) {
                        playVM.setVoice(true)
                    }
                    updatePlayControls(true)
                    updatePlayIcon(false)
                    pauseState.value = false
                }

                // A paused video shows the start icon and dims the mute button. pauseState then
                // makes the next tap resume.
                PlayStatus.VideoStatus.Pause -> {
                    updatePlayIcon(true)
                    updateSoundEnabled(false)
                    pauseState.value = true
                }

                PlayStatus.VideoStatus.Play_Error -> {
                    updatePlayControls(false)
                }
                // A finished video shows the replay view, and its button calls playVM.replay
                // through onErrorButton.
                PlayStatus.VideoStatus.Play_End -> {
                    binding.playerView.showErrorView(
                        getString(R.string.garviza_ijk_video_play_end),
                        getString(R.string.garviza_ijk_replay_video)
                    )
                }
                else -> {

                }
            }
        }
    }

    private fun showExportSizeTips() {
        PopupWindowUtil.showPopupWindowNoOffset(
            requireContext(),
            binding.nsVideoSize.guideHelpView,
            PopupWindowUtil.PopArrow.BOTTOM_CENTER,
            0,
            0,
            R.string.export_select_size_tips,
            null
        )
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {

    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {

    }

    @SuppressLint("SetTextI18n")
    fun startExport(
        localRecordSizeTextView: TextView,
        localRecordTimeTextView: TextView
    ) {
            Log.e(logTag, "onViewCreated:mLocalRecordExportViewModel.lastError = <${mLocalRecordExportViewModel.lastError}>")
            // The selection positions are milliseconds within the chosen day, and adding this
            // offset gives the absolute start and end times.
            val timeOffset = DateDiffUtil.getDateOffset(selectYear, selectMonth, selectDay)
            localRecordTimeTextView.text = ""
            localRecordSizeTextView.text = ""
            selectStart = binding.timeLine.getSelectStartTime()
            selectEnd = binding.timeLine.getSelectEndTime()

            // A selection ending exactly at 86,400,000 ms, which is the end of the day, is pulled
            // back one millisecond to 86,399,999, so the end stays within the selected day.
            if (selectEnd == 86400000L) {
                selectEnd--
            }
            val startTime = selectStart + timeOffset
            val endTime = timeOffset + selectEnd
            Log.e(
                logTag, "getLocalRecordSize:startTime = <$startTime> #### endTime = <$endTime>"
            )
            // An empty or reversed range shows a toast and leaves the export state unchanged.
            if (startTime >= endTime) {
                ToastUtil.showShortWithContext(
                    requireContext(), getString(R.string.export_selected_error_tips)
                )
                return
            }
            // A selection with no recorded blocks shows a size of zero and cancels without asking
            // for sizes.
            if (binding.timeLine.hasRecordInSelection().not()) {
                localRecordSizeTextView.text = StorageUtils.formatBytes(0L)
                mLocalRecordExportViewModel.state.value = SelectionState.CancelledState
                return
            }
            // If lastError is null, no estimate is requested and the size and time texts stay
            // empty.
            val exportDeviceId = mLocalRecordExportViewModel.lastError
            if (exportDeviceId != null) {
                mViewMode.exportSelectedRecords(
                    viewLifecycleOwner, exportDeviceId, startTime, endTime, 1
                ) { sizeList ->
                    requireActivity().runOnUiThread {
                        // The sizes are summed. For example, segments of 300 MB and 200 MB give a
                        // total of 500 MB. A total of zero or less cancels the export.
                        val totalSize = sizeList.sum()
                        localRecordSizeTextView.text = StorageUtils.formatBytes(totalSize)
                        if (totalSize <= 0) {
                            mLocalRecordExportViewModel.state.value = SelectionState.CancelledState
                            return@runOnUiThread
                        }
                        mLocalRecordExportViewModel.sizeList.clear()
                        mLocalRecordExportViewModel.sizeList.addAll(sizeList)
                        mLocalRecordExportViewModel.totalSize = totalSize
                        // When the total exceeds the view model's limit, a help icon that explains
                        // the limit is shown. Otherwise the help view is hidden.
                        if (mLocalRecordExportViewModel.isExceedingLimit()) {
                            binding.nsVideoSize.setGuideHelpImage(R.drawable.ic_public_detail) {
                                showExportSizeTips()
                            }
                        } else {
                            binding.nsVideoSize.guideHelpView.visibility = View.GONE
                        }
                        Log.e(
                            logTag,
                            "getLocalRecordSize:checkExportSizeIfThan2GGreater = <${mLocalRecordExportViewModel.isExceedingLimit()}>"
                        )
                        // The time text is worked out from the total size and the current Wi-Fi
                        // link speed.
                        localRecordTimeTextView.text = mViewMode.formatOffsetText(
                            totalSize, mViewMode.getWifiLinkSpeed(requireContext())
                        )
                        if (mLocalRecordExportViewModel.checkCanExport(false).not()) {
                            mLocalRecordExportViewModel.state.value = SelectionState.CancelledState
                        } else {
                            mLocalRecordExportViewModel.state.value = SelectionState.IdleState
                        }
                    }
                }
                // The time range is stored in the export view model through
                // LocalRecordExportManager, separately from the size callback above.
                LocalRecordExportManager.get().launch {
                    mLocalRecordExportViewModel.setTimeRange(startTime, endTime)
                }
            }
    }

    /**
     * Must run before anything calls playVM. onViewCreated calls it after the record fetches have
     * started, and the lifecycle observer ties the player view to this fragment's lifecycle.
     */
    fun initPlayer() {
        playVM = IjkVideoPresenter(this.context, deviceId, binding.playerView.scale_texture_view)
        playVM.setPlaybackFlag(true)
        binding.playerView.setDeviceId(deviceId)
        lifecycle.addObserver(binding.playerView)
    }

    fun initListeners() {
        // The tap toggles sound from playingState, updating the icon and the presenter voice
        // together.
        binding.ivMute.setOnClickListener {
            if (playingState.value == true) {
                pausedByUser = true
                playingState.value = false
                updateSoundState(off = true)
                playVM.setVoice(false)
            } else {
                updateSoundState(false)
                playingState.value = true
                playVM.setVoice(true)
                pausedByUser = false
            }
        }
        // The tap only asks the player to pause or resume. The icon and pauseState change later,
        // when onVideoStatusChange reports the new status.
        binding.ivPauseResume.setOnClickListener {
            if (pauseState.value == true) {
                playVM.resume()
            } else {
                playVM.pause()
            }
        }
        binding.playerView.setPlayerViewListener(object : PlayerView.PlayerViewListener {
            override fun onErrorButton(errorText: String) {
                playVM.replay("export local", 0L)
            }

            override fun onOpenCloud() {
            }

            override fun onOpenDevice() {
            }

        })
        binding.layoutBottom.setOnClickListener {
            showDatePicker(binding.tvDateSelect)
        }
    }

    /**
     * Starts playback at the first playable time at or after one edge of the selection, as long as
     * that time is not past the selection end. -1 from the timeline means that nothing is
     * playable.
     */
    fun timeLineSelectToPlay3(isStart: Boolean) {
        Log.d(logTag, "timeLineSelectToPlay(),isStart = $isStart,type = ")
        val time = if (isStart) {
            binding.timeLine.getSelectStartTime()
        } else {
            binding.timeLine.getSelectEndTime()
        }
        val nearestPlayTime = binding.timeLine.getNearestPlayTimeAfter(time)
        // For example, with a selection from 3,600,000 to 7,200,000 and the next recording at
        // 3,720,000, playback starts at 3,720,000, and that value becomes the pointer base.
        if (nearestPlayTime != -1L && nearestPlayTime <= binding.timeLine.getSelectEndTime()) {
            selectViewToPlayTime = nearestPlayTime
            val playTime = nearestPlayTime + DateDiffUtil.getDateOffset(
                selectYear, selectMonth, selectDay
            )
            Log.i(logTag, "timeLineSelectToPlay $selectViewToPlayTime $playTime")
            // startSdVideo takes seconds, so the absolute millisecond time is divided by 1000.
            playVM.startSdVideo(playTime / 1000, 0L, false, 1, 1, null)
        } else {
            Log.d(logTag, "选中无录像区域")
        }
    }

    var recordPeriods: MutableList<String>? = null
    var recordDaysRequest: RecPeriodPresenter? = null

    private var selectViewToPlayTime = 0L

    private var playerListener: PlayerControls? = null

    /**
     * Any field out of range gives 0, so callers treat a bad time as midnight. 1:02:03 gives 3723.
     */
    fun toSeconds(hour: Int, minute: Int, second: Int): Int {
        if (hour !in 0..23 || minute !in 0..59 || second !in 0..59) {
            return 0
        }
        return hour * 3600 + minute * 60 + second
    }

    /**
     * Returns the current time of day in seconds, less the given offsets. If the offset reaches
     * back to midnight or earlier, it returns 0. At 10:30:15 with a 2-minute offset the result is
     * 37,695, and at 00:01 with the same offset it is 0.
     */
    fun getOffsetSeconds(minuteOffset: Int, hourOffset: Int): Int {
        val calendar = Calendar.getInstance()
        val minuteTotal = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
        val hourOffsetMinutes = hourOffset * 60
        if (minuteTotal <= hourOffsetMinutes + minuteOffset) {
            return 0
        }
        calendar.timeInMillis = calendar.timeInMillis - minuteOffset * 60 * 1000 -
                hourOffsetMinutes * 60 * 1000
        return toSeconds(
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            calendar[Calendar.SECOND]
        )
    }

    /**
     * Converts a millisecond timestamp to seconds since local midnight, using the default time
     * zone.
     */
    fun toDaySeconds(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return toSeconds(
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )
    }

    /**
     * 仅判断4G状态，未同意自动播放时显示提示层
     */
    @Deprecated("not need mobile")
    fun judgeNetType2(): Boolean {
        // Returns true, and shows the playView overlay, only on 4G when auto-play was neither
        // agreed nor enabled for this device.
        val netType = NetworkTypeUtils.getNetType(context)
        if (netType == NetType.NET_4G) {
            Log.d(logTag, "judgeNetType()，is 4g")
            if (VelravikApplication.get().autoPlayAgreed.not()) {
                Log.d(logTag, "judgeNetType()，getAutoPlayAgreed = ${VelravikApplication.get().autoPlayAgreed}")
                val autoPlay = AutoPlaySettings.isAutoPlay(deviceId)
                Log.d(logTag, "judgeNetType()，isAutoPlay = $autoPlay")
                if (!autoPlay) {
                    binding.playView.root.visibility = View.VISIBLE
                    return true
                }
            }
        }
        return false
    }

    /**
     * Copies the timeline selection into selectStart and selectEnd. isStart does not change what
     * is read.
     */
    fun updateSelectRange(isStart: Boolean) {
        selectStart = binding.timeLine.getSelectStartTime()
        selectEnd = binding.timeLine.getSelectEndTime()
    }

    fun updatePlayControls(isPlaying: Boolean) {
        // These updates are posted to the UI thread, and a disabled control is dimmed to half
        // alpha.
        binding.root.post {
            binding.ivMute.alpha = if (isPlaying) 1f else 0.5f
            binding.ivMute.isClickable = isPlaying
            binding.ivPauseResume.alpha = if (isPlaying) 1f else 0.5f
            binding.ivPauseResume.isClickable = isPlaying
        }
    }

    fun updateSoundEnabled(isEnabled: Boolean) {
        binding.root.post {
            binding.ivMute.alpha = if (isEnabled) 1f else 0.5f
            binding.ivMute.isClickable = isEnabled
        }
    }

    fun updatePlayIcon(isShowPauseIcon: Boolean) {
        binding.root.post {
            if (isShowPauseIcon) {
                binding.ivPauseResume.setImageResource(R.drawable.icon_start)
            } else {
                binding.ivPauseResume.setImageResource(R.drawable.icon_stop_special)
            }
        }
    }

    fun updateSoundState(off: Boolean) {
        binding.root.post {
            if (off) {
                binding.ivMute.setImageResource(R.drawable.icon_sound_off)
            } else {
                binding.ivMute.setImageResource(R.drawable.icon_sound_on)
            }
        }
    }

    fun showDatePicker(view: TextView) {
        // The chosen date replaces the selected day, updates the label and fetches records for
        // that day. The record load callback then refreshes the timeline.
        mPickDialog.setRecordList(recordPeriods)?.setDateSelectListener { year, month, day ->
            Log.e(logTag, "onDateSelect:y = <${year}> #### m = <${month}> #### d = <${day}>")
            selectDay = day
            selectMonth = month
            selectYear = year
            view.text = context?.getString(R.string.date_month_day)?.format(
                selectMonth.toString(), selectDay.toString()
            )
            val calendar = Calendar.getInstance()
            // Calendar.set changes only the date, so the fetch time is the chosen day at the
            // current clock time.
            calendar.set(selectYear, selectMonth - 1, selectDay)
            val timeInMillis = calendar.timeInMillis
            mViewMode.fetchCloudRecords(timeInMillis / 1000)
        }
        // An unset date falls back to today before the calendar opens.
        if (selectYear != 0) {
            mPickDialog.setSelectDay(
                selectYear, selectMonth, selectDay
            )
        } else {
            val calendar = Calendar.getInstance()
            selectYear = calendar.get(Calendar.YEAR)
            selectMonth = calendar.get(Calendar.MONTH) + 1
            selectDay = calendar.get(Calendar.DAY_OF_MONTH)
            mPickDialog.setSelectDay(
                selectYear, selectMonth, selectDay
            )
        }

        mPickDialog.show()
    }

    /**
     * Used on first resume when fromTag is neither 1001 nor 1002. It scrolls to a reference time
     * and starts playback about two minutes earlier, or at the nearest earlier recording.
     */
    private fun seekToNearestRecord() {
        val tmp = todayRecordEndTime
        // Without a saved server time, the reference is the phone clock minus two minutes. At
        // 10:30:00 that gives 37,680 s, and playback is then aimed at (37,680 - 120) × 1000 =
        // 37,560,000 ms.
        val playSeconds = if (tmp.toInt() == 0) {
            getOffsetSeconds(2, 0)
        } else {
            toDaySeconds(tmp)
        }
        binding.timeLine.scrollToCurrentTime(playSeconds)
        var playTime = (playSeconds - 120) * 1000L
        val nearestPlayTime = binding.timeLine.getNearestPlayTimeBefore(playTime)
        // A recording found before that point replaces the target, and a result that is not
        // positive keeps the computed time.
        nearestPlayTime.takeIf { it > 0 }?.let {
            playTime = it
        }
        Log.d(logTag, "onResume: localMode nearestPlayTime = $playTime")
        // The pointer base is the playback start, in milliseconds since the start of the day.
        selectViewToPlayTime = playTime
        playTime += DateDiffUtil.getDateOffset(
            selectYear, selectMonth, selectDay
        )
        Log.d(logTag, "onResume:localMode startSdVideo playTime = $playTime")
        playVM.startSdVideo(playTime / 1000, 0L, false, 1, 1, null)
    }

    /**
     * Centres the timeline on the time from LocalRecordHelper.currentTime() and plays from it. The
     * pointer base is set to that time of day, in milliseconds.
     */
    private fun seekToCurrentTime() {
        val currentTime = toDaySeconds(LocalRecordHelper.currentTime())
        Log.i(logTag, "onResume currentTime = $currentTime ${LocalRecordHelper.currentTime()}")
        selectViewToPlayTime = currentTime * 1000L
        binding.timeLine.scrollToCurrentTime(currentTime)
        playVM.startSdVideo(LocalRecordHelper.currentTime() / 1000, 0L, false, 1, 1, null)
    }

}
