/*
 * Hosts the live-video home screen for one device on top of BaseDeviceHomeActivity, which drives
 * setup, sync and refresh through the overridden hooks. onCreate sets flags before the base setup
 * runs, then records the plugin version and starts auth unless the base chose to rebuild and
 * finish. String EventBus commands show or dismiss a full-screen blocking dialog, with the
 * calibrating flag preventing a second one. An alarm-driven refresh looks up the alarm message,
 * stores it as the push message and sends the fragment to playback. Device sync reports local mode
 * and registers the local connection, onDestroy releases it, and sync may also switch off the
 * voice assistant.
 */
package com.garviza.video.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.activity.home.AccountViewModel
import com.garviza.common.activity.home.BaseDeviceHomeActivity
import com.garviza.common.activity.home.BindAccActivity
import com.garviza.common.activity.nps.NpsQAActivity
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.base.BaseHomeFragment
import com.garviza.common.databinding.ActivityGaltaNoBinding
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog
import com.garviza.common.fragment.TopCloudTipsDialogFragment
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.garviza.video.R
import com.garviza.video.fragment.LiveVideoFragment
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.CloudTipsHelper
import com.lanlevio.adapter.lemon.DebugConfig
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DeviceEventListener
import com.lanlevio.adapter.lemon.ScaleGuideHelper
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.platform.result.v5.message.GetDevMsgByMsgIdResult
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.delay
import com.velravik.sdk.utils.device.DeviceHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IpcSingleActivity : BaseDeviceHomeActivity<ActivityGaltaNoBinding, AccountViewModel>() {
    /**
     * Set to true by showBlankDialog and cleared only when dismissBlankDialog closes a dialog that
     * is showing, so repeated show commands create no second dialog.
     */
    var calibrating: Boolean = false

    /**
     * Assigned only in showBlankDialog, which is why dismissBlankDialog checks isInitialized
     * before touching it.
     */
    lateinit var mFullScreenBlankDialog: ShieldHomeKeyLoadingDialog

    fun showBlankDialog() {
        if (calibrating) {
            Log.e(simpleName, "currently calibrating")
            return
        }
        calibrating = true
        mFullScreenBlankDialog = ShieldHomeKeyLoadingDialog(this)
        mFullScreenBlankDialog.setBlankDialog()
        mFullScreenBlankDialog.setCanceledOnTouchOutside(false)
        mFullScreenBlankDialog.setCancelable(false)
        // Returning true for the back key consumes it; together with the two non-cancelable
        // settings, the dialog can be closed only through dismissBlankDialog.
        mFullScreenBlankDialog.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        mFullScreenBlankDialog.show()
    }

    override fun getVariableId(): Int {
        return 1
    }

    /**
     * Writes the flags only when the DebugConfig condition holds and never clears them, so values
     * stored by an earlier run stay in prefs.
     */
    fun initNewFeatureFlags() {
        if (DebugConfig.isRooted) {
            AppPrefsUtil.putFenravioValue("SP_DISTORTION_NEW_SHOW", true)
            AppPrefsUtil.putFenravioValue("SP_GARVIZA_VOICE_NEW_SHOW", true)
            AppPrefsUtil.putFenravioValue("SP_GARVIZA_GESTURE_CALL_SHOW", true)
            AppPrefsUtil.putFenravioValue("SP_GARVIZA_VOICE_SIMPLE_MODE_SHOW", true)
        }
        if (DebugConfig.isEmulator) {
            AppPrefsUtil.putFenravioValue("SP_OFFLINE_VIDEO_DES_TIP", true)
        }
    }

    /**
     * Throws if deviceId20 is null; the fragment's float callback is routed to handleGoFloat,
     * which only logs and sets isLoadingDone.
     */
    override fun createHomeFragment(): BaseHomeFragment? {
        return LiveVideoFragment.newInstance(
            deviceId20!!
        ) { handleGoFloat() }
    }

    private fun handleGoFloat() {
        Log.i(
            simpleName,
            "onGoFloat!"
        )
        isLoadingDone = true
    }

    /**
     * Returns true (skip rotation) while sync is unfinished or in pad landscape, while the live
     * fragment shows its cloud service dialog, or when the fragment refuses a change; for example,
     * with sync done, no dialog and shouldChangeOri true, the base class decides.
     */
    override fun shouldSkipOrientation(): Boolean {
        if (!isSyncDone || isPadLandscape) {
            return true;
        }

        val homeFragment = homeFragment
        if (homeFragment is LiveVideoFragment) {
            if (homeFragment.isShowCloudServiceDialog) {
                return true
            }
        }
        if (homeFragment is LiveVideoFragment) {
            if (!homeFragment.shouldChangeOri()) {
                return true
            }
        }

        return super.shouldSkipOrientation()
    }

    /**
     * Holds the first cloud tips dialog that was added; once it is set, later cloud info loads add
     * no further dialog.
     */
    private var topCloudTipsDialog: TopCloudTipsDialogFragment? = null


    override fun isViewModelEnabled(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun initData() {

    }

    /**
     * Acts only for owner devices with non-null info. The helper runs before the existing-dialog
     * check, so it is called on every load, but only the first result is stored and added;
     * commitNowAllowingStateLoss adds it at once without throwing after the state is saved.
     */
    override fun onCloudInfoLoaded(cloudServiceInfo: GetCVRsInfo2Response?) {
        if (cloudServiceInfo != null && ProductFeature.get().isOwnerDevice) {
            val topCloudTipsDialogFragment = CloudTipsHelper.showTipsDialog(
                this, deviceId20, -1, false
            ) { onCloudTipsClick() }
            if (topCloudTipsDialog != null) {
                return
            }
            topCloudTipsDialog = topCloudTipsDialogFragment
            if (topCloudTipsDialogFragment != null) {
                supportFragmentManager.beginTransaction().add(topCloudTipsDialogFragment, "tag")
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * A reload here only repeats the NPS check.
     */
    override fun reloadData() {
        checkNps()
    }

    /**
     * The cast expects the LiveVideoFragment that createHomeFragment returns; the cloud service
     * page is opened from the lambda given to runOnPlayer under the key showCloudTips.
     */
    private fun onCloudTipsClick() {
        val fragment = homeFragment
        if (fragment != null) {
            (fragment as LiveVideoFragment).runOnPlayer("showCloudTips") {
                openCloudService()
            }
        }
    }

    private fun openCloudService() {
        CloudServiceUtil.jumpToCloudServiceSimple(this, this, deviceId20)
    }


    override fun onNewDeviceIntent(intent: Intent) {
        // A stored value of 1 triggers onDelayedRefresh after 300 ms; the coroutine is tied to
        // lifecycleScope, so it is cancelled if the activity is destroyed first.
        val packageInt = AppPrefsUtil.getPackageInt("need_to_messageActivity", 0)
        Log.i(
            simpleName,
            "onNewIntentMyself " + packageInt
        )
        // 判断是否需要执行onDelayedRefresh()方法
        if (packageInt == 1) {
            lifecycleScope.launch {
                delay(300)
                onDelayedRefresh()
            }
        }
    }

    override fun initView() {
        super.initView()
        // The error view's three actions close the screen, retry authorization and open the NPS
        // questionnaire.
        initErrorView(
            binding.errorView, deviceId20, { finish() }, { startAuth() }, { openNpsQa() }
        )
    }

    override fun onPspIntent(intent: Intent) {
        val fragment = homeFragment
        if (fragment != null) {
            // Clears the fragment's PSP request flag, then selects the PSP button when the
            // fragment is the live video one.
            fragment.isToPsp = false
            if (fragment is LiveVideoFragment) {
                fragment.selectPspButton()
            }
        }

    }

    private fun openNpsQa() {
        NpsQAActivity.startActivity(
            this, deviceId20, deviceSn, VelravikApplication.get().deviceName, getDeviceRomVersion()
        )
    }

    override fun getLayoutId() = R.layout.activity_special_video

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from account binding with RESULT_OK retries authorization.
        if (resultCode == Activity.RESULT_OK && requestCode == BindAccActivity.REQUEST_CODE) {
            startAuth()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The calibration state is reset and the EventBus and status bar flags are set before
        // super.onCreate, so they are in place when the base setup runs.
        DeviceHelper.setCalibrating(false)
        initNewFeatureFlags()
        Log.d(
            simpleName,
            "========> onCreate LoadTimeTag: " + (System.currentTimeMillis() - DataApplication.LOAD_TIME_TAG)
        )
        isEventBusEnabled = true
        isApi35StatusBarPading = false
        EventLogger.getInstance().startItem(
            "VIDEO_PLAY",
            "主页activity onCreate"
        )
        super.onCreate(savedInstanceState)
        // When the base class decided to rebuild and finish, the version check, observers and auth
        // are skipped.
        if (rebuildAndFinishThis) {
            Log.i(
                simpleName,
                "onCreate rebuildAndFinishThis IpcSingleActivity"
            )
            return
        }
        checkPluginVersion()
        observeViewModel()
        startAuth()
        Log.d(
            simpleName,
            "start setNotification，status: " + AppPrefsUtil.getPackageInt(
                "HUAWEI_PUSH_MSG_STATUS",
                0
            )
        )
    }

    override fun onDestroy() {
        // to release local conn
        if (ProductFeature.get().isSupportLocalMode()) {
            // Throws if deviceId20 is null at destroy time; runs only when local mode is
            // supported, matching where syncData2 registers the connection.
            val deviceId = deviceId20!!
            LocalModeConnManager.release3(this, deviceId)
        }
        ScaleGuideHelper.reset()
        super.onDestroy()
    }

    /**
     * Plain string commands arrive on the main thread; only the two dialog commands are handled
     * and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusListener(cmd: String) {
        if ("dismissFullScreenBlankDialog" == cmd) {
            dismissBlankDialog()
            return
        }

        if ("showFullScreenBlankDialog" == cmd) {
            showBlankDialog()
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMsg(data: EventBusData<Any>) {
        Log.i(
            simpleName,
            "onEventBusMsg cmd: " + data.cmd
        )
        // Of all EventBus commands, only this one starts the alarm refresh path.
        if (data.cmd == "event_alarm_msg_to_act_play") {
            onDelayedRefresh()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded only when the home fragment is the live video one.
        if (homeFragment is LiveVideoFragment) {
            homeFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // With traffic logging on, the privacy dialog is shown on every resume.
        if (DebugConfig.isTrafficLogged) {
            showPrivacyChangedDialog("test")
        }
    }

    /**
     * Compares the stored plugin version code with bcVersionCode and writes it only when they
     * differ; the default of -1 means a first run stores it. versionName is only logged.
     */
    fun checkPluginVersion() {
        val versionName: String = VelravikApplication.get().versionName
        val lastVersion = AppPrefsUtil.getFenravioInt("SP_FENRAVIO_PLUGIN_VERSION", -1)
        Log.d(
            simpleName,
            "  checkVersion: $versionName last version = $lastVersion"
        )
        if (lastVersion != VelravikApplication.get().bcVersionCode) {
            Log.i(
                simpleName,
                "保存版本号为 :" + VelravikApplication.get().bcVersionCode
            )
            AppPrefsUtil.putFenravioValue(
                "SP_FENRAVIO_PLUGIN_VERSION",
                VelravikApplication.get().bcVersionCode
            )
        }
    }

    /**
     * Clears calibrating only when a dialog was actually showing and gets dismissed.
     */
    fun dismissBlankDialog() {
        if (::mFullScreenBlankDialog.isInitialized && mFullScreenBlankDialog.isShowing) {
            mFullScreenBlankDialog.dismiss()
            calibrating = false
        }
    }

    /**
     * After the base sync, reports the device's local-mode state and manages the local connection,
     * then checks the voice assistant.
     */
    override fun syncData2(infoType: Int, show: Boolean) {
        super.syncData2(infoType, show)
        // 同步数据

        val device: Device? = DeviceCache.getInstance().getDevice(deviceId20)

        if (ProductFeature.get().isSupportLocalMode()) {
            // device!! throws if the cache has no entry for deviceId20 while local mode is
            // supported; the report sends 1 for local mode and 0 otherwise.
            AppHelper.getSmartHomeManager2().toReportDeviceData(deviceSn,
                if (device!!.isLocalMode) 1 else 0,
                object : DeviceEventListener {
                    // Both callbacks only log the returned code.
                    override fun onDeviceRemoved(code: Int, message: String?, data: String?) {
                        Log.i(
                            simpleName,
                            "onGetIxraLiaIsMy toReportDeviceData onSuccess code $code"
                        )
                    }

                    override fun onDeviceAdded(code: Int, message: String?, data: String?) {
                        Log.i(
                            simpleName,
                            "onGetIxraLiaIsMy toReportDeviceData onFailure code $code"
                        )
                    }
                })

            // 局域控制长连接
            val deviceId: String = device.deviceId
            // Local-mode devices get a connection check and registration; others are unregistered,
            // so a device that leaves local mode is removed on the next sync.
            if (device.isLocalMode) {
                LocalModeConnManager.checkLocalConnStatus(this, deviceId, true)
                LocalModeConnManager.registerDevice(deviceId)
            } else {
                LocalModeConnManager.unregisterDevice(deviceId)
            }
        }

        // Runs whether or not local mode is supported; a null device is ignored inside.
        checkSwitchOffVoiceAssistant(device, show)
    }

    /**
     * Without an alarmId extra the fragment goes straight to playback. Otherwise the message is
     * fetched, stored as the push message and then playback is opened, so playback can use it.
     */
    override fun onDelayedRefresh() {
        val alarmId = intent.getStringExtra("alarmId")
        Log.i(
            simpleName,
            "toRecordActivity() " + VelravikApplication.get().warningMessage + " alarmId = " + alarmId
        )
        if (alarmId.isNullOrEmpty()) {
            homeFragment?.jumpToPlayback()
            return
        }

        try {
            // URL-decodes the extra, e.g. "a%2Fb+c" becomes "a/b c"; the catch below runs only if
            // the UTF-8 charset is unsupported.
            val msgId = URLDecoder.decode(alarmId, "UTF-8")
            val disposed = MessageService.getService().getDevMsgByMsgId(
                71, deviceId20, arrayOf(msgId)
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer<GetDevMsgByMsgIdResult> { result ->
                    val pushMsg: PushMsg = result.pushMsg
                    Log.i(
                        simpleName, "setPushMessage " + pushMsg.pushId + " alarmId "
                                + alarmId
                    )
                    VelravikApplication.get().setPushMessage(pushMsg)
                    homeFragment?.jumpToPlayback()
                },
                Consumer<Throwable> { throwable ->
                    Log.e(
                        simpleName,
                        "toRecordActivity accept ", throwable
                    )
                    // Results are observed on the main thread. The toast is also posted to the UI
                    // thread.
                    runOnUiThread {
                        showGetMsgFailed()
                    }
                })
            // Registers the subscription with the base class's disposables.
            addDisposed(disposed)
        } catch (e: UnsupportedEncodingException) {
            Log.i(
                simpleName,
                "getDevMsgByMsgId UnsupportedEncodingException ", e
            )
            this@IpcSingleActivity.runOnUiThread {
                showGetMsgFailed()
            }
        }
    }


    private fun showGetMsgFailed() {
        ToastUtil.showLong(
            getString(
                R.string.get_msg_failed
            )
        )
    }


    /**
     * Sends the switch-off only when all hold: full-house mode, device_add == 1, show is true, the
     * product supports the voice assistant and the device reports DANA_OFF_VOICE_ASSISTANT; a null
     * device does nothing.
     */
    fun checkSwitchOffVoiceAssistant(device: Device?, show: Boolean) {
        if (device != null) {
            val fullHouse = VelravikApplication.get().isFullHouse
            Log.i(
                simpleName, "check2SwitchOffVoiceAssistant isFullHouse " + fullHouse
                        + " , device_add " + device.device_add + " "
            )
            if (fullHouse && device.device_add == 1 && show && ProductFeature.get()
                    .isSupportVoiceAssistant() && device.isSupportFeature(Feature.DANA_OFF_VOICE_ASSISTANT)
            ) {
                val voiceAssistantOffCmd = SetJsonInfoRequest()
                // Sets both the voice wake-up switch and the sound resource switch to 0 for
                // channel 0.
                val json = "{\"ch_no\":0,\"voice_wakeup_switch\":0,\"sound_resource_switch\":0}"
                voiceAssistantOffCmd.json = json
                voiceAssistantOffCmd.cmd_type = CmdType.DANAVIDEOCMD_SETALCIDAESPEECHSTATUS
                Log.i(
                    simpleName, "setGarvizaVoiceStatus json=" + voiceAssistantOffCmd.json
                )
                // The result is only logged, on the main thread; failures leave the assistant
                // state unchanged.
                Velravik.get().getDeviceSdk().command()
                    .setJsonInfo(DeviceCommandUtils.buildVideoDeviceInfo(deviceId20), voiceAssistantOffCmd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { infoResponse: SetJsonInfoResponse ->
                        Log.i(
                            simpleName,
                            "setGarvizaStatus success infoResponse=$infoResponse"
                        )
                    }, Consumer { throwable: Throwable ->
                        Log.e(
                            simpleName,
                            "setGarvizaStatus error",
                            throwable
                        )
                    })
            }
        }
    }

}
