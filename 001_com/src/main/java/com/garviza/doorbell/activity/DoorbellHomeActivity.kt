/*
 * Shows a doorbell device's home screen on top of the shared device-home base class, which
 * supplies the home fragment, authentication, error view and cloud-data hooks that this class
 * overrides. onCreate starts observation and authentication unless the base has asked to rebuild
 * and finish. Alarm push messages that arrive by intent or by EventBus are stored on the
 * application object, and then the home fragment is told to jump to playback. Network changes and
 * cloud info are passed on to fragments, and onDestroy resets shared player and reupload state.
 */
package com.garviza.doorbell.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.VelravikApplication

import com.garviza.common.activity.home.AccountViewModel
import com.garviza.common.activity.home.BaseDeviceHomeActivity
import com.garviza.common.activity.nps.NpsQAActivity
import com.garviza.common.base.BaseFragment
import com.garviza.common.base.BaseHomeFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityCommonDoorbellBinding
import com.garviza.doorbell.fragment.DoorbellOverviewHomeFragment
import com.garviza.doorbell.model.DoorbellPlayerModel
import com.garviza.doorbell.repository.ReuploadManagerRepository
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.BindingVariables
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.platform.service.v5.MessageService
import com.fenravio.libijkplayer.networkmonitor.NetType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoorbellHomeActivity : BaseDeviceHomeActivity<ActivityCommonDoorbellBinding, AccountViewModel>() {

    /**
     * Backing store for isEventBusEnabled; it starts as true.
     */
    private var bottomUiVisible = true

    override fun onNewDeviceIntent(intent: Intent) {
        // The package-level preference defaults to 0 when unset, so only a stored value of exactly
        // 1 starts the alarm lookup in onDelayedRefresh.
        val needStartMessageActivity =
            AppPrefsUtil.getPackageInt("need_to_messageActivity", 0)
        if (needStartMessageActivity == 1) {
            onDelayedRefresh()
        }
    }

    override fun onChanged(t: NetType) {
        super.onChanged(t)
        // Runs after the base handling and passes the new network type to every attached fragment
        // that is a BaseFragment; other fragments are skipped.
        val fm = supportFragmentManager.fragments
        for (f in fm) {
            if (f is BaseFragment) {
                f.onNetChanged(t)
            }
        }
    }

    override fun initData() {}

    override fun initView() {
        super.initView()
        // The three callbacks given to the error view close the screen, rerun startAuth, or open
        // the NPS questionnaire; deviceId20 must already be set or the !! throws.
        initErrorView(
            binding.errorView,
            deviceId20!!,
            { this.finish() },
            { reauthenticate(this) },
            { startNpsQa() }
        )
    }

    override fun createHomeFragment(): BaseHomeFragment? {
        return DoorbellOverviewHomeFragment.create(deviceId20)
    }

    override fun setupWindow() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the base has decided to rebuild and finish, returning here skips view-model setup,
        // observation and authentication.
        if (rebuildAndFinishThis) {
            Log.i(simpleName, "onCreate rebuildAndFinishThis DoorbellHomeActivity")
            return
        }
        val versionName = VelravikApplication.get().versionName
        // viewModel exists only when the base created it (isViewModelEnabled), so onHostCreated only runs then.
        if (isViewModelEnabled()) {
            viewModel.onHostCreated()
        }
        Log.d("${simpleName}_AUTH", "onCreate: $versionName")
        observeViewModel()
        startAuth()
    }

    override fun onDestroy() {
        super.onDestroy()
        // channelCount is shared player state that outlives this screen, so it is set back to 3
        // and the reupload repository is released when the activity is destroyed.
        DoorbellPlayerModel.channelCount = 3
        ReuploadManagerRepository.release()
    }

    /**
     * Delivered on the main thread, and only the alarm-play command is handled. The push message
     * is stored only if the payload is a PushMsg, but jumpToPlayback runs in either case, so any
     * other payload plays whatever message the application already holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMsg(data: EventBusData<Any>) {
        Log.i(simpleName, "onEventBusMsg cmd: ${data.cmd}")
        if (data.cmd == "event_alarm_msg_to_act_play") {
            val payload = data.data
            val pushMsg = if (payload is PushMsg) payload else null
            pushMsg?.let { VelravikApplication.get().setPushMessage(it) }
            this.getCurrentFragment(this)?.jumpToPlayback()
        }
    }

    override fun onStart() {
        // Set before super.onStart so the base class's onStart sees orientation handling switched
        // off.
        isOrientationOpen = false
        super.onStart()
    }

    override var isEventBusEnabled: Boolean
        get() = bottomUiVisible
        set(enabled) { bottomUiVisible = enabled }

    override fun showBottomUIMenu() {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag and brings the
        // system bars back.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    override fun onDelayedRefresh() {
        // Reads the alarm id from the activity's current intent. With no id, playback starts at
        // once. Otherwise the id is URL-decoded (for example "a%2Fb" becomes "a/b"), the matching
        // message is fetched for this device and stored before playback, and a failed fetch shows
        // a long toast instead.
        val alarmId = intent.getStringExtra("alarmId")
        Log.i(simpleName, "toRecordActivity() ${VelravikApplication.get().warningMessage} alarmId = $alarmId")
        when {
            alarmId.isNullOrEmpty() -> {
                this.getCurrentFragment(this)?.jumpToPlayback()
            }
            else -> {
                try {
                    val msgId = URLDecoder.decode(alarmId, "UTF-8")
                    addDisposed(
                        MessageService.getService()
                            .getDevMsgByMsgId(
                                71,
                                deviceId20,
                                arrayOf(msgId)
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ result ->
                                val pushMsg = result.pushMsg
                                Log.i(simpleName, "setPushMessage ${pushMsg.pushId} alarmId $alarmId")
                                // The message is stored before jumpToPlayback so the fragment
                                // finds the new message on the application object.
                                VelravikApplication.get().setPushMessage(pushMsg)
                                this.getCurrentFragment(this)?.jumpToPlayback()
                            }, { e ->
                                Log.e(simpleName, "toRecordActivity accept ", e)
                                // Results are observed on the main thread. The toast is also
                                // posted to the UI thread.
                                runOnUiThread { showGetMsgFailed(this) }
                            })
                    )
                } catch (e: UnsupportedEncodingException) {
                    Log.i(simpleName, "getDevMsgByMsgId UnsupportedEncodingException ", e)
                    runOnUiThread { showGetMsgFailed(this) }
                }
            }
        }
    }

    override fun reloadData() {
        // Reloading data on this screen only reruns the NPS check.
        checkNps()
    }

    override fun onCloudInfoLoaded(getCVRsInfo2Response: GetCVRsInfo2Response?) {
        // The response may be null and is passed to the home fragment as it is; nothing happens if
        // there is no home fragment.
        this.getCurrentFragment(this)?.onGetCvrsINfo(getCVRsInfo2Response)
    }

    override fun syncDeviceData() {
        // The base sync runs first, and then an event-log item is started under VIDEO_PLAY.
        super.syncDeviceData()

        EventLogger.getInstance().startItem("VIDEO_PLAY", "鉴权通过！！", true)
    }

    /**
     * Tells the base class not to create a view model for this screen.
     */
    override fun isViewModelEnabled(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_doorbell
    }

    override fun getVariableId(): Int {
        return BindingVariables.viewModel
    }

    companion object {
        /**
         * Opens the NPS questionnaire with this device's id and serial, the application's device
         * name and the ROM version.
         */
        private fun DoorbellHomeActivity.startNpsQa() {
            NpsQAActivity.startActivity(
                this,
                deviceId20,
                deviceSn,
                VelravikApplication.get().deviceName,
                getDeviceRomVersion()
            )
        }

        /**
         * Ignores the receiver and returns the home fragment of the activity argument, which can
         * be null, so every caller uses a safe call.
         */
        private fun DoorbellHomeActivity.getCurrentFragment(activity: DoorbellHomeActivity): BaseHomeFragment? {
            return activity.homeFragment
        }

        private fun reauthenticate(activity: DoorbellHomeActivity) {
            activity.startAuth()
        }

        private fun showGetMsgFailed(activity: DoorbellHomeActivity) {
            ToastUtil.showLong(activity.getString(R.string.get_msg_failed))
        }
    }
}
