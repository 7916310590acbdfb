package com.garviza.ipcdouble.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.common.bean.DeviceSharePermission
import com.garviza.common.fragment.BaseCloundSdFragment
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.fragment.MessageWithRecordContentFragmentV2
import com.garviza.ipcdouble.mvvm.BaseMVVMActivity
import com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel
import com.garviza.ipcdouble.view.PlayStatusView
import com.garviza.libIPCdouble.R
import com.garviza.libIPCdouble.databinding.ActivityDoubleRecordBinding
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.BR
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.CloudCallback
import com.lanlevio.adapter.lemon.CloudStateService
import com.lanlevio.adapter.lemon.DownIconState
import com.lanlevio.adapter.lemon.FragmentCallback
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PlayerControls
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * 双镜头录像回放页：上方双画面 MultiPlayerView，下方为消息/录像页 MessageWithRecordContentFragmentV2
 */
class DoubleRecordVideoActivity : BaseMVVMActivity<ActivityDoubleRecordBinding, PlayRecordViewModel>(),
    PlayStatusListener, PlayStatusView.PlayStatusDelegate, FragmentCallback {

    companion object {
        /**
         * The permission flags travel as extras; without a permission object they stay false.
         */
        fun start(context: Context, deviceId: String, permission: DeviceSharePermission?, isStandardSD: Int, msgId: String) {
            val intent = Intent(context, DoubleRecordVideoActivity::class.java)
            intent.putExtra("device_id", deviceId)
            if (permission != null) {
                intent.putExtra("cloudPermission", permission.hasCalreRioPermission)
                intent.putExtra("messagePermission", permission.hasCloudMessagePermission)
                intent.putExtra("localPermission", permission.hasLocalRecordPermission)
                intent.putExtra("videoCtrlPermission", permission.hasPtzControlPermission)
                intent.putExtra("talkPermission", permission.hasTalkPermission)
            }
            intent.putExtra("isStandardSD", isStandardSD)
            intent.putExtra("msgId", msgId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun launch(activity: Activity, deviceId: String, permission: DeviceSharePermission?, isStandardSD: Int, pushId: String) {
            start(activity, deviceId, permission, isStandardSD, pushId)
        }
    }

    var mDeviceId: String = ""
    private var msgId: String = ""
    var isStandardSD = -1
    var mHasCloud = false
    var mHasMessage = false
    var mHasLocal = false
    var mHasVideoCtrlPermission = false
    var mHasTalkPermission = false
    var messageFragment: MessageWithRecordContentFragmentV2? = null

    override fun getLayoutId(): Int = R.layout.activity_double_record

    override fun usesViewModel(): Boolean = true

    override fun getVariableId(): Int = BR.playRecordViewModel

    override fun getViewModelClass(): Class<PlayRecordViewModel> = PlayRecordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, which creates the view model for this device.
        getIntentData()
        super.onCreate(savedInstanceState)
        binding.root.keepScreenOn = true

        binding.multiPlayerView.initPlayer3(mDeviceId, 2)
        lifecycle.addObserver(binding.multiPlayerView)
        viewModel.setPlayers(binding.multiPlayerView.players)
        viewModel.setPlayType(VideoPlayType.SD_PLAYTYPE_ALL_DAY)

        binding.playStatusView.deviceId = mDeviceId
        binding.playStatusView.setPlayStatusDelegate(this)
        binding.playStatusView.setOnClickErrorListener {
            viewModel.replay(0L, "click_retry", true)
        }
        PlayStatusManager.getInstance().getPlayStatus(mDeviceId).onSourceChanged(this)

        binding.imgTimelineSwitchHide.setOnClickListener { showTimeline(false) }
        binding.imgTimelineSwitchShow.setOnClickListener { showTimeline(true) }

        initFragments(savedInstanceState)
    }

    private fun getIntentData() {
        mDeviceId = intent.getStringExtra("device_id") ?: ""
        msgId = intent.getStringExtra("msgId") ?: ""
        isStandardSD = intent.getIntExtra("isStandardSD", -1)
        mHasCloud = intent.getBooleanExtra("cloudPermission", false)
        mHasMessage = intent.getBooleanExtra("messagePermission", false)
        mHasLocal = intent.getBooleanExtra("localPermission", false)
        mHasVideoCtrlPermission = intent.getBooleanExtra("videoCtrlPermission", false)
        mHasTalkPermission = intent.getBooleanExtra("talkPermission", false)
        Log.i(TAG, "getIntentData isStandardSD=$isStandardSD msgId=$msgId")
    }

    private fun initFragments(savedInstanceState: Bundle?) {
        // Local records need both the caller's permission and a product with local record space.
        mHasLocal = mHasLocal && ProductFeature.get().localRecordSpace != -2
        val fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(MessageWithRecordContentFragmentV2.TAG) as? MessageWithRecordContentFragmentV2
        } else {
            null
        } ?: MessageWithRecordContentFragmentV2.newInstance(mDeviceId).also {
            supportFragmentManager.beginTransaction()
                .replace(binding.cloudsdFragmentContainer.id, it, MessageWithRecordContentFragmentV2.TAG)
                .commitAllowingStateLoss()
        }
        fragment.setFragmentCallback(this)
        fragment.setFlags(mHasCloud, mHasMessage, mHasLocal)
        messageFragment = fragment
    }

    /**
     * 横屏时显示/隐藏右侧时间轴
     */
    private fun showTimeline(show: Boolean) {
        binding.rlCloudsdFragment.visibility = if (show) View.VISIBLE else View.GONE
        binding.imgTimelineSwitchShow.visibility = if (show) View.GONE else View.VISIBLE
        binding.imgTimelineSwitchHide.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Played time of the current clip in ms; a message page resumes from it. */
    fun getPlayedTimeLen2(): Long = binding.playControlSuspensionView.playedTimeLen

    fun getPushMsgId(): String = msgId

    /**
     * 最近一次的录像类型：带消息 id 进入时为 0，否则为 MessageFragmentV2 为该设备存下的页签，没有时为 -1
     */
    fun getLastPlayTypeIndex(): Int {
        if (!TextUtils.isEmpty(msgId)) return 0
        return AppPrefsUtil.getInt("LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(mDeviceId), -1)
    }

    fun getPlayType(): VideoPlayType = viewModel.playType

    override fun getDefaultRecordType(): Int = getLastPlayTypeIndex()

    /**
     * 播放失败反馈：上报当前告警消息的本地录像错误
     */
    override fun onFeedbackClick() {
        val pushMsg = VelravikApplication.get().warningMessage ?: return
        addDisposed(
            CloudStateService.reportLocalError(mDeviceId, pushMsg)
                .flatMap(ReportResultMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReportSuccessConsumer(this), ReportErrorConsumer(this))
        )
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        viewModel.onVideoStatusChange(videoStatus)
        runOnUiThread {
            binding.playStatusView.onVideoStatusChange(videoStatus)
        }
        if (videoStatus == PlayStatus.VideoStatus.Play_Disconnect) {
            lifecycleScope.launch {
                recoverAfterDisconnect(videoStatus)
            }
        }
    }

    override fun onVideoPlayTypeChange(videoPlayType: VideoPlayType) {
    }

    override fun onAudioStatusChange(voiceStatus: PlayStatus.VoiceStatus, talkStatus: PlayStatus.TalkStatus, isTalk: Boolean) {
    }

    override fun onRecorderStatusChange(isRecoring: Boolean) {
    }

    // FragmentCallback: the message and record pages drive the two-lens SD player through these.
    override fun checkAndRun(name: String?, action: Runnable) = action.run()

    override fun runOnPlayer(runMethod: String?, callback: Callback2) = callback.onComplete()

    override fun setOnPlayListener(listener: BaseCloundSdFragment.ActionCallback?) = applyVideoSettings(null)

    override fun setPlayRegion(region: BaseCloundSdFragment.ActionCallback?) = applyVideoSettings(null)

    /** The page that shows the time line gets the player's progress when it takes PlayerControls. */
    override fun applyVideoSettings(avDataCallback: CloudCallback?) = viewModel.setPointListener(avDataCallback as? PlayerControls)

    override fun refreshPlayerView() {
        binding.multiPlayerView.post { binding.multiPlayerView.requestLayout() }
    }

    /** A page with no record to play (or a sleeping device) stops the SD stream. */
    override fun setRecordingPaused(paused: Boolean) = viewModel.stopRecordPlayManager()

    override fun onDeviceSleep() = viewModel.stopRecordPlayManager()

    override fun changeTable2Play(pushMsg: PushMsg?, tab: Int, channel: Int, offset: Int) {
        if (pushMsg != null) messageFragment?.jumpToRecord(pushMsg, tab, channel, offset)
    }

    override fun onPageSelected(position: Int) = DownIconState.getInstance().setPageType(position)

    override fun onFragmentSelected(fragment: BaseCloundSdFragment?, tag: Int) {
    }

    override fun onDateSelectChange(year: Int, month: Int, day: Int) {
        Log.w(TAG, "onDateSelectChange year=$year,month=$month,day=$day")
    }

    override fun startPlayClips(startMillis: Long, duration: Int, pushMsg: PushMsg?, onPlay: BaseCloundSdFragment.ActionCallback?) =
        playLocal(startMillis, true, onPlay)

    override fun playEmmcAllDayAuto(startTimestamp: Long, endTimestamp: Long, pushMsg: PushMsg?, onPlay: BaseCloundSdFragment.ActionCallback?) =
        playLocal(startTimestamp, false, onPlay)

    override fun playEmmcAtTimestamp(startTimestamp: Long, endTimestamp: Long, pushMsg: PushMsg?, onPlay: BaseCloundSdFragment.ActionCallback?) =
        playLocal(startTimestamp, false, onPlay)

    /** isSdPlay true plays one alarm clip, false the all-day record from startTime. */
    private fun playLocal(startTime: Long, isSdPlay: Boolean, onPlay: BaseCloundSdFragment.ActionCallback?) {
        viewModel.startPlayLocal(startTime, 0L, isSdPlay, true) { onPlay?.onAction() }
    }

    // The two-lens player (PlayRecordViewModel) plays SD records only: cloud, NAS and voice-photo requests are logged.
    override fun playCloudClips(pushMsg: PushMsg?, recreatePlayView: Boolean, onPlay: BaseCloundSdFragment.ActionCallback?) =
        playCloudClipsRequest(pushMsg, recreatePlayView, onPlay)

    override fun playCloudClipsRequest(msg: PushMsg?, needSimplify: Boolean, onPlay: BaseCloundSdFragment.ActionCallback?) {
        Log.w(TAG, "playCloudClipsRequest: no cloud player, msg=$msg")
    }

    override fun playCloudAllDayAction(startTimestamp: Long) {
        Log.w(TAG, "playCloudAllDayAction: no cloud player, start=$startTimestamp")
    }

    override fun startShowVoicePhoto(pushMsg: PushMsg?, onShow: BaseCloundSdFragment.ActionCallback?) = playVoicePhoto(pushMsg, onShow)

    override fun playVoicePhoto(msg: PushMsg?, onShow: BaseCloundSdFragment.ActionCallback?) {
        Log.w(TAG, "playVoicePhoto: no photo view, msg=$msg")
    }

    override fun startPlayNasClips(startMillis: Long, duration: Int, pushMsg: PushMsg?, onPlay: BaseCloundSdFragment.ActionCallback?) =
        playNasAction(startMillis, duration.toLong(), pushMsg, onPlay)

    override fun playNasAction(startTimestamp: Long, endTimestamp: Long, pushMsg: PushMsg?, actionCallback: BaseCloundSdFragment.ActionCallback?) {
        Log.w(TAG, "playNasAction: no NAS player, start=$startTimestamp")
    }

    // Nothing on this screen caches record info.
    override fun refreshRecordInfo() {
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayStatusManager.getInstance().getPlayStatus(mDeviceId).onSourceError(this, TAG)
    }
}
