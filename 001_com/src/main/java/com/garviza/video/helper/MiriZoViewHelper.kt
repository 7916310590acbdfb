/*
 * Drives a live-view panel that configures and runs a timed recording session on the device, then
 * shows elapsed time and progress while the device reports that it is recording. It loads saved
 * per-device choices for track mode, duration and watermark, and sends them to the device through
 * a presenter. The helper is the presenter's own callback target, so results come back through
 * onSetMiriZoStatus and onGetMiriZoStatus, which switch the controls, the timer and the shared
 * recording flag. initViews must run first, because it creates the presenter, the track-mode list
 * and the timer runnable that the other methods use. A connection listener and the timer both
 * re-query status, and when a session ends the panel shows a red point for new photos and offers
 * to open the device photo gallery.
 */
package com.garviza.video.helper

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity
import com.garviza.common.activity.setting.photos.GalleryExploreV2
import com.garviza.common.activity.setting.photos.SettingPhotoActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.fungroup.setting.contract.PhotoViewModel
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.video.R
import com.garviza.video.bean.FunRecordStatus
import com.garviza.video.bean.SetFunRecordStatusRequest
import com.garviza.video.databinding.ControlViewMiriZoBinding
import com.garviza.video.fragment.LiveVideoFragment
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.CmdListener
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.MiriZoPresenter
import com.lanlevio.adapter.lemon.MiriZoPresenterImpl
import com.lanlevio.adapter.lemon.Sha256Util
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.ValueCallback2
import kotlinx.coroutines.Dispatchers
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
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Helper class to manage MiriZo View functionality in LiveVideoFragment.
 */
@Deprecated("MiriZoViewHelper is deprecated, use MiriZoController instead")
class MiriZoViewHelper(
    val fragment: LiveVideoFragment,
    val binding: ControlViewMiriZoBinding
) : ValueCallback2 {
    
    /**
     * Process-wide state: the flag is set when a session is confirmed running and cleared when it
     * ends, when status says idle, or when a status request fails.
     */
    companion object {
        /**
         * Fixes the JVM getter name as getIsMiriZoRecording.
         */
        @get:JvmName("getIsMiriZoRecording")
        var isMiriZoRecording = AtomicBoolean(false)
        
        /**
         * Fallback duration in minutes when no value is saved for the device.
         */
        const val DEFAULT_DURATION_MINUTES = 10
        /**
         * Minimum gap between accepted presses of the start/stop button; see isClickAllowed.
         */
        const val CLICK_INTERVAL_MILLIS = 1200L
    }
    
    private val TAG = "MiriZoViewHelper"
    
    // MiriZo state variables
    private var controller: MiriZoPresenter? = null
    /**
     * Used directly as an index into trackModeList, whether it comes from preferences, from the
     * dialog or from the device's motrack_status.
     */
    private var trackModeIndex = 0
    /**
     * The selected limit that is shown in the duration label and sent as time_len (minutes times
     * 60).
     */
    private var durationMinutes: Int = 0
    private lateinit var trackModeList: List<String>
    /**
     * Session length in minutes used by the timer to clamp the counter and scale the progress bar;
     * onGetMiriZoStatus can set it differently from durationMinutes.
     */
    private var miriZoDuration = 0
    
    // Dialog instances
    private var trackModeDialog: RadioSettingDialog? = null
    private var exportDialog: CommonDialog? = null
    var photosJob: Job? = null
    
    // Timer
    private var elapsedBaseMillis: Long = 0
    /**
     * Epoch millis of the session start; the timer measures elapsed time from here.
     */
    private var miriZoStartMillis = 0L
    /**
     * Created in initViews; startRecordTimer and resetRecordUi use it, so neither may run before
     * initViews.
     */
    private lateinit var timerRunnable: Runnable
    /**
     * Main-looper handler created lazily by startRecordTimer and dropped by resetRecordUi.
     */
    private var timerHandler: Handler? = null

    /**
     * Shared by fetchPhotosRedPoint and checkDevicePhotos for the device photo list.
     */
    private val photoViewModel: PhotoViewModel by lazy { PhotoViewModel() }
    
    /**
     * The only selectable durations; the dialog position indexes this list.
     */
    private val durationOptions = listOf(5, 10, 15)
    
    /**
     * Written on every press and also after a successful start, so a quick press right after the
     * start is confirmed is throttled.
     */
    private var lastClickTime = 0L
    
    /**
     * Set in initViews and cleared by the next status reply; a reply that shows recording while it
     * is set also opens the player settings.
     */
    private var waitingInitialStatus = false
    /**
     * Prevents overlapping status queries; requestMiriZoStatus and the connection callback set it,
     * and onGetMiriZoStatus clears it.
     */
    private val statusRequestInFlight = AtomicBoolean(false)
    
    /**
     * Initialize all MiriZo related views and logic
     */
    @SuppressLint("DefaultLocale")
    fun initViews() {
        Log.i(TAG, "initMiriZoViewHelper")
        
        // The presenter receives this helper as its callback, so its results arrive in the
        // override methods below.
        controller = MiriZoPresenterImpl(this)


        // Each entry's position is the track mode value exchanged with the device and stored in
        // preferences.
        trackModeList = when {
            ProductFeature.get().isSupportNorleZoControlMode() -> {
                buildList {
                    add(getString2(R.string.track_mode_close))
                    add(getString2(R.string.track_mode_pic))
                    add(getString2(R.string.track_mode_humanoid))
                    if (ProductFeature.get().isSupportPetDetection()) {
                        add(getString2(R.string.track_mode_pet))
                        add(getString2(R.string.track_mode_humanoid_pet))
                    }
                }
            }
            else -> listOf(
                getString2(R.string.track_mode_close),
                getString2(R.string.open)
            )
        }
        
        // Index 2 is the humanoid entry of the multi-mode list, and index 1 is the "open" entry of
        // the two-entry list.
        val defaultTrackMode = if (ProductFeature.get().isSupportNorleZoControlMode()) 2 else 1
        // Each key includes the SHA-256 hex of the device id, so every device keeps its own
        // choices.
        trackModeIndex = AppPrefsUtil.getInt("SP_LAST_FUN_SHOT_TRACK_TYPE_" + Sha256Util.sha256Hex(fragment.mDeviceId), defaultTrackMode)
        miriZoDuration = AppPrefsUtil.getInt("SP_LAST_FUN_SHOT_DURATION" + Sha256Util.sha256Hex(fragment.mDeviceId), DEFAULT_DURATION_MINUTES)
        durationMinutes = miriZoDuration
        val defaultRemoveWatermark = AppPrefsUtil.getBoolean("SP_LAST_FUN_SHOT_REMOVE_WATERMARK" + Sha256Util.sha256Hex(fragment.mDeviceId), true)
        
        binding.trackItem.setStatusText(trackModeList[trackModeIndex])
        // For example, 10 minutes gives "10 " followed by the minute_gap string.
        val durationText = "%d %s".format(durationMinutes, getString2(R.string.minute_gap))
        binding.durationItem.setStatusText(durationText)
        binding.removeWatermarkItem.setSwitchChecked(defaultRemoveWatermark)
        
        binding.trackItem.state = NormalSettingItem.State.LOADED
        binding.durationItem.state = NormalSettingItem.State.LOADED
        binding.removeWatermarkItem.state = SwitchableSettingItem.State.LOADED
        
        // Setup click listeners
        binding.trackItem.setOnClickListener { showTrackModeDialog() }
        binding.durationItem.setOnClickListener { showDurationDialog() }
        // Opens the photo settings screen through runOnPlayer and clears the new-content red
        // point.
        binding.picturesButton.setOnClickListener {
            fragment.runOnPlayer(TAG) {
                SettingPhotoActivity.startActivity(fragment.requireActivity(), fragment.mDeviceId)
                binding.redPointView.visibility = View.GONE
            }
        }
        
        binding.removeWatermarkItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                AppPrefsUtil.putValue("SP_LAST_FUN_SHOT_REMOVE_WATERMARK" + Sha256Util.sha256Hex(fragment.mDeviceId), isChecked)
                // Sends the current settings with status 0, which also stops any running timer
                // display.
                updateRecordStatus(false)
            }
            
            override fun onClicked(item: SwitchableSettingItem) {
            }
        })
        
        binding.miriZoButton.setOnClickListener {
            // A visible start spinner means a start request is pending, so presses are ignored
            // until it resolves.
            if (binding.startProgressBar.visibility == View.VISIBLE) {
                Log.d(TAG, "ivMiriZoBtn onclick but progressStart show")
                return@setOnClickListener
            }
            // A rejected press still resets the throttle window; see isClickAllowed.
            if (!isClickAllowed()) {
                ToastUtil.showShortRes(BaseApplication.mContext, R.string.please_slow)
                return@setOnClickListener
            }
            // An unselected button means idle, so a press starts a session after checking local
            // recording; a selected button means recording, so a press stops it.
            if (!binding.miriZoButton.isSelected) {
                checkLocalRecordOpen()
            } else {
                updateRecordStatus(false)
            }
        }

        timerRunnable = object : Runnable {
            @SuppressLint("DefaultLocale")
            override fun run() {
                val elapsedMillis = System.currentTimeMillis() - miriZoStartMillis
                // Rounds up to whole seconds: 1 ms gives 1, 1001 ms gives 2, 0 ms gives 0.
                val seconds = (elapsedMillis + 999) / 1000
                Log.i(TAG, "run() seconds = $seconds")
                // Caps the shown time at the planned length, e.g. a 10-minute session stops
                // counting at 600 s, shown as 10:00.
                val funSeconds = seconds.coerceIn(0L, (miriZoDuration * 60).toLong())
                val minute = funSeconds / 60
                val second = funSeconds % 60
                binding.recordedTipText.text = String.format("%02d:%02d", minute, second)
                // Scales elapsed seconds to the bar's max; with max 100, 300 of 600 seconds gives
                // 50.
                binding.processProgressBar.progress = (funSeconds * binding.processProgressBar.max / (miriZoDuration * 60)).toInt()
                
                // Counts whole seconds past the planned end, so the check below fires about ten
                // seconds after the counter reaches its cap.
                var difTimeSecond = elapsedMillis / 1000
                difTimeSecond -= miriZoDuration * 60
                // Ten seconds past the planned end, either finish up or re-query the device
                if (difTimeSecond >= 10) {
                    // Both branches stop rescheduling; postRefreshUi ends the session on the UI,
                    // and the status reply restarts the timer if the device is still recording.
                    if (isMiriZoRecording.get()) {
                        postRefreshUi()
                    } else {
                        requestMiriZoStatus()
                    }
                } else {
                    // One tick per second for as long as the session is within ten seconds of its
                    // end.
                    timerHandler?.postDelayed(this, 1000)
                }
            }
        }

        // Settings stay locked and the button stays unselected but enabled until the first status
        // reply decides the state.
        setControlsState(started = false, recording = false, duration = false, canFetch = true)
        
        initialized = true
        // Starts each initialised panel as not recording, so the status request below is not
        // skipped.
        isMiriZoRecording.set(false)
        
        // waitingInitialStatus is set after the request is sent, and onGetMiriZoStatus reads it
        // when the reply comes back.
        requestMiriZoStatus()
        waitingInitialStatus = true
        // Re-queries status on command-channel connection events.
        registerConnectionListener()
        
        fetchPhotosRedPoint()
    }
    
    var initialized = false
    
    /**
     * Handles the result of setting the MiriZo record status.
     */
    override fun onSetMiriZoStatus(obj: Result<Long?>) {
        // Success only matters while the start spinner is visible, meaning a start was requested;
        // a successful stop leaves the UI unchanged here.
        if (obj.isSuccess){
            val startTime = obj.getOrNull() as Long?
            if (binding.startProgressBar.visibility == View.VISIBLE) {
                Log.i(TAG, "onSetMiriZoStatus onSuccess startTime=$startTime")
                if (startTime != null) {
                    // Serves only as a nonzero marker so startRecordTimer proceeds; the timer
                    // itself counts from miriZoStartMillis.
                    elapsedBaseMillis = System.currentTimeMillis()
                    // The device gives seconds, e.g. 1000 becomes 1000000 ms.
                    miriZoStartMillis = startTime * 1000L
                    isMiriZoRecording.set(true)
                    fragment.playerFragment?.updateRockerView(false, false)
                    startRecordTimer()
                    // Restarts the click throttle from the moment the start is confirmed.
                    lastClickTime = System.currentTimeMillis()
                }
            }
        }

        obj.exceptionOrNull()?.let { e ->
            Log.i(TAG, "onSetMiriZoStatus onFailure e ", e)
            // Only a BaseCmdResponse carries a code; any other exception falls through to the
            // generic toast.
            val errorCode = (e as? BaseCmdResponse)?.code

            // If the fragment is detached, no toast is shown and none of the cleanup below runs.
            val context = fragment.context ?: return
            when (errorCode) {
                10001 -> ToastUtil.showShortRes(
                    context,
                    R.string.text_fun_shot_error_tips1
                )
                10005 -> ToastUtil.showShortRes(
                    context,
                    R.string.text_fun_shot_error_tips3
                )
                // Shows no message but still runs the cleanup below.
                10007 -> {}
                // Posted to the UI thread because this callback may not arrive on it.
                10008 -> fragment.requireActivity().runOnUiThread { showStorageLimitDialog() }
                else -> ToastUtil.showShortRes(
                    context,
                    R.string.text_fun_shot_error_tips2
                )
            }

            val activity = fragment.activity ?: return
            // Clears the pending-start state so the button accepts presses again.
            activity.runOnUiThread { binding.startProgressBar.visibility = View.GONE }
            fragment.playerFragment?.postSettingState(false)
            // Re-queries status directly, without the in-flight guard, to bring the panel back in
            // line with the device.
            controller?.getMiriZoStatus(fragment.mDeviceId)
        }
    }

    /**
     * Shows the red point when the newest finished record started after the time saved by
     * checkDevicePhotos, and hides it otherwise.
     */
    fun fetchPhotosRedPoint() {
        Log.i(TAG, "initPhotosRedPoint() to get photo list")
        // A fetch that is still running is not duplicated.
        if (photosJob?.isActive == true) {
            return
        }
        photosJob = fragment.requireActivity().lifecycleScope.launch {
            // A fetch error is treated the same as an empty list.
            val devicePhoto = try {
                withContext(Dispatchers.IO) {
                    photoViewModel.getDevicePhoto(fragment.mDeviceId, false)
                }
            } catch (e: Exception) {
                null
            }

            if (devicePhoto.isNullOrEmpty()) {
                Log.i(TAG, "no fun shot records")
                return@launch
            }

            val lastVisitTime = AppPrefsUtil.getLong("SP_FUN_SHOT_LAST_FILE_START_TIME" + Sha256Util.sha256Hex(fragment.mDeviceId), 0L)
            // Records with endTime 0 are still being generated and are ignored.
            val sortedList = devicePhoto
                .filter { it.endTime > 0 }
                .sortedByDescending { it.startTime }

            if (sortedList.isEmpty()) {
                Log.i(TAG, "no fun shot records 22222")
                return@launch
            }

            val latestPhoto = sortedList.first()
            Log.i(TAG, "initPhotosRedPoint $lastVisitTime ${latestPhoto.startTime}")

            // For example, a saved time of 500 and a latest start of 600 shows the point; equal
            // values hide it.
            if (latestPhoto.startTime > lastVisitTime) {
                binding.redPointView.visibility = View.VISIBLE
            } else {
                binding.redPointView.visibility = View.GONE
            }
        }
    }
    
    /**
     * Every press updates lastClickTime, so steady rapid tapping keeps being rejected until there
     * is a 1200 ms pause.
     */
    private fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        val allowed = now - lastClickTime >= CLICK_INTERVAL_MILLIS
        lastClickTime = now
        return allowed
    }
    
    /**
     * started unlocks the three setting items, canFetch enables the button (otherwise half alpha),
     * duration controls its visibility, and recording sets the selected state that the click
     * handler branches on.
     */
    fun setControlsState(started: Boolean, recording: Boolean = false, duration: Boolean = true, canFetch: Boolean = true) {
        binding.trackItem.setActionable(started)
        binding.durationItem.setActionable(started)
        binding.removeWatermarkItem.setActionable(started)
        binding.miriZoButton.isEnabled = canFetch
        binding.miriZoButton.alpha = if (canFetch) 1f else 0.5f
        binding.miriZoButton.visibility = if (duration) View.VISIBLE else View.GONE
        binding.miriZoButton.isSelected = recording
    }

    override fun onGetMiriZoStatus(obj: Result<FunRecordStatus>) {
        // Cleared first on both success and failure, so later queries can be sent.
        statusRequestInFlight.set(false)
        
        if (obj.isSuccess) {
            val status = obj.getOrNull() as FunRecordStatus?
            val setTimeLen = status?.setTimeLen ?: 0
            // Prefers setTimeLen, and falls back to time_len when setTimeLen is 0 or status is
            // null.
            val timeLen = if (setTimeLen == 0) status!!.time_len else setTimeLen
            
            if (status?.fun_record_status == 1) {
                // Rebuilds the start from the remaining time: timeLen 600 and remain_time_len 240
                // means 360 s elapsed, so the start is now minus 360000 ms.
                elapsedBaseMillis = System.currentTimeMillis() - (timeLen - status.remain_time_len) * 1000
                miriZoStartMillis = elapsedBaseMillis
                
                isMiriZoRecording.set(true)
                
                fragment.playerFragment?.postSettingState(true)
                fragment.playerFragment?.updateRockerView(false, false)
                
                startRecordTimer()
                
                // Only the first reply after initViews opens the player settings.
                if (waitingInitialStatus) {
                    fragment.playerFragment?.goSetting()
                }
            } else {
                isMiriZoRecording.set(false)
                fragment.playerFragment?.postSettingState(false)
                // Stops any running timer when the device reports idle.
                resetRecordUi()
                fragment.checkMiriZoMaskShow()
            }
            
            trackModeIndex = status!!.motrack_status
            binding.trackItem.setStatusText(trackModeList[trackModeIndex])
            binding.removeWatermarkItem.setSwitchChecked(status.osd_switch == 1)
            
            // The label uses time_len while the timer uses timeLen; setTimeLen 900 with time_len
            // 600 shows 10 minutes but times 15.
            if (status.time_len >= 0) {
                durationMinutes = status.time_len / 60
                val durationText = "%d %s".format(durationMinutes, getString2(R.string.minute_gap))
                binding.durationItem.setStatusText(durationText)
                miriZoDuration = timeLen / 60
            }
            
            // Settings are editable only when the device reports status 0, and the button is
            // selected only for status 1.
            setControlsState(status.fun_record_status == 0, status.fun_record_status == 1, true, true)
            
            waitingInitialStatus = false
        }
        
        obj.exceptionOrNull()?.let { e ->
            Log.e(TAG, "onGetMiriZoStatus failed ", e)
            isMiriZoRecording.set(false)
            // On failure the panel falls back to idle with editable settings.
            setControlsState(true, false, true, true)
            binding.startProgressBar.visibility = View.GONE
            resetRecordUi()
            fragment.playerFragment?.postSettingState(false)
            fragment.checkMiriZoMaskShow()
            waitingInitialStatus = false
        }
    }
    
    private fun showStorageLimitDialog() {
        // Shown for one start-failure code; OK opens the photo settings screen through
        // runOnPlayer.
        CommonDialog.create(fragment.requireActivity())
            .hasTitleView(true)
            .hasButtonCancel(true)
            .setInfoTitle(R.string.text_reach_device_storage_limit)
            .setokButtonText(R.string.text_to_clear)
            .onDialogClick { dialog: CommonDialog?, which: View?, btn: CommonDialog.BUTTON ->
                if (btn === CommonDialog.BUTTON.OK) {
                    fragment.runOnPlayer("album clear") {
                        SettingPhotoActivity.startActivity(fragment.requireActivity(), fragment.mDeviceId)
                    }
                }
                dialog!!.dismiss()
            }.show()
    }

    /**
     * The dialog is built once and reused; each showing resets its selection to the current index.
     */
    private fun showTrackModeDialog() {
        if (trackModeDialog?.isShowing == true) {
            trackModeDialog?.dismiss()
        }
        
        trackModeDialog = trackModeDialog ?: run {
            // Sub-tips cover the first three entries, with 0 for the first.
            val subTipList = if (ProductFeature.get().isSupportNorleZoControlMode()) {
                listOf(0, R.string.track_mode_pic_tip, R.string.track_mode_humanoid_tip)
            } else {
                listOf(0)
            }
            RadioSettingDialog.create(this@MiriZoViewHelper.fragment.requireContext())
                .withEnsureOption(true)
                .withTitleText(R.string.fun_shot_track_title)
                .withTipText(R.string.text_fun_shot_track_tips)
                .withItemsAndSubTips(trackModeList, subTipList, false)
                .withInitialSelection(trackModeIndex)
                .withListener(object : RadioSettingDialog.OnItemSelectListener {
                    // A choice takes effect on selection, not on confirm: it is saved, shown, and
                    // sent with status 0.
                    override fun onItemSelected(item: String, position: Int) {
                        Log.i(TAG, "onRadioSelected item $item position=$position")
                        trackModeIndex = position
                        AppPrefsUtil.putValue("SP_LAST_FUN_SHOT_TRACK_TYPE_" + Sha256Util.sha256Hex(this@MiriZoViewHelper.fragment.mDeviceId), trackModeIndex)
                        binding.trackItem.setStatusText(trackModeList[trackModeIndex])
                        updateRecordStatus(false)
                    }
                    
                    override fun onItemConfirmed(item: String, position: Int) {
                    }
                    
                    override fun onDismiss() {
                    }
                })
        }
        
        trackModeDialog?.withInitialSelection(trackModeIndex)?.show()
    }
    
    @SuppressLint("DefaultLocale")
    private fun showDurationDialog() {
        // Follows the same build-once pattern as the track dialog.
        if (durationDialog?.isShowing == true) {
            durationDialog?.dismiss()
        }
        
        Log.i(TAG, "showMiriZoDurationDialog() userTimeLenLimit = $durationMinutes")
        // Returns -1 when the current duration is not 5, 10 or 15, for example after the device
        // reported another time_len.
        val initialIndex = durationOptions.indexOf(durationMinutes)
        
        // The option labels are formatted only when the dialog is first built.
        durationDialog = durationDialog ?: run {
            val durationList = durationOptions.map {
                "%d %s".format(it, getString2(R.string.minute_gap))
            }
            
            RadioSettingDialog.create(this@MiriZoViewHelper.fragment.requireContext())
                .withEnsureOption(true)
                .withTitleText(R.string.fun_shot_record_duration)
                .withTipText(R.string.fun_shot_record_duration_tips)
                .withItems(durationList)
                .withInitialSelection(initialIndex)
                .withListener(object : RadioSettingDialog.OnItemSelectListener {
                    override fun onItemSelected(item: String, position: Int) {
                        Log.i(TAG, "onRadioSelected item $item position=$position")
                        val selectedDuration = durationOptions[position]
                        // Both duration fields get the chosen value, so the timer and the request
                        // agree again.
                        miriZoDuration = selectedDuration
                        durationMinutes = selectedDuration
                        
                        AppPrefsUtil.putValue("SP_LAST_FUN_SHOT_DURATION" + Sha256Util.sha256Hex(this@MiriZoViewHelper.fragment.mDeviceId), miriZoDuration)
                        
                        val durationText = "%d %s".format(durationMinutes, getString2(R.string.minute_gap))
                        binding.durationItem.setStatusText(durationText)
                        
                        updateRecordStatus(false)
                    }
                    
                    override fun onItemConfirmed(item: String, position: Int) {
                    }
                    
                    override fun onDismiss() {
                    }
                })
        }
        
        durationDialog?.withInitialSelection(initialIndex)?.show()
    }
    
    /**
     * Holds the reused duration dialog for showDurationDialog.
     */
    private var durationDialog: RadioSettingDialog? = null
    
    /**
     * Local recording status 1 leads to a start request, any other status opens the prompt, and an
     * onCmdUpdate call is logged but still starts.
     */
    private fun checkLocalRecordOpen() {
        DeviceCommandUtils.getLocalVideoMode(fragment.mDeviceId, object : CmdListener {
            override fun onCmdFinished(cmd: CmdConstance, obj: Any) {
                // Any other command or payload is only logged, so no start is sent and the UI is
                // left unchanged.
                if (cmd === CmdConstance.GET_LOCAL_VIDEO_MODE && obj is GetLocalVideoResponse) {
                    val getLocalVideoResponse = obj
                    val statusOpen = getLocalVideoResponse.status == 1
                    Log.i(TAG, "checkLocalRecordOpen isLocalRecordOpen=$statusOpen")
                    if (statusOpen) {
                        updateRecordStatus(true)
                    } else {
                        showLocalRecordDialog()
                    }
                } else {
                    Log.e(TAG, "cmd=$cmd  `object`=$obj")
                }
            }
            
            override fun onCmdUpdate(cmd: CmdConstance, obj: Any) {
                Log.e(TAG, "checkLocalRecordOpen onFail=$obj")
                updateRecordStatus(true)
            }
        })
    }
    
    /**
     * OK opens the local recording settings; no start is sent from here, so the user has to press
     * the button again.
     */
    private fun showLocalRecordDialog() {
        CommonDialog.create(fragment.requireActivity())
            .setInfoTitle(R.string.text_open_local_record_tips)
            .setokButtonText(R.string.text_to_open)
            .onDialogClick { dialog: CommonDialog?, which: View?, btn: CommonDialog.BUTTON ->
                Log.i(TAG, "checkLocalRecordOpen onDialogClick $btn")
                if (btn === CommonDialog.BUTTON.OK) {
                    SupportRecModeRecordManagerActivity.startActivity(fragment.requireActivity(), fragment.mDeviceId)
                }
                dialog!!.dismiss()
            }.show()
    }
    
    /**
     * Has no effect while elapsedBaseMillis is 0, which keeps the timer from starting after
     * resetRecordUi.
     */
    private fun startRecordTimer() {
        if (elapsedBaseMillis == 0L) {
            return
        }
        if (timerHandler == null) {
            timerHandler = Handler(Looper.getMainLooper())
        }
        // Removing before posting keeps one callback chain even when a start reply and a status
        // reply both start the timer.
        timerHandler!!.removeCallbacks(timerRunnable)
        Log.i(TAG, "startFunRecordTimer miriZoDuration = $miriZoDuration")
        // Posts the first tick right away, then the runnable reschedules itself.
        timerHandler!!.post(timerRunnable)
        
        // Replaces the starting text and spinner with the counter and progress bar.
        binding.startProgressBar.visibility = View.GONE
        binding.recordedTipText.text = ""
        binding.recordedTipText.visibility = View.VISIBLE
        binding.processProgressBar.visibility = View.VISIBLE
    }
    
    /**
     * Clears the base, stops the callback chain, and drops the handler so the next start creates a
     * fresh one.
     */
    fun resetRecordUi() {
        elapsedBaseMillis = 0
        binding.recordedTipText.visibility = View.INVISIBLE
        binding.recordedTipText.text = ""
        binding.processProgressBar.progress = 0
        binding.processProgressBar.visibility = View.GONE
        if (timerHandler != null) {
            timerHandler!!.removeCallbacks(timerRunnable)
            timerHandler = null
        }
    }
    
    fun unregisterConnectionListener() {
        // Uses the same tag as registerConnectionListener.
        val tag: String = fragment.mDeviceId + "fun_shot"
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(tag)
    }
    
    private fun registerConnectionListener() {
        val tag: String = fragment.mDeviceId + "fun_shot"
        // Unregistering first leaves only one listener per device when initViews runs again.
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(tag)
        SdkManager.get().cbDispatcher().connectionDispatcher().register(tag) { deviceId: String, magic_num: String, connStatus: Int ->
            Log.e(TAG, "connection callback: " + deviceId + "; 断开连接了 connStatus = " + connStatus + ",magic_num=" + magic_num)
            // Only command-channel events trigger a status query.
            if (magic_num == ConnectWay.CMD.magicName) {
                // getAndSet allows just one query until onGetMiriZoStatus clears the flag.
                if (deviceId + "fun_shot" == tag && !statusRequestInFlight.getAndSet(true)) {
                    Log.d(TAG, "TIME_OUT_SECONDS getMiriZoStatus")
                    controller?.getMiriZoStatus(fragment.mDeviceId)
                }
            }
            -1
        }
    }
    
    fun checkDevicePhotos() {
        fragment.requireActivity().lifecycleScope.launch {
            val device: Device? = DeviceCache.getInstance().getDevice(fragment.mDeviceId)
            val onlineType: OnlineType? = device?.onlineType
            Log.i(TAG, "checkDevicePhotos device onlineType=$onlineType")
            // A sleeping, suspended or offline device gets a toast; a device missing from the
            // cache carries on to the fetch.
            if (onlineType === OnlineType.SUSPEND || onlineType === OnlineType.SLEEP) {
                ToastUtil.showShortRes(fragment.requireContext(), R.string.device_sleep_not_open_sdcard_video)
                return@launch
            }
            if (onlineType === OnlineType.OFFLINE) {
                ToastUtil.showShortRes(fragment.requireContext(), R.string.device_offline_not_open_sdcard_video)
                return@launch
            }
            val devicePhoto = try {
                withContext(Dispatchers.IO) {
                    photoViewModel.getDevicePhoto(fragment.mDeviceId, false)
                }
            } catch (e: Exception) {
                null
            }
            
            if (devicePhoto.isNullOrEmpty()) {
                ToastUtil.showShortRes(fragment.requireContext(), R.string.device_photos_get_failed)
                return@launch
            }
            
            // Newest first, and stored in the application-wide cache.
            val toList = LinkedList(devicePhoto.sortedByDescending { it.startTime })
            VelravikApplication.cachedDevicePhotos = toList
            
            val latestError = toList.first()
            val latestStartTime = VelravikApplication.cachedDevicePhotos.first().startTime
            // If the newest record is still being generated (endTime 0), the user is told and the
            // saved time is left unchanged.
            if (latestError.endTime == 0L) {
                Log.e(TAG, "latest error=$latestError")
                ToastUtil.showShortRes(fragment.requireContext(), R.string.device_photo_generating)
                return@launch
            }
            
            fragment.runOnPlayer("MiriZoExport") {
                // Saving this start time hides the red point until a newer finished record
                // appears.
                AppPrefsUtil.putValue("SP_FUN_SHOT_LAST_FILE_START_TIME" + Sha256Util.sha256Hex(fragment.mDeviceId), latestStartTime)
                fragment.activity?.let { activity ->
                    val intent = Intent(activity, GalleryExploreV2::class.java)
                    // Index 0 is the newest entry in the cached list.
                    intent.putExtra("currentPlayingIndex", 0)
                    activity.startActivity(intent)
                }
            }
        }
    }
    
    /**
     * Update MiriZo record status on the device.
     */
    fun updateRecordStatus(startRecord: Boolean) {
        val request = SetFunRecordStatusRequest().apply {
            ch_no = 1
            fun_record_status = 1
            motrack_status = trackModeIndex
            // Minutes to seconds, e.g. 10 becomes 600.
            time_len = durationMinutes * 60
            // 1 when the watermark switch is on, 0 when it is off.
            osd_switch = if (binding.removeWatermarkItem.getSwitchChecked()) 1 else 0
        }
        
        if (startRecord) {
            request.fun_record_status = 1
            fragment.playerFragment?.postSettingState(true)
            // The visible spinner marks a pending start, which onSetMiriZoStatus and the button
            // handler check.
            binding.startProgressBar.visibility = View.VISIBLE
            binding.recordedTipText.text = getString2(R.string.text_device_starting)
            binding.recordedTipText.visibility = View.VISIBLE
        } else {
            request.fun_record_status = 0
            fragment.playerFragment?.postSettingState(false)
            resetRecordUi()
        }
        
        controller?.setMiriZoStatus(fragment.mDeviceId, request)
        // Starting locks the settings and selects the button; a stop or settings update unlocks
        // them.
        setControlsState(!startRecord, startRecord, true, true)
    }
    
    /**
     * Skips the fetch unless the cached device is online.
     */
    fun refreshPhotosIfOnline() {
        val device: Device? = DeviceCache.getInstance().getDevice(fragment.mDeviceId)
        if (device?.onlineType === OnlineType.ONLINE) {
            fetchPhotosRedPoint()
        }
    }
    

    /**
     * Built once; OK opens the gallery flow through checkDevicePhotos and hides the red point.
     */
    fun showExportDialog() {
        if (exportDialog == null) {
            exportDialog = CommonDialog.create(fragment.requireActivity())
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setInfoTitle(R.string.fun_shot_view_tips)
                .setokButtonText(R.string.text_view_now)
                .onDialogClick { dialog: CommonDialog?, which: View?, btn: CommonDialog.BUTTON ->
                    if (btn === CommonDialog.BUTTON.OK) {
                        checkDevicePhotos()
                        binding.redPointView.visibility = View.GONE
                    }
                    dialog!!.dismiss()
                }
        }
        
        if (exportDialog != null && !exportDialog!!.isShowing) {
            exportDialog!!.show()
        }
    }
    

    /**
     * Runs on the view's message queue: it marks new content, resets the UI, and shows the export
     * dialog only if the flag was still set, clearing it so each session gives one dialog.
     */
    fun postRefreshUi() {
        Log.i(TAG, "getExportParams isMiriZoRecording=$isMiriZoRecording")
        binding.root.post {
            binding.redPointView.visibility = View.VISIBLE
            resetRecordUi()
            fragment.checkMiriZoMaskShow()
            setControlsState(started = true, recording = false, duration = true, canFetch = true)
            
            if (!isMiriZoRecording.get()) {
                return@post
            }
            isMiriZoRecording.set(false)
            Log.i(TAG, "getExportParams showMiriZoExportDialog")
            showExportDialog()
        }
    }

    /**
     * Skipped while a session is flagged as recording or another query is pending.
     */
    fun requestMiriZoStatus() {
            Log.i(TAG, "getMiriZoStatus isMiriZoRecording=$isMiriZoRecording")
            if (!isMiriZoRecording.get() && !statusRequestInFlight.getAndSet(true)) {
                Log.d(TAG, "do getMiriZoStatus")
                controller?.getMiriZoStatus(fragment.mDeviceId)
            }
        }
    
    /**
     * Uses the application context, so it works even when the fragment is detached.
     */
    private fun getString2(resId: Int): String {
        return VelravikApplication.get().applicationContext.resources.getString(resId)
    }
    
    fun releaseController() {
        controller?.release()
    }
}
