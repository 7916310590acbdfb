/*
 * Runs an incoming doorbell voice call: it embeds a DoorbellVideoLiveFragment for live video and
 * two-way talk, shows accept and hang-up buttons plus in-call controls, and leaves by finishing
 * its host. onViewCreated starts AudioService, wires views and listeners, then asks
 * DoorbellVoipCallViewModel to start the call; the view model's state flow drives
 * onCallStateChanged and the live fragment's talk status flow drives onTalkStatusChange. Accepting
 * goes onClickAccept → permission check → enableAutoPlay, which sets isAccepted and callStatus,
 * reports ACCEPT and starts talking; hanging up goes through hangUp, which reports END or REFUSE
 * depending on isAccepted. A 30-second worker ends the call through onCallTimeout unless
 * callStatus has become ACCEPT.
 */
package com.garviza.doorbell.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.garviza.common.dialog.MobileStartDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.base.BaseHomeFragment
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.common.service.AudioService
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.DoorbellHomeActivity
import com.garviza.doorbell.activity.DoorbellVoipCallActivity
import com.garviza.doorbell.activity.QuickReplyActivity
import com.garviza.doorbell.databinding.FragmentIjkvoipDoorbellBinding
import com.garviza.doorbell.dialog.DoorBellQuickReplyDialog
import com.garviza.doorbell.fragment.record.DoorbellVideoLiveFragment
import com.garviza.doorbell.viewmodel.DoorbellVoipCallViewModel
import com.garviza.exception.RemoteCallException
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R as IpcR
import com.garviza.widgets.CtrlBtnItem
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.ActivityStack
import com.lanlevio.adapter.lemon.AudioTalkManager
import com.fenravio.libijkplayer.audio.AudioControlManager
import com.lanlevio.adapter.lemon.NetworkChecker
import com.lanlevio.adapter.lemon.DeviceCoverLoader
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.IdMasker
import com.lanlevio.adapter.lemon.MediaStorageController
import com.lanlevio.adapter.lemon.PermissionHelper
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.MediaStorageControllerFactory
import com.lanlevio.adapter.lemon.SyviRiaHelper
import com.lanlevio.adapter.lemon.DeviceAudioPlayManager
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.ToastUtil as ToastUtils
import com.lanlevio.adapter.lemon.isTalkOngoing
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.netstate.util.NetStateBaseUtil
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.push.MsgStatus
import com.velravik.sdk.throwable.PlatformApiError
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds per-call state in plain fields; several of them are filled only in the isFlavorHuaWei
 * branch of syncAppendData and otherwise keep their empty or zero defaults.
 */
class DoorbellVoipCallFragment : BaseHomeFragment() {
    companion object {
        @JvmStatic
        fun create(did: String, deviceName: String, extraBundle: Bundle? = null): DoorbellVoipCallFragment {
            return DoorbellVoipCallFragment().apply {
                this.deviceId = did
                this.deviceName = deviceName
                arguments = Bundle().apply {
                    putString("deviceId", did)
                    putString("deviceName", deviceName)
                    extraBundle?.let { putAll(it) }
                }
            }
        }
    }

    /**
     * Assigned in onCreateView; any access before the view exists throws because it is lateinit.
     */
    internal lateinit var binding: FragmentIjkvoipDoorbellBinding

    /**
     * Read from the bundle only in the isFlavorHuaWei branch; otherwise stays 0 when passed to the
     * view model.
     */
    private var accountType = 0

    /**
     * Becomes true only inside enableAutoPlay; it makes Success states cancel the timeout, lets
     * onResume restart talking, and turns a hang-up into END instead of REFUSE.
     */
    private var isAccepted = false
    private var talkTimerJob: Job? = null
    /**
     * Zero means no talk has succeeded yet; it is set once, so a timer restarted after a later
     * Talk_Start_Success keeps counting from the first success.
     */
    private var talkStartTime: Long = 0

    /**
     * Read from arguments in initView; it decides whether exitCall finishes this activity or the
     * top of ActivityStack.
     */
    private var isSameDevice = false

    /**
     * Created in onCreateView; its callback takes a fresh snapshot and shows the preview again.
     */
    private lateinit var snapshotsMediaStorageController: MediaStorageController
    private var previewDialog: DualCameraSyviRiaDialog? = null

    /**
     * Holds the io worker carrying the 30-second timeout; disposing it cancels the pending
     * onCallTimeout.
     */
    private var timeoutDisposable: Disposable? = null

    private val mViewModel: DoorbellVoipCallViewModel by viewModels()

    private var isVoiceChanged: Boolean = false
    /**
     * onCallTimeout checks only whether this equals ACCEPT; every other value lets the timeout end
     * the call.
     */
    private var callStatus: MsgStatus = MsgStatus.NO_ANSWER

    /**
     * Records that live playback was on when the fragment paused, so onResume turns it back on
     * exactly once.
     */
    private var wasTalkingBeforePause = false
    private var deviceId: String = ""
    private var deviceName = ""
    /**
     * accessid is used for pluginEvent and the view-model call; accessid, msgid and huaweiid are
     * read from the bundle only when DataApplication.isFlavorHuaWei() is true.
     */
    private var accessid = ""
    private var msgid = ""
    private var huaweiid = ""

    /**
     * Written by the live fragment's traffic listener through onTrafficStat and copied to
     * localStatus by the talk timer each second.
     */
    private var trafficStat: String = ""

    /**
     * Created on first access with the deviceId at that moment, so deviceId must already be set;
     * the first access is in initView, after onCreate has restored it.
     */
    private val mLiveFragment by lazy {
        createLiveFragment(this)
    }

    /**
     * Mirrors the last value passed to setMicEnabled.
     */
    private var micEnabled: Boolean = true

    /**
     * Completes the back callback at once, without hanging up or reporting any call status.
     */
    override fun onBackPressed(callback: Callback2) {
        callback.onComplete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores deviceId from arguments so an instance rebuilt by the system rather than by
        // create() still has it.
        arguments?.getString("deviceId")?.let { deviceId = it }
        super.onCreate(savedInstanceState)
    }

    override fun dismissAllDialog() {
        // Closes only the snapshot preview; the quick-reply dialog is not touched here.
        previewDialog?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding: FragmentIjkvoipDoorbellBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.fragment_ijkvoip_doorbell, container, false)
        binding = viewBinding
        // Built here rather than as a field initializer because it needs requireActivity(), which
        // is only valid once the fragment is attached.
        snapshotsMediaStorageController =
            MediaStorageControllerFactory.create(requireActivity(), this) { showSnapshotPreview() }
        return viewBinding.root
    }

    override fun syncAppendData() {
        Log.i(TAG, "syncAppendData()")
        val bundle = arguments
        // The two flavors read different keys: this branch takes the call identifiers and account
        // type, the other sets app-wide user and role data.
        if (DataApplication.isFlavorHuaWei()) {
            if (bundle != null) {
                // A missing "huaweiid" key becomes the literal text "null" through toString rather
                // than an empty string.
                huaweiid = bundle.getString("huaweiid").toString()
                msgid = bundle.getString("msgid") ?: ""
                // Falls back in order: bundle value, current field, then the app-wide name; for
                // example, with no "deviceName" key and an empty field the name comes from
                // VelravikApplication.
                deviceName = bundle.getString("deviceName")
                    ?: deviceName.ifEmpty { VelravikApplication.get().deviceName }
                accessid = bundle.getString("access_id") ?: ""
                // getInt yields 0 when the key is absent.
                accountType = bundle.getInt("accountType")
                binding.tvBellHashKey.setText(deviceName)
                VelravikApplication.get().setDnDeviceId(deviceId)
            } else {
                Log.w(TAG, "bundle is null")
            }
        } else {
            // Without arguments nothing is set up, and the device name label keeps its layout
            // text.
            if (bundle == null) {
                Log.save(TAG, "obtainHostData no data, bundle == null")
                return
            }

            // An empty deviceId also stops setup here, before any app-wide value is overwritten.
            if (TextUtils.isEmpty(deviceId)) {
                Log.e(TAG, "obtainHostData logic error: deviceId is null")
                return
            }

            val productCode = bundle.getString("product_code")
            // The doorbell feature is set up only when a product code was passed.
            if (!TextUtils.isEmpty(productCode)) {
                AppHelper.initDoorBellFeature(productCode, "IJKVoipActivity")
            }
            deviceName = bundle.getString("deviceName")
                ?: deviceName.ifEmpty { VelravikApplication.get().deviceName }

            if (deviceName.isNotEmpty()) {
                binding.tvBellHashKey.text = deviceName
            }
            // getType defaults to 0 when missing, which the role mapping below treats as a family
            // member.
            val getType = bundle.getInt("getType")
            val userName = bundle.getString("userName")
            VelravikApplication.get().setDnDeviceId(deviceId)
            VelravikApplication.get().deviceName = deviceName
            VelravikApplication.get().setUsername(userName, TAG)
            // setRole maps 1 to "owner" and any other value, including a missing key, to "family".
            VelravikApplication.get().setGetType(getType)
            // getType是所属租户身份的类型 0表示家庭成员，1表示设备拥有者
            VelravikApplication.get().setRole(if (getType == 1) "owner" else "family")

        }
        Log.i(TAG, "syncAppendData over deviceId = $deviceId")
    }

    private fun initView() {
        // Defaults to false when arguments or the key are missing.
        isSameDevice = arguments?.getBoolean("isSameDevice", false) ?: false
        // Keeps an earlier cellular-playback agreement only when DoorbellHomeActivity is in the
        // stack and the call is for the same device; otherwise enableAutoPlay may ask again.
        if (ActivityStack.getActivity(DoorbellHomeActivity::class.java) == null || !isSameDevice) {
            VelravikApplication.get().autoPlayAgreed = false
        }
        binding.root.keepScreenOn = true

        // First access to mLiveFragment happens here, creating it and placing it in
        // main_live_container.
        replaceFragment(mLiveFragment, R.id.main_live_container, "live")
        loadBackground()
        bindLiveFunctionButton()
        binding.localVideoLayout.visibility = View.VISIBLE
    }

    private fun loadBackground() {
        DeviceCoverLoader.loadCover(requireContext(), deviceId, binding.localVideoIv)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created; only
     * clickTalk uses it, and a denial opens the microphone permission dialog.
     */
    private val mRecordPermissionLauncher =
        PermissionHelper.registerPermissionLauncher(this, Manifest.permission.RECORD_AUDIO) { grant ->
            if (!grant) {
                showMicPermissionDialog()
            }
        }

    /**
     * Wires buttons and control items, then starts collectors and the timeout; the collectors run
     * in lifecycleScope until the fragment is destroyed.
     */
    private fun initListener() {
        binding.itbRightOneBtn.setOnClickListener {
            showQuickReply()
        }

        // Control-bar actions arrive as CtrlBtnItem.Action values and are routed by onClickItem.
        binding.ctrlView.onClickItem = {
            onClickItem(it)
        }

        // Recording state and duration are only logged.
        setRecordingStatusObserve()

        binding.firstButton.setOnClickListener {
            onClickAccept(it)
        }
        binding.itbLeftOneBtn.setOnClickListener {
            onClickHangup(it)
        }

        // Every view-model UiState is handled by onCallStateChanged on the main dispatcher.
        lifecycleScope.launch {
            mViewModel.state.collect {
                onCallStateChanged(it)
            }
        }

        // Give up the call if it is not answered within 30 seconds
        Schedulers.io().createWorker().let {
            // The delay runs on an io worker and the timeout is handed to the main thread.
            // timeoutDisposable holds the worker so disposing it cancels the pending timeout.
            it.schedule({ activity?.runOnUiThread { onCallTimeout() } }, 30, TimeUnit.SECONDS)
            // Kept so that onCallStateChanged and onDestroyView can cancel the pending timeout.
            timeoutDisposable = it
        }

        // Talk status drives the in-call UI; initData collects the same flow again for logging.
        lifecycleScope.launch {
            mLiveFragment.talkStatus.collect {
                onTalkStatusChange(it)
            }
        }
    }

    //语音通话状态栏通知
    private fun notifyCallStatus(call: MsgStatus) {
        // Shows nothing when the fragment has no context or when formatHwUri returns null for the
        // stored ids.
        val ctx = context ?: return
        val uri = AppHelper.getSmartHomeManager2().formatHwUri(huaweiid, msgid) ?: return
        showCallNotification(ctx, call)
    }

    /**
     * Sets the app-wide flag so later enableAutoPlay calls skip the cellular dialog, then starts
     * playback.
     */
    private fun setAutoPlayAgreed() {
        VelravikApplication.get().autoPlayAgreed = true
        mLiveFragment.startPlay2("notifyLiveStartPlay")
    }

    /**
     * Used when the view model reports ACCEPT before this device accepted and when talk is already
     * running on another device; the call is ended locally in both cases.
     */
    private fun handleAlreadyAccepted() {
        Log.save(TAG, " getVoipState() -->  msg(code) already  ACCEPT")
        notifyCallStatus(MsgStatus.ACCEPT)
        ToastUtils.show(BaseApplication.mContext, IpcR.string.already_accept)
        exitCall()
    }

    override fun onResume() {
        super.onResume()
        // Restoring playback comes first so the accepted-call check below sees the resumed state.
        if (wasTalkingBeforePause) {
            mLiveFragment.setLivePlaying(true)
            wasTalkingBeforePause = false
        }

        // An accepted call whose talk is neither running nor ready is restarted, for example after
        // the system stopped it while paused.
        if (isAccepted && !mLiveFragment.isTalkingNow && !mLiveFragment.isTalkReady) {
            mLiveFragment.startTalking(deviceId)
            mLiveFragment.setLivePlaying(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only playback that was actually on is paused and remembered.
        if (mLiveFragment.isLivePlaying) {
            mLiveFragment.setLivePlaying(false)
            wasTalkingBeforePause = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AudioService runs until the call is accepted, hung up, ends in error or the view is
        // destroyed, each of which calls stopAudioService.
        context?.let { it.startService(Intent(it, AudioService::class.java)) }
        // Views and listeners are ready before the call starts, so the first UiState and talk
        // status already reach their handlers.
        initView()
        initListener()
        initData()
        // Both flavors pass the same device, access id and account type; only the view-model entry
        // point differs.
        if (DataApplication.isFlavorHuaWei()) {
            mViewModel.initHuaweiCall(deviceId, accessid, accountType)
        } else {
            mViewModel.startVoipCall(deviceId, accessid, accountType)
        }
    }

    internal var stage = 1

    /**
     * A RemoteCallException finishes the host activity directly instead of going through exitCall;
     * every other error is logged, reported and ends the call.
     */
    fun handleCallError(e: Throwable) {
        val activity = (activity as? DoorbellVoipCallActivity)
        if (e is RemoteCallException) {
            ToastUtils.show(activity, R.string.notify_talk_already_accept_time_out)
            activity?.finish()
        } else {
            val internalCode = "1005"
            var innerCode = ""
            if (e is PlatformApiError) {
                // For a PlatformApiError the report text becomes "-50002 " plus its code and
                // description; other errors leave just "-50002 ".
                innerCode = "${e.platformErrorCode} ${e.errorDescription}"
            }
            val startTime = mViewModel.startTime
            val nowTime = System.currentTimeMillis()
            Log.e(
                TAG,
                "doVoiceCall, produceToken failed, e",
                e
            )
            // The duration is milliseconds since the view model's startTime; an error 4 seconds
            // after the start reports 4000 with result 1.
            AppHelper.getSmartHomeManager2().pluginEvent(
                accessid,
                internalCode,
                1,
                nowTime - startTime,
                "-50002 $innerCode"
            )
            ToastUtils.show(activity, R.string.net_error_can_not_use)
            exitCall()
        }
    }

    /**
     * Does nothing once the fragment has no activity.
     */
    private fun showMicPermissionDialog() {
        val f = activity ?: return
        // When the system will not show a rationale, the user is sent to this app's settings page;
        // otherwise only a denial toast is shown.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(f, Manifest.permission.RECORD_AUDIO)) {
            OpenpermissionDialog(f).apply {
                setCancelable(false)
                setDesc(
                    getString(
                        if (DataApplication.isFlavorFenraVio()) {
                            // The FenraVio flavor gets its own permission text.
                            IpcR.string.audio_permission_garviza_hit
                        } else
                            IpcR.string.audio_permission_hit
                    )
                )
                setOkButton(getString(IpcR.string.go_setting))
                setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                    override fun cancel() {
                        dismiss()
                    }

                    override fun onConfirm() {
                        dismiss()
                        f.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", f.packageName, null)
                            )
                        )
                    }
                })
                show()
            }
        } else {
            ToastUtils.show(f, IpcR.string.permission_deny)
        }
    }

    /**
     * On Android M and later a missing RECORD_AUDIO permission is requested with code 321 and the
     * answer continues in onRequestPermissionsResult; earlier versions accept directly.
     */
    private fun onClickAccept(v: View) {
        Log.w(TAG, "onClickAccept")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val ctx = context ?: return
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 321)
                return
            }
        }
        enableAutoPlay()
    }

    /**
     * Accepts the call, first asking for cellular consent when needed; the success event is
     * reported before that dialog, so it is sent even if the user then declines.
     */
    private fun enableAutoPlay() {
        val notify =
            NetStateBaseUtil.isMobileConnected() && !NetworkChecker.isMobilePlayAllowed(deviceId) && !VelravikApplication.get().autoPlayAgreed
        Log.save(TAG, "initVideoView, check cellular status, notify=$notify, dev=${IdMasker.mask(deviceId)}")
        AppHelper.getSmartHomeManager2().pluginEvent(
            accessid,
            "1005",
            0,
            System.currentTimeMillis() - mViewModel.startTime,
            "接听成功"
        )
        if (notify) {
            MobileStartDialog.create(context)
                .onDialogClick { dialog, _, button ->
                    if (button == MobileStartDialog.BUTTON.OK) {
                        isAccepted = true
                        callStatus = MsgStatus.ACCEPT
                        // Status polling stops before ACCEPT is reported, so a later poll cannot
                        // treat this device's own acceptance as an answer from elsewhere.
                        mViewModel.stopGetDevMsgStatus()
                        mViewModel.reportDevMsgStatus(
                            102, deviceId, MsgStatus.ACCEPT
                        )
                        DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.ACCEPT_CALL)
                        stopAudioService()
                        setAutoPlayAgreed()
                        // Talk starts only if it is not already running, avoiding a second start.
                        if (!mLiveFragment.isTalkingNow) {
                            (activity as? DoorbellVoipCallActivity)?.showLoadingCommon(false)
                            mLiveFragment.startTalking(deviceId)
                            mLiveFragment.setLivePlaying(true)
                        }
                    }
                    dialog.dismiss()
                }
                .show()
        } else {
            // Same acceptance steps as the dialog path, without the loading view or the app-wide
            // agreement flag.
            isAccepted = true
            callStatus = MsgStatus.ACCEPT
            mViewModel.stopGetDevMsgStatus()
            mViewModel.reportDevMsgStatus(
                102, deviceId, MsgStatus.ACCEPT
            )



            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.ACCEPT_CALL)
            stopAudioService()
            // Talk starts only if it is not already running, avoiding a second start.
            if (!mLiveFragment.isTalkingNow) {
                mLiveFragment.startTalking(deviceId)
                mLiveFragment.setLivePlaying(true)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d(TAG, "onRequestPermissionsResult permissions: ${permissions.contentToString()}")
        // Only the request made in onClickAccept is handled; empty arrays, as from a cancelled
        // request, change nothing and the call keeps ringing.
        if (requestCode == 321) {
            if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                // A grant continues acceptance; a denial ends the call rather than answering
                // without a microphone.
                if (permissions[0] == Manifest.permission.RECORD_AUDIO && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableAutoPlay()
                } else {
                    Log.d(TAG, "onRequestPermissionsResult permission rejected")
                    ToastUtils.show(context ?: DataApplication.get(), IpcR.string.permission_deny)
                    exitCall()
                }
            }
        }
    }

    private fun onClickItem(item: CtrlBtnItem.Action) {
        Log.i(TAG, "onClickItem $item")
        when (item) {
            CtrlBtnItem.Action.Hangup -> onClickHangup(binding.ctrlView)
            // The new microphone state is the opposite of the item's current enabled state, so
            // each tap toggles it.
            CtrlBtnItem.Action.Talk -> setMicEnabled(!binding.ctrlView.isItemEnabled(item))
            CtrlBtnItem.Action.Snapshot -> takeSnapshot()
            CtrlBtnItem.Action.Recording -> toggleRecording()
            CtrlBtnItem.Action.QuickReply -> showQuickReply()
            CtrlBtnItem.Action.ChangeVoice -> toggleVoiceChange()
            else -> {
                Log.i(TAG, "unknown action $item")
            }
        }
    }

    // 声音变声功能
    private fun toggleVoiceChange() {
        // The branch uses the state before the flip below: when off, the changed voice is applied;
        // when on, the first argument set is applied, the same call onDestroyView uses.
        if (isVoiceChanged) {
            AudioControlManager.get().startAudioSoundTounch(1.0f, -0.3f, false)
        } else {
            AudioControlManager.get().startAudioSoundTounch(1.0f, -5.0f, true)
        }
        ToastUtils.show(context ?: DataApplication.get(), R.string.change_voice_tip)
        isVoiceChanged = !isVoiceChanged
        binding.ctrlView.setItemState(CtrlBtnItem.Action.ChangeVoice, true, isVoiceChanged)
    }

    private fun setMicEnabled(enabled: Boolean) {
        micEnabled = enabled
        // The manager keeps this setting after the fragment ends; onDestroy sets it back to true.
        AudioTalkManager.getInstance().setMicEnabled(enabled)
        binding.ctrlView.setItemState(CtrlBtnItem.Action.Talk, enable = enabled)
        ToastUtils.show(context ?: DataApplication.get(), if (enabled) R.string.mic_open else R.string.mic_close)
    }

    private fun toggleRecording() {
        // Recording is toggled inside the live fragment's player model; its state is only logged
        // here.
        mLiveFragment.getPlayerModel().doRecord()
    }

    /**
     * Loading shows the host's loader; Success acts on the remote message status; Error ends the
     * call with a message matching the error type.
     */
    fun onCallStateChanged(result: DoorbellVoipCallViewModel.UiState) {
        val activity = activity as? DoorbellVoipCallActivity
        when (result) {
            is DoorbellVoipCallViewModel.UiState.Loading -> {
                activity?.loading()
            }
            is DoorbellVoipCallViewModel.UiState.Success -> {
                activity?.cancelLoading()
                // Once accepted, later statuses are ignored and only the pending timeout is
                // cancelled.
                if (isAccepted) {
                    timeoutDisposable?.dispose()
                    timeoutDisposable = null
                    return
                }
                when (result.status) {
                    // Still unanswered, so the call keeps ringing.
                    MsgStatus.NO_ANSWER -> {
                        Log.i(TAG, "onGetDevMsgStatus isAccept=$isAccepted")
                    }
                    MsgStatus.ACCEPT -> {
                        handleAlreadyAccepted()
                    }
                    else -> {
                        stopAudioService()
                        notifyCallStatus(MsgStatus.REFUSE)
                        ToastUtils.show(BaseApplication.mContext, IpcR.string.already_hangup)
                        exitCall()
                    }
                }
            }
            is DoorbellVoipCallViewModel.UiState.Error -> {
                activity?.cancelLoading()
                val e = result.throwable
                // A view-model timeout and a remote-call error get their own messages; anything
                // else is logged and reported like handleCallError.
                if (e is DoorbellVoipCallViewModel.TimeoutException) {
                    ToastUtils.show(context, IpcR.string.timeout)
                    exitCall()
                } else if (e is RemoteCallException) {
                    ToastUtils.show(context, IpcR.string.notify_talk_already_accept_time_out)
                    this@DoorbellVoipCallFragment.activity?.finish()
                } else {
                    val internalCode = "1005"
                    var innerCode = ""
                    if (e is PlatformApiError) {
                        innerCode = "${e.platformErrorCode} ${e.errorDescription}"
                    }
                    val startTime = mViewModel.startTime
                    val nowTime = System.currentTimeMillis()
                    Log.e(TAG, "doVoiceCall, produceToken failed, e", e)
                    AppHelper.getSmartHomeManager2().pluginEvent(
                        accessid,
                        internalCode,
                        1,
                        nowTime - startTime,
                        "-50002 $innerCode"
                    )
                    ToastUtils.show(context, IpcR.string.net_error_can_not_use)
                    exitCall()
                }
                // Runs for every error, after exitCall or finish was requested, switching the UI
                // back to the local preview without controls.
                binding.localVideoGroup.visibility = View.VISIBLE
                binding.ctrlView.visibility = View.GONE
            }
        }
    }

    private fun takeSnapshot() {
        Log.i(TAG, "snapshot()")
        showSnapshotPreview()
    }

    private fun showSnapshotPreview() {
        // Takes new snapshots from the live fragment each time, so each preview shows the current
        // frame.
        val snapShots = mLiveFragment.takeSnapshots()
        previewDialog = SyviRiaHelper.showPreview(
            snapshotsMediaStorageController,
            requireActivity(),
            0,
            snapShots,
            resources.configuration.orientation,
            object : DualCameraSyviRiaDialog.OnCheckListener {
                override fun onAlbumClick(callback: Callback2) {
                    // The album action goes through the live fragment, which decides whether and
                    // when to run the callback.
                    mLiveFragment.confirmBreakingThenRun(callback)
                }
            },
            null
        )
    }

    private fun clickTalk() {
        val ctx = context ?: return
        // Talk starts only with RECORD_AUDIO granted; otherwise the registered launcher asks, and
        // a denial opens the microphone permission dialog.
        if (PermissionHelper.checkPermission(ctx, mRecordPermissionLauncher, Manifest.permission.RECORD_AUDIO)) {
            val account = UserCache.getCache().user.userAccountName
            Log.d(TAG, "clickTalk: userAccountName = <$account>")
            mLiveFragment.startTalking(deviceId)
        } else {
            Log.i(TAG, "clickTalk hasRecordAudioPermission is false")
        }
    }

    private fun setRecordingStatusObserve() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The first emission is skipped so only later recording changes are logged.
            mLiveFragment.recordState.drop(1)
                .collect { Log.i(TAG, "recording status: $it") }
        }
        lifecycleScope.launch {
            mLiveFragment.recordDuration.collect {
                Log.d(TAG, "recording time: $it")
            }
        }
    }

    fun onTalkStatusChange(talkStatus: PlayStatus.TalkStatus) {
        // The app-wide talking flag is updated for every status, before the UI branch below.
        val talkState = talkStatus.isTalkOngoing()
        DeviceAudioPlayManager.setTalking(talkState)
        Log.d(TAG, "talk status change: $talkStatus $talkState")
        when (talkStatus) {
            PlayStatus.TalkStatus.Talk_Start -> {
            }
            // Hides the loader, swaps the local video group for the controls and starts the call
            // timer unless one is already running.
            PlayStatus.TalkStatus.Talk_Start_Success -> {
                (activity as? DoorbellVoipCallActivity)?.hideLoading()
                binding.ctrlView.visibility = View.VISIBLE
                binding.localVideoGroup.visibility = View.GONE
                binding.localVideoLayout.visibility = View.VISIBLE
                binding.timerTextView.visibility = View.VISIBLE
                if (talkTimerJob == null || talkTimerJob?.isActive == false) {
                    talkTimerJob = lifecycleScope.launch {
                        if (talkStartTime == 0L) {
                            // 通话计时从第一次对讲成功开始
                            talkStartTime = System.currentTimeMillis()
                        }
                        while (this.isActive) {
                            val now = System.currentTimeMillis()
                            // Whole seconds since the first success; for example, 65,000 ms
                            // elapsed gives 65 passed to formatDuration.
                            val timeDiff = (now - talkStartTime) / 1000
                            binding.timerTextView.text = DateDiffUtil.formatDuration(timeDiff.toInt())
                            binding.localStatus.text = trafficStat
                            // The loop stops when the job is cancelled, in onDestroyView or with
                            // lifecycleScope.
                            delay(1000.milliseconds)
                        }
                    }
                }
            }
            PlayStatus.TalkStatus.Talk_Stoping -> {
            }
            PlayStatus.TalkStatus.Talk_Stop_Fail -> {
                // ignore
            }
            PlayStatus.TalkStatus.Talk_Stop_Success -> {
            }
            PlayStatus.TalkStatus.Talk_Running_In_OtherDevice -> {
                // 此账号在其他设备已经开启了语音对讲, 显示提示框等.
                handleAlreadyAccepted()
            }
            PlayStatus.TalkStatus.Talk_Start_Fail -> {
            }
        }
    }

    /**
     * Only the text is kept; id and channel are ignored.
     */
    fun onTrafficStat(id: String, trafficStat: String, channel: Int) {
        this.trafficStat = trafficStat
    }

    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The first emission is skipped, so only later talk statuses are logged.
            mLiveFragment.talkStatus.drop(1)
                .collect {
                    Log.i(TAG, "talk status: $it")
                }
        }
    }

    private fun bindLiveFunctionButton() {
        mLiveFragment.bindFunctionView(binding.ctrlView)
    }

    private fun createLiveFragment(fragment: DoorbellVoipCallFragment): DoorbellVideoLiveFragment {
        // Created in live mode with the current deviceId; traffic updates are forwarded to the
        // given fragment instead of being stored in the live fragment.
        return DoorbellVideoLiveFragment.newInstance(deviceId, null).apply {
            setLiveMode(true)
            setTrafficMonitorListener { id, trafficStat, channel ->
                fragment.onTrafficStat(id, trafficStat, channel)
            }
        }
    }

    /**
     * Built once on first use and reused for every quick-reply tap.
     */
    private val mQuickReplyDialog by lazy {
        createQuickReplyDialog(this)
    }

    private fun createQuickReplyDialog(fragment: DoorbellVoipCallFragment): DoorBellQuickReplyDialog {
        // The same layout is passed for both layout arguments.
        return DoorBellQuickReplyDialog(
            deviceId,
            R.layout.doorbell_dialog_quick_reply,
            R.layout.doorbell_dialog_quick_reply
        ).apply {
            showOkButton = true
            showSortView = true
            // Confirm only logs; the sort button opens QuickReplyActivity for the dialog's device.
            setConfirmListener {
                Log.i(fragment.javaClass.simpleName, "quickReplyDialog OK")
            }
            setButtonClickListener(R.id.tv_sort) {
                QuickReplyActivity.startActivity(this@apply.requireActivity(), this@apply.deviceId)
            }
            viewType = MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK
        }
    }

    private fun showQuickReply() {
        mQuickReplyDialog.showDialog(childFragmentManager, "quick-reply-dialog", false)
    }

    /**
     * Cleans up what outlives the view: the voice effect, AudioService, the talk timer writing to
     * binding, and the pending timeout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (isVoiceChanged) {
            // Passes the same arguments as switching the voice change off, so the effect does not
            // carry past this call.
            AudioControlManager.get().startAudioSoundTounch(1.0f, -0.3f, false)
        }
        stopAudioService()
        talkTimerJob?.cancel()
        talkTimerJob = null
        timeoutDisposable?.dispose()
        timeoutDisposable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes any microphone mute left by setMicEnabled.
        AudioTalkManager.getInstance().setMicEnabled(true)
    }

    private fun onClickHangup(view: View) {
        Log.w(TAG, "imgCallingHangup click to hangup")
        // Passes isAccepted so hangUp reports END after acceptance and REFUSE before it.
        hangUp(R.string.already_hangup, false, isAccepted)
    }

    fun exitCall() {
        // With isSameDevice only this fragment's activity finishes; otherwise whatever activity is
        // on top of ActivityStack is finished.
        if (isSameDevice) {
            requireActivity().finish()
        } else {
            ActivityStack.finishTop()
        }
    }
    private fun onCallTimeout() {
        // Does nothing once the call was accepted, so the timeout needs no cancelling on the
        // accept path.
        if (callStatus != MsgStatus.ACCEPT) {
            // A fragment without a context or already detached skips the notification and exit.
            val ctx = context ?: return
            // The timeout is scheduled from a background worker and may arrive after the fragment
            // has left its host.
            if (isDetached) return
            showCallNotification(ctx, MsgStatus.NO_ANSWER)
            Log.save(TAG, "timeout no answer")
            exitCall()
        }
    }

    @SuppressLint("ImplicitSamInstance")
    private fun stopAudioService() {
        // Without a context there is nothing to stop.
        val ctx = context ?: return
        ctx.stopService(Intent(ctx, AudioService::class.java))
    }

    /**
     * manualHangup is only logged; the reported status follows isCallingAccepted, while the reject
     * command reads the isAccepted field.
     */
    private fun hangUp(resId: Int, manualHangup: Boolean, isCallingAccepted: Boolean = false) {
        Log.w(TAG, "onClickHangUp deviceId=$deviceId isError =$manualHangup")
        if (isCallingAccepted) {
            mViewModel.reportDevMsgStatus(102, deviceId, MsgStatus.END)
        } else {
            mViewModel.reportDevMsgStatus(102, deviceId, MsgStatus.REFUSE)
        }
        // The hang-up request is sent for accepted and unaccepted calls alike.
        mViewModel.hangupForDev(deviceId)
        //接听挂断调挂断接口；拒绝挂断调拒绝接口
        if (!isAccepted) {
            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.REJECT_CALL)
        }
        // Polling stops so a late status cannot start a second exit through onCallStateChanged.
        mViewModel.stopGetDevMsgStatus()
        // Marks the device's shared video status as ended for other users of PlayStatusManager.
        PlayStatusManager.getInstance().get(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End)
        stopAudioService()
        ToastUtils.show(context, resId)
        // The hang-up time is stored after exit is requested.
        exitCall()
        // Stores the hangup time under "LAST_DEVICE_CALL_" followed by the device id.
        AnalyticsTracker.putLong(StringBuilder().append("LAST_DEVICE_CALL_").append(deviceId).toString(),
            System.currentTimeMillis())
    }

    /**
     * Throws if the NotificationManager service is missing; only the isFlavorHuaWei flavor builds
     * and posts a notification, while other flavors stop after creating the channel.
     */
    private fun showCallNotification(context: Context, call: MsgStatus) {
        val notifyManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?: throw NullPointerException("null cannot be cast to non-null type android.app.NotificationManager")
        val icon = context.applicationInfo.icon
        val sdkINT = Build.VERSION.SDK_INT
        val builder = NotificationCompat.Builder(context)
        // Android O and later need a channel, created on every call; creating an existing channel
        // again leaves it unchanged.
        if (sdkINT >= Build.VERSION_CODES.O) {
            val channelId = "channelid"
            val channelName = "channelName"
            val importance = NotificationManager.IMPORTANCE_HIGH
            createNotificationChannel(notifyManager, channelId, channelName, importance)
            builder.setChannelId(channelId)
        }
        if (DataApplication.isFlavorHuaWei()) {
            builder.setContentTitle(context.getString(IpcR.string.huawei_smarthome))
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, IpcR.drawable.app_logo))
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
            // NO_ANSWER and any unlisted status use the ignored text; ACCEPT and REFUSE append the
            // accept or hang-up text after the device name.
            when (call) {
                MsgStatus.NO_ANSWER -> {
                    builder.setContentText(deviceName + context.getString(IpcR.string.notify_talk_already_ignore))
                }
                MsgStatus.ACCEPT -> {
                    builder.setContentText(deviceName + context.getString(IpcR.string.notify_talk_already_accept) + context.getString(IpcR.string.accept))
                }
                MsgStatus.REFUSE -> {
                    builder.setContentText(deviceName + context.getString(IpcR.string.notify_talk_already_accept)
                            + context.getString(IpcR.string.hang_up))
                }
                else -> {
                    builder.setContentText(deviceName + context.getString(IpcR.string.notify_talk_already_ignore))
                }
            }
            Log.e(TAG, "device id1 = $deviceId")
            Log.e(TAG, "device id2 = $huaweiid")

            var intent = Intent()
            intent.action = "android.intent.action.VIEW"
            var uri =
                AppHelper.getSmartHomeManager2().formatHwUri(huaweiid, msgid)
            val theUri = Uri.parse(uri)
            intent.data = theUri
            Log.i(TAG, "uri=" + theUri)
            // The tap target is DeepLinkActivity in this app's package, opened in a new task with
            // the URI built from huaweiid and msgid.
            val comp =
                ComponentName(
                    VelravikApplication.get().packageName,
                    VelravikApplication.get().packageName + ".activity.DeepLinkActivity"
                )
            intent.component = comp
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setPackage(VelravikApplication.get().packageName)
            // setClassName replaces the component set above with the same full class name.
            intent.setClassName(
                context.packageName,
                context.packageName + ".activity.DeepLinkActivity"
            )

            // A fixed request code and FLAG_IMMUTABLE are used; the intent cannot be changed by
            // whoever fires it.
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(
                    context,
                    1001,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            builder.setContentIntent(pendingIntent)
            val notification = builder.build()
            // A fixed id of 10 means each call status replaces the previous notification instead
            // of adding another.
            notifyManager.notify(10, notification)
            Log.d(TAG, "-->testNoti  pendingIntent:${pendingIntent}")
        }
    }

    /**
     * Checks the version again so the method is also correct on its own on older Android versions.
     */
    private fun createNotificationChannel(notifyManager: NotificationManager, channelId: String, channelName: String, importance: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notifyManager.createNotificationChannel(notificationChannel)
        }
    }
}
