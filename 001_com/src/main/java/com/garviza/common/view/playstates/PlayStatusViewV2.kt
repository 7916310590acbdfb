/*
 * Draws a status overlay above a video player and keeps it in step with playback. Status callbacks
 * from PlayStatusListener are turned into a ViewState by mapStatusToConfig, then drawn by
 * applyStateConfig, which shows or hides the common status container, the mobile-network panel,
 * the icon, the message, the action button and the loading widgets. Network state from setNetState
 * and local-mode codes from setStateByCode go through that same applyStateConfig path. A
 * LoadingController runs while the Hidden (spinner) state is shown, and on timeout it sets the
 * device's play status to Play_Error. The last applied ViewState is kept in config and handed to
 * the action-button listener. deviceId should be set before any status arrives, because every
 * PlayStatusManager, LocalModeConnManager and auto-play lookup is keyed by it.
 */
package com.garviza.common.view.playstates

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.databinding.PlayStatusViewV2Binding
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.viewmodel.localmode.LocalModeViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.LoadingController
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.VideoType
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.TalkStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VoiceStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType

import okhttp3.internal.toHexString

/**
 * Open so subclasses can change the mapping (mapStatusToConfig), the drawing (applyStateConfig,
 * applyButtonLayout) and the empty hooks (onViewStateChanged, onCloudStateChanged,
 * resetButtonState, setOnClickReplay).
 */
open class PlayStatusViewV2 : ConstraintLayout, PlayStatusListener {

    /**
     * Positions used by applyButtonLayout. The generic branch of applyStateConfig resets to
     * DEFAULT on every call before a state may switch to NO_CLOUD or CENTER_WITH_TIPS.
     */
    enum class ButtonLayout { DEFAULT, NO_CLOUD, CENTER_WITH_TIPS }

    /**
     * Mutable so setTag can add a suffix. Each call appends again, so calling setTag twice gives
     * "PlayStatusViewV2_a_b".
     */
    var TAG : String = "PlayStatusViewV2"

    /**
     * Passed as the argument of ViewState.DevClose, both from mapStatusToConfig and from
     * setNetState when the device sleeps.
     */
    private var hideDev = false
    /**
     * Read only in the ViewState.Playing branch of applyStateConfig: true shows the help button,
     * false hides the action button.
     */
    private var needOfflineHelper = true

    /**
     * Cached by setNetState and read by mapStatusToConfig for Pause and Play_Device_Opened_Sleep.
     * These fields only change the result of later status mappings.
     */
    var lastAgree4GPlay: Boolean = false
    /**
     * Cached by setNetState. Pause, Play_Disconnect and Play_Device_Opened_Sleep branch on whether
     * it is NET_4G.
     */
    var lastNetType: NetType = NetType.NET_UNKNOW
    /**
     * Progress callbacks are ignored. On timeout the device's status is set to Play_Error through
     * reportPlayError. The controller is started whenever Hidden is applied through
     * updateStateConfig, showLoading or onVideoStatusChange, stopped by most other states, and
     * reset on detach.
     */
    val loadingController = LoadingController(
        onProgress = { _, _ -> },
        onTimeout = { reportPlayError() }
    )

    /**
     * The last status handled by onVideoStatusChange, compared against each new callback to drop
     * repeats.
     */
    private var videoStatus: VideoStatus = VideoStatus.Stateless
    var videoType: VideoType = VideoType.LIVE
    /**
     * Empty until a caller sets it. Lookups made before then go to PlayStatusManager with the
     * empty id.
     */
    var deviceId: String = ""

    /**
     * Assigned in initView, which every constructor calls. A subclass that overrides initView
     * without calling super leaves it uninitialised, and any later access throws.
     */
    lateinit var binding: PlayStatusViewV2Binding

    /**
     * The last state given to applyStateConfig, starting as Waiting. Clicks on the action button
     * report this value.
     */
    private var config: ViewState = ViewState.Waiting

    private var onActionButtonClickListener: ((ViewState) -> Unit)? = null

    private var onClickErrorListener: OnClickListener? = null

    /**
     * All three constructors run initView, so binding exists as soon as construction ends.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initView(context)
    }

    /**
     * Prefixes the log tag with the existing TAG, which tells instances apart in logs.
     */
    fun setTag(tag: String) {
        this.TAG = "${this.TAG}_${tag}"
    }

    /**
     * Read fresh from PlayStatusManager for deviceId on each access, never cached.
     * reportLivePlayEvent uses it.
     */
    open val playType: VideoPlayType
        get() {
            val playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId)
            return playStatus.videoPlayType
        }


    /**
     * The auto icon only flips its own selected flag; setOnClick4GListener reads that flag later.
     * The action button calls the ViewState lambda first, with the current config, then the plain
     * error listener; either may be unset.
     */
    private fun bindClickListeners() {

        binding.mobileStatusView.itemAutoIcon.setOnClickListener {
            Log.i(TAG, "click ivItemAuto ${!it.isSelected}")
            it.isSelected = !it.isSelected
        }

        binding.statusActionButton.setOnClickListener {
            onActionButtonClickListener?.invoke(config)
            onClickErrorListener?.onClick(it)
        }
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this
     * ConstraintLayout and are reached through binding.
     */
    open fun initView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.play_status_view_v2,
            this,
            true
        )
        bindClickListeners()
    }

    fun isBottomViewVisible(): Boolean {
        return binding.mobileStatusView.root.isVisible
    }

    /**
     * True when either the common status container or the mobile-network panel is showing.
     */
    fun isAnyViewVisible(): Boolean {
        return binding.commonStatusContainer.isVisible || binding.mobileStatusView.root.isVisible
    }

    /**
     * Empty here, so a retry listener passed in has no effect unless a subclass overrides this.
     */
    open fun setOnClickReplay(onRetryClickListener: OnClickListener) {

    }

    /**
     * Replaces the mobile play text's click handler. If the auto icon is selected, auto-play is
     * saved for deviceId before the caller's listener runs. An unselected icon does not clear an
     * earlier saved setting.
     */
    fun setOnClick4GListener(playListener: OnClickListener) {
        binding.mobileStatusView.mobilePlayText.setOnClickListener {
            Log.i(TAG, "onClick 4G play")
            if (binding.mobileStatusView.itemAutoIcon.isSelected) {
                com.lanlevio.adapter.lemon.AutoPlaySettings.setAutoPlay(deviceId, true)
            }
            playListener.onClick(it)
        }
    }

    fun setOnClickErrorListener(onClickListener: OnClickListener) {
        onClickErrorListener = onClickListener
    }

    fun setOnActionButtonClickListener(listener: (ViewState) -> Unit) {
        onActionButtonClickListener = listener
    }

    fun setNeedOfflineHelper(need: Boolean) {
        needOfflineHelper = need
    }

    /**
     * Only stores the flag. The current DevClose state is not redrawn until it is applied again.
     */
    fun setHideDev(hideDev: Boolean) {
        this.hideDev = hideDev
    }

    /**
     * Does the same as setHideDev.
     */
    fun updateHideDev(isHideDev: Boolean) {
        hideDev = isHideDev
    }

    /**
     * Used only by onVideoStatusChange. Several statuses map to a state whose drawing is reused:
     * for example Play_Offline on a device that is not in local mode gives ViewState.Playing,
     * whose branch shows the offline icon and message.
     */
    open fun mapStatusToConfig(status: VideoStatus): ViewState {
        return when (status) {
            VideoStatus.Begin_Playing -> ViewState.Hidden
            VideoStatus.Playing, VideoStatus.Resume -> ViewState.Waiting
            VideoStatus.Play_End -> ViewState.Waiting
            VideoStatus.Play_Error -> {
                // Local-mode devices do not get the generic error. An owner device gets Timeout
                // (the searching message), any other gets LocalMode. Non-local devices get Error
                // carrying the text built by errorMessage.
                if (LocalModeConnManager.isLocalModeDev(deviceId)) {
                    if (ProductFeature.get().isOwnerDevice) ViewState.Timeout else ViewState.LocalMode()
                } else {
                    ViewState.Error(errorMessage())
                }

            }
            VideoStatus.Play_Tranfor_ing -> ViewState.Closed
            VideoStatus.Play_Device_Begin_Sleep -> ViewState.Idle
            VideoStatus.Play_Device_Sleep -> ViewState.DevClose(hideDev)
            VideoStatus.Play_Device_Opening_Sleep -> ViewState.Stopped
            VideoStatus.Local_Mode -> ViewState.LocalMode()
            VideoStatus.Play_dev_no_memory -> ViewState.Ended
            VideoStatus.Play_dev_is_exporting -> ViewState.Retrying
            VideoStatus.Play_Not_Allow_Mobile -> ViewState.MobileNetwork()
            VideoStatus.Play_Offline -> {
                // Local-mode devices map to Closed, which makes applyStateConfig leave the current
                // views as they are.
                if (LocalModeConnManager.isLocalModeDev(
                        deviceId
                    )
                ) ViewState.Closed else ViewState.Playing
            }
            VideoStatus.Pause -> {
                // With lastNetType NET_4G and lastAgree4GPlay false the result is MobileNetwork.
                // If either differs (the user already agreed, or Wi-Fi) it is Waiting, which hides
                // the overlay.
                if (!lastAgree4GPlay && lastNetType == NetType.NET_4G) ViewState.MobileNetwork() else ViewState.Waiting
            }
            VideoStatus.Play_Close -> ViewState.Loading
            VideoStatus.Play_with_noSign -> ViewState.Waiting
            // Only NET_4G decides this; lastAgree4GPlay is ignored here. On 4G the result is
            // Closed, which keeps the views unchanged, otherwise Waiting.
            VideoStatus.Play_Disconnect -> {
                if (lastNetType == NetType.NET_4G) ViewState.Closed else ViewState.Waiting
            }
            VideoStatus.Play_Device_Opened_Sleep -> {
                Log.i(TAG, "lastAgree4GPlay $lastAgree4GPlay lastNetType $lastNetType ")
                if (!lastAgree4GPlay && lastNetType == NetType.NET_4G) ViewState.MobileNetwork() else ViewState.Closed
            }
            else -> {
                // Any status not listed, Stateless included, falls back to Waiting, so the overlay
                // is hidden and not clickable.
                Log.i(TAG, "Unknown state $status");
                ViewState.Waiting
            }
        }
    }

    /**
     * Starts from network_bad and swaps in a specific text for the two codes listed. Any nonzero
     * code is then appended: 179504 gives the error_tips_179504 text followed by " (179504)", 5
     * gives network_bad followed by " (5)", and 0 gives network_bad with no suffix.
     */
    private fun errorMessage(): String {
        val currentErrorCode = PlayStatusManager.getInstance().getPlayStatus(deviceId).errorCode
        var errorMsg = context.getString(R.string.network_bad)
        when (currentErrorCode) {
            1001 -> {
                errorMsg = context.getString(R.string.error_tips_1001)
            }

            179504 -> {
                errorMsg = context.getString(R.string.error_tips_179504)
            }

            else -> {

            }
        }
        if(currentErrorCode != 0){
            errorMsg +=  " ($currentErrorCode)"
        }
        return errorMsg
    }

    /**
     * Reached from the loading timeout. It writes Play_Error into the shared play status for
     * deviceId and does not touch the views directly.
     */
    open fun reportPlayError() {
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(VideoStatus.Play_Error)
    }

    /**
     * Runs on each status that onVideoStatusChange processes, before the state is drawn. Because
     * Playing is never filtered as a repeat, the live event can be reported more than once for one
     * session.
     */
    private fun handleStatusSideEffects(status: VideoStatus) {
        when (status) {
            VideoStatus.Playing, VideoStatus.Resume -> reportLivePlayEvent()
            VideoStatus.Play_Disconnect -> reportPluginEvent(2, "CONNECT_CLOSE")
            VideoStatus.Play_Error -> reportPluginEvent(2, "Play_Error")
            else -> {}
        }
    }

    /**
     * Does nothing unless DataApplication.isFlavorHuaWei() is true. The time sent is the
     * milliseconds since the application's stored cloud action time.
     */
    open fun reportPluginEvent(connectStatus: Int, errorMsg: String){
        if(DataApplication.isFlavorHuaWei()){
            val time = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime()
            AppHelper.getSmartHomeManager2().pluginEventDef("1001", connectStatus, time, errorMsg)
        }
    }

    /**
     * Sends only for LIVE_PLAY with the same flavor check. The elapsed time is measured from the
     * stored live action time, with status 0 and message "0".
     */
    open fun reportLivePlayEvent(){
        if(playType == VideoPlayType.LIVE_PLAY && DataApplication.isFlavorHuaWei()){
            val time = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLiveActionTime()
            AppHelper.getSmartHomeManager2().pluginEventDef("1001", 0, time, "0")
        }
    }

    override fun onVideoPlayTypeChange(videoPlayType: VideoPlayType?) {
    }

    fun clearState() {
    }

    /**
     * Lets callers drop the spinner only when the controller is running, so a visible error or
     * offline view is not hidden by accident.
     */
    fun hideLoadingIfActive() {
        if (loadingController.isRunning()) {
            hideLoading()
        }
    }

    /**
     * Hides the whole common status container whatever state it shows, but does not change config.
     * The next applyStateConfig shows it again.
     */
    fun hideLoading() {
        loadingController.stop()
        binding.commonStatusContainer.isVisible = false
    }

    /**
     * Starts the timeout only for Hidden and stops it for every other state, then draws the state.
     * Unlike onVideoStatusChange, this also stops the controller for Closed.
     */
    fun updateStateConfig(config: ViewState) {
        if (config is ViewState.Hidden) {
            loadingController.start()
        } else {
            loadingController.stop()
        }
        applyStateConfig(config)
    }

    /**
     * Caches the network values first so later status mappings use them. A sleeping device wins
     * over any network type. NOME shows the network_none error and reports plugin status 1. NET_4G
     * without consent on a device not in local mode stops loading and shows the mobile panel.
     * Other types change no views.
     */
    fun setNetState(netType: NetType, lastAgree4GPlay: Boolean, devSleep: Boolean) {
        this.lastAgree4GPlay = lastAgree4GPlay
        this.lastNetType = netType
        Log.i(TAG, "setNetType lastAgree4GPlay $lastAgree4GPlay   lastNetType $lastNetType" + "   deviceSleep $devSleep")

        if (devSleep) {
            applyStateConfig(ViewState.DevClose(hideDev))
        } else {
            when (netType) {
                NetType.NOME -> {
                    val err = context.getString(R.string.network_none)
                    showError2(err)
                    reportPluginEvent(1, "Play_Error")
                }

                NetType.NET_4G -> {
                    if (!lastAgree4GPlay && !LocalModeConnManager.isLocalModeDev(deviceId)) {
                        loadingController.stop()
                        applyStateConfig(ViewState.MobileNetwork())
                    }
                }

                else -> Unit
            }
        }

    }

    /**
     * An iconId of -1 means no custom icon, so the Error branch falls back to ic_fail_160x160.
     * Null or empty text is replaced with network_bad, which makes desc non-empty at the !! below.
     */
    fun showErrorInternal(iconId: Int, errText: String?, hideActionButton: Boolean) {
        loadingController.stop()

        val desc = if (TextUtils.isEmpty(errText)) {
            context.getString(R.string.network_bad)
        } else {
            errText
        }
        applyStateConfig(ViewState.Error(desc!!, if (iconId == -1) null else iconId, hideActionButton))
    }

    /**
     * Sets text and background together, so each state sets the background it needs. The default
     * is the rounded-corner drawable.
     */
    fun showButton(text: Int, bgRes: Int = R.drawable.bg_corner_round) {
        binding.statusActionButton.isVisible = true
        binding.statusActionButton.setText(text)
        binding.statusActionButton.setBackgroundResource(bgRes)
    }

    fun showMessage(msg: String) {
        binding.statusDesc.isVisible = true
        binding.statusDesc.text = msg
    }

    fun showMessageRes(res: Int) {
        binding.statusDesc.isVisible = true
        binding.statusDesc.setText(res)
    }

    /**
     * Error with the default icon and a visible retry button.
     */
    fun showError2(errText: String) {
        showErrorInternal(-1, errText, false)
    }

    fun showIcon(iconId: Int) {
        binding.statusIcon.isVisible = true
        binding.statusIcon.setImageResource(iconId)
    }

    /**
     * Starts the timeout before drawing the spinner, so reportPlayError fires if no later state
     * stops the controller in time.
     */
    @SuppressLint("SetTextI18n")
    fun showLoading() {
        loadingController.start()
        applyStateConfig(ViewState.Hidden)
    }

    /**
     * With null text and icon -1 this shows network_bad, the default fail icon and the retry
     * button.
     */
    fun showUnknownError() {
        // 视为未知错误
        showErrorInternal(-1, null, false)
    }

    /**
     * Resets the loading controller when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingController.reset()
    }

    /**
     * A repeated status is dropped, except Playing, which is handled again on every callback.
     * Callbacks from other threads are posted to the main thread and come back in with the
     * original nullable value, so the repeat check runs again there before videoStatus is written.
     */
    override fun onVideoStatusChange(videoStatus: VideoStatus?) {
        val currentStatus = videoStatus ?: VideoStatus.Stateless
        if (this.videoStatus == currentStatus && currentStatus != VideoStatus.Playing) {
            return
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 非主线程回调，切回主线程
            binding.root.post {
                onVideoStatusChange(videoStatus)
            }
            return
        }
        this.videoStatus = currentStatus
        Log.i(TAG, "onVideoStatusChange videoStatus=$videoStatus this = 0x${hashCode().toHexString()}")

        // The subclass hook sees the new state before the controller and views change. Closed
        // leaves the controller as it is, matching applyStateConfig, which leaves the views
        // untouched for Closed.
        val newConfig = mapStatusToConfig(this.videoStatus)
        onViewStateChanged(newConfig)
        if (newConfig != ViewState.Closed) {
            if (newConfig is ViewState.Hidden) {
                loadingController.start()
            } else {
                loadingController.stop()
            }
        }

        // Events are reported before drawing. The raw status decides them, not the mapped state.
        handleStatusSideEffects(this.videoStatus)
        applyStateConfig(newConfig)
    }

    override fun onAudioStatusChange(
        voiceStatus: VoiceStatus?,
        talkStatus: TalkStatus?,
        isTalkChange: Boolean
    ) {

    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {

    }

    /**
     * Empty hook called from onVideoStatusChange only, not from the other applyStateConfig
     * callers.
     */
    open fun onViewStateChanged(config: ViewState) {
    }

    /**
     * Empty hook called when CloudNotRealOpen is applied, with that state's forClips value.
     */
    open fun onCloudStateChanged(isCloudClips: Boolean){

    }

    /**
     * Records config first so clicks report the newest state. Clickable is reset to true on every
     * call, and only Waiting clears it, so the overlay stops taking taps. Closed changes nothing
     * beyond config and clickable. Every other state shows the common container, hides the mobile
     * panel, resets the buttons and restores the DEFAULT layout before its own branch.
     */
    open fun applyStateConfig(config: ViewState) {
        this.config = config
        Log.i(TAG,"applyStateConfig config= $config")
        isClickable = true
        if (config is ViewState.CloudNotRealOpen) {
            binding.commonStatusContainer.isVisible = false
            binding.mobileStatusView.root.isVisible = false
            onCloudStateChanged(config.forClips)
        } else if (config is ViewState.MobileNetwork) {
            binding.commonStatusContainer.isVisible = false
            resetButtonState()
            binding.mobileStatusView.root.isVisible = true

        } else if (config is ViewState.Waiting) {
            binding.commonStatusContainer.isVisible = false
            binding.mobileStatusView.root.isVisible = false
            resetButtonState()
            isClickable = false
        } else if (config is ViewState.Closed) {
            // do nothing
        } else {
            binding.commonStatusContainer.isVisible = true
            binding.mobileStatusView.root.isVisible = false
            resetButtonState()
            applyButtonLayout(ButtonLayout.DEFAULT)
            // The loading spinner with the progress text. The icon, the description and both
            // buttons are hidden.
            if (config is ViewState.Hidden) {
                hideIcon()
                hideTitle()
                hideButtons()
                binding.loadingContainer.isVisible = true
                binding.ijkloadingView.isVisible = true
                binding.standardProgress.isVisible = false
                binding.progressTip.isVisible = true
                binding.progressTip.text = context.getString(R.string.progress)
            }
            else if (config is ViewState.Error) {
                // Hides the progress widgets, then shows the state's icon (or the fail icon), its
                // message, and either the retry button or none, depending on hideButton.
                hideDeviceViews()
                hideLoadingViews()
                if (config.iconRes != null) {
                    showIcon(config.iconRes!!)
                } else {
                    showIcon(R.drawable.ic_fail_160x160)
                }
                showMessage(config.message)
                if (config.hideButton) {
                    hideActionButton()
                } else {
                    showButton(R.string.pls_retry)
                }
            }
            else if (config is ViewState.Playing) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_guanbishexiangtou)
                showMessageRes(R.string.dev_offline_ijk)
                if (needOfflineHelper) {
                    showButton(R.string.check_help_ijk)
                } else {
                    hideActionButton()
                }
            }
            else if (config is ViewState.PlayEnd) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_play_end)
                showMessageRes(R.string.garviza_ijk_video_play_end)
                showButton(R.string.garviza_ijk_replay_video)
                if (config.showRecognition) {
                    showCloseButton()
                    applyButtonLayout(ButtonLayout.CENTER_WITH_TIPS)
                } else {
                    hideExtraButton()
                }
            }
            else if (config is ViewState.NotRecord) {
                hideDeviceViews()
                hideLoadingViews()
                hideButtons()
                showIcon(R.drawable.ic_no_video)
                showMessageRes(R.string.tv_empty_record)
            }
            else if (config is ViewState.NoCloudService) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_not_cloud)
                showMessageRes(R.string.not_open_cloud)
                if (config.canShowButton) {
                    showButton(R.string.open_cloud_now, R.drawable.bg_btn_open_cloud)
                    applyButtonLayout(ButtonLayout.NO_CLOUD)
                } else {
                    hideActionButton()
                }
            }
            else if (config is ViewState.DevClose) {
                hideDeviceViews()
                hideLoadingViews()
                hideIcon()
                showMessageRes(R.string.dev_closing)
                if (config.hideButton) {
                    hideActionButton()
                } else {
                    showButton(R.string.click_open, R.drawable.bg_corner_rect)
                }
            }
            else if (config is ViewState.Stopped) {
                hideDeviceViews()
                hideIcon()
                hideTitle()
                hideButtons()
                hideLoadingViews()
                binding.loadingContainer.isVisible = true
                binding.ijkloadingView.isVisible = false
                binding.standardProgress.isVisible = true
                binding.progressTip.isVisible = true
                binding.progressTip.setText(R.string.open_talk)
                binding.progressPercent.isVisible = false

            }
            else if (config is ViewState.Idle) {
                hideDeviceViews()
                hideIcon()
                hideTitle()
                hideButtons()
                hideLoadingViews()
                binding.loadingContainer.isVisible = true
                binding.ijkloadingView.isVisible = false
                binding.standardProgress.isVisible = true
                binding.progressTip.isVisible = true
                binding.progressTip.setText(R.string.close_talk)
                binding.progressPercent.isVisible = false
            }
            else if (config is ViewState.LocalMode) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_local_mode)
                showMessageRes(R.string.text_device_in_local_mode)
                // In multi-window the help button is hidden; otherwise it shows check_help_ijk.
                if (config.inMultiWindow) {
                    hideActionButton()
                } else {
                    showButton(R.string.check_help_ijk)
                }
            }
            else if (config is ViewState.Timeout) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_local_mode)
                showMessageRes(R.string.text_device_searching)
                showButton(R.string.check_help_ijk)
            }
            else if (config is ViewState.Buffering) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_local_mode)
                showMessageRes(R.string.text_device_connecting)
                showButton(R.string.check_help_ijk)
            }
            else if (config is ViewState.Offline) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_local_mode)
                showMessageRes(R.string.text_device_connecting_check)
                showButton(R.string.check_help_ijk)
            }
            else if (config is ViewState.Paused) {
                hideDeviceViews()
                hideLoadingViews()
                showIcon(R.drawable.ic_local_mode)
                showMessageRes(R.string.text_device_busy)
                showButton(R.string.check_help_ijk)
            }
            else if (config is ViewState.Standby) {
            }
            else if (config is ViewState.Transferring) {
                hideDeviceViews()
                hideLoadingViews()
                hideButtons()
                showIcon(R.drawable.ic_record_uploading)
                showMessageRes(R.string.record_prepare_v2)
            }
            else if (config is ViewState.Ended) {
                hideDeviceViews()
                hideLoadingViews()
                hideButtons()
                showIcon(R.drawable.ic_fail_160x160)
                showMessageRes(R.string.dev_no_ram)
                showButton(R.string.pls_retry)
            }
            else if (config is ViewState.Retrying) {
                hideDeviceViews()
                hideLoadingViews()
                hideButtons()
                showIcon(R.drawable.ic_fail_160x160)
                showMessageRes(R.string.dev_is_exporting)
            }
            else if (config is ViewState.Loading) {
                hideDeviceViews()
                hideLoadingViews()
                // Hiding the icon right before showing it leaves it visible with the closed-camera
                // image.
                hideIcon()
                showIcon(R.drawable.ic_guanbishexiangtou)
                showMessageRes(R.string.live_already_close)
                showButton(R.string.reopen, R.drawable.bg_corner_rect)
            }
        }
    }

    /**
     * Changes the button's existing ConstraintLayout params, then assigns them back so the layout
     * is requested again. CENTER_WITH_TIPS anchors the button's bottom to the recognition tips in
     * a packed chain with no top margin. The other two only set the top margin (dp24 or dp36) and
     * unset that anchor.
     */
    open fun applyButtonLayout(buttonLayout: ButtonLayout) {
        val params = binding.statusActionButton.layoutParams as LayoutParams
        when (buttonLayout) {
            ButtonLayout.DEFAULT -> {
                params.bottomToTop = LayoutParams.UNSET
                params.verticalChainStyle = LayoutParams.CHAIN_SPREAD
                params.topMargin = resources.getDimensionPixelSize(R.dimen.dp24)
            }
            ButtonLayout.NO_CLOUD -> {
                params.bottomToTop = LayoutParams.UNSET
                params.verticalChainStyle = LayoutParams.CHAIN_SPREAD
                params.topMargin = resources.getDimensionPixelSize(R.dimen.dp36)
            }
            ButtonLayout.CENTER_WITH_TIPS -> {
                params.bottomToTop = R.id.tv_recognition_tips
                params.verticalChainStyle = LayoutParams.CHAIN_PACKED
                params.topMargin = 0
            }
        }
        binding.statusActionButton.layoutParams = params
    }

    /**
     * Hides the loading container and both progress indicators. The tip and percent texts are
     * handled by hideLoadingViews.
     */
    fun hideDeviceViews() {
        binding.loadingContainer.isVisible = false
        binding.ijkloadingView.isVisible = false
        binding.standardProgress.isVisible = false
    }

    fun hideLoadingViews() {
        binding.progressTip.isVisible = false
        binding.progressPercent.isVisible = false
    }

    fun hideTitle() {
        binding.statusDesc.isVisible = false
    }

    fun hideActionButton() {
        binding.statusActionButton.isVisible = false
    }

    /**
     * Hides both the action button and the recognition tips. hideActionButton and hideExtraButton
     * each hide only one of them.
     */
    fun hideButtons() {
        binding.statusActionButton.isVisible = false
        binding.recognitionTips.isVisible = false
    }

    fun hideIcon() {
        binding.statusIcon.isVisible = false
    }

    fun hideExtraButton() {
        binding.recognitionTips.isVisible = false
    }

    fun showCloseButton() {
        binding.recognitionTips.isVisible = true
    }

    fun isHideDevFlag(): Boolean {
        return hideDev
    }

    /**
     * Empty hook called before MobileNetwork, Waiting and every generic state is drawn.
     */
    open fun resetButtonState() {
    }

    // statusCode 为本地模式连接状态码
    fun setStateByCode(statusCode: Int, throwable: Any?) {
        // Codes not listed return early and leave the view unchanged. For 104 the throwable picks
        // the state: DeviceHasConnectedThrowable gives Paused, StatusErrorThrowable gives Waiting,
        // and anything else (null included) gives Closed, which keeps the current views.
        val newConfig = when (statusCode) {
            106 -> ViewState.Timeout
            103 -> ViewState.Buffering
            104 -> {
                when (throwable) {
                    is LocalModeViewModel.LocalConnThrowable.DeviceHasConnectedThrowable -> ViewState.Paused
                    is LocalModeViewModel.LocalConnThrowable.StatusErrorThrowable -> ViewState.Waiting
                    else -> ViewState.Closed
                }
            }
            102 -> ViewState.Offline
            111 -> ViewState.Waiting
            else -> return
        }
        applyStateConfig(newConfig)
    }

    /**
     * A new list on each read holding the two text views that accept clicks: the mobile play text
     * and the action button.
     */
    val canClickList: List<TextView>
        get() = listOf(binding.mobileStatusView.mobilePlayText, binding.statusActionButton)

}
