/*
 * Lets the user pick a time range of local recordings on a day timeline and export it, with a
 * dual-picture player that previews the current range. onViewCreated wires up the view models and
 * players, then fetches one day's records; which day depends on fromTag. The record callback fills
 * recordMap, the timeline and VideoBlocksManager and, once the fragment is resumed, starts
 * playback at the selection start and computes the export size. onResume runs its one-time block
 * and starts playback at a point chosen by fromTag. After that, timeline handle drags replay from
 * the moved edge, and the point listener moves the pointer as playback progresses.
 * updateExportSize writes the resulting SelectionState to the activity-scoped
 * LocalRecordExportViewModel, and network changes from NetworkLiveData replay on Wi-Fi or stop on
 * 4G.
 */
package com.garviza.ipcdouble.fragment.export

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.common.base.BaseVideoFragment1
import com.garviza.common.bean.CalreRioInfo
import com.garviza.common.bean.LocalSelectedDate
import com.garviza.common.fungroup.localexport.LocalRecordExportViewModel
import com.garviza.common.fungroup.localexport.LocalRecordSelectedTimeViewModel
import com.garviza.common.fungroup.localexport.SelectionState
import com.garviza.common.helper.APNGDrawableLifecycle
import com.garviza.common.task.local.LocalRecordExportManager
import com.garviza.common.util.PopupWindowUtil
import com.garviza.common.view.DemoTimeLineView
import com.garviza.common.view.ShadowPopupWindow
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.FragmentLocalDoubleRecordSelectedTimeWithVideoBinding
import com.garviza.ui.CalendarDialog
import com.lanlevio.adapter.lemon.AutoPlaySettings
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.LifecycleCallbacks
import com.lanlevio.adapter.lemon.LocalRecordHelper
import com.lanlevio.adapter.lemon.NetworkChecker
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerControls
import com.lanlevio.adapter.lemon.RecPeriodPresenter
import com.lanlevio.adapter.lemon.StorageUtils
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VideoBlocksManager
import com.velravik.sdk.device.callback.RecPeriodView
import com.velravik.sdk.utils.device.ProductFeature
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.fenravio.libijkplayer.PlayerUtils
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData
import java.util.ArrayList
import java.util.Calendar

/**
 * 双画面本地导出——选时间轴
 * 播放画面为双画面 MultiPlayerView
 */
class LocalDoubleRecordSelectTimeWithVideoFragment(val startTime: Long, val deviceId: String) :
    BaseVideoFragment1(),
    RecPeriodView,
    PlayStatusListener,
    Observer<NetType> {
    /**
     * Built on the first showChannelPopup call and reused afterwards, so the item listener is
     * attached only once.
     */
    private var channelPopup: ShadowPopupWindow? = null
    /**
     * Stays null until the first onChanged; that first value is only recorded, so observing alone
     * never restarts playback.
     */
    var lastNetType: NetType? = null
    /**
     * Fragment-scoped model that fetches a day's records per channel, computes export sizes and
     * formats the time estimate.
     */
    lateinit var mViewMode: LocalRecordSelectedTimeViewModel
    /**
     * Scoped to the activity, so channel, sizeList, totalSize, lastError and state are shared with
     * the screen that hosts this fragment; assigned in onViewCreated before any fetchLocalRecords
     * call.
     */
    lateinit var mLocalRecordExportViewModel: LocalRecordExportViewModel
    /**
     * Created at the end of onViewCreated; onGetPecPeriod and showDatePicker both hand it
     * pecPeriods.
     */
    lateinit var mPickDialog: CalendarDialog
    /**
     * Bound to viewLifecycleOwner through APNGDrawableLifecycle and loaded from the loading48.png
     * asset.
     */
    lateinit var apngDrawable: APNGDrawable
    /**
     * Dates that have recordings, as delivered by RecPeriodPresenter; kept so that each opening of
     * the date picker can mark them.
     */
    var pecPeriods: List<String>? = null

    /**
     * Created only when ProductFeature reports isSupportGetRecPeriod; otherwise it stays null.
     */
    var recordDaysRequest: RecPeriodPresenter? = null
    /**
     * selectEndTime and selectStartTime are timeline positions in milliseconds since the start of
     * the selected day, copied from timeLineView.
     */
    var selectEndTime: Long = 0
    var selectStartTime: Long = 0
    /**
     * Absolute epoch milliseconds of the last requested playback start; the 4G confirm button
     * replays from it.
     */
    var playTime: Long = 0

    /**
     * Latest endTime among the records of the current channel, clamped at 0; 0 means none known,
     * and the default onResume branch then falls back to two minutes before now.
     */
    var todayRecordEndTime: Long = 0
    /**
     * Becomes true after the first timeline onStop callback, so only later scroll callbacks replay
     * from the selection start.
     */
    var scrolling = false

    /**
     * Selected date, with a 1-based month; selectYear 0 means not yet set, and showDatePicker then
     * fills in today.
     */
    var selectYear = 0
    var selectDay = 0
    var selectMonth = 0

    /**
     * Records keyed by channel; getRecordListForChannel merges all values for channel 0 and reads
     * a single key otherwise.
     */
    var recordMap: Map<Int, List<CalreRioInfo>>? = null

    /**
     * Toggled by muteImage; while true, every Playing or Resume status calls prepareRecordOnDevice
     * with true again.
     */
    val mutedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds true while paused, despite its name: Pause sets it true and Playing or Resume set it
     * false, and the pause button resumes when it is true.
     */
    val playingLiveData: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Set to true when muteImage switches mutedLiveData from true to false, and back to false on
     * the opposite switch.
     */
    var mutedByUser: Boolean = false
    /**
     * When true at onResume, playback is resumed with resumeVideo2 and the flag is cleared.
     */
    var pendingStop: Boolean = false

    /**
     * Last status passed to onVideoStatusChange.
     */
    var videoStatus: PlayStatus.VideoStatus = PlayStatus.VideoStatus.Stateless

    /**
     * Timeline position, in milliseconds since the start of the day, that matches playback
     * progress 0; the pointer is drawn at this value plus progress × 1000.
     */
    private var selectViewToPlayTime: Long = 0
    lateinit var binding: FragmentLocalDoubleRecordSelectedTimeWithVideoBinding
    lateinit var playRecordVm: PlayRecordViewModel

    /**
     * Date as "year-month-day" with no zero padding, written by initTodayTime; only used in a log
     * line.
     */
    private lateinit var todayDate: String
    /**
     * Chooses the start mode: 1000 opens on today, 1001 opens at LocalRecordHelper.getPlayTime(),
     * 1002 restores selectedTimeRange. It is read in onViewCreated and onResume, so it must be set
     * before the view is created.
     */
    var fromTag = 1000

    /**
     * Absolute epoch milliseconds used when fromTag is 1002; a first value of 0 makes the record
     * fetch use the current time.
     */
    var selectedTimeRange: Pair<Long, Long> = 0L to 0L
    /**
     * When true, onResume defers its playback start by 2000 ms.
     */
    var delayedStart = false
    /**
     * Makes the setup in onResume run only once per fragment instance, not on every resume.
     */
    private var needsInit = true
    /**
     * false after the start handle moves, so the point listener stops playback when it reaches the
     * selection end; true after the end handle moves, so playback may run past it.
     */
    private var canAdvance = true

    val logTag: String = LocalDoubleRecordSelectTimeWithVideoFragment::class.java.getSimpleName()

    // ── 最大可选录像天数 ──
    val maxRecordDays = 150

    // ────────────────────────────────────────────────────────────────
    //  UI 创建
    // ────────────────────────────────────────────────────────────────

    /**
     * Creates the fragment view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both players have hand control and texture zoom turned off, so the preview cannot be
        // panned or scaled while a range is chosen.
        binding = FragmentLocalDoubleRecordSelectedTimeWithVideoBinding.inflate(inflater, container, false)
        binding.mutliPlayerView.setCanControlByHand(false)
        binding.mutliPlayerView.binding.player1.binding.scaleTextureView.setEnableScale(false)
        binding.mutliPlayerView.binding.player2.binding.scaleTextureView.setEnableScale(false)
        binding.mutliPlayerView.initPlayer3(deviceId, 2)
        return binding.root
    }

    // ────────────────────────────────────────────────────────────────
    //  生命周期
    // ────────────────────────────────────────────────────────────────

    /**
     * Called when the fragment is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(logTag, "onDestroy()")

        // Drops the NetworkLiveData observer and reports an error to PlayStatusManager as source
        // "local export", balancing the onSourceChanged call made in onViewCreated; the live point
        // listener is cleared as well.
        NetworkLiveData.getInstance(context).removeObserver(this)
        PlayStatusManager.getInstance().getDevicePlayStatus(deviceId).onSourceError(this, "local export")
        PlayerUtils.setLivePointListener(null)
    }

    /**
     * Called when the camera record days are received.
     */
    override fun onGetPecPeriod(pecPeriods: List<String>?, isForNas: Boolean) {
        // Kept for later showDatePicker calls and pushed straight into the dialog; mPickDialog
        // must already exist at this point.
        this.pecPeriods = pecPeriods
        mPickDialog.setRecordList(pecPeriods)
    }

    /**
     * Called when the fragment pause.
     */
    override fun onPause() {
        super.onPause()
        Log.i(logTag, "onPause()")
    }

    /**
     * Called when the fragment resume.
     */
    override fun onResume() {
        super.onResume()
        // Setup that needs the view models and, for some branches, the records fetched in
        // onViewCreated.
        if (needsInit) {
            // The 4G confirm button records global autoplay consent, so later judgeNetType checks
            // pass, and then plays from playTime.
            binding.playStatusView.setOnClick4GListener {
                Log.i(logTag, "OnClick4G play")
                binding.mutliPlayerView.setPlayerPrepare(true)
                ToastUtil.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip)
                VelravikApplication.get().setAutoPlayAgreed(true)
                playRecordVm.startPlayLocal(this.playTime, 0L, false, true, null)
            }

            Log.i(logTag, "onResume() initDownloadView")
            // Bound to the view lifecycle; the first emission only sets lastNetType (see
            // onChanged).
            NetworkLiveData.getInstance(context).observe(getViewLifecycleOwner(), this)

            needsInit = false

            // Restore mode: the stored range is reselected and the timeline is centred on its
            // midpoint, e.g. 10:00 to 10:10 centres on 10:05, which is 36300 s.
            if (fromTag == 1002) {
                binding.timeLineView.setSelectPosition(this.selectedTimeRange.first, this.selectedTimeRange.second)
                binding.timeLineView.scrollToCurrentTime(
                    timeMillisToSeconds(
                        (
                            this.selectedTimeRange.first +
                                this.selectedTimeRange.second
                            ) / 2,
                    ),
                )
                // Start of the range in milliseconds since that day's start, e.g. 10:00 gives
                // 36,000,000, so the pointer moves from the range start.
                selectViewToPlayTime = this.selectedTimeRange.first - DateDiffUtil.getDayStartOf(this.selectedTimeRange.first)
                Log.i(logTag, "onResume FUN_SHO pair = " + this.selectedTimeRange + " selectViewToPlayTime = " + selectViewToPlayTime)
            } else if (fromTag == 1001) {
                // Play-time mode: starts from LocalRecordHelper.getPlayTime(), either after 2 s or
                // at once; only the immediate path reapplies the stored channel.
                if (this.delayedStart) {
                    binding.root.postDelayed({
                        // Seconds of the day for the play time; multiplied back by 1000 below, so
                        // the pointer base drops sub-second millis.
                        val currentTime = timeMillisToSeconds(LocalRecordHelper.getPlayTime())
                        Log.i(logTag, "onResume currentTime = " + currentTime + " " + LocalRecordHelper.getPlayTime())
                        selectViewToPlayTime = currentTime * 1000L
                        binding.timeLineView.scrollToCurrentTime(currentTime)
                        // Caps cloud-style playback at the latest record end over all channels, or
                        // at Long.MAX_VALUE when there are none.
                        VideoBlocksManager.setCloudPlayCurrentOverTime("local export", getEndTime())
                        playTime = LocalRecordHelper.getPlayTime()
                        // On 4G without consent judgeNetType shows the prompt instead, and
                        // playback waits for the confirm button.
                        if (judgeNetType()) {
                            playRecordVm.startPlayLocal(LocalRecordHelper.getPlayTime(), 0L, false, true, null)
                        }
                    }, 2000)
                } else {
                    selectChannel(mLocalRecordExportViewModel.channel)
                    val currentTime = timeMillisToSeconds(LocalRecordHelper.getPlayTime())
                    Log.i(logTag, "onResume currentTime = " + currentTime + " " + LocalRecordHelper.getPlayTime())
                    selectViewToPlayTime = currentTime.toLong() * 1000

                    binding.timeLineView.scrollToCurrentTime(currentTime)
                    VideoBlocksManager.setCloudPlayCurrentOverTime("local export", getEndTime())
                    playTime = LocalRecordHelper.getPlayTime()
                    if (judgeNetType()) {
                        playRecordVm.startPlayLocal(LocalRecordHelper.getPlayTime(), 0L, false, true, null)
                    }
                }
            } else {
                // Default mode: all channels, scrolled to the latest record end and playing from
                // two minutes before it.
                selectChannel(0)
                if (this.delayedStart) {
                    binding.root.postDelayed({
                        // With no record end known the timeline goes to now minus 2 minutes as
                        // seconds of the day; otherwise it goes to the record end, e.g. 14:30:00
                        // gives 52200 s.
                        val currentTime = if (todayRecordEndTime.toInt() == 0) getTodayOffsetSeconds(2, 0) else timeMillisToSeconds(todayRecordEndTime)
                        // The pointer base is the playback start, in milliseconds since the start of the day.
                        selectViewToPlayTime = timeMillisToSeconds(LocalRecordHelper.getPlayTime()) * 1000L
                        binding.timeLineView.scrollToCurrentTime(currentTime)
                        VideoBlocksManager.setCloudPlayCurrentOverTime("local export", getEndTime())
                        playTime = LocalRecordHelper.getPlayTime()
                        if (judgeNetType()) {
                            playRecordVm.startPlayLocal(LocalRecordHelper.getPlayTime(), 0L, false, true, null)
                        }
                    }, 2000)
                } else {
                    // Same choice as the delayed path, made at once.
                    val currentTime = if (todayRecordEndTime == 0L) getTodayOffsetSeconds(2, 0) else timeMillisToSeconds(todayRecordEndTime)
                    // The pointer base is the playback start, in milliseconds since the start of the day.
                    selectViewToPlayTime = if (todayRecordEndTime == 0L) getTodayOffsetSeconds(2, 0) * 1000L else timeMillisToSeconds(todayRecordEndTime - 2 * 60 * 1000L) * 1000L
                    Log.i(logTag, "onResume() startPlayLocal currentTime " + DateDiffUtil.formatSeconds(currentTime) + " todayRecordEndTime " + todayRecordEndTime)
                    binding.timeLineView.scrollToCurrentTime(currentTime)
                    VideoBlocksManager.setCloudPlayCurrentOverTime("local export", getEndTime())
                    // Absolute start two minutes before the latest record end; the same value is
                    // passed to startPlayLocal below.
                    playTime = todayRecordEndTime - 2 * 60 * 1000L
                    if (judgeNetType()) {
                        playRecordVm.startPlayLocal(todayRecordEndTime - 2 * 60 * 1000L, 0L, false, true, null)
                    }
                }
            }
        }

        // Runs on every resume, not only the first.
        if (pendingStop) {
            playRecordVm.resumeVideo2()
            pendingStop = false
        }
    }

    /**
     * Called when the fragment stop.
     */
    override fun onStop() {
        super.onStop()
        Log.i(logTag, "onStop()")
    }

    // ────────────────────────────────────────────────────────────────
    //  播放状态回调
    // ────────────────────────────────────────────────────────────────

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        Log.i(logTag, "onVideoStatusChange " + videoStatus)
        this.videoStatus = videoStatus
        // The status may arrive off the main thread, so the UI changes are posted to the timeline
        // view.
        binding.timeLineView.post {
            binding.playStatusView.onVideoStatusChange(videoStatus)
            when (videoStatus) {
                PlayStatus.VideoStatus.Play_Error -> {
                    setControlsEnabled(false)
                }
                PlayStatus.VideoStatus.Play_End -> {
                    binding.playStatusView.showErrorText(getString(com.fenravio.libijkplayer.R.string.garviza_ijk_video_play_end))
                }
                PlayStatus.VideoStatus.Playing, PlayStatus.VideoStatus.Resume -> {
                    // Reapplies the mute setting each time the stream starts or resumes.
                    if (mutedLiveData.value == true) {
                        playRecordVm.prepareRecordOnDevice(deviceId, true, false)
                    }
                    setControlsEnabled(true)
                    updatePlayIconAsync(false)
                    // false here means playing, so the next pauseResumeImage click pauses.
                    playingLiveData.value = false
                }
                PlayStatus.VideoStatus.Begin_Playing -> {
                    setControlsEnabled(false)
                }
                PlayStatus.VideoStatus.Pause -> {
                    updatePlayIconAsync(true)
                    // The sound button is dimmed and made unclickable while paused;
                    // setControlsEnabled(true) turns it back on on Playing or Resume.
                    setSoundButtonEnabled(false)
                    playingLiveData.value = true
                }
                else -> Unit
            }
        }
    }

    /**
     * Sets up the view models, the players and the timeline.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(logTag, "onViewCreated fromTag = " + fromTag)

        // PlayRecordViewModel is built with the application-based AndroidViewModelFactory and
        // scoped to this fragment.
        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(VelravikApplication.get())
        playRecordVm = ViewModelProvider(this, viewModelFactory).get<PlayRecordViewModel>(PlayRecordViewModel::class.java)

        // Both the view model and the player view follow the fragment lifecycle from here on.
        lifecycle.addObserver(playRecordVm)
        lifecycle.addObserver(binding.mutliPlayerView)

        playRecordVm.setPlayers(binding.mutliPlayerView.players)
        playRecordVm.setPlayType(VideoPlayType.SD_PLAYTYPE_ALL_DAY)

        mViewMode = ViewModelProvider(this).get(LocalRecordSelectedTimeViewModel::class.java)
        // The record callback may arrive late, so it does nothing once the fragment is destroyed.
        mViewMode.initPresenterForDual(
            this.deviceId,
        ) { recordMap ->
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                Log.w(logTag, "on get list and lifecycle.currentState == Lifecycle.State.DESTROYED")
                return@initPresenterForDual
            }
            this.recordMap = recordMap

            // Channel filter uses mLocalRecordExportViewModel.channel, which is assigned further
            // down but before any fetch is issued.
            val filteredRecordList = getRecordListForChannel()
            // Video blocks are rebuilt only when some channel has records; an empty result keeps
            // the previous blocks.
            if (recordMap.isEmpty().not()) {
                val data = filteredRecordList.map { it.createVideoBlockInfo() }

                VideoBlocksManager.initVideoBlocks(VideoBlocksManager.localExportKey, data)

                if (filteredRecordList.isEmpty().not()) {
                    // Latest end among the filtered records, e.g. ends of 09:10 and 14:30 give
                    // 14:30; negative values become 0.
                    todayRecordEndTime = maxOf(0L, filteredRecordList.maxOf { it.endTime })
                    Log.i(logTag, "todayRecordEndTime set $todayRecordEndTime")
                }
            }

            Log.i(logTag, "initPresenter list size = " + recordMap.size)
            // Runs even for an empty list, so the timeline clears when a day has no records.
            binding.timeLineView.setCloudRecords(filteredRecordList, true)

            val isEmpty = recordMap.isEmpty()
            // An empty map hides every selection control and shows the no-record layout; the
            // shared state is set to cancelled only while resumed.
            if (isEmpty) {
                binding.selectedDescText.visibility = View.GONE
                binding.layoutBottom.visibility = View.GONE
                binding.timeLineView.visibility = View.GONE
                binding.pauseResumeImage.visibility = View.GONE
                binding.muteImage.visibility = View.GONE
                binding.recordPicTextLayout.root.visibility = View.VISIBLE

                if (isResumed) {
                    mLocalRecordExportViewModel.state.setValue(SelectionState.CancelledState)
                }
            } else {
                binding.selectedDescText.visibility = View.VISIBLE
                binding.layoutBottom.visibility = View.VISIBLE
                binding.timeLineView.visibility = View.VISIBLE
                binding.pauseResumeImage.visibility = View.VISIBLE
                binding.muteImage.visibility = View.VISIBLE
                binding.recordPicTextLayout.root.visibility = View.GONE

                // Playback and size are started here only when already resumed; on the first load
                // onResume starts playback instead.
                if (isResumed) {
                    timeLineSelectToPlay(true)

                    val phoneSizeTextView: TextView = binding.videoSizeItem.getStatusTextView()
                    val timeTextView: TextView = binding.videoTimeItem.getStatusTextView()
                    updateExportSize(phoneSizeTextView, timeTextView)
                }
            }
        }

        val observe = mViewMode.stateLiveData

        // A view action of 1 recomputes the size and time texts for the current selection.
        observe.observe(viewLifecycleOwner) { viewAction ->

            if (viewAction.action == 1) {
                val phoneSizeTextView = binding.videoSizeItem.getStatusTextView()
                val timeTextView = binding.videoTimeItem.getStatusTextView()
                updateExportSize(phoneSizeTextView, timeTextView)
            }
        }

        // Must run before the fetch and any size query, because getDayStartMillis reads
        // selectYear, selectMonth and selectDay.
        initDate()

        // Activity scope, so the same instance is shared with the hosting screen.
        mLocalRecordExportViewModel = ViewModelProvider(requireActivity()).get(LocalRecordExportViewModel::class.java)

        apngDrawable = APNGDrawableLifecycle(
            viewLifecycleOwner,
            AssetStreamLoader(requireContext(), "loading48.png"),
        )

        // The help icon opens a tip popup with the bottom-centre arrow and no offset.
        binding.videoTimeItem.setGuideHelp {
            PopupWindowUtil.showPopupWindowNoOffset(
                requireContext(),
                binding.videoTimeItem.getGuideHelpView(),
                PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                0,
                0,
                R.string.export_select_time_tips_v2,
                null,
            )
        }

        // Shows free external storage before any range is chosen.
        binding.phoneSizeItem.getStatusTextView().setText(StorageUtils.getAvailableExternalSpaceText())
        // Date label built from the 1-based month and the day that initDate set.
        binding.tvDateSelect.setText(
            context?.let {
                String.format(
                    it.getString(R.string.date_month_day),
                    selectMonth,
                    selectDay,
                )
            },
        )

        binding.timeLineView.setPadding(24)
        binding.timeLineView.enableExportMode()
        binding.timeLineView.setLengthMatchParent(context)
        // These callbacks report handle changes: onPause for the end handle and onStart for the
        // start handle (the logs say right and left). onStop fires on scroll; the first one only
        // arms the flag, and later ones act like onStart.
        binding.timeLineView.setTimelineEventListener(
            object : LifecycleCallbacks {
                override fun onPause() {
                    Log.w(logTag, "onChangeRight")
                    canAdvance = true

                    // Plays from the selection end with canAdvance true, so the point listener
                    // does not stop playback at the end.
                    timeLineSelectToPlay(false)
                    binding.timeLineView.setNeedStartRun(true)
                }

                override fun onStart() {
                    Log.w(logTag, "onChangeLeft")
                    canAdvance = false
                    // Plays from the selection start with canAdvance false, so the point listener
                    // stops playback at the selection end.
                    timeLineSelectToPlay(true)

                    binding.timeLineView.setNeedStartRun(true)
                    refreshSelectedRange(true)
                }

                override fun onStop() {
                    Log.w(logTag, "onChangeScroll")
                    if (scrolling) {
                        onStart()
                    }
                    scrolling = true
                }

                override fun onResume() {
                }
            },
        )

        Log.i(logTag, "LocalRecordHelper.findAllRecordList() size =  " + LocalRecordHelper.findAllRecordList().size)
        // Fetch time is in epoch seconds: now for 1000, the play time for 1001, and the stored
        // range start for 1002.
        when (fromTag) {
            1000 -> {
                mViewMode.fetchLocalRecords(System.currentTimeMillis() / 1000)
            }

            1001 -> {
                mViewMode.fetchLocalRecords(LocalRecordHelper.getPlayTime() / 1000)
            }

            1002 -> {
                val time = if (selectedTimeRange.first == 0L) System.currentTimeMillis() else selectedTimeRange.first
                mViewMode.fetchLocalRecords(time / 1000)
                // For 1002 the view scale is also set to 0.
                binding.timeLineView.setViewScale(0)
            }
        }

        binding.timeLineView.setTimeLineStateListener(object : DemoTimeLineView.TimeLineStateListener {
            override fun onTimeLineChanging() {
            }

            // When scrolling ends the view model posts its default state.
            override fun onTimeLineStopped() {
                Log.i(logTag, "onScrollStop()")
                mViewMode.postDefaultState()
            }

            // A range that is too short marks the shared state as cancelled.
            override fun onSelectRangeTooShort() {
                mLocalRecordExportViewModel.state.setValue(SelectionState.CancelledState)
            }
        })

        // Fills startDate and endDate with now minus 3 and minus 2 minutes.
        initTodayTime()

        if (ProductFeature.get().isSupportGetRecPeriod) {
            recordDaysRequest = RecPeriodPresenter(mLocalRecordExportViewModel.lastError, this@LocalDoubleRecordSelectTimeWithVideoFragment)
            // Window start in epoch seconds, now − 149 × 86,400 = now − 12,873,600 s, so together
            // with the count of 150 the window ends today.
            val startTime = System.currentTimeMillis() / 1000 - (maxRecordDays - 1) * 24 * 60 * 60

            Log.i(logTag, "getRecordDays()  支持拉起本地录像日期列表 getRecordDays() startTime =" + startTime)
            recordDaysRequest!!.getRecPeriod(startTime.toInt(), maxRecordDays, 1)
        }

        binding.timeLineView.setDefaultWidthRatio(2f)

        // Registers this fragment as the source for the device play status; onDestroy reports
        // onSourceError for it.
        PlayStatusManager.getInstance().getDevicePlayStatus(deviceId).onSourceChanged(this@LocalDoubleRecordSelectTimeWithVideoFragment)

        initDeviceView()

        initTimeButtonListeners()
        // setVolume is used here as playback progress in seconds, e.g. a base of 36,000,000 and
        // progress 65 put the pointer at 36,065,000 (10:01:05).
        playRecordVm.setPointListener(object : PlayerControls {
            override fun setVolume(progress: Int) {
                binding.timeLineView.post {
                    binding.timeLineView.setPointPosition(selectViewToPlayTime + progress * 1000)
                }
                // Stops playback once the pointer reaches the selection end, but only when the
                // last drag was on the start handle or a scroll.
                if (progress * 1000L + selectViewToPlayTime >= binding.timeLineView.getSelectEndTime() && !canAdvance) {
                    playRecordVm.stopRecordPlayManager()
                }
            }

            override fun setDuration(duration: Long) {
            }
        })

        // Created last, after every other view setup step.
        mPickDialog = CalendarDialog(requireActivity())
    }

    /**
     * Called when the data is changed.
     */
    override fun onChanged(value: NetType) {
        Log.i(logTag, "onChanged value = " + value)

        // NetworkLiveData gives its current value on observe; that first value is only remembered,
        // so observing does not restart playback.
        if (lastNetType == null) {
            lastNetType = value
            return
        }

        when (value) {
            // Back on Wi-Fi, playback restarts through replay.
            NetType.WIFI -> {
                playRecordVm.replay(0, "net_change_wifi", true)
            }
            // On mobile data playback stops, the controls are dimmed and the status view shows the
            // network type with device readiness.
            NetType.NET_4G -> {
                playRecordVm.stopRecordPlayManager()
                setControlsEnabled(false)
                binding.playStatusView.updateNetType(
                    NetworkTypeUtils.getNetType(context),
                    NetworkChecker.isNetworkReady(deviceId),
                )
            }
            // With no network the device status is set to Play_Error, which dims the controls
            // through onVideoStatusChange.
            NetType.NOME -> {
                PlayStatusManager.getInstance().getDevicePlayStatus(deviceId)
                    .setVideoStatus(PlayStatus.VideoStatus.Play_Error)
            }

            else -> {}
        }
        lastNetType = value
    }

    override fun dismissAllDialog() {
        TODO("Not yet implemented")
    }

    override fun syncAppendData() {
        TODO("Not yet implemented")
    }

    override fun onBackPressed(callback: Callback2) {
        TODO("Not yet implemented")
    }

    override fun onAudioStatusChange(voiceStatus: PlayStatus.VoiceStatus?, talkStatus: PlayStatus.TalkStatus?, isTalkChange: Boolean) {
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {
    }

    /**
     * Takes the minute before the hour, matching the argument order used by initTodayTime. Sets
     * startDate to 3 minutes and endDate to 2 minutes before the given time, without rolling back
     * to an earlier day.
     */
    fun setTodayTime(year: Int, month: Int, day: Int, m: Int, h: Int) {
        Log.e(logTag, "setTodayTime:y = <$todayDate> #### hour = <$h> #### min = <$m>")

        startDate.setDate(year, month, day)
        // Start example: 14:01 gives 13:58, 14:05 gives 14:02, and any time from 00:00 to 00:02 is
        // clamped to 00:00.
        if (m < 3) {
            if (h == 0) {
                startDate.setTime(0, 0)
            } else {
                startDate.setTime(h - 1, m + 60 - 3)
            }
        } else {
            startDate.setTime(h, m - 3)
        }

        endDate.setDate(year, month, day)
        // End example: 14:01 gives 13:59, and any time from 00:00 to 00:02 is clamped to 00:01, so
        // the end stays after the start.
        if (m < 2 || (h == 0 && m < 3)) {
            if (h == 0) {
                endDate.setTime(0, 1)
            } else {
                endDate.setTime(h - 1, m + 60 - 2)
            }
        } else {
            endDate.setTime(h, m - 2)
        }
    }

    fun checkSelectionAndRefresh() {
        // The size is recomputed only when both texts are non-empty. updateExportSize clears both
        // and fills the time text only from a completed size result, so this skips ranges still
        // being computed or rejected.
        val phoneSizeText = binding.videoSizeItem.getStatusTextView().getText()
        if (phoneSizeText.length > 0) {
            val exportTimeText = binding.videoTimeItem.getStatusTextView().getText()
            if (exportTimeText.length > 0) {
                val statusTextView: TextView = binding.videoSizeItem.getStatusTextView()
                val statusTextView2: TextView = binding.videoTimeItem.getStatusTextView()
                updateExportSize(statusTextView, statusTextView2)
            }
        }
    }

    /**
     * Toggles the channel popup: it is shown when hidden and dismissed when showing.
     */
    fun showChannelPopup(anchor: View) {
        if (channelPopup == null) {
            val strs = VelravikApplication.get().getResources().getStringArray(R.array.channel_change_texts)
            channelPopup = ShadowPopupWindow(
                context,
                ShadowPopupWindow.createItems(intArrayOf(1, 2, 0), strs),
            )
            channelPopup!!.setListener(object : ShadowPopupWindow.ItemClickListener {
                override fun onItemClick(
                    window: PopupWindow?,
                    id: Int,
                ) {
                    window?.dismiss()

                    selectChannel(id)
                }
            })
        }
        if (channelPopup == null || !channelPopup!!.isShowing) {
            showPopWindow(channelPopup, anchor)
        } else {
            channelPopup!!.dismiss()
        }
    }

    /**
     * Returns false only on 4G when neither the global autoplay consent nor the per-device
     * autoplay setting is on; in that case it also dims the controls and shows the network prompt.
     * Wi-Fi, no network and unknown types all return true.
     */
    fun judgeNetType(): Boolean {
        val netType = NetworkTypeUtils.getNetType(context)
        if (netType != null && netType === NetType.NET_4G) {
            Log.d(logTag, "judgeNetType()，is 4g")
            if (!VelravikApplication.get().autoPlayAgreed) {
                Log.d(logTag, "judgeNetType()，getAutoPlayAgreed = " + VelravikApplication.get().autoPlayAgreed)
                val isAutoPlay = AutoPlaySettings.isAutoPlay(deviceId)
                Log.d(logTag, "judgeNetType()，isAutoPlay = " + isAutoPlay)
                if (!isAutoPlay) {
                    setControlsEnabled(false)
                    binding.playStatusView.updateNetType(
                        NetworkTypeUtils.getNetType(
                            context,
                        ),
                        NetworkChecker.isNetworkReady(deviceId),
                    )
                    return false
                }
            }
        }
        return true
    }

    fun showDatePicker(view: TextView) {
        // The listener is set again on every opening. The date picked in it is used for both the
        // label and the record fetch.
        mPickDialog.setRecordList(pecPeriods)?.setDateSelectListener { y, m, d ->
            Log.e(logTag, "onDateSelect:y = <$y> #### m = <$m> #### d = <$d>")

            selectDay = d
            selectMonth = m
            selectYear = y
            view.text = context?.let { String.format(it.getString(R.string.date_month_day), selectMonth, selectDay) }

            val c = Calendar.getInstance()
            // Calendar months are 0-based, so 1 is taken off. set(y, m, d) keeps the current time
            // of day, so the fetch gets a time inside the chosen day.
            c.set(selectYear, selectMonth - 1, selectDay)
            val time = c.getTimeInMillis()

            mViewMode.fetchLocalRecords(time / 1000)
        }

        // The first opening with no date set picks today and stores it.
        if (selectYear != 0) {
            mPickDialog.setSelectDay(selectYear, selectMonth, selectDay)
        } else {
            val calendar = Calendar.getInstance()
            selectYear = calendar.get(Calendar.YEAR)
            selectMonth = calendar.get(Calendar.MONTH) + 1
            selectDay = calendar.get(Calendar.DAY_OF_MONTH)
            mPickDialog.setSelectDay(selectYear, selectMonth, selectDay)
        }

        mPickDialog.show()
    }

    /**
     * Converts epoch milliseconds to local seconds of the day, e.g. 14:30:15 gives 52215; the date
     * part is dropped.
     */
    fun timeMillisToSeconds(timeMillis: Long): Int {
        val instance = Calendar.getInstance()
        instance.setTimeInMillis(timeMillis)
        return toSeconds(
            instance[Calendar.HOUR_OF_DAY],
            instance[Calendar.MINUTE],
            instance[Calendar.SECOND],
        )
    }

    /**
     * Returns a new list each call: every channel merged for channel 0, one key's records
     * otherwise, and empty when recordMap is null or has no entry for that key.
     */
    fun getRecordListForChannel(): ArrayList<CalreRioInfo> {
        val arrayList = ArrayList<CalreRioInfo>()
        if (this.recordMap != null) {
            if (mLocalRecordExportViewModel.channel == 0) {
                for (it in this.recordMap!!.values) {
                    arrayList.addAll(it)
                }
            } else {
                val map = this.recordMap!![mLocalRecordExportViewModel.channel]
                if (map != null) {
                    arrayList.addAll(map)
                }
            }
        }
        return arrayList
    }

    /**
     * Plays from the start or end edge of the selection; the pointer base becomes that edge in
     * milliseconds of the day, and the play request gets the absolute timestamp.
     */
    fun timeLineSelectToPlay(isStart: Boolean) {
        Log.d(logTag, "timeLineSelectToPlay(),isStart = $isStart,type = ")
        val selectTime = if (isStart) getStartTimestamp(true) else getSelectEndTimestamp(true)
        // -1 means the edge does not lie on a recording, so playback and the pointer base are left
        // unchanged.
        if (selectTime == -1L) {
            Log.d(logTag, "选中无录像区域")
            return
        }

        selectViewToPlayTime = if (isStart) {
            binding.timeLineView.getSelectStartTime()
        } else {
            binding.timeLineView.getSelectEndTime()
        }
        Log.i(logTag, "timeLineSelectToPlay " + selectViewToPlayTime + " " + selectTime)
        binding.mutliPlayerView.setPlayerPrepare(true)

        VideoBlocksManager.setCloudPlayCurrentOverTime("local export", getEndTime())
        playTime = selectTime
        if (judgeNetType()) {
            // The completion callback resets the player state in the view model.
            playRecordVm.startPlayLocal(selectTime, 0L, false, true) {
                playRecordVm.resetPlayerState()
            }
        }
    }

    /**
     * Seconds of the day for now minus the given minutes and hours. It returns 0 near midnight,
     * e.g. at 00:01 with a 2-minute offset; at 14:30:20 with 2 minutes it returns 52100.
     */
    fun getTodayOffsetSeconds(minuteOffset: Int, hourOffset: Int): Int {
        val instance = Calendar.getInstance()
        val offsetMinutes = hourOffset * 60
        val totalMinutes = (instance.get(Calendar.HOUR_OF_DAY) * 60) + instance.get(Calendar.MINUTE)

        // With the offset subtracted, this case would reach back into the previous day.
        return if (totalMinutes <= offsetMinutes + minuteOffset) {
            0
        } else {
            val adjustedTime = instance.getTimeInMillis() - (minuteOffset * 60 * 1000) - (offsetMinutes * 60 * 1000)
            instance.setTimeInMillis(adjustedTime)
            toSeconds(
                instance[Calendar.HOUR_OF_DAY],
                instance[Calendar.MINUTE],
                instance[Calendar.SECOND],
            )
        }
    }

    /**
     * The channel is stored first because getRecordListForChannel reads it to redraw the timeline.
     * After that the player switches without a callback and the export size is refreshed.
     */
    fun selectChannel(channel: Int) {
        mLocalRecordExportViewModel.channel = channel
        binding.timeLineView.setCloudRecords(getRecordListForChannel(), true)
        binding.mutliPlayerView.selectChannelNoCallback(channel, 0xA9)
        checkSelectionAndRefresh()

        when (channel) {
            1 -> binding.channelSelectText.setText(R.string.select_channel_1)
            2 -> binding.channelSelectText.setText(R.string.select_channel_2)
            0 -> binding.channelSelectText.setText(R.string.select_channel_0)
        }
    }

    /**
     * Latest record end over all channels, not only the selected one. Long.MAX_VALUE is returned
     * when there are no records, so no playback end cap applies.
     */
    fun getEndTime(): Long {
        var latest: Long = 0
        recordMap?.values?.forEach { records ->
            records.forEach { record ->
                if (record.endTime > latest) {
                    latest = record.endTime
                }
            }
        }
        Log.i(logTag, "getEndTime() " + latest)
        return if (latest == 0L) Long.MAX_VALUE else latest
    }

    /**
     * Copies both selection edges, in milliseconds of the day, from the timeline; the flag is not
     * read.
     */
    fun refreshSelectedRange(z: Boolean) {
        selectStartTime = binding.timeLineView.getSelectStartTime()
        selectEndTime = binding.timeLineView.getSelectEndTime()
    }

    /**
     * Absolute end: milliseconds of the day plus the start of the selected date, or -1 when the
     * end handle is not on a recording.
     */
    fun getSelectEndTimestamp(isEnd: Boolean): Long =

        if (binding.timeLineView.isSelectTimeInside(false)) {
            binding.timeLineView.getSelectEndTime() + DateDiffUtil.getDayStartMillis(selectYear, selectMonth, selectDay)
        } else {
            -1L
        }

    /**
     * Absolute start on the same basis as getSelectEndTimestamp, with -1 when the start handle is
     * not on a recording.
     */
    fun getStartTimestamp(isStart: Boolean): Long {
        Log.i(logTag, "getStartTimestamp " + binding.timeLineView.getSelectStartTime())
        return if (binding.timeLineView.isSelectTimeInside(true)) {
            binding.timeLineView.getSelectStartTime() + DateDiffUtil.getDayStartMillis(selectYear, selectMonth, selectDay)
        } else {
            -1L
        }
    }

    /**
     * Reads the local date and time now, with a 1-based month, and passes the minute before the
     * hour, as setTodayTime expects.
     */
    fun initTodayTime() {
        val instance = Calendar.getInstance()
        val year = instance.get(Calendar.YEAR)
        val month = instance.get(Calendar.MONTH) + 1
        val dayOfMonth = instance.get(Calendar.DAY_OF_MONTH)
        val hourOfDay = instance.get(Calendar.HOUR_OF_DAY)
        val minute = instance.get(Calendar.MINUTE)
        todayDate = "$year-$month-$dayOfMonth"
        setTodayTime(year, month, dayOfMonth, minute, hourOfDay)
    }

    /**
     * Posted to the root view so it can be called from any thread; disabled buttons are drawn at
     * half opacity and ignore clicks.
     */
    fun setControlsEnabled(enabled: Boolean) {
        binding.root.post {
            binding.muteImage.alpha = (if (enabled) 1.0f else 0.5f)
            binding.muteImage.isClickable = (enabled)
            binding.pauseResumeImage.alpha = (if (enabled) 1.0f else 0.5f)
            binding.pauseResumeImage.isClickable = (enabled)
        }
    }

    /**
     * Computes the export size and estimated time for the current selection and sets the shared
     * state to IdleState or CancelledState.
     */
    @SuppressLint("SetTextI18n")
    fun updateExportSize(phoneSizeTextView: TextView, exportTimeTextView: TextView) {
        Log.e(logTag, "onViewCreated:mLocalRecordExportViewModel.lastError = <" + mLocalRecordExportViewModel.lastError + ">")
        val offsetMillis = DateDiffUtil.getDayStartMillis(selectYear, selectMonth, selectDay)

        // Both texts are cleared first, so an early return leaves them empty and
        // checkSelectionAndRefresh will not call this again.
        exportTimeTextView.text = ""
        phoneSizeTextView.text = ""

        selectStartTime = binding.timeLineView.getSelectStartTime()
        selectEndTime = binding.timeLineView.getSelectEndTime()

        // A selection running to 24:00 (86,400,000 ms) is pulled back 1 ms to 23:59:59.999, so the
        // absolute end stays on the selected day.
        if (selectEndTime == 86400000L) {
            selectEndTime = selectEndTime + -1L
        }

        // Absolute bounds, e.g. 10:00 to 10:10 on the selected day gives a span of 600,000 ms.
        val startTime = selectStartTime + offsetMillis
        val endTime = selectEndTime + offsetMillis

        Log.e(logTag, "getLocalRecordSize:startTime = <$startTime> #### endTime = <$endTime>")

        if (startTime >= endTime) {
            ToastUtil.showShortWithContext(requireContext(), getString(R.string.export_selected_error_tips))
            return
        }
        // A selection with no recording inside shows 0 bytes and cancels the export without asking
        // for sizes.
        if (!binding.timeLineView.hasRecordInSelection()) {
            phoneSizeTextView.text = StorageUtils.formatBytes(0)
            mLocalRecordExportViewModel.state.setValue(SelectionState.CancelledState)
            return
        }

        // The lastError value of the shared model is passed as the device argument. When it is
        // null, the method stops here and the time range below is not stored.
        val deviceId2 = mLocalRecordExportViewModel.lastError ?: return

        mViewMode.exportSelectedRecords(
            viewLifecycleOwner,
            deviceId2,
            startTime,
            endTime,
            mLocalRecordExportViewModel.channel,
        ) { list ->
            requireActivity().runOnUiThread(Runnable {
                // Sizes are summed, e.g. parts of 300 and 200 give 500, and a total of 0 or less
                // cancels the export.
                val totalSize = list.sumOf { it.toLong() }

                phoneSizeTextView.setText(StorageUtils.formatBytes(totalSize))

                if (totalSize <= 0L) {
                    mLocalRecordExportViewModel.state.setValue(SelectionState.CancelledState)
                    return@Runnable
                }

                // The per-part sizes and the total replace the previous ones in the shared model
                // before the limit check reads them.
                mLocalRecordExportViewModel.sizeList.clear()
                mLocalRecordExportViewModel.sizeList.addAll(list)
                mLocalRecordExportViewModel.totalSize = totalSize
                // Over the limit, the size row gets a help icon with a tip; otherwise the help
                // view is hidden.
                if (mLocalRecordExportViewModel.isExceedingLimit()) {
                    binding.videoSizeItem.setGuideHelpImage(R.drawable.ic_public_detail) {
                        PopupWindowUtil.showPopupWindowNoOffset(
                            requireContext(),
                            binding.videoSizeItem.getGuideHelpView(),
                            PopupWindowUtil.PopArrow.BOTTOM_CENTER,
                            0,
                            0,
                            R.string.export_select_size_tips,
                            null,
                        )
                    }
                } else {
                    binding.videoSizeItem.getGuideHelpView().visibility = View.GONE
                }

                Log.e(logTag, "getLocalRecordSize:checkExportSizeIfThan2GGreater = <" + mLocalRecordExportViewModel.isExceedingLimit() + ">")

                // Estimated transfer time from the total size and the current Wi-Fi link speed.
                exportTimeTextView.setText(
                    mViewMode.formatOffsetText(
                        totalSize,
                        mViewMode.getWifiLinkSpeed(requireContext()),
                    ),
                )
                // checkCanExport decides whether the export is ready (IdleState) or blocked
                // (CancelledState).
                if (!mLocalRecordExportViewModel.checkCanExport(false)) {
                    mLocalRecordExportViewModel.state.setValue(SelectionState.CancelledState)
                } else {
                    mLocalRecordExportViewModel.state.setValue(SelectionState.IdleState)
                }
            })
        }

        // Stored through LocalRecordExportManager, apart from the size callback, so the range is
        // saved even before the size result arrives.
        LocalRecordExportManager.get().launch { mLocalRecordExportViewModel.setTimeRange(startTime, endTime) }
    }

    /**
     * Picks the selected date: today for fromTag 1000, and the day of
     * LocalRecordHelper.getPlayTime() for the other modes.
     */
    fun initDate() {
        val rightNow = Calendar.getInstance()
        Log.i(logTag, "getPlayTime = " + LocalRecordHelper.getPlayTime())
        if (fromTag != 1000) {
            rightNow.timeInMillis = LocalRecordHelper.getPlayTime()
        }
        selectYear = rightNow[Calendar.YEAR]
        selectMonth = rightNow[Calendar.MONTH] + 1
        selectDay = rightNow[Calendar.DAY_OF_MONTH]
    }

    /**
     * Gives the play status view the device id, which it uses for its own status handling.
     */
    fun initDeviceView() {

        binding.playStatusView.deviceId = deviceId
    }

    fun initTimeButtonListeners() {
        // Mute toggle: the icon is posted first, then the device is told through
        // prepareRecordOnDevice; Playing and Resume repeat the true call while muted.
        binding.muteImage.setOnClickListener {
            if (mutedLiveData.value == true) {
                mutedByUser = true
                mutedLiveData.value = false
                postSoundIcon(true)
                playRecordVm.prepareRecordOnDevice(deviceId, false, false)
            } else {
                postSoundIcon(false)
                mutedLiveData.value = true
                playRecordVm.prepareRecordOnDevice(deviceId, true, false)
                mutedByUser = false
            }
        }

        binding.pauseResumeImage.setOnClickListener {
            // playingLiveData true means paused, so the click resumes; otherwise it pauses.
            if (playingLiveData.value == true) {
                playRecordVm.resumeVideo2()
            } else {
                playRecordVm.pauseVideo2()
            }
        }

        // The retry button on the error view re-prepares the player and replays.
        binding.playStatusView.setOnClickErrorListener {
            binding.mutliPlayerView.setPlayerPrepare(true)
            playRecordVm.replay(0, "local_export_retry", true)
        }

        binding.dayLayout.setOnClickListener {
            showDatePicker(binding.tvDateSelect)
        }

        binding.channelLayout.setOnClickListener { view ->
            showChannelPopup(view)
        }
    }

    /**
     * Dims and disables only the mute button; setControlsEnabled also handles the pause button.
     */
    fun setSoundButtonEnabled(e: Boolean) {
        binding.root.post {
            binding.muteImage.setAlpha(if (e) 1.0f else 0.5f)
            binding.muteImage.setClickable(e)
        }
    }

    /**
     * true sets icon_sound_off and false sets icon_sound_on, posted to the root view.
     */
    fun postSoundIcon(isSoundOn: Boolean) {
        binding.root.post {
            if (isSoundOn) {
                binding.muteImage.setImageResource(R.drawable.icon_sound_off)
            } else {
                binding.muteImage.setImageResource(R.drawable.icon_sound_on)
            }
        }
    }

    /**
     * When stopped the start icon is shown; while playing the stop icon is shown.
     */
    fun updatePlayIconAsync(isStopped: Boolean) {
        binding.root.post {
            if (isStopped) {
                binding.pauseResumeImage.setImageResource(R.drawable.icon_start)
            } else {
                binding.pauseResumeImage.setImageResource(R.drawable.icon_stop_special)
            }
        }
    }

    /**
     * Stops playback through the view model's record play manager.
     */
    fun stopRecordPlay() {
        playRecordVm.stopRecordPlayManager()
    }

    /**
     * Filled by setTodayTime: startDate and endDate hold now minus 3 and minus 2 minutes.
     */
    val startDate: LocalSelectedDate = LocalSelectedDate()
    val endDate: LocalSelectedDate = LocalSelectedDate()

    // Seconds since midnight, or 0 when any part is out of range
    fun toSeconds(hourOfDay: Int, minute: Int, second: Int): Int {
        // For example (23, 59, 59) gives 86399, while (24, 0, 0) gives 0.
        if (hourOfDay in 0..23 && minute in 0..59 && second in 0..59) {
            return hourOfDay * 3600 + minute * 60 + second
        }
        return 0
    }
}
