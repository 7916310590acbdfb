/*
 * Runs the camera player screen's function buttons: mute, talk, record, screenshot, picture
 * quality, PTZ and picture-in-picture, on top of BaseCameraStatesFragment's player state. Clicks
 * from the left and right control views reach PlayerBottomClickHelper, which calls back into this
 * class's toggleMute, toggleRecord, takeSnapshot and changeQuality. The player reports back
 * through the PlayStatusListener callbacks, which update the status bar and bottom bar. onCreate
 * builds the click helper and the storage controllers, so initBottomControls and any click must
 * come after it. The mute choice per device is kept in preferences under "IS_MUTING_" plus the
 * SHA-256 hex of deviceId.
 */
package com.garviza.common.activity.home.play

import android.Manifest
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.controller.RockerPtzController
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.model.LivePlayUISharedViewModel
import com.garviza.common.player.RecordStatus
import com.garviza.common.player.StreamPlayerViewModel
import com.garviza.common.view.PlayStatusBarView
import com.garviza.common.view.PlayerBottomControlView
import com.garviza.common.view.PlayerLeftControlView
import com.garviza.common.view.PlayerRightControlView
import com.garviza.common.view.camera.CameraLensStateView
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DataSyncable
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.MediaPickCallback
import com.lanlevio.adapter.lemon.PermissionRequester
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.PlayerBottomClickHelper
import com.lanlevio.adapter.lemon.PlayStatusBarPresenter
import com.lanlevio.adapter.lemon.PtzCallback
import com.lanlevio.adapter.lemon.HandPtzController
import com.lanlevio.adapter.lemon.HostChannelCallback
import com.lanlevio.adapter.lemon.ScopedStoragePermissionController
import com.lanlevio.adapter.lemon.MediaFileController
import com.lanlevio.adapter.lemon.SyviRiaHelper
import com.lanlevio.adapter.lemon.MediaStorageControllerFactory
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.toPair
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.callback.OnPTZAngleChangeCallback
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.ui.Media
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.TalkStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VoiceStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the lens views, status bar, bottom bar and low-quality tip view. They must be
 * hosted in a parent fragment that implements HostChannelCallback, because liveTopHost casts
 * parentFragment to it.
 */
abstract class BaseCameraFunBtnFragment: BaseCameraStatesFragment(),
    PlayStatusListener,
    DataSyncable {

    /**
     * Created by a property initializer, so the launcher exists while the fragment is being
     * constructed, before onCreate runs. Its result goes only to onRecordPermissionResult.
     */
    private val recordAudioPermissionLauncher: ActivityResultLauncher<Array<String>> =
        PermissionRequester.register(this, Manifest.permission.RECORD_AUDIO) { granted ->
            onRecordPermissionResult(granted)
        }

    /**
     * A grant needs no further step here. A denial falls through to the explanatory dialog or a
     * toast.
     */
    private fun onRecordPermissionResult(granted: Boolean) {
        if (!granted) showRecordPermissionDialog()
    }

    private fun showRecordPermissionDialog() {
        // After a denial, shouldShowRequestPermissionRationale returning false means the system
        // will not ask again. In that case the dialog sends the user to the phone settings;
        // otherwise a short toast is enough.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                Manifest.permission.RECORD_AUDIO)
        ) {
            // The dialog cannot be cancelled from outside, so it closes only through its confirm
            // or cancel callback.
            val openPermissionDialog = OpenpermissionDialog(requireActivity())
            openPermissionDialog.setCancelable(false)
            openPermissionDialog.setDesc(
                getString(if (DataApplication.isFlavorFenraVio()) R.string.audio_permission_garviza_hit else R.string.audio_permission_hit)
            )
            openPermissionDialog.setOkButton(getString(R.string.go_setting))
            openPermissionDialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                override fun onConfirm() {
                    PermissionUtil.goToPhoneSetting(context)
                    openPermissionDialog.dismiss()
                }

                override fun cancel() {
                    openPermissionDialog.dismiss()
                }
            })
            openPermissionDialog.show()
        } else {
            ToastHelper.showShortRes(requireActivity(), R.string.permission_deny)
        }
    }


    /**
     * Subclasses implement these. checkTalkingOrRecordingStatus is used throughout as a gate that
     * runs the callback before album, share, power, PiP, quality and jump actions.
     */
    abstract fun refreshPlayerView()
    abstract fun onCameraSwitch(channel: Int)
    abstract fun checkTalkingOrRecordingStatus(callback: Callback2)

    /**
     * Default does nothing; subclasses that react to shared UI actions override it.
     */
    open fun processUiAction(event: LivePlayUISharedViewModel.UiAction) {}


    /**
     * Lazy, so it is built on first use from playStatusBar and deviceId. Nothing may touch it
     * before the subclass's status bar view exists.
     */
    val recordController: PlayStatusBarPresenter by lazy { PlayStatusBarPresenter(playStatusBar, deviceId) }

    open fun onEnterPip() {}

    /**
     * An optional predicate set from outside; confirmBeforeBreak asks it whether to confirm before
     * acting.
     */
    var breakChecker: (() -> Boolean)? = null

    /**
     * With no checker set the result is false, so confirmBeforeBreak runs its action right away.
     */
    fun isBreakCheckPassed(): Boolean {
        return breakChecker?.invoke() ?: false
    }

    /**
     * Restores the mute state that toggleMute saved for this device. A device with no saved value
     * counts as muted.
     */
    fun initLastVoice(bottomCtrl: PlayerBottomControlView) {
        // Same per-device key as toggleMute and onAudioStatusChange; all three must keep building
        // it identically.
        val isMute = AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + DeviceKeyFactory.sha256Hex(deviceId), true)
        Log.d(TAG, "initLastVoice isMute: " + isMute.toString() + " ")
        bottomCtrl.setMuteActive(isMute)
        setAudioEnabled(isMute)
    }

    /**
     * Open so subclasses can add behaviour; the helper decides whether toggleMute actually runs.
     */
    open fun onClickAudio(){
        bottomClickHelper.clickMute{ toggleMute() }
    }
    open fun onClickFullScreen(){}

    /**
     * The first argument is true only while playback is not active, so talking is requested for
     * live view.
     */
    private fun onTalkClick() {
        Log.i(TAG, "onTalkClick")
        playerViewModel.updateTalkDevice(
            !isPlaybackActive(),
            deviceId,
            isDual()
        )
    }

    /**
     * The first lambda is the permission check, run before the helper lets the talk action
     * through. The second starts the talk request.
     */
    open fun onClickTalk(view: View?) {
        bottomClickHelper.clickTalk(view, { checkRecordAudioPermission() }) { onTalkClick() }
    }

    private fun onPlayTypeSelected(type: VideoPlayType) {
        bottomClickHelper.setPlayType(type)
    }

    /**
     * The new value is the opposite of the view model's current mute state. It is saved before
     * being applied, so initLastVoice restores it on the next idle player.
     */
    private fun toggleMute() {
        Log.i(TAG, "onMuteClick")
        // Reads isMuted.value directly, so the toggle follows the player's reported state, not the
        // icon.
        val wantMute = !playerViewModel.isMuted.value
        AppPrefsUtil.putFenravioValue("IS_MUTING_" + DeviceKeyFactory.sha256Hex(deviceId), wantMute)
        setAudioEnabled(wantMute)
    }

    /**
     * Acts as a toggle. While recording it stops and hides the record bar; otherwise it prepares
     * and starts a new recording on the channel the host has selected.
     */
    fun toggleRecord() {
        Log.i(TAG, "toRecord channel=" + liveTopHost.getHostChannelSelect() + " isRecording=" + isRecording())
        // The stop branch mirrors stopRecordingIfActive.
        if (isRecording()) {
            stopPlayback3()
            recordController.setBottomBarVisible(false)
            bottomControlView.setRecordIcon( false)
        } else {
            // The permission request is skipped only when MediaFileController says so. If
            // requestPermission returns true, the method returns here, and the controller built in
            // initMediaControllers holds a lambda that calls toggleRecord again.
            if (!MediaFileController.skipsPermissionRequest() && mRecordMediaStorageController.requestPermission(requireActivity())) return
            // Frames grabbed now are paired later, by index, with the recorded media in
            // onMediaPicked. Old frames are cleared so a previous recording's images are not
            // reused.
            snapshotBitmaps.clear()
            snapshotBitmaps.addAll(getBitmapsForChannel(liveTopHost.getHostChannelSelect()))
            // Arms the one-shot flag that the finish callbacks consume to decide whether to show a
            // toast.
            recordSuccessFlag.set(true)
            applyBitrate(liveTopHost.getHostChannelSelect())
        }
    }

    fun takeSnapshot() {
        showSnapshotPicker()
    }

    /**
     * Shows a preview built from freshly captured bitmaps of the selected channel. The result
     * lambda passes its input through unchanged.
     */
    private fun showSnapshotPicker() {
        SyviRiaHelper.showPreview(
            mSnapshotsMediaStorageController,
            requireActivity(),
            liveTopHost.getHostChannelSelect(),
            getBitmapsForChannel(liveTopHost.getHostChannelSelect()),
            liveTopHost.getHostOrientation(),
            screenshotCheckListener
        ) { it }
    }

    /**
     * Set by toggleRecord and cleared by getAndSet in either finish callback, so at most one toast
     * appears per recording start.
     */
    private val recordSuccessFlag = AtomicBoolean(false)
    /**
     * Counts consecutive low-fps reports in onChannelChanged; any reading of 10 or more resets it,
     * and so does onLowerQualityAgreed.
     */
    var fpsNotGoodCount = 0
    /**
     * Guards changeQuality so only one switch runs at a time. The result callback clears it on
     * success or failure.
     */
    private var qualityChanging = false
    /**
     * Frames captured at recording start, kept until the recording result dialog pairs them with
     * media.
     */
    private val snapshotBitmaps = ArrayList<Bitmap>()

    /**
     * Both maps are keyed by lens channel and filled by initPtzControllers, one entry per lens
     * state view.
     */
    private val swipeListeners: HashMap<Int, HandPtzController> = HashMap()
    /**
     * Looked up by onPtzAngleChange and getPtzController. A channel with no controller is simply
     * skipped.
     */
    private val ptzControllers: HashMap<Int, RockerPtzController> = HashMap()
    private var syviRiaDialog: DualCameraSyviRiaDialog? = null

    /**
     * Registered through addPlayCallback in initMediaControllers. Both branches switch to the main
     * dispatcher because they touch views and show dialogs.
     */
    private val onRecodeFinishCallback = object : MediaPickCallback {
        override fun onMediaPicked(medias: ArrayList<Media?>, file: File?) {
            Log.i(TAG, "onRecodeFinish")
            lifecycleScope.launch(Dispatchers.Main) {
                // getAndSet(false) both reads and disarms the flag. A second result for the same
                // recording therefore shows no toast.
                if (recordSuccessFlag.getAndSet(false)) {
                    ToastHelper.showShortRes(requireActivity(), R.string.recorde_success)
                }
                refreshRecordingStatus()
                val dialog = DualCameraSyviRiaDialog(requireActivity())
                // zip pairs items by index and stops at the shorter list. With 2 media and 1
                // bitmap, only one pair reaches the dialog.
                dialog.snapshots = medias.zip(snapshotBitmaps) as ArrayList<Pair<Media, Bitmap>>
                dialog.onCheckListener = (object : DualCameraSyviRiaDialog.OnCheckListener {
                    override fun onAlbumClick(callback: Callback2) {
                        checkTalkingOrRecordingStatus(callback)
                    }
                })
                dialog.setOri(liveTopHost.getHostOrientation())
                syviRiaDialog = dialog
                syviRiaDialog?.show()
            }
        }

        // A URI result plays the too-fast message instead of success and deletes that content
        // entry through the content resolver.
        override fun onUriPicked(uri: Uri, defChannel: Int) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (recordSuccessFlag.getAndSet(false)) {
                    ToastHelper.showShortRes(requireActivity(), R.string.record_to_fast)
                }
                refreshRecordingStatus()
                requireActivity().contentResolver.delete(uri, null, null)
            }
        }
    }

    /**
     * Shared by the screenshot preview; album and share both go through the talking/recording
     * check before continuing.
     */
    private val screenshotCheckListener = object : DualCameraSyviRiaDialog.OnCheckListener {
        override fun onAlbumClick(callback: Callback2) {
            checkTalkingOrRecordingStatus(callback)
        }

        override fun onShareClick(callback: Callback2) {
            checkTalkingOrRecordingStatus(callback)
        }
    }

    /**
     * Returns -1 for another device's serial and 1 once the position has been handed on. A device
     * that matches but has no controller for the channel still returns 1.
     */
    private fun onPtzAngleChange(sn: String?, channel: Int, position: PTZPosition?): Int {
        // The dispatcher is global to the SDK, so updates for other devices must be filtered out
        // here.
        if (sn != deviceId) return -1
        // single-lens devices always report on channel 1
        val ch = if (isDual()) channel else 1
        // The dual check above maps any channel to 1 on single-lens devices, so a report on
        // channel 2 still reaches controller 1.
        ptzControllers[ch]?.applyPosition(ch, position!!)
        return 1
    }

    private val ptzAngleCallback = OnPTZAngleChangeCallback { sn, channel, position ->
        onPtzAngleChange(sn, channel, position)
    }

    /**
     * When the break checker passes, asks with a dialog and runs doOnBreak only on OK. The dialog
     * is dismissed for any button. Otherwise it runs doOnBreak at once.
     */
    fun confirmBeforeBreak(doOnBreak: () -> Unit) {
        if (isBreakCheckPassed()) {
            CommonDialog.create(requireActivity())
                .setInfoTitle(R.string.fun_shot_break_tip)
                .onDialogClick { dialog, _, button ->
                    if (button == CommonDialog.BUTTON.OK) doOnBreak()
                    dialog.dismiss()
                }
                .show()
        } else {
            doOnBreak()
        }
    }

    /**
     * Each time the player goes idle, the saved mute choice is applied again.
     */
    override fun onPlayerIdle() {
        initLastVoice(bottomControlView)
    }

    /**
     * Throws if the parent fragment is missing or does not implement HostChannelCallback.
     */
    val liveTopHost: HostChannelCallback
        get() = parentFragment as HostChannelCallback

    abstract val lensStateViews: HashMap<Int, CameraLensStateView>
    abstract val playStatusBar: PlayStatusBarView
    abstract val bottomControlView: PlayerBottomControlView

    /**
     * Popups anchored to the old layout are dismissed on a rotation or size change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bottomClickHelper.dismissQualityPopup()
        bottomClickHelper.dismissQuickReplyDialog()
    }

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var bottomClickHelper: PlayerBottomClickHelper

    /**
     * The helper must exist before initMediaControllers and before initBottomControls wires clicks
     * to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomClickHelper = PlayerBottomClickHelper(requireContext())
        // Result launchers are registered before the fragment starts.
        initMediaControllers()
    }

    /**
     * Connects the bottom control view's callbacks to the helper and to this class. It also
     * restores the last quality icon and savedBitrate for the device. It needs onCreate to have
     * run first.
     */
    open fun initBottomControls() {
        val playerControlView = bottomControlView
        val sn = deviceId
        bottomClickHelper.configure(
            sn,
            playerControlView.playType,
            playerControlView.hasTalkPermission,
            playerControlView.hasVideoCtrlPermission,
            parentFragmentManager
        )
        // Permission changes on the view are forwarded so the helper can show or hide talk
        // controls and quick replies.
        playerControlView.onPlayTypeChanged = { type ->
            onPlayTypeSelected(type)
        }
        playerControlView.onIsTouchingSeekBarChanged = { touching ->
            bottomClickHelper.setSeekBarTouching(touching)
        }
        playerControlView.onTalkPermissionChanged = { talkAbility ->
            bottomClickHelper.setControlsVisible(talkAbility)
        }
        playerControlView.onVideoCtrlPermissionChanged = { videoPtzAbility ->
            bottomClickHelper.setQuickReplyEnabled(videoPtzAbility)
        }
        // Any navigation the helper starts first passes the talking/recording check.
        bottomClickHelper.setJumpInterceptor { jump ->
            checkTalkingOrRecordingStatus { jump() }
        }
        // The saved quality per device is stored under "VIDEO_CONFIG", keyed by the SHA-256 hex of
        // the serial, with the product default as fallback.
        val lastQuality = AppPrefsUtil.getInt2("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(sn), ProductFeature.get().defBitrate)
        playerControlView.setQualityIcon(ProductFeature.get().getBitrateIconResId(lastQuality))
        savedBitrate = lastQuality

        // Several left handlers pass empty lambdas, so the helper's own handling is all that
        // happens for them.
        playerControlView.leftCtrl.setOnLeftControlListener(object : PlayerLeftControlView.OnLeftControlListener {
            override fun onPauseResumeClick() {
                bottomClickHelper.clickPauseResume { }
            }

            override fun onMuteClick() {
                onClickAudio()
            }

            // Power off is checked twice: first the optional break confirmation, then the
            // talking/recording gate. Audio is muted before the helper's power action.
            override fun onPowerClick() {
                confirmBeforeBreak {
                    checkTalkingOrRecordingStatus {
                        this@BaseCameraFunBtnFragment.playerViewModel.setMute(true)
                        this@BaseCameraFunBtnFragment.bottomClickHelper.clickPower()
                    }

                }
            }

            override fun onExportClick() {
                bottomClickHelper.clickExport { }
            }

            override fun onSpeedClick(layout: View) {
                bottomClickHelper.clickSpeed(layout) { }
            }
        })
        // Mute and fullscreen are handled the same way as on the left bar; recording and
        // screenshots route to toggleRecord and takeSnapshot.
        playerControlView.rightCtrl.setOnRightControlListener(object : PlayerRightControlView.OnRightControlListener {
            override fun onMuteClick() {
                onClickAudio()
            }

            override fun onFullscreenClick() {
                bottomClickHelper.clickFullScreen {
                    onClickFullScreen()
                }
            }

            override fun onRecordClick() {
                bottomClickHelper.clickRecord { toggleRecord() }
            }

            override fun onDownloadClick() {
                bottomClickHelper.clickDownload { }
            }

            // On Android versions before M the inner block does nothing. From M on, entering PiP
            // needs the overlay permission; without it the permission dialog opens and the task is
            // not moved back.
            override fun onPipClick() {
                bottomClickHelper.clickPip {
                    Log.i(TAG, "onPipClick")
                    checkTalkingOrRecordingStatus {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(VelravikApplication.get())) {
                                PermissionUtil.showOverlayPermissionDialog(requireActivity())
                                return@checkTalkingOrRecordingStatus
                            }
                            onEnterPip()
                            requireActivity().moveTaskToBack(true)
                        }
                    }
                }
            }

            // Turning PTZ on shows the rocker on every lens view. onVideoStatusChange hides them
            // again when the device sleeps.
            override fun onPtzClick() {
                bottomClickHelper.clickPtz {
                    bottomControlView.setPTZActive()
                    for (view in lensStateViews.values) {
                        view.setRockerVisible()
                    }
                }
            }

            override fun onControlDenied() {
                bottomClickHelper.showTelecontrolPermissionDenied()
            }

            override fun onScreenshotClick() {
                bottomClickHelper.clickScreenshot { takeSnapshot() }
            }

            // A channel picked from the menu is handled like a drag to that channel.
            override fun onChannelClick(channel: Int) {
                bottomClickHelper.showChannelMenu(playerControlView.rightCtrl.binding.btnChannel, channel) { ch ->
                    Log.i(TAG, "onChannelSelect channel=$ch")
                    onChannelDrag(ch,"onChannelSelect")
                }
            }

            override fun onTalkClick() {
                onClickTalk(playerControlView.rightCtrl.binding.btnTalk)
            }

            // The menu receives the current paused state. A manual choice clears any earlier
            // agreement to lower quality.
            override fun onQualityClick(layout: View, quality: Int) {
                bottomClickHelper.showQualityMenu(layout, quality, pausedState.value) { selected ->
                    Log.i(TAG, "onQualityClick quality=$selected")
                    VelravikApplication.get().setChangeToLowerQualityAgreed(false)
                    // Only double-stream products must pass the talking/recording check before
                    // switching. The manual switch is persisted (direct = true).
                    if (ProductFeature.get().isDoubleCodeStream()) {
                        checkTalkingOrRecordingStatus { changeQuality(selected, true) }
                    } else {
                        changeQuality(selected, true)
                    }
                }
            }

            // During active playback the quick reply goes through a UI event that carries the
            // talk-break message and a callback. Otherwise it runs directly.
            override fun onQuickReplyClick(delay: Int) {
                if (isPlaybackActive()) {
                    onUiEvent(LivePlayUISharedViewModel.UiEvent.ResultPair(toPair(R.string.talk_break_tip, Callback2 {
                        bottomClickHelper.clickQuickReply(delay) { Log.i(TAG, "onQuickReplyClick") }
                    })))
                } else {
                    bottomClickHelper.clickQuickReply(delay) { Log.i(TAG, "onQuickReplyClick") }
                }
            }
        })
    }

    /**
     * Unregisters before the view is torn down. This is done even when syncAppendData never
     * registered the callback.
     */
    override fun onDestroyView() {
        Velravik.get().getDeviceSdk().cbDispatcher().getPTZAngleDispatcher().unregister(ptzAngleCallback)
        super.onDestroyView()
    }

    /**
     * The recording result dialog may outlive the view, so it is released only in onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        syviRiaDialog?.clear(TAG)
    }

    /**
     * The bottom bar reloads its device data on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        bottomControlView.initData(deviceId)
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
        Log.d(TAG, "onRecorderStatusChange isRecorder=$isRecorder")
    }

    /**
     * Any state other than RECORDING or STARTING restarts the idle-limit popup. Those two states
     * stop the idle timer and show the record bar.
     */
    override fun onRecordStatusChanged(state: RecordStatus) {
        Log.d(TAG, "onRecordStateChange state=$state")
        if (state != RecordStatus.RECORDING && state != RecordStatus.STARTING) {
            showIdleLimitPopup()
        } else {
            idleLiveLimitHelper.stop()
            refreshRecordingStatus()
        }
    }

    /**
     * Talk changes and voice changes are handled apart. For talk changes, the saved mute choice
     * decides whether sound is turned off or back on around a talk session.
     */
    override fun onAudioStatusChange(voiceStatus: VoiceStatus?, talkStatus: TalkStatus?, isTalkChange: Boolean) {
        Log.d(TAG, "onAudioStatusChange: $voiceStatus   talkStatus:  $talkStatus   $isTalkChange")
        lifecycleScope.launch(Dispatchers.Main) {
            if (isTalkChange) {
                // Read fresh on every event, so a toggle made during talking is respected when the
                // talk stops.
                val wasMute = AppPrefsUtil.getFenravioBoolean("IS_MUTING_" + DeviceKeyFactory.sha256Hex(deviceId), true)
                when (talkStatus) {
                    TalkStatus.Talk_Start, TalkStatus.Talk_Stop_Fail, TalkStatus.Talk_Start_Success -> {
                        idleLiveLimitHelper.stop()
                        playStatusBar.showTalking(true)
                        bottomControlView.setTalkActive(true)
                        // Only the success status changes audio; Talk_Start and Talk_Stop_Fail
                        // just show the talking state.
                        if (talkStatus == TalkStatus.Talk_Start_Success && wasMute) setAudioEnabled(false)
                    }
                    TalkStatus.Talk_Stoping, TalkStatus.Talk_Start_Fail, TalkStatus.Talk_Stop_Success -> {
                        showIdleLimitPopup()
                        playStatusBar.showTalking(false)
                        bottomControlView.setTalkActive(false)
                        // Pairs with the start branch: the audio change made at Talk_Start_Success
                        // is reversed at Talk_Stop_Success, and only when the saved choice is
                        // muted.
                        if (talkStatus == TalkStatus.Talk_Stop_Success && wasMute) setAudioEnabled(true)
                    }
                    // Talking is busy elsewhere, so the talk UI resets and audio is restored the
                    // same way as after a stop.
                    TalkStatus.Talk_Running_In_OtherDevice -> {
                        playStatusBar.showTalking(false)
                        bottomControlView.setTalkActive(false)
                        ToastHelper.showShortRes(context, R.string.other_use_voice_retry_tip)
                        if (wasMute) setAudioEnabled(true)
                    }
                    else -> {}
                }
            } else {
                // Voice start and stop successes only update the mute icon; other statuses are
                // ignored.
                when (voiceStatus) {
                    VoiceStatus.Voice_Start_Success -> {
                        bottomControlView.setMuteActive(false)
                    }
                    VoiceStatus.Voice_Stop_Success -> {
                        bottomControlView.setMuteActive(true)
                    }
                    else -> {}
                }
            }
        }
    }

    fun getPtzController(channel: Int): PtzCallback? = ptzControllers[channel]

    override fun onVideoPlayTypeChange(playType: VideoPlayType) {
        Log.d(TAG, "onVideoPlayTypeChange: $playType")
        playStatusBar.playType = playType
    }

    /**
     * The parent class handles the status first; the UI work then runs on the main dispatcher.
     */
    override fun onVideoStatusChange(videoStatus: VideoStatus) {
        super.onVideoStatusChange(videoStatus)
        lifecycleScope.launch(Dispatchers.Main) {
            // The cloud clips tip row follows PlayStatus.isPlayable for every status; the branches
            // below then adjust individual views.
            playStatusBar.binding.llCloudClipsTip.isVisible = PlayStatus.isPlayable(videoStatus)
            when (videoStatus) {
                VideoStatus.Playing, VideoStatus.Resume -> {
                    playStatusBar.visibility = View.VISIBLE
                    playStatusBar.binding.ivHdr.visibility = View.VISIBLE
                    playStatusBar.checkShowCloudClipsTip(videoStatus)
                    playStatusBar.localMode = LocalModeConnManager.isLocalModeDev(deviceId)
                    bottomControlView.visibility = View.VISIBLE
                    bottomControlView.setVisible(true)
                    bottomControlView.setMuteEnabled(true)
                }
                // With no signal, the free-time label is hidden only for the two cloud play types.
                VideoStatus.Play_with_noSign -> {
                    if (getVideoPlayType2() == VideoPlayType.CLOUD_CLIPS_PLAY || getVideoPlayType2() == VideoPlayType.CLOUD_ALL_DAY_PLAY) {
                        playStatusBar.binding.freeTimeLen.visibility = View.GONE
                    }
                }
                VideoStatus.Play_Offline, VideoStatus.Play_Disconnect -> {
                    playStatusBar.binding.ivHdr.visibility = View.GONE
                    playStatusBar.binding.freeTimeLen.visibility = View.GONE
                    bottomControlView.setVisible(false)
                    bottomControlView.setSeekbarVisibility(View.INVISIBLE)
                }
                VideoStatus.Play_Error,
                VideoStatus.Play_End,
                VideoStatus.Begin_Playing,
                VideoStatus.NOT_Cloud_RECORD,
                VideoStatus.NOT_LOCAL_RECORD -> {
                    playStatusBar.binding.freeTimeLen.visibility = View.GONE
                    bottomControlView.setVisible(false)
                    bottomControlView.setSeekbarVisibility(View.INVISIBLE)
                }
                // A sleeping device also switches PTZ off and hides every rocker, undoing
                // onPtzClick.
                VideoStatus.Play_Device_Sleep -> {
                    playStatusBar.binding.ivHdr.visibility = View.GONE
                    playStatusBar.binding.freeTimeLen.visibility = View.GONE
                    bottomControlView.setPTZActive(false)
                    for (view in lensStateViews.values) {
                        view.setRockerVisible(false)
                    }
                    bottomControlView.setVisible(false)
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLowQualityTip()
    }

    override fun onElapsedTime(elapsedMs: Long) {
        Log.d(TAG, "onRecordTimeChange time=$elapsedMs")
        recordController.updateRecordTime(elapsedMs.toInt())
    }

    /**
     * The angle callback is registered only for products that support absolute positions;
     * onDestroyView removes it.
     */
    override fun syncAppendData() {
        if (ProductFeature.get().isSupportAbsolutePosition()) {
            Velravik.get().getDeviceSdk().cbDispatcher().getPTZAngleDispatcher().register(ptzAngleCallback)
        }
    }

    /**
     * Called from onCreate. Each storage controller gets a lambda that repeats the action that
     * needed storage access: the snapshot picker or toggleRecord.
     */
    fun initMediaControllers() {
        mSnapshotsMediaStorageController = MediaStorageControllerFactory.create(requireActivity(), this) {
            showSnapshotPicker()
        }
        mRecordMediaStorageController = MediaStorageControllerFactory.create(requireActivity(), this) {
            toggleRecord()
        }
        addPlayCallback(onRecodeFinishCallback)
    }

    /**
     * Both are set by initMediaControllers and are unusable before onCreate.
     */
    lateinit var mSnapshotsMediaStorageController: ScopedStoragePermissionController

    lateinit var mRecordMediaStorageController: ScopedStoragePermissionController

    /**
     * Syncs the record bar and icon with isRecording(). Starting resets the shown time to zero.
     */
    fun refreshRecordingStatus() {
        Log.d(TAG, "showRecordingStatus isRecording=${isRecording()}")
        if (isRecording()) {
            recordController.updateRecordTime(0)
            recordController.setBottomBarVisible(true)
            bottomControlView.setRecordIcon(true)
        } else {
            recordController.setBottomBarVisible(false)
            bottomControlView.setRecordIcon( false)
        }
    }

    /**
     * Does nothing unless a recording is running. onLowerQualityAgreed uses it before switching
     * quality.
     */
    fun stopRecordingIfActive() {
        if (isRecording()) {
            stopPlayback3()
            recordController.setBottomBarVisible(false)
            bottomControlView.setRecordIcon( false)
        }
    }

    /**
     * The icon always changes. savedBitrate changes only when persist is true, so automatic drops
     * leave the saved value as it was.
     */
    fun updateQualityIcon(quality: Int, persist: Boolean = false) {
        if (persist) {
            savedBitrate = quality
        }
        bottomControlView.setQualityIcon( ProductFeature.get().getBitrateIconResId(quality))
    }

    /**
     * Only the quick reply dialog is closed here; the quality popup is left open.
     */
    fun stopBottomHelper() {
        bottomClickHelper.dismissQuickReplyDialog()
    }

    /**
     * Runs only for smart-quality products in live play. It counts poor frame rates and may show
     * the low-quality tip.
     */
    override fun onChannelChanged(fps: Int) {
        if (!ProductFeature.get().isSupportSmartQuanity()) return
        if (getVideoPlayType2() != VideoPlayType.LIVE_PLAY) return
        // For example, readings of 8, 7, 9, 6, 5, 4 fps raise the count to 6, which passes the
        // check below. A single reading of 12 would reset it to 0.
        if (fps < 10) {
            fpsNotGoodCount++
            Log.i(TAG, "网络不好:$fpsNotGoodCount fps = $fps")
        } else {
            fpsNotGoodCount = 0
        }
        // Once the count passes 5 it is not reset here, so every further low reading checks again
        // until a good reading or an agreement clears it.
        if (fpsNotGoodCount > 5) {
            val device = DeviceCache.getInstance().getDevice(deviceId)
            if (device == null) {
                Log.w(TAG, "device == null =" + ProductFeature.get().isDoubleCodeStream())
            }
            // A device missing from the cache counts as offline, so the tip stays hidden.
            val online = device != null && device.getOnlineType() == OnlineType.ONLINE
            if (online && getVideoStatus2() == VideoStatus.Playing) {
                val localBitrate = AppPrefsUtil.getInt2("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), ProductFeature.get().defBitrate)
                // The first entry of the product's bitrate array is the value compared with the
                // saved quality.
                val lowValue = VelravikApplication.get().resources.getIntArray(ProductFeature.get().getBitrateValues())[0]
                Log.w(TAG, "showNetWorkNotGood fps=$fps,quality=$localBitrate,mIjkPlayerFragment.mPlayStatus.getVideoStatus()=${getVideoStatus2()},fpsNotGoodCount=$fpsNotGoodCount")
                // Shows the tip only when it is hidden, the saved quality equals that first array
                // value, and the user has not already ignored it. A visible tip is never posted
                // twice.
                if (changeToLowerQualityTipView.isGone && localBitrate == lowValue && !VelravikApplication.get().getChangeToLowerQualityTipIgnored()) {
                    changeToLowerQualityTipView.visibility = View.VISIBLE
                    // After 10000 ms the tip is hidden again and, if it was still showing,
                    // recorded as ignored.
                    Handler(Looper.getMainLooper()).postDelayed({ dismissLowQualityTip() }, 10000)
                }
            }
        }
    }

    // Hides the tip once it timed out and remembers that the user ignored it
    private fun dismissLowQualityTip() {
        Log.i(TAG, "check changeToLowerQualityTip")
        // Skips a fragment that is detached or destroyed, and a tip the user already closed
        // through its link.
        if (!isDetached && !isDestroy && changeToLowerQualityTipView.isVisible) {
            changeToLowerQualityTipView.visibility = View.GONE
            Log.i(TAG, "check changeToLowerQualityTip setChangeToLowerQualityTipIgnored true")
            VelravikApplication.get().setChangeToLowerQualityTipIgnored(true)
            VelravikApplication.get().setChangeToLowerQualityAgreed(false)
        }
    }

    /**
     * Starts at most one switch at a time; a call while one is running is only logged. With direct
     * = true the chosen quality also becomes savedBitrate.
     */
    fun changeQuality(quality: Int, direct: Boolean = false) {
        // The flag stays set until onResult arrives, so all later calls are dropped until then.
        if (!qualityChanging) {
            qualityChanging = true
            updateQualityIcon(quality, direct)
            playerViewModel.switchQuality(quality, object : StreamPlayerViewModel.ResultCallback {
                override fun onResult(result: Result<Unit>) {
                    if (result.isSuccess) {
                        Log.i(TAG, "切换低码率成功")
                        qualityChanging = false
                    }
                    // A failure clears the guard and shows a toast on the main dispatcher, because
                    // the callback thread is not known here.
                    result.exceptionOrNull()?.let {
                        Log.i(TAG, "切换低码率失败", it)
                        qualityChanging = false
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastHelper.showShortRes(requireActivity(), R.string.set_quality_fail)
                        }
                    }
                }
            })
        } else {
            Log.w(TAG, "切换画质中！！")
        }
    }

    abstract val changeToLowerQualityTipView: TextView

    /**
     * Builds the tip text once: the tip sentence followed by a clickable part. Clicking it hides
     * the tip and runs onLowerQualityAgreed.
     */
    fun showLowQualityTip() {
        val spannableBuilder = SpannableStringBuilder()
        val tip = getString(R.string.tips_low_net_quality)
        val click = getString(R.string.tips_low_net_quality_click)
        spannableBuilder.append(tip + click)
        val clickListener: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                changeToLowerQualityTipView.visibility = View.GONE
                onLowerQualityAgreed()
            }
        }
        // For a 20-character tip and a 6-character link, the link span covers 20 to 26 and the
        // first colour span covers 0 to 20.
        val start = tip.length
        val end = start + click.length
        // EXCLUSIVE_INCLUSIVE means text added right after a span's end would join the span.
        spannableBuilder.setSpan(clickListener, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.hm_primary_blue)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        changeToLowerQualityTipView.text = spannableBuilder
        // A ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        changeToLowerQualityTipView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds a swipe controller and a rocker controller for each lens view, replacing any earlier
     * ones under the same channel key. It then binds the swipe controllers to the render views.
     */
    fun initPtzControllers() {
        Log.i(TAG, "initPtzController()")
        for (entry in lensStateViews.entries) {
            Log.i(TAG, "initPtzController it key=${entry.key} value=${entry.value}")
            swipeListeners[entry.key] = HandPtzController(entry.value)
            ptzControllers[entry.key] = RockerPtzController(entry.value)
            bindSmartQuality(entry.value, bottomControlView)
        }
        bindSwipeListeners()
    }

    /**
     * Only channels 1 and 2 have render views; a controller under any other key is not bound.
     */
    fun bindSwipeListeners() {
        swipeListeners[1]?.let { getPlayerView().renderView1.setSwipeListener(it) }
        swipeListeners[2]?.let { getPlayerView().renderView2.setSwipeListener(it) }
    }

    /**
     * The bitmaps come straight from the view model's photo capture for that channel, taken at the
     * moment of the call.
     */
    fun getBitmapsForChannel(channel: Int): List<Bitmap> = playerViewModel.takePhoto(channel)

    /**
     * Runs when the user accepts a lower quality. It resets the fps counter, stops any recording
     * and picks a lower quality, without saving it as savedBitrate.
     */
    fun onLowerQualityAgreed() {
        fpsNotGoodCount = 0
        VelravikApplication.get().setChangeToLowerQualityAgreed(true)
        stopRecordingIfActive()
        if (ProductFeature.get().isDoubleCodeStream()) {
            var lowQu = AppPrefsUtil.getInt2("VIDEO_CONFIG", DeviceKeyFactory.sha256Hex(deviceId), ProductFeature.get().defBitrate)
            Log.d(TAG, "changeToLowerQualityAgreed  localQ = $lowQu")
            // For example, a saved value of 150 falls back to the product default before the
            // dual-camera rule is applied.
            if (lowQu > 100) lowQu = ProductFeature.get().defBitrate
            // dual-camera devices keep level 0, any other level drops to 3
            if (ProductFeature.get().isDoubleCam()) lowQu = if (lowQu != 0) 3 else 0
            changeQuality(lowQu)
        } else {
            val qualityValues = VelravikApplication.get().resources.getIntArray(ProductFeature.get().getBitrateValues())
            // With exactly two quality values, the second is used. Any other count falls back to
            // the product default.
            if (qualityValues.size == 2) {
                Log.w(TAG, "not good net set qu value = ${qualityValues[1]}")
                changeQuality(qualityValues[1])
            } else {
                Log.w(TAG, "set qu def= ${ProductFeature.get().defBitrate}")
                changeQuality(ProductFeature.get().defBitrate)
            }
        }
        Log.w(TAG, "showNotGood")
    }

    /**
     * Returns whether RECORD_AUDIO is already granted. When it is not, the launcher's result later
     * reaches onRecordPermissionResult.
     */
    private fun checkRecordAudioPermission(): Boolean {
        val hasPermission = PermissionRequester.checkOrRequest(requireContext(), recordAudioPermissionLauncher, Manifest.permission.RECORD_AUDIO)
        Log.i(TAG, "clickTalk hasRecordAudioPermission $hasPermission")
        return hasPermission
    }

}
