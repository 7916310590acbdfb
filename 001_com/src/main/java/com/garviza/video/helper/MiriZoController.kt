/*
 * Drives a device's timed recording panel: it loads per-device settings from preferences, asks a
 * presenter to read or change the device's recording state, and shows the result as control
 * states, a running clock and a progress bar. The presenter answers through onGetMiriZoStatus and
 * onSetMiriZoStatus, which start or stop a one-second timer loop. When that loop runs ten seconds
 * past the set duration, it either finishes the recording or queries the status again. Call
 * initialize before any other method, because the animator, dialog manager, presenter and track
 * mode list are created there; release drops the presenter and the connection listener. A finished
 * recording lights a red dot and offers to open the device's photos in a gallery screen.
 */
package com.garviza.video.helper

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity
import com.garviza.common.activity.setting.photos.GalleryExploreV2
import com.garviza.common.activity.setting.photos.SettingPhotoActivity
import com.garviza.common.fungroup.setting.contract.PhotoViewModel
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.video.R
import com.garviza.video.bean.FunRecordStatus
import com.garviza.video.bean.SetFunRecordStatusRequest
import com.garviza.video.databinding.ControlViewMiriZoBinding
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.CmdListener
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.MiriZoDialogManager
import com.lanlevio.adapter.lemon.MiriZoPresenter
import com.lanlevio.adapter.lemon.MiriZoPresenterImpl
import com.lanlevio.adapter.lemon.Sha256Util
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.ValueCallback2
import com.lanlevio.adapter.lemon.ViewHeightAnimator
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.GetLocalVideoResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.CmdConstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor callbacks let the host screen show or hide its recording indicator and a mask
 * view. onJumpOtherPage receives a label plus the action to run, so when that callback is null,
 * the album, clear-album and gallery actions never run.
 */
class MiriZoController(
    private val activity: FragmentActivity,
    private val deviceId: String,
    private val miriZoBinding: ControlViewMiriZoBinding,
    private val rlMiriZo: View,
    private val onSetShowFunRecording: ((Boolean) -> Unit)? = null,
    private val onSetShowMiriZoMaskView: ((Boolean, Boolean) -> Unit)? = null,
    private val onJumpOtherPage: ((String, () -> Unit) -> Unit)? = null
) : ValueCallback2 {

    companion object {
        private const val DEFAULT_DURATION_MINUTES = 10
        private const val CLICK_INTERVAL_MS = 1200L
        /**
         * Kept in the companion object, so every instance of the controller shares one flag. It is
         * set while a recording started or found by this code runs; it blocks fetchMiriZoStatus
         * and decides whether the timer's end shows the export dialog.
         */
        val recordingFlag = AtomicBoolean(false)
    }

    private val tag: String = "MiriZoController"
    /**
     * SHA-256 hex of the device id, appended to each preference key so the saved track mode,
     * duration, watermark switch and last seen photo time are kept per device.
     */
    private val deviceKey: String = Sha256Util.sha256Hex(deviceId)
    private var presenter: MiriZoPresenter? = null

    /**
     * Index into trackModeList, sent as motrack_status; it comes from preferences, a dialog choice
     * or a device status report.
     */
    private var trackModeIndex = 0
    private lateinit var trackModeList: List<String>

    private var localStartMillis = 0L
    /**
     * Epoch milliseconds at which the current recording began, the base of the timer's elapsed
     * time. localStartMillis only marks that a start is known: startTimer does nothing while it is
     * 0, and stopTimer resets it.
     */
    private var startTimeMillis = 0L
    private var lastClickMillis = 0L
    /**
     * True from sending a status query until onGetMiriZoStatus arrives. While it is set, further
     * fetches and reconnect queries are skipped and a successful set result is ignored.
     */
    private var reconnecting = false
    private var timerJob: Job? = null
    private var checkJob: Job? = null

    private val durationOptions = listOf(5, 10, 15)
    private val photoViewModel: PhotoViewModel by lazy { PhotoViewModel() }
    private lateinit var panelAnimator: ViewHeightAnimator

    private lateinit var dialogManager: MiriZoDialogManager

    /**
     * setDurationMinutes is the length the timer counts to; currentDurationMinutes is shown and
     * sent as time_len. Both start from preferences and differ only when the device reports a
     * nonzero setTimeLen unlike its time_len.
     */
    private var setDurationMinutes = DEFAULT_DURATION_MINUTES
    private var currentDurationMinutes = DEFAULT_DURATION_MINUTES

    /**
     * Runs the same finish path as the timer's end; the export dialog appears only if the shared
     * recording flag is still set.
     */
    fun onRecordingFinished() {
        onRecordingDone()
    }

    /**
     * Only a device cached as ONLINE is queried; a missing device or any other state leaves the
     * red dot as it is.
     */
    fun checkNewPhotosIfOnline() {
        val device: Device? = DeviceCache.getInstance().getDevice(deviceId)
        if (device != null && device.onlineType == OnlineType.ONLINE) {
            checkNewPhotos()
        }
    }

    fun tryFetchStatus() = fetchMiriZoStatus()

    fun release() {
        presenter?.release()
        unregisterConnectionListener()
    }

    /**
     * Lengths arrive in seconds, so a time_len of 600 becomes 10 minutes, and a setTimeLen of 0
     * makes the timer total fall back to time_len. A negative time_len leaves both durations
     * untouched. Settings are actionable only when fun_record_status is 0, and the main button is
     * selected only when it is 1.
     */
    private fun updateFromStatus(status: FunRecordStatus) {
        trackModeIndex = status.motrack_status
        miriZoBinding.trackItem.setStatusText(trackModeList[trackModeIndex])
        miriZoBinding.removeWatermarkItem.setSwitchChecked(status.osd_switch == 1)
        if (status.time_len >= 0) {
            currentDurationMinutes = status.time_len / 60
            miriZoBinding.durationItem.setStatusText(formatMinutes(currentDurationMinutes))
            val setLen = status.setTimeLen
            setDurationMinutes = (if (setLen == 0) status.time_len else setLen) / 60
        }
        val active = status.fun_record_status == 1
        applyControlState(status.fun_record_status == 0, active)
    }

    fun initialize() {
        Log.i(tag, "init")
        rlMiriZo.isClickable = true

        panelAnimator = ViewHeightAnimator(rlMiriZo)
        dialogManager = MiriZoDialogManager(activity)

        // Order matters: the track list and saved settings must be loaded before refreshControls
        // reads them, and the presenter must exist before resetAndRefresh sends the first status
        // query.
        presenter = MiriZoPresenterImpl(this)
        trackModeList = buildTrackModeList()
        loadSavedSettings()

        refreshControls()
        setupClickListeners()
        // resetAndRefresh clears the shared flag, so another controller that left it set cannot
        // make this first query be skipped.
        resetAndRefresh()
        registerConnectionListener()
        checkNewPhotos()
    }

    private fun getResString(resId: Int) = activity.resources.getString(resId)
    private fun formatMinutes(minutes: Int) =
        String.format("%d %s", minutes, getResString(R.string.minute_gap))

    /**
     * The positions of these labels are the track mode values exchanged with the device. Without
     * the control mode feature there are only close and open; otherwise close, picture and
     * humanoid, plus two pet entries when pet detection is supported.
     */
    private fun buildTrackModeList(): List<String> {
        if (!ProductFeature.get().isSupportNorleZoControlMode) {
            return listOf(
                getResString(R.string.track_mode_close),
                getResString(R.string.open)
            )
        }
        return mutableListOf(
            getResString(R.string.track_mode_close),
            getResString(R.string.track_mode_pic),
            getResString(R.string.track_mode_humanoid)
        ).also {
            if (ProductFeature.get().isSupportPetDetection) {
                it.add(getResString(R.string.track_mode_pet))
                it.add(getResString(R.string.track_mode_humanoid_pet))
            }
        }
    }

    /**
     * Fetches the device's photo records off the main thread and treats a failure as no records.
     * The red dot shows only when the newest finished record (endTime above 0) started after the
     * time saved when the gallery was last opened. A second call returns at once while a check is
     * still running.
     */
    private fun checkNewPhotos() {
        if (checkJob?.isActive == true) return
        checkJob = activity.lifecycleScope.launch {
            val list = try {
                withContext(Dispatchers.IO) {
                    photoViewModel.getDevicePhoto(deviceId, false)
                }
            } catch (e: Exception) {
                null
            }
            if (list.isNullOrEmpty()) {
                Log.i(tag, "no fun shot records")
                return@launch
            }
            // Defaults to 0, so on first use any finished record with a start time above 0 lights
            // the dot.
            val lastStartTime = AppPrefsUtil.getFenravioLong("SP_FUN_SHOT_LAST_FILE_START_TIME" + deviceKey, 0L)
            val latest = list.filter { it.endTime > 0 }.maxByOrNull { it.startTime } ?: return@launch
            miriZoBinding.redPointView.visibility =
                if (latest.startTime <= lastStartTime) View.GONE else View.VISIBLE
        }
    }

    /**
     * Sleeping, suspended or offline devices, and failed or empty fetches, end with a toast
     * instead of opening the gallery.
     */
    private fun checkDevicePhotos() {
        activity.lifecycleScope.launch {
            val device = DeviceCache.getInstance().getDevice(deviceId)
            val onlineType = device?.onlineType
            Log.i(tag, "checkDevicePhotos device onlineType=$onlineType")

            if (onlineType == OnlineType.SUSPEND || onlineType == OnlineType.SLEEP) {
                ToastUtil.showShortRes(activity, R.string.device_sleep_not_open_sdcard_video)
                return@launch
            }
            if (onlineType == OnlineType.OFFLINE) {
                ToastUtil.showShortRes(activity, R.string.device_offline_not_open_sdcard_video)
                return@launch
            }
            val list = try {
                withContext(Dispatchers.IO) {
                    photoViewModel.getDevicePhoto(deviceId, false)
                }
            } catch (e: Exception) {
                null
            }
            if (list.isNullOrEmpty()) {
                ToastUtil.showShortRes(activity, R.string.device_photos_get_failed)
                return@launch
            }
            // Sorted newest first by startTime into the application-wide cache, which is why the
            // gallery is opened with index 0.
            VelravikApplication.cachedDevicePhotos =
                LinkedList(list.sortedWith { a, b -> b.startTime.compareTo(a.startTime) })
            val latestPhoto = VelravikApplication.cachedDevicePhotos.first()
            val photos = VelravikApplication.cachedDevicePhotos
            val lastStartTime = photos.first().startTime
            // An endTime of 0 on the newest record blocks the jump and only shows a toast;
            // checkNewPhotos ignores such records in the same way.
            if (latestPhoto.endTime == 0L) {
                Log.e(tag, "latest error=$latestPhoto")
                ToastUtil.showShortRes(activity, R.string.device_photo_generating)
            } else {
                onJumpOtherPage?.invoke("MiriZoExport") {
                    // Saving the newest start time here is what keeps the red dot off on later
                    // checkNewPhotos runs, until a newer finished record appears.
                    AppPrefsUtil.putFenravioValue("SP_FUN_SHOT_LAST_FILE_START_TIME" + deviceKey, lastStartTime)
                    val intent = Intent(activity, GalleryExploreV2::class.java)
                    intent.putExtra("currentPlayingIndex", 0)
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Starts a recording only when the device reports local video mode status 1; otherwise it
     * offers a dialog that leads to the recording mode settings. A response for another command,
     * or of another type, is ignored.
     */
    private fun checkLocalRecordOpen() {
        DeviceCommandUtils.getLocalVideoMode(deviceId, object : CmdListener {
            override fun onCmdFinished(cmd: CmdConstance, obj: Any) {
                if (cmd == CmdConstance.GET_LOCAL_VIDEO_MODE && obj is GetLocalVideoResponse) {
                    val isOpen = obj.status == 1
                    Log.i(tag, "checkLocalRecordOpen isOpen=$isOpen")
                    if (isOpen) {
                        setFunRecordStatus(true)
                    } else {
                        dialogManager.showOpenLocalRecordDialog {
                            SupportRecModeRecordManagerActivity.startActivity(activity, deviceId)
                        }
                    }
                }
            }

            // An update callback is logged as a failure but still starts the recording, so a
            // failed mode query does not block starting.
            override fun onCmdUpdate(cmd: CmdConstance, obj: Any) {
                Log.e(tag, "checkLocalRecordOpen fail=$obj")
                setFunRecordStatus(true)
            }
        })
    }

    private fun setupClickListeners() {
        miriZoBinding.trackItem.setOnClickListener { showTrackModeDialog() }
        miriZoBinding.durationItem.setOnClickListener { showDurationDialog() }
        miriZoBinding.picturesButton.setOnClickListener { openAlbum() }
        // Each change of the watermark switch is saved and sent at once in a stop request that
        // carries the new osd_switch value.
        miriZoBinding.removeWatermarkItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onCheckChanged(item: SwitchableSettingItem?, isChecked: Boolean) {
                AppPrefsUtil.putFenravioValue("SP_LAST_FUN_SHOT_REMOVE_WATERMARK" + deviceKey, isChecked)
                setFunRecordStatus(false)
            }

            override fun onClicked(item: SwitchableSettingItem?) {}
        })
        miriZoBinding.miriZoButton.setOnClickListener { handleMiriZoClick() }
    }

    /**
     * The timestamp is updated even for rejected clicks, so a run of close taps keeps being
     * rejected. Example: after an accepted tap at t, taps at t+1000 and t+2100 are rejected (gaps
     * 1000 and 1100 ms), and one at t+3400 is accepted (gap 1300).
     */
    private fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        val elapsed = now - lastClickMillis
        lastClickMillis = now
        return elapsed >= CLICK_INTERVAL_MS
    }

    /**
     * Ignored while a start is pending, which the visible progress bar shows. A selected button
     * means a recording is running, so the tap stops it; otherwise the local video mode is checked
     * before starting.
     */
    private fun handleMiriZoClick() {
        if (miriZoBinding.startProgressBar.visibility == View.VISIBLE) return
        if (!isClickAllowed()) {
            ToastUtil.showShortRes(BaseApplication.mContext, R.string.please_slow)
            return
        }
        if (!miriZoBinding.miriZoButton.isSelected) {
            checkLocalRecordOpen()
        } else {
            setFunRecordStatus(false)
        }
    }

    /**
     * A success is applied only when no status query is pending and a start time came back. That
     * time is in seconds and is scaled by 1000. Resetting lastClickMillis makes any tap within
     * 1200 ms of the confirmed start be rejected.
     */
    override fun onSetMiriZoStatus(result: Result<Long?>) {
        result.onSuccess { startTime ->
            if (!reconnecting) {
                Log.i(tag, "onSetMiriZoStatus success startTime=$startTime")
                if (startTime != null) {
                    localStartMillis = System.currentTimeMillis()
                    startTimeMillis = startTime * 1000
                    recordingFlag.set(true)
                    onSetShowMiriZoMaskView?.invoke(false, false)
                    startTimer()
                    lastClickMillis = System.currentTimeMillis()
                }
            }
        }
        result.onFailure { exception ->
            Log.i(tag, "onSetMiriZoStatus failure", exception)
            // The code is read only from a BaseCmdResponse failure. 10007 shows nothing, 10008
            // offers to clear the album, and any other failure, including one that is not a
            // BaseCmdResponse, shows the generic tip.
            when ((exception as? BaseCmdResponse)?.code) {
                10007 -> {}
                10001 -> ToastUtil.showShortRes(activity, R.string.text_fun_shot_error_tips1)
                10005 -> ToastUtil.showShortRes(activity, R.string.text_fun_shot_error_tips3)
                10008 -> activity.runOnUiThread { showClearAlbumDialog() }
                else -> ToastUtil.showShortRes(activity, R.string.text_fun_shot_error_tips2)
            }
            // For each error the starting view is hidden and the status is queried again, so the
            // controls follow the device. This query goes straight to the presenter, so neither
            // the recording check nor the pending check can skip it.
            activity.runOnUiThread { hideStartingView() }
            onSetShowFunRecording?.invoke(false)
            presenter?.getMiriZoStatus(deviceId)
        }
    }

    private fun hideStartingView() {
        miriZoBinding.startProgressBar.visibility = View.GONE
    }

    private fun showClearAlbumDialog() {
        dialogManager.showClearDialog { onClearAlbumConfirmed() }
    }

    private fun onClearAlbumConfirmed() {
        onJumpOtherPage?.invoke("album clear") { openSettingPhotos() }
    }

    private fun openSettingPhotos() {
        SettingPhotoActivity.startActivity(activity, deviceId)
    }

    private fun openSettingPhotosAndHide() {
        SettingPhotoActivity.startActivity(activity, deviceId)
        miriZoBinding.redPointView.visibility = View.GONE
    }

    /**
     * Sends all current settings with a start or stop flag. Each setting change also calls this
     * with false, so changing a setting sends a stop request. Durations go out in seconds: 10
     * minutes becomes a time_len of 600. A start shows a progress bar that startTimer or a failure
     * callback hides.
     */
    fun setFunRecordStatus(isStart: Boolean) {
        val request = SetFunRecordStatusRequest().apply {
            ch_no = 1
            fun_record_status = if (isStart) 1 else 0
            motrack_status = trackModeIndex
            time_len = currentDurationMinutes * 60
            osd_switch = if (miriZoBinding.removeWatermarkItem.switchChecked) 1 else 0
        }
        if (isStart) {
            onSetShowFunRecording?.invoke(true)
            miriZoBinding.startProgressBar.visibility = View.VISIBLE
            miriZoBinding.recordedTipText.text = getResString(R.string.text_device_starting)
            miriZoBinding.recordedTipText.visibility = View.VISIBLE
        } else {
            onSetShowFunRecording?.invoke(false)
            stopTimer()
        }
        presenter?.setMiriZoStatus(deviceId, request)
        // Starting locks the settings and selects the button; stopping unlocks them and clears the
        // selection at once, before the device answers.
        applyControlState(!isStart, isStart)
    }

    /**
     * Index into durationOptions, so 0, 1 and 2 mean 5, 10 and 15 minutes; both duration fields
     * take the choice, and it is saved per device.
     */
    private fun onDurationSelected(index: Int) {
        currentDurationMinutes = durationOptions[index]
        setDurationMinutes = currentDurationMinutes
        AppPrefsUtil.putFenravioValue("SP_LAST_FUN_SHOT_DURATION" + deviceKey, setDurationMinutes)
        miriZoBinding.durationItem.setStatusText(formatMinutes(currentDurationMinutes))
        setFunRecordStatus(false)
    }

    private fun onTrackModeSelected(index: Int) {
        trackModeIndex = index
        AppPrefsUtil.putFenravioValue("SP_LAST_FUN_SHOT_TRACK_TYPE_" + deviceKey, trackModeIndex)
        miriZoBinding.trackItem.setStatusText(trackModeList[trackModeIndex])
        setFunRecordStatus(false)
    }

    private fun openAlbum() {
        onJumpOtherPage?.invoke(tag) { openSettingPhotosAndHide() }
    }

    private fun showTrackModeDialog() {
        dialogManager.showTrackModeDialog(trackModeList, trackModeIndex) {
            // The dialog result is cast to Int and used as an index into trackModeList.
            onTrackModeSelected(it as Int)
        }
    }

    private fun showDurationDialog() {
        dialogManager.showDurationDialog(durationOptions, currentDurationMinutes) {
            onDurationSelected(it as Int)
        }
    }

    private fun fetchMiriZoStatus() {
        // Skipped while recording or while a fetch is pending. The pending state is cleared only
        // in onGetMiriZoStatus.
        if (recordingFlag.get() || reconnecting) return
        reconnecting = true
        Log.d(tag, "fetchMiriZoStatus")
        presenter?.getMiriZoStatus(deviceId)
    }

    /**
     * The pending flag is cleared first. For a running recording the start is rebuilt from the
     * remaining time: with setLen 600 and remain_time_len 420, 180 s have passed, so start = now -
     * 180,000 ms. localStartMillis copies it so that startTimer does not return early.
     */
    override fun onGetMiriZoStatus(result: Result<FunRecordStatus>) {
        Log.i(tag, "onGetMiriZoStatus result $result")
        reconnecting = false
        result.onSuccess { o ->
            val setLen =
                if (o.setTimeLen == 0) o.time_len else o.setTimeLen
            if (o.fun_record_status == 1) {
                startTimeMillis = System.currentTimeMillis() -
                        (setLen - o.remain_time_len) * 1000
                localStartMillis = startTimeMillis
                recordingFlag.set(true)
                onSetShowFunRecording?.invoke(true)
                onSetShowMiriZoMaskView?.invoke(false, false)
                startTimer()
            } else {
                recordingFlag.set(false)
                onSetShowFunRecording?.invoke(false)
                stopTimer()
                onSetShowMiriZoMaskView?.invoke(rlMiriZo.visibility == View.VISIBLE, false)
            }
            updateFromStatus(o)
        }
        // On failure the panel falls back to idle: settings actionable, button unselected,
        // progress hidden and timer stopped.
        result.onFailure { t ->
            Log.e(tag, "onGetMiriZoStatus failed", t)
            recordingFlag.set(false)
            applyControlState(true)
            miriZoBinding.startProgressBar.visibility = View.GONE
            stopTimer()
            onSetShowFunRecording?.invoke(false)
            onSetShowMiriZoMaskView?.invoke(rlMiriZo.visibility == View.VISIBLE, false)
        }
    }

    // ======================== Timer ========================

    private fun startTimer() {
        // Runs only after one of the two callbacks set a start time, since stopTimer resets
        // localStartMillis to 0. Any previous loop is cancelled before the new one starts.
        if (localStartMillis == 0L) return
        timerJob?.cancel()
        miriZoBinding.startProgressBar.visibility = View.GONE
        miriZoBinding.recordedTipText.text = ""
        miriZoBinding.recordedTipText.visibility = View.VISIBLE
        miriZoBinding.processProgressBar.visibility = View.VISIBLE

        timerJob = activity.lifecycleScope.launch {
            while (isActive) {
                val elapsed = System.currentTimeMillis() - startTimeMillis
                // Display seconds are rounded up: 1,500 ms elapsed shows as 2 s, while
                // rawElapsedSec stays 1 for the stop check. The shown value is clamped to the set
                // duration, so a 10-minute recording stops at 10:00 with a full bar. Example: 150
                // of 600 s with a bar max of 100 gives progress 25.
                val elapsedSec = (elapsed + 999) / 1000
                val rawElapsedSec = elapsed / 1000
                Log.i(tag, "run() seconds = $elapsedSec")
                val clamped = elapsedSec.coerceIn(0, setDurationMinutes * 60L)
                val total = setDurationMinutes * 60
                val sec = clamped % 60
                val minute = clamped / 60
                miriZoBinding.recordedTipText.text = String.format("%02d:%02d", minute, sec)
                miriZoBinding.processProgressBar.progress =
                    (clamped * miriZoBinding.processProgressBar.max / total).toInt()

                // keep polling until 10 seconds past the configured duration
                if (rawElapsedSec - total < 10) {
                    delay(1000L)
                } else {
                    if (recordingFlag.get()) {
                        onRecordingDone()
                    } else {
                        fetchMiriZoStatus()
                    }
                    return@launch
                }
            }
        }
    }

    /**
     * Also clears localStartMillis, so a later startTimer call does nothing until a callback
     * supplies a new start.
     */
    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
        localStartMillis = 0L
        miriZoBinding.recordedTipText.visibility = View.INVISIBLE
        miriZoBinding.recordedTipText.text = ""
        miriZoBinding.processProgressBar.progress = 0
        miriZoBinding.processProgressBar.visibility = View.GONE
    }

    // ======================== Recording Done ========================

    private fun onRecordingDone() {
        // Posted to the button layout so the view changes run on the main thread, whichever thread
        // called.
        Log.i(tag, "onRecordingDone")
        miriZoBinding.miriZoButtonLayout.post { onRecordingDoneOnUi() }
    }

    /**
     * The red dot is shown and the controls reset to idle on each call. The export dialog appears
     * only on the call that finds the shared flag set, since that call clears it; confirming opens
     * the gallery and hides the dot.
     */
    private fun onRecordingDoneOnUi() {
        miriZoBinding.redPointView.visibility = View.VISIBLE
        stopTimer()
        applyControlState(true)
        if (!recordingFlag.get()) return
        recordingFlag.set(false)
        Log.i(tag, "onRecordingDone showExportDialog")
        dialogManager.showConfirmDialog { checkDevicePhotosAndHide() }
    }

    private fun checkDevicePhotosAndHide() {
        checkDevicePhotos()
        miriZoBinding.redPointView.visibility = View.GONE
    }

    // ======================== UI Controls ========================

    fun setPanelVisible(visible: Boolean) {
        // The mask is requested only while the panel is shown and no recording is running.
        panelAnimator.setExpanded(visible)
        onSetShowMiriZoMaskView?.invoke(visible && !recordingFlag.get(), false)
    }

    /**
     * enabled controls the three setting items. extraEnabled sets the main button's enabled state
     * and its half transparency, visible sets its visibility, and selected marks it as stopping a
     * running recording, which handleMiriZoClick reads back. The defaults give a visible, enabled,
     * unselected button.
     */
    private fun applyControlState(
        enabled: Boolean,
        selected: Boolean = false,
        visible: Boolean = true,
        extraEnabled: Boolean = true
    ) {
        miriZoBinding.trackItem.setActionable(enabled)
        miriZoBinding.durationItem.setActionable(enabled)
        miriZoBinding.removeWatermarkItem.setActionable(enabled)
        miriZoBinding.miriZoButton.isEnabled = extraEnabled
        miriZoBinding.miriZoButton.alpha = if (extraEnabled) 1.0f else 0.5f
        miriZoBinding.miriZoButton.visibility = if (visible) View.VISIBLE else View.GONE
        miriZoBinding.miriZoButton.isSelected = selected
    }

    /**
     * Shows the saved values in the loaded state, with the watermark switch on by default. The
     * button stays hidden and the settings locked until a status report calls applyControlState
     * with its defaults.
     */
    private fun refreshControls() {
        miriZoBinding.trackItem.setStatusText(trackModeList[trackModeIndex])
        miriZoBinding.durationItem.setStatusText(formatMinutes(currentDurationMinutes))
        miriZoBinding.removeWatermarkItem.setSwitchChecked(
            AppPrefsUtil.getFenravioBoolean("SP_LAST_FUN_SHOT_REMOVE_WATERMARK" + deviceKey, true)
        )
        miriZoBinding.trackItem.setState(NormalSettingItem.State.LOADED)
        miriZoBinding.durationItem.setState(NormalSettingItem.State.LOADED)
        miriZoBinding.removeWatermarkItem.setState(SwitchableSettingItem.State.LOADED)
        applyControlState(false, visible = false)
    }

    private fun loadSavedSettings() {
        // Track index 2 is the humanoid entry in the longer list; 1 is the open entry in the
        // two-entry list.
        val defaultTrackType = if (ProductFeature.get().isSupportNorleZoControlMode) 2 else 1
        trackModeIndex =
            AppPrefsUtil.getFenravioInt("SP_LAST_FUN_SHOT_TRACK_TYPE_" + deviceKey, defaultTrackType)
        currentDurationMinutes =
            AppPrefsUtil.getFenravioInt("SP_LAST_FUN_SHOT_DURATION" + deviceKey, DEFAULT_DURATION_MINUTES)
        setDurationMinutes = currentDurationMinutes
    }

    // ======================== Lifecycle ========================

    fun resetAndRefresh() {
        // Clearing the shared flag first lets the query through even if a recording was marked as
        // running.
        recordingFlag.set(false)
        fetchMiriZoStatus()
    }

    /**
     * Any listener under the same key is unregistered before registering. On a CMD channel event
     * for this device, the status is queried again unless a query is pending; unlike
     * fetchMiriZoStatus, this ignores the recording flag. The listener returns -1 to the
     * dispatcher.
     */
    private fun registerConnectionListener() {
        val key = deviceId + "fun_shot"
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(key)
        SdkManager.get().cbDispatcher().connectionDispatcher().register(key) { dId, channel, status ->
            Log.e(tag, "connection: $dId status=$status")
            if (dId == deviceId && !reconnecting && channel == ConnectWay.CMD.magicName) {
                reconnecting = true
                Log.d(tag, "reconnect -> fetchMiriZoStatus")
                presenter?.getMiriZoStatus(deviceId)
            }
            -1
        }
    }

    private fun unregisterConnectionListener() {
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(deviceId + "fun_shot")
    }
}
