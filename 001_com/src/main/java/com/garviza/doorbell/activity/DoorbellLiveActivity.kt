/*
 * Runs a doorbell's live-view screen. It hosts a live video fragment, feeds that fragment's play,
 * talk and record state into the control bars, the power warning manager and the status overlay,
 * and sends control-button clicks to the snapshot, talk, recording and quick-reply actions.
 * onCreate sets mediaPath from the "device_id" extra before initView and initData run, and the
 * lazy fragment, dialog and dp view model read mediaPath when first touched. While the screen is
 * resumed, a 25-second poll combines the device's online info with its charging and demolition
 * data points. Mute state and video quality are stored per device in preferences, under keys built
 * from the SHA-256 hex of mediaPath.
 */
package com.garviza.doorbell.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityDoorbellLiveBinding
import com.garviza.doorbell.dialog.DoorBellQuickReplyDialog
import com.garviza.doorbell.fragment.record.DoorbellVideoLiveFragment
import com.garviza.doorbell.manager.PowerWarnViewManager
import com.garviza.doorbell.view.DoorbellControlGroupView
import com.garviza.doorbell.model.DoorbellPlayerModel
import com.garviza.doorbell.model.DpValueNode
import com.garviza.doorbell.model.RecordingModel
import com.garviza.doorbell.viewmodel.DoorbellRecordEventViewModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.garviza.widgets.CtrlBtnItem
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.AudioControlManager
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.ClickThrottle
import com.lanlevio.adapter.lemon.CompletionListener
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DebugConfig
import com.lanlevio.adapter.lemon.DemolitionTipsDialog
import com.lanlevio.adapter.lemon.DeviceAudioPlayManager
import com.lanlevio.adapter.lemon.DeviceCoverLoader
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.MediaFileController
import com.lanlevio.adapter.lemon.PermissionRequester
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.SyviRiaHelper
import com.lanlevio.adapter.lemon.Sha256Util
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.service.v5.DeviceInfoService
import com.velravik.sdk.utils.dp2Px
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.ui.Media
import com.zendanor.video.base.context.BaseApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import java.util.concurrent.TimeUnit

class DoorbellLiveActivity : BaseDoorbellVideoActivity() {
    val tag = "DoorbellLiveActivity"

    private var isCharging = false

    /**
     * Created on first use with mediaPath. The online poll reads the charging and demolition nodes
     * through it, and the demolition dialog writes through it. onDestroy closes it.
     */
    private val dpViewModel by lazy {
        DoorbellDpViewModel(
            mediaPath,
            true
        )
    }

    private val recordEventViewModel: DoorbellRecordEventViewModel by viewModels()

    /**
     * Falls back to true when the launching intent has no "hasTalk" extra. initView passes it to
     * functionControllerView.hasTalkPermission.
     */
    private val hasTalk by lazy {
        intent.getBooleanExtra("hasTalk", true)
    }

    /**
     * Moves a dialog window 24dp from the left and 112dp from the top. It changes the given params
     * in place and returns that same object. Both the snapshot preview and the recording-result
     * dialog use it.
     */
    private val layoutParamsModifier: (WindowManager.LayoutParams) -> WindowManager.LayoutParams =
        { layoutParams ->
            layoutParams.x = 24.dp2Px(this)
            layoutParams.y = 112.dp2Px(this)
            layoutParams
        }

    /**
     * Built lazily, so its result launcher is registered when doRecording first checks storage
     * permission.
     */
    private val permissionLauncherHolder by lazy {
        ScopedStoragePermissionController(
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // An empty result map (no permission result delivered) or a denial shows the
                // denial tip or the settings dialog with request code 19.
                if (it.isEmpty() || it.containsValue(false)) {
                    requestStoragePermissions(19)
                }
            })
    }


    /**
     * Registered as a property initializer, so the launcher exists when the activity is
     * constructed. A denied result goes to requestRecordPermission, which chooses between the
     * settings dialog and a toast.
     */
    private val permissionLauncher = PermissionRequester.register(
        this,
        Manifest.permission.RECORD_AUDIO
    ) {
        if (!it) {
            requestRecordPermission()
        }
    }

    /**
     * The sort button is shown only for owner devices. Its click goes through
     * confirmBreakingThenRun before opening QuickReplyActivity for deviceId, so leaving the live
     * view is confirmed first.
     */
    private val quickReplyDialog by lazy {
        DoorBellQuickReplyDialog(
            mediaPath ?: "",
            R.layout.doorbell_dialog_quick_reply,
            R.layout.doorbell_dialog_quick_reply
        ).apply {
            setConfirmListener {
                Log.i(tag, "quickReplyDialog OK")
            }
            showOkButton = true
            showSortView = ProductFeature.get().isOwnerDevice
            setButtonClickListener(R.id.tv_sort) {
                videoLiveFragment.confirmBreakingThenRun {
                    //快捷回复
                    QuickReplyActivity.startActivity(this@DoorbellLiveActivity, deviceId)
                }
            }
            viewType = MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK
        }
    }

    /**
     * A live-mode fragment built from mediaPath the first time it is used, so it must not be
     * touched before onCreate assigns mediaPath. initView places it in main_live_container under
     * the tag "live".
     */
    private val videoLiveFragment by lazy {
        DoorbellVideoLiveFragment.newInstance(
            mediaPath,
            null
        ).apply {
            setLiveMode(true)
        }
    }

    /**
     * Holds the latest recording-result dialog, so onDestroy can call clear on it. Each finished
     * recording replaces it.
     */
    private var screenshotDialog: DualCameraSyviRiaDialog? = null

    /**
     * Stays null until initView calls initPowerWarnViewManager. The poll and the talk and record
     * observers call it with ?. for that reason.
     */
    private var powerWarnManager: PowerWarnViewManager? = null

    lateinit var binding: ActivityDoorbellLiveBinding

    companion object {
        /**
         * isBindDevice is stored under "isFirstOpenDoorbell", a key this class never reads itself.
         * hasTalkPermission becomes the "hasTalk" extra read by the hasTalk property.
         */
        fun startActivity(
            context: Context,
            did: String,
            hasTalkPermission: Boolean = true,
            isBindDevice: Boolean = false
        ) {
            context.startActivity(Intent(context, DoorbellLiveActivity::class.java).apply {
                putExtra("device_id", did)
                putExtra("isFirstOpenDoorbell", isBindDevice)
                putExtra("hasTalk", hasTalkPermission)
            })
        }
    }

    /**
     * Handles the Snapshot button. It takes the fragment's current snapshots and shows them in a
     * preview starting at index 0, in the current orientation, with the shared window offsets. The
     * album button is wrapped in confirmBreakingThenRun, so opening the album first confirms
     * leaving the live view.
     */
    override fun onReady() {
        Log.i(tag, "snapshot()")
        val snapshots = videoLiveFragment.takeSnapshots()
        SyviRiaHelper.showPreview(
            snapshotsMediaStorageController,
            this,
            0,
            snapshots,
            resources.configuration.orientation,
            object : DualCameraSyviRiaDialog.OnCheckListener {
                override fun onAlbumClick(callback: Callback2) {
                    videoLiveFragment.confirmBreakingThenRun(callback)
                }
            },
            layoutParamsModifier
        )
    }

    /**
     * Switches between two sets of processing parameters. When ducked, the call is (1, -5, true);
     * otherwise it is (1, -0.3, false). The change-voice button toggles this, and
     * observeTalkStatus resets it to the non-ducked set whenever talking stops.
     */
    private fun setMicVolume(ducked: Boolean) {
        if (ducked) {
            AudioControlManager.getInstance().setProcessingParams(1f, -5f, true)
        } else {
            AudioControlManager.getInstance().setProcessingParams(1f, -0.3f, false)
        }
    }

    /**
     * Runs after RECORD_AUDIO is denied. If the system will not show a rationale, which is what
     * happens after a permanent denial, only the system settings page can grant the permission. In
     * that case a non-cancelable dialog offers to open settings and is kept in dialogTemp.
     * Otherwise a short denial toast is shown.
     */
    private fun requestRecordPermission() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            //展示前往系统授权页面
            val permissionDialog = OpenpermissionDialog(this)
            permissionDialog.setCancelable(false)
            permissionDialog.setDesc(
                if (DataApplication.isFlavorFenraVio()) getString(com.garviza.libIPCdouble.R.string.audio_permission_garviza_hit) else getString(
                    com.garviza.libIPCdouble.R.string.audio_permission_hit
                )
            )
            permissionDialog.setOkButton(getString(com.garviza.libIPCdouble.R.string.go_setting))
            permissionDialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                override fun onConfirm() {
                    PermissionUtil.goToPhoneSetting(this@DoorbellLiveActivity)
                    permissionDialog.dismiss()
                }

                override fun cancel() {
                    permissionDialog.dismiss()
                }
            })
            permissionDialog.show()
            dialogTemp = permissionDialog
        } else {
            ToastHelper.showShortRes(this, com.garviza.libIPCdouble.R.string.permission_deny)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs.
        isApi35StatusBarPading = false

        super.onCreate(savedInstanceState)
        binding = ActivityDoorbellLiveBinding.inflateView(LayoutInflater.from(this))
        // If the extra is missing, toString() turns the null into the literal string "null", so
        // mediaPath is never null here. This must happen before initView, because the lazy
        // fragment and view model read mediaPath.
        mediaPath = intent.getStringExtra("device_id").toString()
        setContentView(binding.root)
        // The "VIDEO_PLAY" item started here is ended in onDestroy.
        EventLogger.getInstance().startItem("VIDEO_PLAY", "门铃直播页onCreate")
        initView()
        initData()
        //设置返回键
        registerBackPressHandler()
    }

    /**
     * Creates the power warning manager; its callback finishes the activity. A lifecycleScope
     * coroutine forwards every non-null play status from the fragment to the manager, and the
     * manager also observes the activity lifecycle. This must run before attachControlViews, which
     * adds the manager as a listener only when it is non-null.
     */
    private fun initPowerWarnViewManager() {
        powerWarnManager = PowerWarnViewManager(this) {
            finish()
        }.apply {
            lifecycleScope.launch {
                videoLiveFragment.getPlayStatusFlow().filterNotNull().collect(this@apply)
            }
            lifecycle.addObserver(this)
        }
    }

    /**
     * Back presses go through confirmBreakingThenRun, so the activity finishes only after the
     * fragment's confirmation step.
     */
    private fun registerBackPressHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.i(tag, "handleOnBackPressed()")
                videoLiveFragment.confirmBreakingThenRun { finish() }
            }
        })
    }


    /**
     * Registers up to three play-state listeners with the fragment: the power manager (if it
     * exists), the control group and the function controller. detachControlViews removes the same
     * three in onDestroy.
     */
    private fun attachControlViews() {
        if (powerWarnManager != null) {
            videoLiveFragment.addPlayStateListener(powerWarnManager!!)
        }
        videoLiveFragment.addPlayStateListener(binding.cgvControl)
        videoLiveFragment.addPlayStateListener(binding.functionControllerView)
    }


    private fun detachControlViews() {
        videoLiveFragment.removePlayStateListener(powerWarnManager!!)
        videoLiveFragment.removePlayStateListener(binding.cgvControl)
        videoLiveFragment.removePlayStateListener(binding.functionControllerView)
    }

    /**
     * drop(1) skips the first value the flow emits on collect, so only later record-state changes
     * reach the UI. Collection runs on IO, and each change hops to Main before touching views.
     */
    private fun observeRecordingStatus() {
        lifecycleScope.launch(Dispatchers.IO) {
            videoLiveFragment.recordState.drop(1).collect {
                withContext(Dispatchers.Main) {
                    Log.i(tag, "getRecordingFlow $it")
                    binding.functionControllerView.setItemState(
                        CtrlBtnItem.Action.Recording,
                        true,
                        it == RecordingModel.RecordState.Recording
                    )
                    //当前只有转换标识是录制的时候才显示
                    binding.playStatus.setRecordTimeVisible(it == RecordingModel.RecordState.Recording)
                    // The power manager's video pause is true only while the state is Recording,
                    // and it is cleared on any other state.
                    powerWarnManager?.setVideoPause(it == RecordingModel.RecordState.Recording)
                    // On Finish, a result dialog is built from the fragment's recorded media with
                    // the current orientation and the shared window offsets, followed by a success
                    // toast.
                    if (it == RecordingModel.RecordState.Finish) {
                        Log.d(tag, "setRecordingStatusObserve:")
                        screenshotDialog = DualCameraSyviRiaDialog(this@DoorbellLiveActivity).apply {
                            snapshots = videoLiveFragment.recordedMedia as ArrayList<Pair<Media, Bitmap>>
                            Log.i(tag, "toClickRecord ${snapshots?.size}")
                            onCheckListener =
                                object : DualCameraSyviRiaDialog.OnCheckListener {
                                    override fun onAlbumClick(callback: Callback2) {
                                        videoLiveFragment.confirmBreakingThenRun(callback)
                                    }
                                }
                            setOri(mOrientation)
                            window?.attributes = window?.attributes?.let { layoutParamsModifier(it) }
                            show()
                        }
                        ToastHelper.showShortRes(
                            this@DoorbellLiveActivity,
                            com.fenravio.libijkplayer.R.string.recorde_success
                        )
                    }
                }
            }
        }
        // Collected on the main dispatcher. Each duration is cut to an Int before formatting for
        // the status overlay.
        lifecycleScope.launch {
            videoLiveFragment.recordDuration.collect {
                //显示录制时长
                binding.playStatus.setRecordTime(DateDiffUtil.formatDuration(it.toInt())!!)
            }
        }
    }

    /**
     * The confirm button writes a single false node value through setDpNodes. The dialog is
     * dismissed only when the write succeeds. On error it stays open and a failure toast is shown.
     */
    private fun showDemolitionDialog() {
        DemolitionTipsDialog.create(this) { dialog ->
            dpViewModel.setDpNodes(mapOf("" to false))
                .subscribe({
                    dialog.dismiss()
                }, {
                    Log.d(tag, "showDemolitionDialog: setDpNodes demolition isTrigger false")
                    ToastHelper.showShortRes(this@DoorbellLiveActivity, R.string.set_fail)
                })
        }.show()
    }

    /**
     * Shows a one-time hint above the Talk button. The view is measured at an exact 240dp width
     * with unspecified height, so its measuredHeight is known before the popup is placed directly
     * above the button. Dismissing the popup starts talking, so the first talk begins only after
     * the hint closes.
     */
    private fun showTalkTip() {
        val view =
            LayoutInflater.from(this).inflate(R.layout.layout_talk_left_tip, null)
        val popupWindow = PopupWindow(
            view,
            ScreenUtil.dpToPxContext(this, 240f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                ScreenUtil.dpToPxContext(
                    VelravikApplication.get(),
                    240.0f
                ), View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )

        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // The background drawable is set together with the outside-touchable flag, so a touch
        // outside the popup dismisses it and triggers the talk start.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOnDismissListener {
            videoLiveFragment.startTalking(mediaPath)
        }
        // If the Talk item view cannot be found, the method returns without showing the popup, and
        // the dismiss listener that starts talking never fires.
        val talk = binding.functionControllerView.findItemView(CtrlBtnItem.Action.Talk) ?: return
        val location = IntArray(2)
        talk.getLocationInWindow(location)
        popupWindow.showAtLocation(
            talk,
            Gravity.TOP or Gravity.START,
            location[0] + talk.measuredWidth / 2 - 34.dp2Px(),
            location[1] - view.measuredHeight
        )
    }

    override fun initView() {
        super.initView()
        binding.root.keepScreenOn = true
        Log.d(tag, "initView: ${DoorbellPlayerModel.channelCount} == 0")
        // The initial quality comes from the shared static DoorbellPlayerModel.channelCount, which
        // successful quality changes also update.
        binding.cgvControl.currentVideoQuality = DoorbellPlayerModel.channelCount
        replaceFragment(videoLiveFragment, R.id.main_live_container, "live")
        //加载封面图
        loadBackground()
        //添加剩余电量提示
        initPowerWarnViewManager()
        // Runs after initPowerWarnViewManager, so the power manager is registered as a play-state
        // listener.
        attachControlViews()

        binding.viewTitle.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            onBackPressed()
        }
        binding.viewTitle.findViewById<ImageView>(R.id.iv_setting)?.setOnClickListener {
            videoLiveFragment.confirmBreakingThenRun {
                BellSettingMainActivity.startActivity(this@DoorbellLiveActivity, mediaPath, false, false)
            }
        }
        binding.viewTitle.titleText = VelravikApplication.get().deviceName
        binding.playStatus.visibility = View.VISIBLE
        binding.playStatus.setPlayType(VideoPlayType.LIVE_PLAY)

        // Routes function-bar clicks. Snapshot, Talk, Recording and QuickReply each have a
        // handler, and every other action is ignored.
        binding.functionControllerView.onClickItem = {
            Log.i(tag, "onClickItem action $it")
            when (it) {

                CtrlBtnItem.Action.Snapshot ->
                    onReady()

                CtrlBtnItem.Action.Talk ->
                    doTalk()

                CtrlBtnItem.Action.Recording ->
                    doRecording()

                CtrlBtnItem.Action.QuickReply -> {
                    showQuickReplyDialog()
                }

                else ->
                    Unit
            }
        }

        // After asking the fragment to stop talking, reads the talk status as it is at that
        // moment. That value drives DeviceAudioPlayManager and the speaker state.
        binding.functionControllerView.onTalkStop = {
            videoLiveFragment.stopTalking(mediaPath)
            val isTalking = videoLiveFragment.talkStatus.value == PlayStatus.TalkStatus.Talk_Start_Success
            DeviceAudioPlayManager.setTalking(isTalking)
            restoreSoundState(isTalking)
        }
        binding.functionControllerView.hasTalkPermission = hasTalk
        observeTalkStatus()
        bindChangeVoiceClick()
        observeRecordingStatus()
        binding.cgvControl.getVideoQualityImgRes = {
            ProductFeature.get().getBitrateIconResId(DoorbellPlayerModel.channelCount)
        }
        binding.cgvControl.setLive(true)
        // For Sound, newState is saved as the device's muting flag and the speaker is opened only
        // when newState is false. For SwitchResolution, onComplete runs after the fragment's
        // confirmation. It awaits the device's answer on IO, and only a result of 0 stores the new
        // quality in channelCount and the VIDEO_CONFIG preference; any other result shows a
        // failure toast on Main. onComplete2 puts the control back to lastVideoQuality and
        // refreshes its icon.
        binding.cgvControl.actionListener = DoorbellControlGroupView.ActionListener { action, oldState, newState ->
            Log.d(tag, "initListener: $action $oldState $newState")
            if (action == CtrlBtnItem.Action.Sound) {
                AppPrefsUtil.putFenravioValue(
                    "IS_MUTING_" + Sha256Util.sha256Hex(mediaPath),
                    newState
                )
                switchSound(!newState)
            } else if (action == CtrlBtnItem.Action.SwitchResolution) {
                videoLiveFragment.confirmBreakingThenRun(object : CompletionListener {
                    override fun onComplete() {
                        lifecycleScope.launch(Dispatchers.IO) {

                            val awaitIntResult =
                                videoLiveFragment.awaitIntResult(binding.cgvControl.currentVideoQuality)
                            ProductFeature.get().isDoubleCodeStream
                            if (awaitIntResult == 0) {
                                DoorbellPlayerModel.channelCount = binding.cgvControl.currentVideoQuality
                                AppPrefsUtil.putValueCommit(
                                    "VIDEO_CONFIG",
                                    Sha256Util.sha256Hex(mediaPath),
                                    binding.cgvControl.currentVideoQuality
                                )
                            } else {
                                withContext(Dispatchers.Main) {
                                    ToastHelper.showShort(getString(R.string.set_fail))
                                }
                            }
                        }
                    }

                    override fun onComplete2() {
                        binding.cgvControl.currentVideoQuality =
                            binding.cgvControl.lastVideoQuality
                        binding.cgvControl.updateQualityIcon(binding.cgvControl.currentVideoQuality)
                    }

                })
            }
        }
    }

    private fun loadBackground() {
        DeviceCoverLoader.loadCover(this, mediaPath, binding.ivBackground)
    }

    /**
     * While talking, the speaker is always forced on. When not talking, a stored mute flag turns
     * the speaker off; the flag defaults to true, so a device with no saved value counts as muted.
     * When not talking and not muted, the speaker is left as it is. For example, isTalking=false
     * with no saved flag calls switchSound(false).
     */
    fun restoreSoundState(isTalking: Boolean) {
        val isMute = AppPrefsUtil.getFenravioBoolean(
            "IS_MUTING_" + Sha256Util.sha256Hex(mediaPath),
            true
        )
        if (isTalking) {
            switchSound(true)
        } else if (isMute) {
            switchSound(false)
        }
    }

    /**
     * Ignores the first emitted value. Each later talk status updates the power manager's volume
     * flag, the speaker, the Talk button, the talking indicator and the change-voice toggle. If
     * another device is already talking, a retry toast is shown. When talking ends, the toggle is
     * deselected and the mic goes back to its normal parameters.
     */
    private fun observeTalkStatus() {
        lifecycleScope.launch {
            videoLiveFragment.talkStatus.drop(1).collect {
                Log.i(tag, "getTalkFlow() collect $it")
                val isTalking = it == PlayStatus.TalkStatus.Talk_Start_Success
                powerWarnManager?.setVolumeEnable(isTalking)
                if (it == PlayStatus.TalkStatus.Talk_Running_In_OtherDevice) {
                    ToastHelper.showShortRes(this@DoorbellLiveActivity, R.string.other_use_voice_retry_tip)
                }
                restoreSoundState(isTalking)
                binding.functionControllerView.setItemState(CtrlBtnItem.Action.Talk, true, isTalking)
                binding.playStatus.setTalkingVisible(isTalking)
                binding.rlChangeVoice.visibility = if (isTalking) View.VISIBLE else View.GONE
                if (!isTalking) {
                    binding.rlChangeVoice.isSelected = false
                    setMicVolume(false)
                }
            }
        }
    }

    /**
     * Each click flips the view's selected state and applies the matching mic parameters, so
     * selected means ducked.
     */
    private fun bindChangeVoiceClick() {
        binding.rlChangeVoice.setOnClickListener {
            it?.isSelected = !it.isSelected
            setMicVolume(it?.isSelected ?: false)
        }
    }

    private fun showQuickReplyDialog() {
        quickReplyDialog.showDialog(
            supportFragmentManager,
            "quick-reply-dialog",
            false
        )
    }

    /**
     * Clicks closer than 1000 ms apart are rejected with a toast. Storage permission is requested
     * unless MediaFileController says it can be skipped. Only after both checks does the player
     * model's doRecord run.
     */
    private fun doRecording() {
        if (!ClickThrottle.passClickOnce(1000L)) {
            Log.d(tag, "doRecording click fast")
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.please_slow)
            return
        }
        if (!MediaFileController.skipsPermissionRequest() && !permissionLauncherHolder.hasPermission(this)) {
            permissionLauncherHolder.requestPermission(this)
            Log.d(tag, "doRecording: requestWriteStoragePermission")
            return
        }
        videoLiveFragment.getPlayerModel().doRecord()
    }

    /**
     * Uses the same 1000 ms click throttle. The method stops when checkPermission reports
     * RECORD_AUDIO missing. A per-account "show_talk_tips" counter decides the flow: at 0 it is
     * set to 1 and the hint popup is shown, which starts talking when dismissed; later clicks
     * start talking directly. When DebugConfig.isDebugNoPin() is true, every click takes the hint
     * path.
     */
    private fun doTalk() {
        if (!ClickThrottle.passClickOnce(1000L)) {
            Log.d(tag, "doTalk click fast")
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.please_slow)
            return
        }
        if (!PermissionRequester.checkPermission(
                this,
                permissionLauncher,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            Log.i(tag, "clickTalk hasRecordAudioPermission is false")
            return
        }
        val userAccountName = UserCache.getCache().user.userAccountName
        Log.d(tag, "clickTalk: userAccountName = <$userAccountName>")
        val welcomeCnt = AppPrefsUtil.getCachedInt(
            true, userAccountName, "show_talk_tips", 0
        )
        if (welcomeCnt > 0 && !DebugConfig.isDebugNoPin()) {
            videoLiveFragment.startTalking(mediaPath)
        } else {
            AppPrefsUtil.putCachedValue(
                true, userAccountName, "show_talk_tips", 1
            )
            showTalkTip()
        }

    }

    /**
     * The Sound button's selected state is read back from audioLiveData after playAudio, so it
     * shows the player's reported state rather than isOpen.
     */
    private fun switchSound(isOpen: Boolean) {
        Log.i(tag, "switchSound isOpen $isOpen")
        videoLiveFragment.getPlayerModel().playAudio(isOpen)
        binding.cgvControl.setItemState(
            CtrlBtnItem.Action.Sound,
            selected = videoLiveFragment.getPlayerModel().audioLiveData.value == true
        )
    }

    /**
     * Holds the online and data-point polling subscription. onResume replaces it and onStop
     * disposes it.
     */
    private var onlineDisposable: Disposable? = null


    @SuppressLint("SuspiciousIndentation")
    override fun onResume() {
        super.onResume()
          applyStatusBarTopMargin(binding.viewTitle)

        // The speaker is opened only when the device's saved mute flag is false. With no saved
        // flag it counts as muted, and audio stays off.
        switchSound(
            !AppPrefsUtil.getFenravioBoolean(
                "IS_MUTING_" + Sha256Util.sha256Hex(mediaPath),
                true
            )
        )

        // The previous poll is disposed before a new one starts, so repeated resumes never leave
        // two polls running.
        onlineDisposable?.dispose()
        onlineDisposable =
            Observable.interval(0, 25, TimeUnit.SECONDS).flatMap {
                Observable.zip(
                    // DeviceInfoService answers with an RxJava 1 Observable; its first result is
                    // taken on this polling thread.
                    Observable.fromCallable {
                    DeviceInfoService.getDeviceInfoService()
                        .getDeviceOnlineInfo(
                            124,
                            listOf(mediaPath)
                        ).toBlocking().first()
                    },
                    dpViewModel.getDpNodes(
                        arrayOf(
                            "isCharging",
                            "demolitionTriggered"
                        )
                    ).toObservable(),
                    { onlineResult, dpResult ->
                        Pair(onlineResult, dpResult)
                    }
                ).onErrorResumeNext { Observable.never() }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ (result, state) ->
                Log.d(tag, "loopLoadDpNode:state = $state")
                result.deviceOnlineInfos.firstOrNull()?.let { deviceInfo ->
                    val onlineEnum = OnlineType.getOnlineType(deviceInfo.onlineType)
                    // A device is ONLINE only when offlineTime is 0 and the reported type is
                    // ONLINE. It is OTHER when offlineTime is at most 0 and the type is not
                    // OFFLINE; any positive offlineTime gives OFFLINE. For example, offlineTime 0
                    // with type OFFLINE gives OFFLINE.
                    val onlineType = if (deviceInfo.offlineTime == 0L && onlineEnum == OnlineType.ONLINE)
                        OnlineType.ONLINE
                    else if (deviceInfo.offlineTime <= 0L && onlineEnum != OnlineType.OFFLINE)
                        OnlineType.OTHER
                    else OnlineType.OFFLINE
                    Log.d(tag, "loopLoadDpNode:onlineType = $onlineType")
                    val device = DeviceCache.getInstance().getDevice(mediaPath)
                    // OTHER is never written to the cache. The event is posted and the cached
                    // device updated only when the derived type differs from the cached one.
                    if (device != null && onlineType != OnlineType.OTHER && device.onlineType != onlineType) {
                        recordEventViewModel.onlineTypeEvent.postValue(onlineType)
                        device.setOnlineType(onlineType)
                    }
                }

                // The node reply is parsed as a map of boolean nodes. A missing key or a null
                // value counts as false for both charging and demolition.
                Gson().fromJson<HashMap<String, DpValueNode<Boolean>>>(
                    state,
                    object : TypeToken<HashMap<String, DpValueNode<Boolean>>>() {}.type
                ).also { dpStateMap ->
                    //params[isCharging]表示是否正在充电
                    val charging = dpStateMap["isCharging"]?.value ?: false
                    powerWarnManager?.setWarningState(charging)
                    val demolitionInfo = dpStateMap["demolitionTriggered"]
                    val isTrigger = demolitionInfo?.value ?: false
                    //上次拆拆卸提示时间
                    val fenravioDoorbellLastDemolition =
                        "LAST_DEMOLITION_" + Sha256Util.sha256Hex(mediaPath)
                    val lastDemolitionTime =
                        AppPrefsUtil.getFenravioLong(fenravioDoorbellLastDemolition, 0L)
                    // The demolition alert appears once per trigger timestamp. The timestamp is
                    // saved before the dialog is shown, so a later poll that returns the same
                    // timestamp does not show it again.
                    if (isTrigger && demolitionInfo != null && lastDemolitionTime != demolitionInfo.timestamp) {
                        AppPrefsUtil.putFenravioValue(
                            fenravioDoorbellLastDemolition,
                            demolitionInfo.timestamp
                        )
                        //展示拆除报警弹窗
                        showDemolitionDialog()
                    }
                }
            }, {
                Log.d(tag, "loopLoadDpNode: get dp state error ${it.message}")
            })

    }



    /**
     * Stops the poll whenever the screen is no longer visible. onResume starts it again.
     */
    override fun onStop() {
        super.onStop()
        onlineDisposable?.dispose()
        onlineDisposable = null
    }


    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause isRequesting ${PermissionRequester.isRequesting()}")
        // While a permission request is in progress, the early return leaves player audio as it
        // is, because the system dialog also pauses the activity.
        if (PermissionRequester.isRequesting()) {
            return
        }
        videoLiveFragment.getPlayerModel().playAudio(false)
    }

    /**
     * A quality pushed through countEvent is applied like a successful switch. It updates the
     * control group and its icon, the static channelCount and the per-device VIDEO_CONFIG
     * preference.
     */
    override fun initData() {
        super.initData()
        recordEventViewModel.countEvent.observe(this) {
            Log.d(tag, "eventViewModel: qualityEvent = $it")
            it?.let { quality ->
                binding.cgvControl.currentVideoQuality = quality
                binding.cgvControl.updateQualityIcon(quality)
                ProductFeature.get().isDoubleCodeStream
                DoorbellPlayerModel.channelCount = binding.cgvControl.currentVideoQuality
                AppPrefsUtil.putValueCommit(
                    "VIDEO_CONFIG",
                    Sha256Util.sha256Hex(mediaPath),
                    binding.cgvControl.currentVideoQuality
                )
            }
        }
    }

    /**
     * Removes the play-state listeners added in initView, clears the recording dialog, closes the
     * dp view model and ends the "VIDEO_PLAY" logger item.
     */
    override fun onDestroy() {
        super.onDestroy()
        detachControlViews()
        screenshotDialog?.clear(tag)
        dpViewModel.close()
        EventLogger.getInstance().endItem("VIDEO_PLAY", "门铃播放-out", true)
    }
}
