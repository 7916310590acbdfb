/*
 * Hosts a device's live-view home screen on top of BaseDeviceHomeActivity. It picks a live
 * fragment from a factory or by reflection, then forwards cloud info, permission results and PSP
 * flags to it. onCreate records the plugin version and starts authorization. syncData2 reports
 * local-mode state and may switch voice features off on the first sync. Alarm navigation enters
 * through onNewDeviceIntent or an event-bus message; both end in onDelayedRefresh, which resolves
 * the pushed message by its alarmId before asking the fragment to open the record view.
 */
package com.garviza.common.activity.home

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.activity.nps.NpsQAActivity
import com.garviza.common.base.BaseHomeFragment
import com.garviza.common.databinding.ActivityCommonIpcBinding
import com.garviza.common.fragment.TopCloudTipsDialogFragment
import com.garviza.common.fragment.live.MainLiveCommonFragment
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusData
import com.lanlevio.adapter.lemon.AnalyticsTracker
import com.lanlevio.adapter.lemon.BindingVariables
import com.lanlevio.adapter.lemon.CloudTipsHelper
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DeviceEventListener
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.LiveFragmentFactoryProvider
import com.lanlevio.adapter.lemon.ScaleGuideHelper
import com.lanlevio.adapter.lemon.PluginEventManager as SmartHomeManager2
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

open class IpcHomeActivity : BaseDeviceHomeActivity<ActivityCommonIpcBinding, AccountViewModel>() {
    /**
     * 是否是双目
     */
    var dualMode: Boolean = false
    /**
     * Holds the tips dialog once it is added, so onCloudInfoLoaded builds it at most once. It
     * stays null when CloudTipsHelper returns no fragment, which lets a later call try again.
     */
    private var cloudTipsFragment: TopCloudTipsDialogFragment? = null
    /**
     * Returns true (skip rotation) until sync is done or while isPadLandscape() is true. It also
     * skips while the live fragment shows the cloud service dialog or refuses a change through
     * shouldChangeOri. Otherwise it defers to the base class. Example: on a synced phone, a live
     * fragment with no dialog and shouldChangeOri true falls through to super.
     */
    override fun shouldSkipOrientation(): Boolean {
        val skipOrientation: Boolean
        skipOrientation = if (isSyncDone && !isPadLandscape()) {
            // These early returns bypass the assignment below. A home fragment that is not a
            // MainLiveCommonFragment skips both checks.
            if (homeFragment is MainLiveCommonFragment && (homeFragment as MainLiveCommonFragment).isShowCloudServiceDialog()) {
                return true
            }
            if (homeFragment is MainLiveCommonFragment && !(homeFragment as MainLiveCommonFragment).shouldChangeOri()) {
                return true
            }
            super.shouldSkipOrientation()
        } else {
            true
        }
        return skipOrientation
    }

    /**
     * Passes the device id, serial, application device name and ROM version to the questionnaire
     * screen. It is wired as the third callback of the error view in initView.
     */
    private fun startNpsQa(activity: IpcHomeActivity) {
        NpsQAActivity.startActivity(
            activity,
            activity.deviceId20, activity.deviceSn, VelravikApplication.get().deviceName, activity.getDeviceRomVersion()
        )
    }

    /**
     * A null response, or a device where isOwnerDevice is false, ends here, so neither the tips
     * dialog nor the home fragment receives anything.
     */
    override fun onCloudInfoLoaded(cvrsRes: GetCVRsInfo2Response?) {
        if (cvrsRes == null) {
            return
        }
        if (!ProductFeature.get().isOwnerDevice()) {
            return
        }
        // The tips fragment is added at most once per activity; when one is already held, no new
        // dialog is built, but the home fragment still gets the cloud info.
        if (this.cloudTipsFragment == null) {
            // The -1L and false arguments are passed as given. The click callback routes to
            // openCloudService.
            val fragment = CloudTipsHelper.showTipsDialog(
                this, deviceId20, -1L, false
            ) { view -> openCloudService(this, view) }
            if (fragment != null) {
                cloudTipsFragment = fragment
                // commitNowAllowingStateLoss adds the dialog synchronously, even after state has
                // been saved, so it is attached before the home fragment is fed below.
                supportFragmentManager.beginTransaction()
                    .add(fragment, "tag")
                    .commitNowAllowingStateLoss()
            }
        }
        homeFragment?.onGetCvrsINfo(cvrsRes)
    }

    /**
     * Only a MainLiveCommonFragment home fragment is asked to open the cloud service page; any
     * other home fragment, or none, leaves the click with no effect.
     */
    private fun openCloudService(activity: IpcHomeActivity, view: View?) {
        if (activity.homeFragment != null && activity.homeFragment is MainLiveCommonFragment) {
            (activity.homeFragment as MainLiveCommonFragment).toCloudServicePage()
        }
    }

    /**
     * Reads the package-level flag need_to_messageActivity, default 0. Only the value 1 triggers
     * the alarm refresh; toRecordMessage later resets the flag to 0.
     */
    public override fun onNewDeviceIntent(intent: Intent) {
        val needToMessageActivity =
            AnalyticsTracker.getPackageInt("need_to_messageActivity", 0)
        Log.i(TAG, "onNewIntentMyself $needToMessageActivity")
        if (needToMessageActivity == 1) {
            // The refresh runs 300 ms later in lifecycleScope, so it is cancelled if the activity
            // is destroyed first.
            lifecycleScope.launch {
                delay(300)
                onDelayedRefresh()
            }
        }
    }

    override fun getIntentData() {
        // The base parsing runs first, then isDual is read into dualMode; a missing extra gives
        // false.
        super.getIntentData()
        dualMode = intent.getBooleanExtra("isDual", false)
    }

    override fun initView() {
        super.initView()
        // deviceId20!! throws if the base setup left the id null. The three lambdas map to
        // finishing the screen, retrying authorization and opening the NPS questionnaire.
        initErrorView(binding.errorView, deviceId20!!, { finishActivity(this) },
            { requestAuthorization(this) },
            { startNpsQa(this) })
    }

    override fun onPspIntent(intent1: Intent) {
        // The intent itself is ignored. Only an existing home fragment is flagged; nothing happens
        // if none has been created yet.
        homeFragment?.isToPsp = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from BindAccActivity restarts authorization; other codes are left to
        // the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BindAccActivity.REQUEST_CODE) {
                startAuth()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both flags are set before super.onCreate, so the base setup sees them.
        isEventBusEnabled = true
        isApi35StatusBarPading = false
        EventLogger.getInstance()
            .startItem("VIDEO_PLAY", "主页activity onCreate")
        super.onCreate(savedInstanceState)
        // When the base class chose to rebuild and finish, the version check, view-model
        // observation and authorization are all skipped.
        if (rebuildAndFinishThis) {
            Log.i(TAG, "onCreate rebuildAndFinishThis IpcCommonActivity")
            return
        }
        checkPluginVersion()
        Log.d("${TAG}_AUTH", "onCreate: ${VelravikApplication.get().getVersionName()}")
        observeViewModel()
        startAuth()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The local-mode release runs after the base teardown and only for products that support
        // local mode, matching the registration done in syncData2.
        if (ProductFeature.get().isSupportLocalMode) {
            LocalModeConnManager.release3(this, deviceId20!!)
        }
        ScaleGuideHelper.reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventBusMsg(data: EventBusData<Any>) {
        Log.i(TAG, "onEventBusMsg cmd: ${data.cmd}")
        when (data.cmd) {
            "event_alarm_msg_to_act_play" -> onDelayedRefresh()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity handles the results first, then passes the same arrays to the home
        // fragment, if there is one.
        homeFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Hides the system bottom bar again each time the activity resumes in landscape.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideBottomUIMenu()
        }
    }

    /**
     * After the base sync, looks the device up in DeviceCache. For local-mode products it reports
     * the mode as 1 (local) or 0, then registers or unregisters the device with
     * LocalModeConnManager to match.
     */
    public override fun syncData2(
        syncValue: Int,
        isFirstTimeSync: Boolean
    ) {
        super.syncData2(syncValue, isFirstTimeSync)
        val device = DeviceCache.getInstance().getDevice(deviceId20)
        if (ProductFeature.get().isSupportLocalMode) {
            // The listener callbacks only log the returned code.
            SmartHomeManager2.getInstance().toReportDeviceData(
                deviceSn,
                if (device.isLocalMode) 1 else 0,
                object : DeviceEventListener {
                    override fun onDeviceAdded(code: Int, message: String, data: String) {
                        Log.i(TAG, "onGetIxraLiaIsMy toReportDeviceData onFailure code $code")
                    }

                    override fun onDeviceRemoved(code: Int, message: String, data: String) {
                        Log.i(TAG, "onGetIxraLiaIsMy toReportDeviceData onSuccess code $code")
                    }
                })
            if (device.isLocalMode) {
                LocalModeConnManager.checkLocalConnStatus(this, device.deviceId, true)
                LocalModeConnManager.registerDevice(device.deviceId)
            } else {
                LocalModeConnManager.unregisterDevice(device.deviceId)
            }
        }
        // Called for every product and every sync; the helper itself decides whether to act.
        switchOffVoiceAssistant(device, isFirstTimeSync)
    }

    /**
     * All five conditions must hold: full-house mode, device_add equal to 1, first sync, voice
     * assistant support and the DANA_OFF_VOICE_ASSISTANT feature. A later sync never resends the
     * command.
     */
    private fun switchOffVoiceAssistant(device: Device, isFirstTimeSync: Boolean) {
        val isFullHouse = VelravikApplication.get().isFullHouse
        Log.i(
            TAG,
            "check2SwitchOffVoiceAssistant isFullHouse $isFullHouse , device_add ${device.device_add} "
        )
        if (isFullHouse && device.device_add == 1 && isFirstTimeSync &&
            ProductFeature.get().isSupportVoiceAssistant
            && device.isSupportFeature(Feature.DANA_OFF_VOICE_ASSISTANT)) {
            val request = SetJsonInfoRequest()
            // Channel 0, with voice_wakeup_switch and sound_resource_switch both set to 0.
            request.json = "{\"ch_no\":0,\"voice_wakeup_switch\":0,\"sound_resource_switch\":0}"
            request.cmd_type = CmdType.DANAVIDEOCMD_SETALCIDAESPEECHSTATUS
            Log.i(TAG, "setGarvizaVoiceStatus json=" + request.json)
            // Success and failure are only logged; nothing is retried.
            Velravik.get().deviceSdk.command()
                .setJsonInfo(DeviceCommandUtils.buildVideoDeviceInfo(deviceId20), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { infoResponse ->
                        Log.i(
                            TAG,
                            "setGarvizaStatus success infoResponse=$infoResponse"
                        )
                    }
                ) { throwable -> Log.e(TAG, "setGarvizaStatus error", throwable) }
        }
    }

    private fun finishActivity(activity: IpcHomeActivity) {
        activity.finish()
    }

    private fun requestAuthorization(activity: IpcHomeActivity) {
        activity.startAuth()
    }

    override fun reloadData() {
        // Reloading only runs the NPS check; the home fragment is not touched.
        checkNps()
    }

    /**
     * With no alarmId extra (null or empty), it opens the record view straight from the current
     * warningMessage. Otherwise it decodes the id, fetches that message, stores it as the
     * application push message and then opens the record view.
     */
    override fun onDelayedRefresh() {
        val alarmId = intent.getStringExtra("alarmId")
        Log.i(TAG, "toRecordActivity() " + VelravikApplication.get().warningMessage + " alarmId = " + alarmId)
        if (alarmId == null || alarmId.isEmpty()) {
            toRecordMessage()
        } else {
            try {
                // URL-decodes the id, so for example a%20b becomes "a b". The checked encoding
                // exception is caught below.
                val urlEncodedMsgId = URLDecoder.decode(alarmId, "UTF-8")
                // The value 71 and the single-element id array are passed as given. Success stores
                // the message so that toRecordMessage reads it.
                val disposable = MessageService.getService().getDevMsgByMsgId(71, deviceId20, arrayOf(urlEncodedMsgId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        val msg = result.pushMsg
                        Log.i(TAG, "setPushMessage " + msg.pushId + " alarmId " + alarmId)
                        VelravikApplication.get().setPushMessage(msg)
                        toRecordMessage()
                    }) { throwable ->
                        Log.e(TAG, "toRecordActivity accept ", throwable)
                        // Results are observed on the main thread. The toast is also posted to
                        // the UI thread.
                        runOnUiThread { showGetMsgFailedMessage(this) }
                    }
                addDisposed(disposable)
            } catch (e: UnsupportedEncodingException) {
                Log.i(TAG, "getDevMsgByMsgId UnsupportedEncodingException ", e)
                runOnUiThread { showGetMsgFailedMessage(this) }
            }
        }
    }

    /**
     * Acts only when the home fragment is a MainLiveCommonFragment; a null warningMessage shows a
     * toast instead. need_to_messageActivity is cleared to 0 in every case, so a later new intent
     * does not reopen the record view.
     */
    private fun toRecordMessage() {
        Log.i(
            TAG, "toRecordActivity() " + VelravikApplication.get().warningMessage
        )
        if (homeFragment != null && homeFragment is MainLiveCommonFragment) {
            if (VelravikApplication.get().warningMessage != null) {
                (homeFragment as MainLiveCommonFragment).toRecordMsg(VelravikApplication.get().warningMessage)
            } else {
                runOnUiThread { showMsgFailedToast(this) }
            }
        }
        AnalyticsTracker.putPackageValue("need_to_messageActivity", 0)
    }

    /**
     * 检查插件版本，版本号变化时保存新的版本号
     */
    private fun checkPluginVersion() {
        // Compares the stored value (-1 when absent) with getBCVersionCode, not with the version
        // name, which is only logged. Example: stored 5 and current 6 saves 6; equal values save
        // nothing.
        val thisVersion = VelravikApplication.get().getVersionName()
        val lastVersion = AnalyticsTracker.getFenravioInt("SP_FENRAVIO_PLUGIN_VERSION", -1)
        Log.d(TAG, "  checkVersion: $thisVersion last version = $lastVersion")
        if (lastVersion != VelravikApplication.get().getBCVersionCode()) {
            Log.i(TAG, "保存版本号为 :" + VelravikApplication.get().getBCVersionCode())
            AnalyticsTracker.putFenravioValue(
                "SP_FENRAVIO_PLUGIN_VERSION", VelravikApplication.get().getBCVersionCode()
            )
        }
    }

    /**
     * Picks the dual class when getCamCount is 2 or more, otherwise the single class; an exception
     * reading the count leaves it single. The class must expose a static newInstance(String). Any
     * lookup or invocation error, or a result that is not a BaseHomeFragment, yields null.
     */
    fun createHomeFragmentReflectively(deviceId: String?): BaseHomeFragment? {
        var isDouble = false
        try {
            isDouble = ProductFeature.get().getCamCount() >= 2
        } catch (e: Exception) {
        }

        val className = when {
            isDouble -> {
                "com.garviza.ipcdouble.fragment.MainLiveDualFragment"
            }
            else -> {
                "com.garviza.video.fragment.live.MainLiveSingleFragment"
            }
        }
        Log.i(TAG, "createHomeFragmentReflectively className=$className")
        return try {
            val clazz = Class.forName(className)
            val method = clazz.getMethod("newInstance", String::class.java)
            val instance = method.invoke(null, deviceId)
            instance as? BaseHomeFragment
        } catch (e: Exception) {
            Log.e(TAG, "createHomeFragmentReflectively failed for $className", e)
            null
        }
    }

    /**
     * Builds the fragment only once; later calls reuse homeFragment. The factory gets
     * channelSelect (default 0) and isForPsp, and a missing factory or null result falls back to
     * reflection, which may also give null. isToPsp is refreshed from the current intent on every
     * call.
     */
    override fun createHomeFragment(): BaseHomeFragment? {
        if (homeFragment == null) {
            // 优先经由工厂创建，工厂不可用或创建失败时反射创建
            val factory = LiveFragmentFactoryProvider.getLiveFragmentFactory()
            val fragment = factory?.createLiveFragment(
                deviceId20,
                intent.getIntExtra("channelSelect", 0),
                intent.getBooleanExtra("isForPsp", false)
            ) ?: createHomeFragmentReflectively(deviceId20)
            homeFragment = fragment
        }
        // 确保 isForPsp 参数传递到 Fragment
        homeFragment?.isToPsp = intent.getBooleanExtra("isForPsp", false)
        return homeFragment
    }

    private fun showMsgFailedToast(activity: IpcHomeActivity) {
        // Short toast built from the base context, shown when no warning message exists.
        ToastUtil.showShortRes(activity.baseContext, R.string.get_msg_failed)
    }

    private fun showGetMsgFailedMessage(activity: IpcHomeActivity) {
        // Long toast, shown when fetching or decoding the alarm message fails.
        ToastUtil.showLong(activity.getString(R.string.get_msg_failed))
    }

    override fun getVariableId(): Int {
        return BindingVariables.viewModel
    }

    override fun getViewModelClass(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_ipc
    }

    override fun isViewModelEnabled(): Boolean {
        // Returning false disables the view model, even though a class and binding variable are
        // supplied above.
        return false
    }

    /**
     * Left empty; data arrives through startAuth in onCreate and through syncData2.
     */
    override fun initData() {
    }

}
