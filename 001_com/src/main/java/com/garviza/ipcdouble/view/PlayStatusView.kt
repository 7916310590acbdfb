/*
 * Shows a video player's status over the video: a loading state, errors, a mobile-data prompt,
 * device sleep or offline, missing recordings and end of playback. PlayStatusListener callbacks
 * arrive, and onVideoStatusChange maps each VideoStatus to a PlayAction stored in the observable
 * viewStatus. The layout binding holds this view, so it can read that value. Loading runs an Rx
 * timer; if the view is still loading when the timer runs out, it writes Play_Error into the
 * shared PlayStatusManager entry for deviceId. Set deviceId before statuses arrive, because play
 * type, error codes and cached settings are all looked up by it; the delegate supplies feedback
 * clicks and the default record type.
 */
package com.garviza.ipcdouble.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.PlayStatusViewBinding
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.AutoPlaySettings
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.VideoType
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import okhttp3.internal.toHexString

/**
 * Status overlay for one device's player; it holds UI state only, and the playback state itself
 * lives in PlayStatusManager keyed by deviceId.
 */
open class PlayStatusView : ConstraintLayout, PlayStatusListener {
    /**
     * Play-type, audio and recorder callbacks are ignored; only video status changes drive this
     * view.
     */
    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {

    }

    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean)  {

    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {

    }
    /**
     * Assigned by initView, which every constructor calls, so it is ready once construction
     * returns.
     */
    lateinit var binding: PlayStatusViewBinding
    /**
     * The loading timer's subscription; it is disposed on restart, on cancel, on timeout and on
     * detach.
     */
    private var loadingDisposable: Disposable? = null
    /**
     * When true, the message under the sleep state is hidden for non-record playback.
     */
    private var hideOnSleep = false
    /**
     * Number of loading-timer ticks since the last reset.
     */
    private var progress = 0
    /**
     * Whether mobile-data playback was accepted; while false, 4G and Pause both show the
     * PlayMobile prompt.
     */
    private var mobileConfirmed = false
    private var playStatusDelegate: PlayStatusDelegate? = null
    /**
     * Callbacks from this view to its host: taps on the feedback link and the fallback record
     * type.
     */
    interface PlayStatusDelegate {
        fun onFeedbackClick()
        /**
         * 录像播放类型的默认值
         */
        fun getDefaultRecordType(): Int {
            // Returned when the host does not override it; with no delegate set at all, the sleep
            // branch uses 0 instead.
            return -1
        }
    }

    /**
     * Log tag; setTag appends to it and setTAG replaces it.
     */
    private var tag = "PlayStatusView"
    /**
     * Current overlay action, read through the binding; cancelLoading3 resets it to None.
     */
    var viewStatus: ObservableField<PlayAction> = ObservableField<PlayAction>(PlayAction.None)
    private var netType = NetType.NET_UNKNOW
    /**
     * Last status received, stored even before the handler moves to the main thread.
     */
    private var videoStatus: PlayStatus.VideoStatus = PlayStatus.VideoStatus.Stateless

    /**
     * Resolved from context while the view is being built; a subclass can supply its own.
     */
    open val offlineDrawable: Drawable? =
        AppCompatResources.getDrawable(context, R.drawable.ic_guanbishexiangtou)
    open val offlineDesc: String = context.getString(R.string.dev_offline_ijk)
    /**
     * With RECORD, the sleep state depends on the cached record type instead of always showing the
     * closed-device state.
     */
    var videoType = VideoType.LIVE
    /**
     * Key into PlayStatusManager, AutoPlaySettings and the cached record type; it is empty until
     * the host sets it.
     */
    var deviceId = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Open and called from the constructors, so an override runs before the subclass's own
     * property initializers.
     */
    open fun initView(context: Context) {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.play_status_view, this, true)
        binding.icon = null
        binding.playStatusView = this
        binding.visible = true
        // The selection flag toggled here is read by the 4G click handler to decide whether
        // auto-play is saved.
        binding.ivFourth.setOnClickListener {
            Log.i(tag, "click ivItemAuto " + !it.isSelected)
            it.isSelected = !it.isSelected
        }

        setupFeedbackLink()
    }

    /**
     * Appends rather than replaces, so calling setTag("a") then setTag("b") gives
     * "PlayStatusView_a_b".
     */
    fun setTag(tag: String) {
        this.tag = "${this.tag}_$tag"
    }

    fun setErrorTextVisible(visible: Boolean) {
        binding.tvExtra.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Goes through showError, so it still cancels loading, sets PlayError, shows the network_bad
     * title and clears the icon.
     */
    fun clearError() {
        showError(-1, null)
    }

    fun getTAG(): String {
        return tag
    }

    fun setTAG(tag: String) {
        this.tag = tag
    }

    /**
     * Read fresh from the shared status on each call, so it reflects changes made elsewhere.
     */
    open fun getPlayType(): VideoPlayType {
        return PlayStatusManager.getInstance().getPlayStatus(deviceId).videoPlayType
    }

    /**
     * 设置是否需要展示离线提示
     */
    fun setNeedOfflineHelper(need: Boolean) {
        binding.visible = need
    }

    /**
     * 观察休眠状态，是否需要隐藏
     */
    fun setHideOnSleep(hideOnSleep: Boolean) {
        this.hideOnSleep = hideOnSleep
    }

    /**
     * 网络类型变化：移动网络时提示确认，无网络时展示错误
     */
    fun updateNetType(netType: NetType, mobileConfirmed: Boolean) {
        this.mobileConfirmed = mobileConfirmed
        this.netType = netType
        when (netType) {
            NetType.NET_4G -> {
                // Once mobile data is confirmed, switching to 4G leaves the current state alone.
                if (!mobileConfirmed) {
                    cancelLoading3()
                    viewStatus.set(PlayAction.PlayMobile)
                }
            }
            // No network shows a text-only error and reports an error event of type 1.
            NetType.NOME -> {
                setErrorTextVisible(false)
                showErrorText(context.getString(R.string.network_none))
                reportErrorEvent(1, "Play_Error")
            }
            else -> {
            }
        }
    }

    /**
     * Called on the thread that sent the status; the field is set first, and the call is then
     * reposted to the main thread before any view is touched.
     */
    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus?) {
        this.videoStatus = videoStatus ?: PlayStatus.VideoStatus.Stateless;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The reposted call runs this method again on the main thread, which repeats the
            // assignment and then takes the normal path.
            binding.root.post {
                onVideoStatusChange(videoStatus)
            }
            return
        }
        Log.i(
            tag,
            "onVideoStatusChange videoStatus=" + videoStatus + " this = 0x" + hashCode().toHexString()
        )
        when (videoStatus) {
            PlayStatus.VideoStatus.Playing -> {
                cancelLoading3()
                reportPlayEvent()
            }
            // Starts the loading timer and hides the cloud-not-open panel left over from a
            // previous end of playback.
            PlayStatus.VideoStatus.Begin_Playing -> {
                showLoading3()
                binding.cloudNotOpenBinding.root.visibility = View.GONE
            }
            PlayStatus.VideoStatus.Pause -> {
                cancelLoading3()
                if (!mobileConfirmed && this.netType == NetType.NET_4G)
                    viewStatus.set(PlayAction.PlayMobile)
            }
            // A code of 0 shows network_bad alone; code 1001 shows error_tips_1001 followed by "
            // (1001)"; any other code, such as 5, shows network_bad followed by " (5)".
            PlayStatus.VideoStatus.Play_Error -> {
                val intErrorCode =
                    PlayStatusManager.getInstance().getPlayStatus(this.deviceId).errorCode
                var showTips = context.getString(R.string.network_bad)
                Log.i(tag, "onVideoStatusChange getErrorCode= $intErrorCode")
                if (intErrorCode != 0) {
                    if (intErrorCode == 1001) {
                        showTips = context.getString(R.string.error_tips_1001)
                    }

                    showTips += " ($intErrorCode)"
                }
                // Loading is cancelled inside showError, so this branch does not cancel it
                // separately.
                showErrorText(showTips)
                reportErrorEvent(2, "Play_Error")
            }
            // Storage errors show an icon with text and hide tvSubtitle, which is the error's
            // click target.
            PlayStatus.VideoStatus.SD_ERROR -> {
                cancelLoading3()
                showError(R.drawable.ic_sd_card_off2, context.getString(R.string.sd_card_error2))
                binding.tvSubtitle.visibility = View.GONE
            }
            PlayStatus.VideoStatus.NOT_SD -> {
                cancelLoading3()
                showError(R.drawable.ic_sd_card_off2, context.getString(R.string.sd_no_insert))
                binding.tvSubtitle.visibility = View.GONE
            }
            PlayStatus.VideoStatus.EMMC_ERROR -> {
                cancelLoading3()
                showError(R.drawable.ic_emmc_off2, context.getString(R.string.setting_emmc_failed2))
                binding.tvSubtitle.visibility = View.GONE
            }
            PlayStatus.VideoStatus.Play_Device_Sleep -> {
                // Only a running loader is stopped; any other current action stays until a type
                // check below replaces it.
                cancelIfLoading2()
                if (VideoType.RECORD == videoType) {
                    // The cached value is stored under a key built from a hash of deviceId; only
                    // types 1 and 3 switch to PlayDevClose with the message hidden, and other
                    // types leave viewStatus unchanged.
                    val defaultType = playStatusDelegate?.getDefaultRecordType() ?: 0
                    val type = AnalyticsTracker.getInt2(
                        "cache_play_type_file_name",
                        "LAST_RECORD_TYPE_" + DeviceKeyFactory.sha256Hex(deviceId),
                        defaultType
                    )
                    Log.d(tag, "Play_Device_Sleep type=$type")
                    if (type == 1 || type == 3) {
                        binding.tvMessage.visibility = View.GONE
                        viewStatus.set(PlayAction.PlayDevClose)
                    }
                } else {
                    // The message is made visible first, then hidden again if hideOnSleep is set.
                    binding.tvMessage.visibility = View.VISIBLE
                    viewStatus.set(PlayAction.PlayDevClose)
                    if (hideOnSleep) {
                        binding.tvMessage.visibility = View.GONE
                    }
                }
            }
            PlayStatus.VideoStatus.Play_Device_Opening_Sleep -> {
                viewStatus.set(PlayAction.PlayDevOpening)
            }

            PlayStatus.VideoStatus.Play_Offline -> {
                cancelLoading3()
                setErrorTextVisible(false)
                viewStatus.set(PlayAction.PlayDevOffline)
            }
            PlayStatus.VideoStatus.Play_Disconnect -> {
                reportErrorEvent(2, "CONNECT_CLOSE")
            }
            PlayStatus.VideoStatus.Resume -> {
                cancelLoading3()
                reportPlayEvent()
            }
            PlayStatus.VideoStatus.Play_End -> {
                cancelLoading3()

                val playType = getPlayType()
                // Live playback ends with only the loader cancelled, and this early return also
                // skips the closing log line.
                if (playType == VideoPlayType.LIVE_PLAY) return
                // For cloud clips on an owner device with free playable time visible, the
                // cloud-not-open panel is shown without ivFirst, and viewStatus stays None from
                // cancelLoading3.
                if (playType == VideoPlayType.CLOUD_CLIPS_PLAY
                    && ProductFeature.get().isOwnerDevice
                    && VelravikApplication.get().isFreePlayableTimeVisiable
                ) {
                    binding.cloudNotOpenBinding.root.visibility = View.VISIBLE
                    binding.cloudNotOpenBinding.rootLayout.visibility = View.VISIBLE
                    binding.cloudNotOpenBinding.ivFirst.visibility = View.GONE

                } else {
                    binding.cloudNotOpenBinding.root.visibility = View.GONE
                    viewStatus.set(PlayAction.PlayEnd)
                    val endPlayType = getPlayType()
                    // The feedback text is shown for cloud clips, or for SD playback when the
                    // device supports reporting local error messages.
                    val visible = (endPlayType == VideoPlayType.CLOUD_CLIPS_PLAY)
                            || (endPlayType == VideoPlayType.SD_PLAYTYPE && ProductFeature.get()
                                .isSupportReportLocalErrorMsg)
                    setErrorTextVisible(visible)
                }
            }
            PlayStatus.VideoStatus.Play_with_noSign -> {
                cancelLoading3()
            }
            PlayStatus.VideoStatus.Play_Tranfor_ing -> {
                cancelLoading3()
                viewStatus.set(PlayAction.PlayUploading)
            }
            PlayStatus.VideoStatus.NOT_LOCAL_RECORD, PlayStatus.VideoStatus.NOT_Cloud_RECORD -> {
                cancelLoading3()
                viewStatus.set(PlayAction.PlayNoRecord)
            }
            PlayStatus.VideoStatus.Play_dev_no_memory -> {
                cancelLoading3()
                viewStatus.set(PlayAction.PlayNoMemory)
            }
            PlayStatus.VideoStatus.Play_dev_is_exporting -> {
                cancelLoading3()
                viewStatus.set(PlayAction.PlayIsExporting)
            }
            // The open-cloud label is shown only on owner devices.
            PlayStatus.VideoStatus.NOT_OPEN_CLOUD -> {
                cancelLoading3()
                binding.tvLabel.visibility =
                    if (ProductFeature.get().isOwnerDevice) View.VISIBLE else View.GONE
                viewStatus.set(PlayAction.PlayNoCloudService)
            }
            else -> {
                Log.i(tag, "Unknown state $videoStatus")
            }
        }
        Log.d(tag, "onVideoStatusChange end status= ${viewStatus.get()}")
    }

    /**
     * Reports only when the flavor check passes. The event code is "1002" for cloud, "1003" for SD
     * and "1001" otherwise; elapsed time is always measured from the cloud action time.
     */
    fun reportErrorEvent(type: Int, msg: String?) {
        if (DataApplication.isFlavorHuaWei()) {
            var eventCode = when (getPlayType()) {
                VideoPlayType.CLOUD_ALL_DAY_PLAY, VideoPlayType.CLOUD_CLIPS_PLAY -> {
                    "1002"
                }

                VideoPlayType.SD_PLAYTYPE_ALL_DAY, VideoPlayType.SD_PLAYTYPE -> {
                    "1003"
                }

                else -> {
                    "1001"
                }
            }
            val timespace = System.currentTimeMillis() - VelravikApplication.get()
                .getPluginEventCloudActionTime()
            AppHelper.getSmartHomeManager2().pluginEventDef(
                eventCode, type,
                timespace,
                msg
            )
        }
    }

    /**
     * Reports a success event with result 0 and message "0". Live and SD measure elapsed time from
     * the live action time and cloud measures from the cloud action time; other play types report
     * nothing.
     */
    fun reportPlayEvent() {
        when (getPlayType()) {
            VideoPlayType.LIVE_PLAY -> {
                if (DataApplication.isFlavorHuaWei()) {
                    val timespace = System.currentTimeMillis() - VelravikApplication.get()
                        .getPluginEventLiveActionTime()
                    AppHelper.getSmartHomeManager2().pluginEventDef(
                        "1001", 0,
                        timespace,
                        "0"
                    )
                }
            }
            VideoPlayType.CLOUD_ALL_DAY_PLAY, VideoPlayType.CLOUD_CLIPS_PLAY -> {
                if (DataApplication.isFlavorHuaWei()) {
                    val timespace = System.currentTimeMillis() - VelravikApplication.get()
                        .getPluginEventCloudActionTime()
                    AppHelper.getSmartHomeManager2().pluginEventDef(
                        "1002", 0,
                        timespace,
                        "0"
                    )
                }
            }
            VideoPlayType.SD_PLAYTYPE_ALL_DAY, VideoPlayType.SD_PLAYTYPE -> {
                if (DataApplication.isFlavorHuaWei()) {
                    val timespace = System.currentTimeMillis() - VelravikApplication.get()
                        .getPluginEventLiveActionTime()
                    AppHelper.getSmartHomeManager2().pluginEventDef(
                        "1003", 0,
                        timespace,
                        "0"
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Disposes any running timer first, so only one timer ticks at a time.
     */
    fun showLoading3() {
        Log.d(tag, "showLoading()")
        loadingDisposable?.dispose()
        viewStatus.set(PlayAction.PlayLoading)
        // Ticks every 160 ms. Once progress passes 95 (the 96th tick, about 15.4 s), a
        // still-loading view reports Play_Error. progress is only zeroed by cancelLoading3 and
        // by the timeout, so restarting here without either continues the old count.
        loadingDisposable = Observable.interval(160, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                progress++
                if (progress <= 95) {
                    Log.d(tag, "showLoading() progress $progress ${this.hashCode()}")
                } else {
                    Log.i(
                        tag,
                        "viewProgress viewStatus ${viewStatus.get()} deviceId ${this.deviceId}"
                    )
                    // If the status has changed during loading, the timeout only stops the timer
                    // and reports nothing.
                    if (viewStatus.get() == PlayAction.PlayLoading) {
                        reportVideoError()
                    }

                    // Disposing from inside its own tick stops further ticks; the reset makes the
                    // next showLoading3 start from zero.
                    loadingDisposable?.dispose()
                    resetProgress()
                }
            }, {
                // Timer errors are only logged; the view stays in whatever state it had.
                Log.e(tag, "error", it)
            })
    }

    /**
     * Writes into the shared status for deviceId; subclasses can replace what a loading timeout
     * does.
     */
    open fun reportVideoError() {
        PlayStatusManager.getInstance().getPlayStatus(this.deviceId)
            .setVideoStatus(PlayStatus.VideoStatus.Play_Error)
    }

    fun cancelIfLoading2() {
        Log.d(tag, "cancelIfLoading() ${viewStatus.get()}")
        if (viewStatus.get() == PlayAction.PlayLoading) {
            cancelLoading3()
        }
    }

    /**
     * Branches call this before setting their own action, because it resets viewStatus to None and
     * would otherwise overwrite it.
     */
    fun cancelLoading3() {
        Log.d(tag, "cancelLoading() ${viewStatus.get()}")
        loadingDisposable?.dispose()
        resetProgress()
        viewStatus.set(PlayAction.None)
    }

    fun resetProgress() {
        progress = 0
    }

    fun setOnClick4GListener(listener: View.OnClickListener) {
        // If the auto checkbox is selected, auto-play is saved for deviceId before the host's
        // listener runs.
        binding.tvHint.setOnClickListener {
            Log.i(tag, "onClick 4G play")
            if (binding.ivFourth.isSelected) {
                AutoPlaySettings.setAutoPlay(deviceId, true)
            }
            listener.onClick(it)
        }
    }

    /**
     * The two text views that take taps: the 4G prompt and the error subtitle.
     */
    fun getCanClickList(): List<TextView> {
        return listOf(binding.tvHint, binding.tvSubtitle)
    }

    fun setOnClickErrorListener(listener: View.OnClickListener) {
        binding.tvSubtitle.setOnClickListener(listener)
    }

    /**
     * The label and the panel's ivSecond share one listener, so both lead to the same open-cloud
     * action.
     */
    fun setOnClickOpenCloudServiceListener(listener: View.OnClickListener) {
        binding.tvLabel.setOnClickListener(listener)
        binding.cloudNotOpenBinding.ivSecond.setOnClickListener(listener)
    }

    fun setOnClickReplay(listener: View.OnClickListener) {
        binding.cloudNotOpenBinding.ivFourth.setOnClickListener(listener)
    }

    fun showErrorText(errText: String) {
        showError(-1, errText)
    }

    /**
     * Cancels loading first so the timer cannot later report over this error. Empty or null text
     * falls back to network_bad, and an icon id of -1 means no icon.
     */
    fun showError(errorIconId: Int, errText: String?) {
        cancelLoading3()
        setErrorTextVisible(false)
        viewStatus.set(PlayAction.PlayError)
        Log.i(tag, "showError errText= $errText")
        if (TextUtils.isEmpty(errText)) {
            binding.title = context.getString(R.string.network_bad)
        } else {
            binding.title = errText
        }

        binding.icon = if (errorIconId != -1) {
            ContextCompat.getDrawable(context, errorIconId)
        } else {
            null
        }
    }

    /**
     * Places the spans by the first index of the feedback text inside the tips text. For example,
     * "abc feedback" with link "feedback" gives start 4 and end 12: characters 0 to 4 get the
     * light color and characters 4 to 12 become a blue clickable link with no underline.
     */
    fun setupFeedbackLink() {
        val fullText = context.getString(R.string.text_export_alarm_tips)
        val linkText = context.getString(R.string.text_feedback)
        val spannableString = SpannableString(fullText)
        val start = fullText.indexOf(linkText)
        val end = start + linkText.length
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.call_menu_text_color_light
                )
            ), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Does nothing until a delegate has been set.
                playStatusDelegate?.onFeedbackClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.hm_primary_blue)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // removes the tint shown while the link is pressed.
        binding.tvExtra.movementMethod = LinkMovementMethod.getInstance()
        binding.tvExtra.highlightColor = Color.TRANSPARENT;
        binding.tvExtra.setText(spannableString)
    }

    fun setPlayStatusDelegate(delegate: PlayStatusDelegate) {
        playStatusDelegate = delegate
    }

    /**
     * Stops the loading timer so it no longer ticks or writes statuses once the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingDisposable?.dispose()
        loadingDisposable = null
    }
}
