/*
 * Runs an incoming call screen for one device. It rings through AudioService, waits for the user
 * to accept or hang up, and on acceptance swaps the ringing layout for a VoipLiveFragment that
 * carries the video and two-way talk. onCreate reads the intent, asks the server for the call's
 * state, listens to the device's shared PlayStatus and arms a 30-second no-answer timeout.
 * Accepting runs onClickAccept, then the permission check, initVideoView, an optional cellular
 * dialog, acceptCall and showLiveFragment. The shared fields msgStatus and accepted decide which
 * later callbacks still act: hangUp sets REFUSE, after which audio callbacks only report talk-stop
 * results.
 */
package com.garviza.common.activity.voip

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityVoipCommonBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.MobileStartDialog
import com.garviza.common.service.AudioService
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AutoPlaySettings
import com.lanlevio.adapter.lemon.ActivityStack2
import com.lanlevio.adapter.lemon.AudioPlayer
import com.lanlevio.adapter.lemon.CallingPresenter
import com.lanlevio.adapter.lemon.CmdApi
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DownloadPresenterImpl
import com.lanlevio.adapter.lemon.IdMasker
import com.lanlevio.adapter.lemon.LiveCmdUtils
import com.lanlevio.adapter.lemon.MessageCallback
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.lanlevio.adapter.lemon.PushStatusListener
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.netstate.constant.NetType
import com.velravik.sdk.netstate.util.NetStateBaseUtil
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.constant.push.MsgStatus
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.throwable.PlatformApiError
import com.velravik.sdk.utils.LogUtil
import com.zendanor.video.base.context.BaseApplication
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask

/**
 * Kept open so subclasses can override the hooks onCallStatusUpdate, onVoipStateResult,
 * onTalkStopped, onMsgStatusChanged, startVoipStateCheck, loadIntentData and isDualDevice, which
 * receive progress codes from the flows below.
 */
open class BaseVoipCallActivity : BaseActivity(), PushStatusListener, PlayStatusListener {
    /**
     * 界面元素
     */
    lateinit var binding: ActivityVoipCommonBinding

    /**
     * 设备缩写id
     */
    var deviceId: String = ""

    /**
     * 设备名字，不一定会传
     */
    var deviceName: String? = null

    var displayMode: Int = 0

    /**
     * 从打开通话窗口计时开始
     */
    var callStartTime: Long = 0L

    /**
     * 上次挂断的时间
     */
    var hangupTime: Long = 0L

    /**
     * 当前消息状态
     */
    var msgStatus: MsgStatus? = null

    /**
     * 用户界面是否接受了通话，不是message状态，因为拉流建联需要时间
     */
    private var accepted = false

    /**
     * 记录退出时是否已经静音，进入的时候根据退出时是否已经静音决定是否要打开对讲
     */
    private var muteBeforeLeave = false


    /**
     * Assigned in onCreate before any path uses it; hangUp, onDestroy and requestVoipState all
     * call into it, so these rely on onCreate having run.
     */
    lateinit var callingPresenter: MessageCallback

    /**
     * 记录上次对讲状态的变化
     */
    private var talkStatus: PlayStatus.TalkStatus? = null

    /**
     * 记录上次操作时播放的变化
     */
    private var videoStatus: PlayStatus.VideoStatus? = null

    /**
     * Stays null until acceptCall shows the fragment, and is set back to null in hangUp and
     * onDestroy, so every use goes through a null-safe call.
     */
    private var liveFragment: VoipLiveFragment? = null

    /**
     * timer, timerTask and seconds together form the call-duration clock; startTimer and stopTimer
     * are the only places that create or clear them.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Whole seconds since playback started; incremented on the Timer thread and reset to 0 by
     * stopTimer.
     */
    private var seconds = 0;

    companion object {
        const val logTag = "BaseVoipCallActivity"

        /**
         * Matched in onRequestPermissionsResult to tell the microphone request apart from any
         * other request.
         */
        const val REQUEST_RECORD_AUDIO = 321

        /**等待用户接受的时间，超过这个时间就挂断 */
        const val ANSWER_TIMEOUT_MS = (30L * 1000L)
        const val KEY_ACCOUNT_TYPE = "accountType"
        /**
         * Read by finishOrClearAll: when true only this activity finishes, otherwise
         * ActivityStack2.clearAll is called.
         */
        const val KEY_IS_SAME_DEVICE: String = "isSameDevice"
        /**
         * Read by isDualDevice; it picks the fragment mode in showLiveFragment and the stop
         * command in hangUp.
         */
        const val KEY_IS_DUAL_DEVICE = "isDualDevice"


    }

    /**
     * Order matters here: binding must exist before loadIntentData writes the device name into it,
     * and deviceId must be loaded before startVoipStateCheck queries it and before the PlayStatus
     * registration that is keyed by it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voip_common)
        // Starts the ringing service; acceptCall, hangUp, onStatusChanged (non-accept branch) and
        // onDestroy each stop it again.
        startService(Intent(this@BaseVoipCallActivity, AudioService::class.java))
        Log.w(logTag, "oncreate")
        // These flags let the call screen appear over the lock screen, wake the display and keep
        // it on while ringing.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        setStatusBar(ContextCompat.getColor(this, R.color.black10))
        callingPresenter = CallingPresenter(this)
        loadIntentData()
        startVoipStateCheck()
        DownloadPresenterImpl.cancelInstance()
        binding.imgHangup.setOnClickListener { hangUp(R.string.already_hangup, false) }
        binding.imgAccept.setOnClickListener { onClickAccept() }
        binding.imgCallingHangup.setOnClickListener { hangUp(R.string.already_hangup, false) }
        binding.imgCallingMute.setOnClickListener { toggleTalk() }
        // Registers this activity on the device's shared play status, which delivers
        // onVideoStatusChange and onAudioStatusChange; onDestroy later passes this to
        // onSourceError.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this)

        // Fires 30000 ms after creation; any status other than ACCEPT at that point, including a
        // still-null one, is treated as unanswered, and isDestroyed keeps it from acting on a
        // screen that is already gone.
        binding.root.postDelayed({
            if (msgStatus != MsgStatus.ACCEPT && !isDestroyed) {
                onMsgStatusChanged(MsgStatus.NO_ANSWER)
                Log.save(logTag, "timeout no answer")
                finishOrClearAll("timeout")
            }
        }, ANSWER_TIMEOUT_MS)
    }

    /**
     * 这个不是通话状态，对于通话状态回调的封装
     */
    open fun onCallStatusUpdate(code: Int, message: String) {
    }

    open fun onVoipStateResult(code: Int, message: String) {
    }

    open fun onTalkStopped(success: Boolean) {
    }

    /**
     * Called by every exit path: timeout, hang-up, permission denial, server status and the
     * 2-minute staleness check.
     */
    fun finishOrClearAll(from: String) {
        val isSelf = intent.getBooleanExtra(KEY_IS_SAME_DEVICE, false)
        Log.e(logTag, "finishOrClearAll isSameDevice= $isSelf  from: $from")
        if (isSelf) {
            //针对从消息列表直接跳往通话界面的情况
            finish()
            return
        }
        ActivityStack2.clearAll()
    }

    /**
     * 开始操作过程中，消息被停止。
     * 是否变成失败的状态，比如一部手机已经接听，另一个手机就会变成error，不需要响应，因为用户已经收到其他手机响应，知道其他手机上的呼叫成功了
     */
    open fun onMsgStatusChanged(status: MsgStatus) {
        //默认不处理
    }


    /**
     * The default is a single server query; a subclass can replace or extend it.
     */
    open fun startVoipStateCheck(){
        requestVoipState()
    }


    open fun loadIntentData(){
        obtainHostData(intent.extras)
    }

    override fun onClosed() {

    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType) {
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }


    /**
     * Ignores repeats of the last status, then acts on the UI thread. Playing or Resume
     * auto-starts talk and the duration clock, Play_End stops the clock, and an exporting device
     * ends the call as an error.
     */
    override fun onVideoStatusChange(status: PlayStatus.VideoStatus) {
        Log.w(logTag, "onVideoStatusChange,videoStatus=${status},isMuteBeforeLeave=${muteBeforeLeave}")
        // The compare and the update both happen on the calling thread before the post, so a burst
        // of identical statuses yields only one UI action.
        if (videoStatus == status) {
            //同一种状态
            return
        }
        Log.w(logTag, "videoStatus=${status}")
        videoStatus = status
        binding.root.post {
            when (status) {
                PlayStatus.VideoStatus.Playing,
                PlayStatus.VideoStatus.Resume -> {
                    Log.i(logTag, "Playing ,isMuteBeforeLeave=$muteBeforeLeave")
                    // Talk is reopened only if the user had not muted before leaving and has not
                    // hung up; startTimer runs either way and does nothing if the clock already
                    // exists.
                    if (!muteBeforeLeave && msgStatus != MsgStatus.REFUSE) {
                        liveFragment?.startTalk()
                    }
                    startTimer()
                }

                PlayStatus.VideoStatus.Play_End -> {
                    stopTimer()
                }

                PlayStatus.VideoStatus.Play_dev_is_exporting -> {
                    hangUp(R.string.dev_is_exporting, true)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Below API 23 the permission is granted at install, so initVideoView runs at once; otherwise
     * the answer comes back through onRequestPermissionsResult.
     */
    fun onClickAccept() {
        Log.w(logTag, "onClickAccept")
        //open mic
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                //没有权限，去获取权限
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            } else {
                //已经有这个权限了
                initVideoView()
            }
        } else {
            initVideoView()
        }
    }

    /**
     * msgStatus and accepted are set first, so onStatusChanged ignores later server statuses and
     * the no-answer timeout no longer fires; only then is the acceptance reported and the ringing
     * stopped.
     */
    fun acceptCall() {
        msgStatus = MsgStatus.ACCEPT
        accepted = true
        // Pending messages are cleared before ACCEPT is reported for this device.
        callingPresenter.onMessagesCleared()
        callingPresenter.onMessageStatusChanged(102, deviceId, MsgStatus.ACCEPT)

        CmdApi.reportDeviceOperation(deviceId, AROperetionType.ACCEPT_CALL)

        stopService(Intent(this@BaseVoipCallActivity, AudioService::class.java))

        // Swaps the ringing controls for the in-call controls before the live view is attached.
        binding.callingLayout.visibility = View.VISIBLE
        binding.beforeCallLayout.visibility = View.GONE
        /**
         * 接听,显示视屏,关闭音铃
         */
        showLiveFragment()
    }

    open fun isDualDevice(): Boolean {
        return intent.getBooleanExtra(KEY_IS_DUAL_DEVICE,false)
    }

    /**
     * Does nothing if the activity is going away or if the container already holds a fragment, so
     * calling it again cannot stack two live views.
     */
    fun showLiveFragment() {
        val containerView = binding.liveContainer//直播图像存放的容器
        if (isDestroyed || isFinishing) return
        if (supportFragmentManager.findFragmentById(containerView.id) != null) return
        /*
         * 已经初始化过，无需重新初始化
         */
        liveFragment = VoipLiveFragment.newInstance(deviceId, isDualDevice()) //直播视图Fragment
        supportFragmentManager.beginTransaction().replace(containerView.id, liveFragment!!).commit()
    }

    /**
     * Marks the call REFUSE, which makes onAudioStatusChange only track stop results and stops
     * onVideoStatusChange from restarting talk. It then tears down talk, audio, video and the
     * clock, and closes the screen with the given message.
     */
    fun hangUp(messageId: Int, isError: Boolean) {
        hangupTime = System.currentTimeMillis()
        Log.w(logTag, "onClickHangUp deviceId=${deviceId} isError=${isError}  isAccept=${accepted}")
        msgStatus = MsgStatus.REFUSE
        callingPresenter.onMessageStatusChanged(102, deviceId, MsgStatus.REFUSE)
        // Only a call that was never accepted is reported as rejected; the talk-back stop result
        // is just logged.
        if (!accepted) {
            //不是接听状态，是拒接,需要告诉服务器，并且需要停止发送声音
            CmdApi.reportDeviceOperation(deviceId, AROperetionType.REJECT_CALL)
            LiveCmdUtils.stopTalkBack(deviceId, isDualDevice())
                .subscribe(
                    { Log.e(TAG, "stopTalk success") },
                    { t -> Log.e(TAG, "stopTalk failed= ", t) })
        }
        //阻止消息继续来
        callingPresenter.onMessagesCleared()
        // commitAllowingStateLoss lets the removal go through even if hangUp runs after the
        // activity state was saved, for example from a status callback.
        liveFragment?.also {
            it.stopTalk()
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        liveFragment = null
        AudioPlayer.getInstance().stopAudioTrackAsync()

        // Dual devices are stopped through the V2 video command; the others through stopLive on
        // the default channel over the VIDEO connection.
        if (isDualDevice()) {
            CmdApi.stopVideoV2Default(deviceId)
        } else {
            CmdApi.stopLive(deviceId, CmdApi.defaultChannel, ConnectWay.VIDEO)
        }
        stopTimer()
        // Writes Play_End into the shared status so that other observers of this deviceId see that
        // the stream ended.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_End)
        stopService(Intent(this@BaseVoipCallActivity, AudioService::class.java))
        ToastHelper.showShortRes(this, messageId)
        finishOrClearAll("onClickHangUp")
    }

    /**
     * Has two branches. After REFUSE, only Talk_Stop_Success and Talk_Stop_Fail matter, mapped to
     * onTalkStopped(false) and onTalkStopped(true). Otherwise each new talk status restyles the
     * mute button on the UI thread. Null and repeated statuses are dropped in both branches.
     */
    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean
    ) {
        if (msgStatus == MsgStatus.REFUSE) {
            //拒绝了
            if (this.talkStatus == talkStatus || talkStatus == null) {
                return
            }
            this.talkStatus = talkStatus
            when (talkStatus) {
                PlayStatus.TalkStatus.Talk_Stop_Success -> {
                    //停止成功
                    onTalkStopped(false)
                }

                PlayStatus.TalkStatus.Talk_Stop_Fail -> {
                    onTalkStopped(true)
                }

                else -> {}
            }
        } else {
            // Here the duplicate check runs inside the post, so it sees talkStatus as last written
            // on the UI thread.
            binding.root.post {
                if (this.talkStatus == talkStatus || talkStatus == null) {
                    return@post
                }
                this.talkStatus = talkStatus
                Log.w(logTag, "talk =${voiceStatus},talkStatus=${talkStatus}")
                // While a start or stop is in flight, or after a failed stop, the button is dimmed
                // to 0.5 and disabled. When talk is off (start failed, stop succeeded, or running
                // on another device) it is enabled with mic_mute and selected. While talking it
                // shows mic_not_mute, unselected.
                binding.imgCallingMute.run {
                    when (talkStatus) {
                        PlayStatus.TalkStatus.Talk_Start -> {
                            alpha = 0.5f
                            isEnabled = false
                            setImageResource(R.drawable.mic_not_mute)
                            this.isSelected = false
                        }

                        PlayStatus.TalkStatus.Talk_Start_Fail -> {
                            alpha = 1f
                            isEnabled = true
                            setImageResource(R.drawable.mic_mute)
                            this.isSelected = true
                        }

                        PlayStatus.TalkStatus.Talk_Start_Success -> {
                            alpha = 1f
                            isEnabled = true
                            setImageResource(R.drawable.mic_not_mute)
                            this.isSelected = false
                        }

                        PlayStatus.TalkStatus.Talk_Stoping -> {
                            alpha = 0.5f
                            isEnabled = false
                        }

                        PlayStatus.TalkStatus.Talk_Stop_Fail -> {
                            // 否则设置为断开灰色麦克风，不可操作
                            alpha = 0.5f
                            isEnabled = false
                            setImageResource(R.drawable.mic_not_mute)
                            this.isSelected = false
                        }

                        PlayStatus.TalkStatus.Talk_Stop_Success -> {
                            alpha = 1f
                            isEnabled = true
                            setImageResource(R.drawable.mic_mute)
                            this.isSelected = true
                        }

                        PlayStatus.TalkStatus.Talk_Running_In_OtherDevice -> {
                            alpha = 1f
                            isEnabled = true
                            setImageResource(R.drawable.mic_mute)
                            this.isSelected = true
                        }
                        else -> {
                            //Unknown
                        }
                    }
                }

            }
        }
    }

    /**
     * 观察到消息状态的变化
     */
    override fun onStatusChanged(status: MsgStatus?) {
        // Receives server status, both pushed and from requestVoipState. Once the user has
        // accepted here, it is ignored; null and NO_ANSWER are dropped. ACCEPT means another phone
        // answered. Any other status is handled as a hang-up. Both end the screen.
        Log.w(logTag, "onGetDevMsgStatus  : $status")
        if (accepted) {
            Log.i(logTag, "onGetDevMsgStatus() 当前用户已经接听，获取状态无效")
            return
        }
        if (status == null || status == MsgStatus.NO_ANSWER) {
            return
        }

        msgStatus = status
        // Posted to the UI thread because callers such as the Rx subscriber in requestVoipState
        // may run elsewhere.
        runOnUiThread {

            if (status == MsgStatus.ACCEPT) {
                onMsgStatusChanged(status)
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.already_accept)
            } else {
                stopService(Intent(this@BaseVoipCallActivity, AudioService::class.java))
                onMsgStatusChanged(MsgStatus.REFUSE)
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.already_hangup)
            }
            Log.d(logTag, "onGetDevMsgStatus  : $status")
            finishOrClearAll("onGetDevMsgStatus")
        }


    }

    override fun onBackPressed() {
        // The shared play status decides: while video is Playing, back asks for confirmation and
        // only OK hangs up; otherwise back hangs up at once. super is never called, so back never
        // leaves without a hang-up.
        if (PlayStatusManager.getInstance().getPlayStatus(deviceId).videoStatus == PlayStatus.VideoStatus.Playing) {
            //正在播放，返回需要弹出确认
            val dialog = CommonDialog.create(this)
                    .setcancelButtonText(R.string.no)
                    .setokButtonText(R.string.yes)
                    .onDialogClick { dialog, view, button ->
                        if (button == CommonDialog.BUTTON.OK) {
                            //点击了确认
                            Log.w(logTag, "onBackPressed dialog click to hangup")
                            hangUp(R.string.already_hangup, false)
                            UserCache.getCache().getUser().setLogin(false)
                            finishOrClearAll("onBackPressed dialog")
                        }
                        dialog.dismiss()
                    }
            dialog.setInfoTitle(R.string.talk_break_tip)
            dialog.show()
        } else {
            Log.w(logTag, "onBackPressed click to hangup")
            hangUp(R.string.already_hangup, false)
        }
    }



    fun initVideoView() {
        // A prompt is needed only on mobile data when auto play is not already set for this
        // device; on Wi-Fi isMobileConnected is false, so acceptCall runs directly.
        val shouldNotify =
            NetStateBaseUtil.isMobileConnected() && !AutoPlaySettings.isAutoPlay(deviceId);
        Log.save(
            logTag,
            "initVideoView, check cellular status, notify=$shouldNotify, dev=" + IdMasker.mask(
                deviceId
            )
        );
        // The subclass hook gets code 0 before either branch, even if the user later dismisses the
        // cellular prompt.
        onCallStatusUpdate(0, "接听成功")
        if (shouldNotify) {
            // OK records the user's agreement and accepts; any other button only dismisses,
            // leaving the call still ringing.
            MobileStartDialog
                .create(this@BaseVoipCallActivity)
                .onDialogClick { dialog, view, button ->
                    if (button == MobileStartDialog.BUTTON.OK) {
                        VelravikApplication.get().setAutoPlayAgreed(true);
                        acceptCall();
                    }
                    dialog.dismiss();
                }
                .show();
        } else {
            acceptCall();
        }

    }

    /**
     * Runs the cleanup again in case hangUp never ran. Cancelling the clock stops the Timer thread
     * from posting into a destroyed binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.w(logTag, "onDestroy")
        callingPresenter.onMessagesCleared()
        stopService(Intent(this@BaseVoipCallActivity, AudioService::class.java))
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, "呼叫")
        stopTimer()
        liveFragment = null
    }

    override fun onPause() {
        super.onPause()
        Log.w(logTag, "onPause() lastTalkStatus=$talkStatus")
        // Only an accepted call is touched. Example: if the user had muted, talkStatus is
        // Talk_Stop_Success, so muteBeforeLeave becomes true and onResume will not reopen the mic;
        // if talk was running, it is stopped now and reopened on resume.
        if (msgStatus == MsgStatus.ACCEPT) {
            if (talkStatus != PlayStatus.TalkStatus.Talk_Start_Success) {
                muteBeforeLeave = true
            } else {
                muteBeforeLeave = false
                liveFragment?.stopTalk()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionUtils = Arrays.toString(permissions)
        Log.d(logTag, "onRequestPermissionsResult permissions: $permissionUtils")
        // Android can deliver empty arrays when the request is interrupted, so both sizes are
        // checked before indexing.
        if (requestCode == REQUEST_RECORD_AUDIO && permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            // Only the first entry is checked, since exactly one permission is requested. If it is
            // granted, initVideoView goes on and acceptCall reports accept. If it is denied, the
            // screen closes.
            if (Manifest.permission.RECORD_AUDIO == permissions[0] && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                initVideoView()
            } else {
                Log.d(logTag, "onRequestPermissionsResult permission rejected")
                ToastHelper.showShortRes(this@BaseVoipCallActivity, R.string.permission_deny)
                finishOrClearAll("no permission")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.w(logTag, "onResume() isMuteBeforeLeave=$muteBeforeLeave,msgStatus=$msgStatus")
        // Mirrors onPause: the mic is reopened only when it was live on leaving;
        // onVideoStatusChange applies the same flag when playback resumes.
        if (msgStatus == MsgStatus.ACCEPT) {
            Log.w(logTag, "onResume")
            if (!muteBeforeLeave) {
                //如果现在还是非静音状态，需要打开麦克风
                liveFragment?.startTalk()
            }
        }
    }

    /**
     * Reads the device id from the "uuid" extra; if it is missing or empty, the method returns
     * before reading product code or name, leaving deviceId as "". The name falls back to the
     * application's deviceName and is shown only when non-empty. binding must already be set.
     */
    fun obtainHostData(bundle: Bundle?) {
        if (bundle == null) {
            Log.save(logTag, "obtainHostData no data, bundle == null")
            return
        }

        deviceId = bundle.getString("uuid") ?: ""
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(logTag, "obtainHostData logic error: deviceId is null")
            return
        }
        // 解析产品型号
        val productCode = bundle.getString("product_code")
        if (!TextUtils.isEmpty(productCode)) {
            AppHelper.initProductFeature(productCode, logTag)
        }
        deviceName = bundle.getString("deviceName")
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = VelravikApplication.get().deviceName;
        }
        if (!TextUtils.isEmpty(deviceName)) {
            binding.tvVoipDevName.text = deviceName
        }
    }

    /**
     * 切换静音,mute和speaker
     */
    fun toggleTalk() {
        // Needs a network and an attached fragment; it passes true to toggleMic when the shared
        // play status reports Talk_Start_Success.
        if (NetStateBaseUtil.getNetType() == NetType.NONE) {
            //没有网络的时候是不支持对讲的
            Log.w(logTag, "no net to start talk!")
            return
        }
        if (liveFragment == null) return
        liveFragment?.toggleMic(PlayStatusManager.getInstance().getPlayStatus(deviceId).talkStatus == PlayStatus.TalkStatus.Talk_Start_Success)
    }

    // ----------------------计算通话时长---------------------------------
    fun startTimer() {
        // Both objects are created lazily and only when null, so repeated Playing and Resume
        // callbacks never schedule a second timer. The task runs immediately and then every 1000
        // ms, so the first display already shows 1 second; after 65 runs seconds is 65 when
        // formatted.
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    ++seconds
                    // run executes on the Timer's own thread, so the text update is posted to the
                    // view.
                    val root = binding.root
                    root.post { binding.callStatus.text = DateDiffUtil.formatDuration(seconds, false) }
                }
            }
        }
        if (timer == null) timer = Timer().apply { schedule(timerTask, 0, 1000) }
    }

    /**
     * seconds is reset so the next startTimer counts from zero. The fields are nulled because a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    fun stopTimer() {
        seconds = 0
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }


    /**
     * 发送网络请求，查询呼叫消息的状态
     */
    fun requestVoipState() {
        // retry(2) resubscribes up to twice on error, so at most three requests are made. The
        // subclass hook gets code 0 for NO_ANSWER, 1 for ACCEPT, 2 for a stale message and 3 for a
        // failure.
        MessageService.getService().getVoipState(false, deviceId)
                .retry(2)
                .subscribe({ voipStateResult ->
                    Log.save(logTag, "getVoipState() --> success.( MsgStatus : " + voipStateResult.msgStatus
                            + ") getCreatetime: " + voipStateResult.createtime + " System.currentTimeMillis() : " + System.currentTimeMillis())
                    // createtime is compared in seconds: with a current time of 1_000_150 s and a
                    // createtime of 1_000_000 the difference is 150, not below 120, so the message
                    // counts as stale and the screen closes.
                    if (System.currentTimeMillis() / 1000 - voipStateResult.createtime < 120L) {
                        val status = voipStateResult.msgStatus
                        when (status) {
                            MsgStatus.NO_ANSWER -> { //当前通话过去 or 超时
                                Log.w(logTag, "getVoipState() --> ( MsgStatus : $status) ")
                                callingPresenter.onMessageAdded(1006, deviceId)
                                onVoipStateResult(0, "0")
                            }
                            MsgStatus.ACCEPT -> {
                                Log.save(logTag, " getVoipState() -->  msg(code) already  ACCEPT")
                                // For ACCEPT the hook is called here and again inside
                                // onStatusChanged, unless the user has already accepted locally.
                                onMsgStatusChanged(status)
                                onVoipStateResult(1, "-50000")
                                //当前通话已经被接受
                                onStatusChanged(status)
                            }
                            else -> onStatusChanged(status)
                        }
                    } else {
                        onVoipStateResult(2, "-50001:voip msg timeout")
                        Log.save(logTag, " getVoipState() -->  voip msg timeout (code)"
                                + ",systemTime = " + System.currentTimeMillis() + "; "
                                + "voipStateCreate Time = " + voipStateResult.createtime)
                        // The result callback's thread is not fixed here, so the toast and the
                        // exit are posted to the UI thread.
                        runOnUiThread {
                            ToastHelper.showShortRes(this@BaseVoipCallActivity, R.string.timeout)
                            finishOrClearAll("2min")
                        }
                    }
                }, { e ->
                    var code: String = ""
                    // Only platform errors add their code and description; any other error reports
                    // "-50002" with an empty suffix.
                    if (e is PlatformApiError) {
                        code = "${e.platformErrorCode} ${e.errorDescription}"
                    }
                    Log.save(logTag, "doMessage, getVoipState failed, e=" + LogUtil.codeOf(e))
                    onVoipStateResult(3, "-50002 $code")
                })
    }


}
