/*
 * Hosts the dual-live home fragment for one device and routes screen events to it: orientation
 * rules, the cloud-service tip dialog, the error view with its NPS entry, channel choice from PSP
 * intents and jumps from alarm pushes. createHomeFragment stores the fragment in homeFragment.
 * Most other methods check that field's type before they cast and delegate to it. onCreate turns
 * on the event bus before the base setup runs, then starts observing and authorization unless the
 * base class flagged this instance for rebuild. An alarm jump uses the cached warning message
 * first, then a lookup by alarm id, and falls back to playback when there is no id.
 */
package com.garviza.ipcdouble.activity

import android.content.Intent
import android.os.Bundle
import app.VelravikApplication
import com.garviza.common.activity.home.AccountViewModel
import com.garviza.common.activity.home.BaseDeviceHomeActivity
import com.garviza.common.activity.nps.NpsQAActivity
import com.garviza.common.base.BaseHomeFragment
import com.garviza.common.databinding.ActivityCommonIpcBinding
import com.garviza.common.fragment.TopCloudTipsDialogFragment
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.fragment.MainLiveDualFragment as MainLiveDoubleFragment
import com.garviza.libIPCdouble.R
import com.garviza.libcore.bean.eventbus.EventBusData
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.BindingVariables
import com.lanlevio.adapter.lemon.CloudTipsHelper
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.PlayLiveModel
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class IpcCommonActivity : BaseDeviceHomeActivity<ActivityCommonIpcBinding, AccountViewModel>() {
    override fun isViewModelEnabled() = false

    override fun getViewModelClass() = AccountViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_common_ipc

    override fun getVariableId(): Int = BindingVariables.viewModel

    /**
     * Returning true keeps the current orientation. Rotation is allowed only when sync is done,
     * the screen is not pad landscape, no cloud dialog is shown, the fragment agrees and the base
     * class agrees. For example, a finished sync with the cloud dialog showing gives true.
     */
    override fun shouldSkipOrientation(): Boolean {
        if (isSyncDone) {
            if(!isPadLandscape) {
                if (homeFragment != null && homeFragment is MainLiveDoubleFragment) {
                    if ((homeFragment as MainLiveDoubleFragment).isShowCloudServiceDialog()) {
                        return true
                    }
                }
                if (homeFragment != null && homeFragment is MainLiveDoubleFragment) {
                    if (!(homeFragment as MainLiveDoubleFragment).shouldChangeOri()) {
                        return true
                    }
                }
                return super.shouldSkipOrientation()
            }
        }
        // Before sync finishes, and always in pad landscape, orientation changes are skipped.
        return true
    }

    override fun onCloudInfoLoaded(cVRsInfo2Response: GetCVRsInfo2Response?) {
        // A null response does nothing. Tips are shown only for a device the user owns.
        cVRsInfo2Response ?: return
        if (ProductFeature.get().isOwnerDevice) {
            // The callback sends the user to the fragment's cloud-service page, but only when the
            // fragment is the dual-live type.
            CloudTipsHelper.showTipsDialog(this, deviceId20, -1L, false) {
                if (homeFragment != null && homeFragment is MainLiveDoubleFragment) {
                    (homeFragment as MainLiveDoubleFragment).toCloudServicePage()
                }
            }?.run {
                if (cloudTipsFragment != null) return  //防止重复添加
                cloudTipsFragment = this
                // commitNowAllowingStateLoss adds the dialog at once, even if the activity state
                // has already been saved.
                supportFragmentManager.beginTransaction().add(this, "tag").commitNowAllowingStateLoss()
            }
        }
    }

    override fun initView() {
        super.initView()
        // deviceId20 must be non-null here or the call throws. The three callbacks close the
        // screen, retry authorization and open the NPS questionnaire.
        initErrorView(binding.errorView, deviceId20!!, { finish() }, {
            startAuth()
        }, {                                //NPS问卷入口
            startNpsQa()
        })
    }

    private fun startNpsQa() {
        NpsQAActivity.startActivity(
            this,
            deviceId20,
            deviceSn,
            VelravikApplication.get().deviceName,
            getDeviceRomVersion()
        )
    }

    override fun onPspIntent(intent1: Intent) {
        // The PSP flag is set whether or not a channel comes with the intent.
        homeFragment?.isToPsp = true
        // A channel of 0 means no channel was chosen. For example, channelSelect = 2 with a dual
        // fragment calls refreshChannel(2, "to psp").
        intent1.getIntExtra("channelSelect", 0).takeIf { channelId -> channelId != 0 && homeFragment is MainLiveDoubleFragment }?.let {
            (homeFragment as MainLiveDoubleFragment).refreshChannel(it, "to psp")
        }
    }

    @JvmField
    var cloudTipsFragment: TopCloudTipsDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        isEventBusEnabled = true
        isApi35StatusBarPading = false
        EventLogger.getInstance().startItem("VIDEO_PLAY", "主页activity onCreate")
        super.onCreate(savedInstanceState)
        // When the base class marks this instance for rebuild, observation and authorization are
        // skipped.
        if (rebuildAndFinishThis) {
            Log.i(simpleName,"onCreate rebuildAndFinishThis IpcCommonActivity")
            return
        }
        val version = VelravikApplication.get().versionName
        Log.d("${simpleName}_AUTH", "onCreate: $version")

        observeViewModel()
        startAuth()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared live-play running flag when this screen is destroyed.
        PlayLiveModel.isRunning.set(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMsg(data: EventBusData<Any>) {
        Log.i(simpleName,"onEventBusMsg cmd: ${data.cmd}")
        // Only this command is acted on; every other command is just logged.
        if (data.cmd == "event_alarm_msg_to_act_play") {        //处理点告警推送带来的跳转
            onDelayedRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mOrientation == 0x2) {          //需要隐藏下导航栏
            hideBottomUIMenu()
        }
    }

    /**
     * 处理点告警推送带来的跳转
     */
    override fun onDelayedRefresh() {
        // The alarm id is read from the launch intent, not from the event.
        val alarmId = intent.getStringExtra("alarmId")
        Log.i(
            simpleName,
            "toRecordActivity() " + VelravikApplication.get().warningMessage + " alarmId = $alarmId"
        )
        if (homeFragment != null && homeFragment is MainLiveDoubleFragment) {
            val pushMsg = VelravikApplication.get().warningMessage
            // A cached push message wins over the alarm id.
            if (pushMsg != null) {
                (homeFragment as MainLiveDoubleFragment).toRecordMsg(
                    VelravikApplication.get().warningMessage
                )
            } else {
                if (alarmId.isNullOrEmpty()) {
                    homeFragment?.jumpToPlayback()
                } else {
                    try {
                        // The alarm id arrives URL-encoded. For example, "a%2Bb" decodes to "a+b"
                        // before the lookup.
                        val msgId = URLDecoder.decode(alarmId, "UTF-8")
                        addDisposed(
                            MessageService.getService().getDevMsgByMsgId(
                                71,
                                deviceId20,
                                arrayOf(msgId)
                            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                {
                                    val warningMessage = it.pushMsg
                                    Log.i(
                                        simpleName,
                                        "setPushMessage " + warningMessage.pushId + " alarmId " + alarmId
                                    )
                                    // The fetched message is cached app-wide first, and the cached
                                    // value is what the fragment receives.
                                    VelravikApplication.get().setPushMessage(warningMessage)
                                    (homeFragment as MainLiveDoubleFragment).toRecordMsg(
                                        VelravikApplication.get().warningMessage
                                    )
                                },
                                {
                                    Log.e(simpleName, "toRecordActivity accept ", it)
                                    // Results are observed on the main thread. The toast is
                                    // also posted to the UI thread.
                                    runOnUiThread {
                                        toastGetMsgFailed()
                                    }
                                }
                            )
                        )
                    } catch (e1: UnsupportedEncodingException) {
                        Log.i(
                            simpleName,
                            "getDevMsgByMsgId UnsupportedEncodingException ",
                            e1
                        )
                        runOnUiThread {
                            toastGetMsgFailed()
                        }
                    }
                }

            }
        }
        // This flag is reset on every path, even when the fragment is not the dual-live type. It
        // is also reset before any async lookup finishes.
        AnalyticsTracker.put("need_to_messageActivity", 0)
    }

    private fun toastGetMsgFailed() {
        ToastHelper.showLong(getString(R.string.get_msg_failed))
    }

    override fun createHomeFragment(): BaseHomeFragment? {
        // deviceId20 must be non-null. The instance is kept in homeFragment so the other handlers
        // can reach it.
        homeFragment = MainLiveDoubleFragment.newInstance(deviceId20!!)
        // Without the isForPsp extra the flag defaults to false.
        homeFragment!!.isToPsp = intent.getBooleanExtra("isForPsp", false)
        return homeFragment
    }

    override fun reloadData() {
        // Reloading only rechecks whether the NPS questionnaire should be offered.
        checkNps()
    }

    override fun initData() {
    }
}
