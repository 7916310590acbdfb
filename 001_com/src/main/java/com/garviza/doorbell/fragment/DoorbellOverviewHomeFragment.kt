/*
 * Drives the home screen of one doorbell device, identified by the "device_id" argument. It turns
 * what its view models report into a small set of status flags: data-point values (work mode,
 * tamper flag, battery, charging), the online type, the reupload state, firmware progress and
 * cloud activity recommendations. updateTextStatus turns these flags into the status badge.
 * showHintIfNeededInner picks a single hint banner by priority, but only after the four isInit*
 * flags are all set. The host calls syncAppendData after its sync. That call wires the buttons,
 * starts polling, may open a guide screen and sets syncOver, which then gates the refresh in
 * onResume and the settings button. Firmware prompts and NPS prompts run alongside through the
 * firmware view model and an NPS presenter.
 */
package com.garviza.doorbell.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.activity.nps.NpsQAActivity
import com.garviza.common.activity.web.AdWebViewActivity
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.activity.web.LinkDescriptionH5Activity
import com.garviza.common.base.BaseHomeFragment
import com.garviza.common.bean.DeviceSharePermission
import com.garviza.common.bean.update.UdhFwCheckResult
import com.garviza.common.dialog.AutoUpdateCommonDialog
import com.garviza.common.dialog.CloudSeviceCollectDialog
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.FirmwareUpdateDialog
import com.garviza.common.view.BadgeView
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.BellPowerSavingActivity
import com.garviza.doorbell.activity.BellSettingMainActivity
import com.garviza.doorbell.activity.DoorbellHomeActivity
import com.garviza.doorbell.activity.DoorbellLiveActivity
import com.garviza.doorbell.activity.DoorbellMessageManagerActivity
import com.garviza.doorbell.activity.DoorbellRecordActivity
import com.garviza.doorbell.activity.InstallGuideActivity
import com.garviza.doorbell.activity.NewMachineUseGuideActivity
import com.garviza.doorbell.activity.VideoReuploadActivity
import com.garviza.doorbell.bean.BellNetInfo
import com.garviza.doorbell.bean.PowerSavingState
import com.garviza.doorbell.bean.ReuploadState
import com.garviza.doorbell.databinding.FragmentDoorBellHomeBinding
import com.garviza.doorbell.fragment.record.DoorbellHomeMsgListFragment
import com.garviza.doorbell.model.DpValueNode
import com.garviza.doorbell.repository.DoorbellRecordRepository
import com.garviza.doorbell.repository.FwUpdateApplicationViewModel
import com.garviza.doorbell.repository.ReuploadManagerRepository
import com.garviza.doorbell.view.DoorbellOverview
import com.garviza.doorbell.viewmodel.DoorbellOverviewViewModel
import com.garviza.foundation.logger.Log
import com.garviza.libcore.base.BaseHuaweiUIActivity
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.garviza.widgets.FuncRecommendButton
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.CloudServiceDialogChecker
import com.lanlevio.adapter.lemon.CvrsInfoHelper
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.DeviceKeyFactory
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.JsonHelper
import com.lanlevio.adapter.lemon.MsgItemListener
import com.lanlevio.adapter.lemon.NpsCheckPresenterImpl
import com.lanlevio.adapter.lemon.NpsContract
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewModels
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.response.cloud.GetActivityRecommendationResponse
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import com.velravik.sdk.romupgrade.entity.isUpdating
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Acts as the NPS view as well: the presenter built in sendUsageInfo is given this fragment, and
 * onGetCvrsINfo and onShowNpsIcon are the view callbacks it implements.
 */
class DoorbellOverviewHomeFragment : BaseHomeFragment(), NpsContract.View {

    private lateinit var binding: FragmentDoorBellHomeBinding

    /**
     * The device id goes into the arguments under "device_id" and initFromArgument reads it back;
     * a null id is stored as null and becomes "" there.
     */
    companion object Factory {
        fun create(deviceId: String?): BaseHomeFragment {
            return DoorbellOverviewHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("device_id", deviceId)
                }
            }
        }
    }

    /**
     * Created lazily on first access, so it must not be touched before initFromArgument runs in
     * onViewCreated; before that, deviceId still holds its default.
     */
    internal val viewModel: DoorbellOverviewViewModel by lazy { createViewModel() }
    /**
     * Taken from the shared ViewModels registry rather than this fragment's store; onDestroyView
     * clears that registry, but this lazy property keeps the instance it already fetched.
     */
    internal val fwViewModel: FwUpdateApplicationViewModel by lazy { createFwViewModel() }
    /**
     * Child fragment that lists recent messages; it receives this fragment's device id and is
     * placed into fragment_container_msg_list by initView.
     */
    internal val msgListFragment: DoorbellHomeMsgListFragment by lazy { createMsgListFragment() }
    /**
     * Filled by the recommendation callback in showActivityRecommendation; when it is non-empty,
     * the NPS click opens this page instead of the questionnaire, and the activity dialog loads
     * it.
     */
    var cloudServiceUrl: String? = null
    internal var deviceId: String = ""
    /**
     * True while firmware is being upgraded. It yields the UPDATING badge, blocks live view and
     * the reupload page, and is set both from fwVersionInfoFlow and after a manual upgrade
     * succeeds.
     */
    internal var isUpdating: Boolean = false
    /**
     * Holds only an http-prefixed activity URL from a recommendation; when it is set, the cloud
     * button opens it in a web view, otherwise it shows the cloud service page.
     */
    private var activityUrl: String = ""
    /**
     * Starts as true so that the first badge is not OFFLINE before handleOnlineType reports.
     */
    private var isOnline: Boolean = true
    private var isCharging: Boolean = false
    /**
     * True when the reported battery is 20 or below; it also blocks the firmware update dialog.
     */
    private var isLowPower: Boolean = false
    /**
     * Set when the bell's network state is BAD or UNSTABLE; only owner devices report it.
     */
    private var isNetBad: Boolean = false
    /**
     * Once true, the bad-network hint is skipped. Every assignment in this class sets it to true:
     * on click, on dismiss, or when the hint has been visible for 10 seconds.
     */
    private var showBellNetBadHint: Boolean = false
    /** Bell 是否启用了省电功能 */
    private var powerSaving: PowerSavingState? = null
    /** 待上传的录像数量 */
    private var notUploadedNum = 0
    /**
     * True when reuploadStatus is 1 or 2; it selects the uploading hint instead of the
     * not-uploaded hint.
     */
    private var isUploading = false
    private var supportCvrRetryUpload = false
    /**
     * The four isInit* flags record that the online, reupload, data-point and cloud-info sources
     * have each answered at least once; showHintIfNeeded does nothing until all four are true.
     */
    private var isInitOnline = false
    private var isInitReupload = false
    private var isInitEvent = false
    private var isInitCvcInfo = false
    private var showHintAfterInit = false
    /**
     * Kept so that onGetCvrsINfo does not open a second collect dialog while one is showing.
     */
    private var cloudCollectDialog: CloudSeviceCollectDialog? = null
    private var sharePermission: DeviceSharePermission? = null
    /**
     * Lets only the first dpNodes emission start the automatic firmware and auto-update check.
     */
    private var isFirstGetDp = true
    /**
     * Created once and reused, so repeated recommendations re-show the same dialog instead of
     * stacking new ones.
     */
    private var activityDialog: CloudSeviceCollectDialog? = null

    /**
     * Non-null only between showDemolitionDialog and the dialog's dismissal; the dismiss listener
     * clears it.
     */
    var demolitionDialog: CommonDialog? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here and used everywhere else, so no view code may run before
        // onCreateView.
        binding = FragmentDoorBellHomeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the register call in onViewCreated. Clearing ViewModels drops the shared
        // registry entries, so the next fragment gets fresh instances.
        EventBus.getDefault().unregister(this)
        ViewModels.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: the preference key, the lazy view models and the child fragment all read
        // deviceId.
        initFromArgument()
        // The per-device "lunch" preference defaults to true. When it is true,
        // checkAutoUpdateStatus2 skips the firmware prompt and syncAppendData opens a guide
        // screen.
        showLunch = AppPrefsUtil.getBoolean("lunch", DeviceKeyFactory.keyOf(deviceId), true)
        // Registered before the views and view models are set up, so NPS events that arrive early
        // are still received.
        EventBus.getDefault().register(this)
        initView()
        observeViewModel()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // syncOver becomes true only at the end of syncAppendData, so a resume before the sync
        // finishes skips polling and the title refresh and only re-evaluates the hint.
        if (syncOver) {
            DeviceCache.getInstance().getDevice(deviceId)?.let {
                viewModel.startPolling()
                refreshStatus()
                binding.titleBar.titleText = it.alias ?: ""
                if (ProductFeature.get().isOwnerDevice) {
                    // Only owner devices track firmware upgrade progress here.
                    fwViewModel.checkAndStartLoopUpdateProgress()
                }
            }
        }
        // This stays a no-op until all four init flags are set.
        showHintIfNeeded()
    }

    override fun onStop() {
        super.onStop()
        // Stops the view model's polling jobs when the screen leaves view; onResume starts polling
        // again only after the sync is done.
        viewModel.cancelAllJobs()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The overview view chooses its background image from the new orientation.
        binding.viewOverview.setBgImg(newConfig.orientation)
    }

    private fun initFromArgument() {
        deviceId = arguments?.getString("device_id") ?: ""
        Log.d(TAG, "initFromArgument: $deviceId")
    }

    private fun createViewModel(): DoorbellOverviewViewModel {
        // The device id travels to the factory through CreationExtras, and the view model is
        // stored in this fragment's own viewModelStore, so it lives as long as the fragment.
        val factory = DoorbellOverviewViewModel.factory
        val extras = MutableCreationExtras()
        extras[DoorbellOverviewViewModel.deviceIdKey] = deviceId
        return ViewModelProvider(viewModelStore, factory, extras).get(DoorbellOverviewViewModel::class.java)
    }

    private fun createFwViewModel(): FwUpdateApplicationViewModel {
        // setDeviceId runs each time this is called, which the lazy property limits to once per
        // fragment instance.
        return ViewModels.get(FwUpdateApplicationViewModel::class.java).also {
            it.setDeviceId(deviceId)
        }
    }

    private fun createMsgListFragment(): DoorbellHomeMsgListFragment {
        return DoorbellHomeMsgListFragment().apply {
            arguments = Bundle().apply {
                // The label makes it explicit that the outer fragment's device id is used inside
                // the nested apply blocks.
                putString("device_id", this@DoorbellOverviewHomeFragment.deviceId)
            }
        }
    }

    private fun observeViewModel() {
        // Each emission carries either a map of data-point nodes keyed by name or a failure, and
        // both go to handleDpValues.
        viewModel.dpNodes.observe(viewLifecycleOwner) { result ->
            if (isFirstGetDp) {
                if (ProductFeature.get().isOwnerDevice) {
                    // Deferred to the first data-point result so that the online and firmware
                    // queries run once the device is reachable, and only for owner devices.
                    checkAutoUpdateStatus2()
                }
                isFirstGetDp = false
            }
            handleDpValues(result)
        }
        viewModel.reuploadState.observe(viewLifecycleOwner) { result ->
            handleReuploadState(result)
        }
        // The value is asserted non-null, so the view model must never post null here.
        viewModel.onlineType.observe(viewLifecycleOwner) { onlineType ->
            handleOnlineType(onlineType!!)
        }
        viewModel.activityButton.observe(viewLifecycleOwner) { result ->
            handleCloudBtn(result)
        }

        // Each collector runs in its own child coroutine of the fragment's lifecycleScope, because
        // collect suspends and a single coroutine could serve only one flow.
        lifecycleScope.launch {
            launch {
                fwViewModel.fwVersionInfoFlow.collect {
                    // A null version info counts as not updating.
                    isUpdating = it?.isUpdating() == true
                    refreshStatus()
                }
            }
            launch {
                viewModel.dialogActivityFlow.collect {
                    showActivityRecommendation(it)
                }
            }
        }
    }

    private fun handleDpValues(result: Result<Map<String, DpValueNode<JsonElement>>>) {
        val ex = result.exceptionOrNull()
        // A failed read still marks the event source as initialised, so the hint logic is not
        // blocked forever; power saving then stays null and no power-saving hint appears.
        if (ex != null) {
            isInitEvent = true
            showHintIfNeeded()
            Log.d(TAG, "initEvent: ${ex.message}")
        } else {
            result.getOrThrow().forEach { (key, dpValueNode) ->
                when (key) {
                    "doorbellWorkMode" -> {
                        // The work-mode node is decoded into PowerSavingState; only this key sets
                        // isInitEvent on success.
                        powerSaving = GsonJsonCodec.getGson().fromJson(dpValueNode.value as JsonElement, PowerSavingState::class.java)
                        isInitEvent = true
                        showHintIfNeeded()
                    }
                    "demolitionTriggered" -> {
                        val haveTriggerDemolition = JsonHelper.getGson().fromJson<Boolean>(
                            dpValueNode.value as JsonElement,
                            object : TypeToken<Boolean>() {}.type
                        )
                        // The timestamp of the last tamper event already shown is stored per
                        // device and defaults to 0.
                        val lastLapsedTime = AppPrefsUtil.getLong(
                                "LAST_DEMOLITION_" + DeviceKeyFactory.keyOf(deviceId), 0L)
                        if (haveTriggerDemolition) {
                            // The dialog appears once per distinct event timestamp. For example,
                            // if the stored value is 1000 and polling reports true again with
                            // timestamp 1000, nothing shows; a new timestamp 2000 is stored and
                            // shows the dialog.
                            if (lastLapsedTime != dpValueNode.timestamp) {
                                AppPrefsUtil.putLong(
                                        "LAST_DEMOLITION_" + DeviceKeyFactory.keyOf(deviceId),
                                        dpValueNode.timestamp
                                )
                                showDemolitionDialog()
                            }
                        } else {
                            // When the device reports the flag as cleared, any open tamper dialog
                            // closes, and its dismiss listener restores normal polling.
                            demolitionDialog?.dismiss()
                        }
                    }
                    "batteryPercentage" -> {
                        // The value is decoded as a Number and truncated to Int, so a value of
                        // 20.9 becomes 20.
                        val newValue = JsonHelper.getGson().fromJson<Number>(
                            dpValueNode.value as JsonElement,
                            object : TypeToken<Number>() {}.type
                        ).toInt()
                        // The threshold is inclusive: 20 counts as low power and 21 does not,
                        // which matches the live-view check in onLiveClick.
                        val lowPower = newValue <= 20
                        binding.viewOverview.batteryLevel = newValue
                        // The badge is refreshed only when the low-power state flips; the battery
                        // level itself is pushed to the view on every update.
                        if (isLowPower != lowPower) {
                            isLowPower = lowPower
                            refreshStatus()
                        }
                    }
                    "isCharging" -> {
                        val charging = JsonHelper.getGson().fromJson<Boolean>(
                            dpValueNode.value as JsonElement,
                            object : TypeToken<Boolean>() {}.type
                        )
                        // The view and the flag are updated only when the charging state changes,
                        // which avoids redundant refreshes.
                        if (isCharging != charging) {
                            binding.viewOverview.setCharging(
                                JsonHelper.getGson().fromJson<Boolean>(
                                    dpValueNode.value as JsonElement,
                                    object : TypeToken<Boolean>() {}.type
                                )
                            )
                            isCharging = JsonHelper.getGson().fromJson<Boolean>(
                                dpValueNode.value as JsonElement,
                                object : TypeToken<Boolean>() {}.type
                            )
                            refreshStatus()
                        }
                    }
                }
            }
        }
    }

    private fun showDemolitionDialog() {
        // If the fragment is detached there is no context, so no dialog is shown and the stored
        // timestamp still counts as seen.
        val context = context ?: return
        demolitionDialog = CommonDialog.create(context).apply {
            setInfoTitle(R.string.demolition_dialog_title)
            setContentText(R.string.demolition_dialog_content)
            setokButtonText(R.string.demolition_dialog_confirm)
            setcancelButtonText(R.string.cancel)
            setTitleAlign(Gravity.START or Gravity.CENTER_VERTICAL)
            setCanceledOnTouchOutside(false)
            onDialogClick { dialog: CommonDialog, _: View, button: CommonDialog.BUTTON ->
                if (button == CommonDialog.BUTTON.OK) {
                    // OK asks the device to clear the tamper flag. The dialog closes only if that
                    // succeeds; on failure it stays open and a toast reports the error.
                    viewModel.clearDemolitionTriggered {
                        if (it.exceptionOrNull() == null) {
                            dialog.dismiss()
                        } else {
                            ToastHelper.showShortRes(
                                context,
                                R.string.set_fail
                            )
                        }
                    }
                } else {
                    dialog.dismiss()
                }
            }
            setOnDismissListener {
                // Polling goes back to (30, 30) once the dialog closes, and the reference is
                // cleared so handleDpValues does not dismiss a stale dialog.
                viewModel.restartDpPolling(30, 30)
                demolitionDialog = null
            }
        }
        // While the dialog is visible, polling is tightened to (5, 5) so that the cleared flag is
        // picked up quickly.
        demolitionDialog?.setOnShowListener {
            viewModel.restartDpPolling(5, 5)
        }
        demolitionDialog?.show()
    }

    private fun handleOnlineType(onlineType: OnlineType) {
        if (onlineType == OnlineType.ONLINE) {
            // Owner devices also check the bell's own network info, because the platform can
            // report ONLINE while the bell itself is offline.
            if (ProductFeature.get().isOwnerDevice) {
                viewModel.observeNetInfo { netState, _ ->
                    Log.d(TAG, "onOnlineState: $netState")
                    if (netState == BellNetInfo.NetState.OFFLINE) {
                        // Marks the cached device offline and stamps the time, so other screens
                        // that read DeviceCache agree with this status.
                        DeviceCache.getInstance().getDevice(deviceId)?.apply {
                            this.onlineType = OnlineType.OFFLINE
                            this.offlineTime = System.currentTimeMillis()
                        }
                        isOnline = false
                    } else {
                        isOnline = true
                    }
                    isNetBad = netState == BellNetInfo.NetState.BAD || netState == BellNetInfo.NetState.UNSTABLE
                    isInitOnline = true
                    showHintIfNeeded()
                    refreshStatus()
                }
            } else {
                // Shared devices cannot query net info, so ONLINE is taken as is.
                isOnline = true
                isInitOnline = true
                showHintIfNeeded()
                refreshStatus()
            }
        } else {
            // Any type other than ONLINE counts as offline, and the hint and badge are refreshed
            // at once.
            isOnline = false
            isInitOnline = true
            showHintIfNeeded()
            refreshStatus()
        }
    }

    private fun handleReuploadState(result: Result<ReuploadState?>) {
        if (result.isSuccess) {
            // A successful result with a null value changes nothing, not even isInitReupload, so
            // the hints wait for a later non-null state.
            result.getOrNull()?.let {
                supportCvrRetryUpload = it.supportCvrRetryUpload
                isUploading = it.reuploadStatus == 1 || it.reuploadStatus == 2
                // While status is 2 the previous count is kept. For example, if the count was 5
                // before status 2 arrived, the uploading hint keeps showing 5.
                if (it.reuploadStatus != 2) {
                    notUploadedNum = it.reuploadNum
                }
                isInitReupload = true
                showHintIfNeeded()
            }
        } else {
            // A failure still marks reupload as initialised, so the other hints are not held back.
            Log.e(TAG, "reuploadState error", result.exceptionOrNull())
            isInitReupload = true
            showHintIfNeeded()
        }
    }

    private fun handleCloudBtn(result: Result<GetActivityRecommendationResponse.ActivityRecommendation?>) {
        Log.d(TAG, "onCloudBtnLiveData: $result")
        if (result.isSuccess) {
            // The "recommend" tag marks the shared mark view as owned by a recommendation;
            // updateCloudMark then leaves it alone.
            result.getOrNull()?.let {
                binding.btnToCloud.markView.setTag(FuncRecommendButton.tagKey, "recommend")
                applyRecommendation(it)
            }
        } else {
            Log.d(TAG, "cloudBtnLiveData error ${result.exceptionOrNull()?.message}")
            // On failure, the mark is hidden only if no one owns it or a recommendation owns it,
            // so a cloud-expiry mark stays visible.
            val tag = binding.btnToCloud.markView.getTag(FuncRecommendButton.tagKey)
            if (tag == null || tag == "recommend") {
                binding.btnToCloud.markView.visibility = View.GONE
            }
        }
    }

    private fun applyRecommendation(cloudServiceMarker: GetActivityRecommendationResponse.ActivityRecommendation) {
        // Without description text the recommendation changes nothing, including activityUrl.
        if (!cloudServiceMarker.redirect_description.isNullOrEmpty()) {
            val text = cloudServiceMarker.redirect_description
            val textColor = cloudServiceMarker.extension?.redirect_description_color
            val bgColor = cloudServiceMarker.extension?.redirect_description_color
            binding.btnToCloud.markView.visibility = View.VISIBLE
            binding.btnToCloud.markView.text = text
            if (!textColor.isNullOrEmpty()) {
                // Color.parseColor throws IllegalArgumentException on an unknown format; the error
                // is logged and the view keeps its current color.
                try {
                    binding.btnToCloud.markView.setTextColor(Color.parseColor(textColor))
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, "updateCloudServiceMarker: textColor = $textColor", e)
                }
            }
            val cloudActivityUrl = cloudServiceMarker.activity_url
            // Only URLs that start with "http" are kept, which also admits https; anything else
            // leaves the previous activityUrl in place.
            if (!cloudActivityUrl.isNullOrEmpty() && cloudActivityUrl.startsWith("http")) {
                this.activityUrl = cloudActivityUrl
                Log.d(TAG, "getCloudServiceActivityCommendation cloudActivityUrl $cloudActivityUrl")
            }
            if (!bgColor.isNullOrEmpty()) {
                try {
                    val background = binding.btnToCloud.markView.background
                    // Only a GradientDrawable background can be recolored this way; any other
                    // background is left unchanged.
                    if (background is GradientDrawable) {
                        background.setColor(Color.parseColor(bgColor))
                    }
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, "updateCloudServiceMarker: bgColor = $bgColor", e)
                }
            }
            Log.d(TAG, "getCloudServiceActivityCommendation text = $text textColor = $textColor bgColor = $bgColor")
        }
    }

    private fun showActivityRecommendation(recommendation: GetActivityRecommendationResponse.ActivityRecommendation) {
        // The view model decides whether the dialog is due. The first callback stores the landing
        // URL and the second opens the dialog with its delays.
        viewModel.checkActivityRecommendationShowDialog(
            recommendation,
            { url -> cloudServiceUrl = url },
            { title, activityId, checkedDelay, uncheckedDelay ->
                showActivityDialog(title, activityId, checkedDelay, uncheckedDelay)
            }
        )
    }

    /**
     * 云服务活动弹窗, 关闭时记录下次可展示的时间
     */
    private fun showActivityDialog(title: String?, activityId: String, checkedDelay: Long, uncheckedDelay: Long) {
        if (activityDialog == null) {
            // requireActivity throws if the fragment is detached when a recommendation arrives.
            activityDialog = CloudSeviceCollectDialog(requireActivity(), deviceId)
        }
        // While the dialog is showing, later recommendations are ignored.
        if (!activityDialog!!.isShowing) {
            // The dialog is told whether an NPS survey is in progress.
            activityDialog!!.setHasNps(NpsCheckPresenterImpl.checkInProgress)
            activityDialog!!.setType(1).setTitle(title).setUrl(cloudServiceUrl).setOnDismissListener {
                // On dismiss, the earliest next show time is stored per device and activity id,
                // using the delay that matches the checkbox. For example, with the current time at
                // 1,000 ms, checkedDelay 500 and the box ticked, 1,500 is stored.
                if (activityDialog!!.isNotShowChecked()) {
                    AppPrefsUtil.putLongToSp(
                        "SP_CLOUD_SERVICE_ACTIVITIES",
                        "pop_last_show_time_" + DeviceKeyFactory.keyOf(deviceId) + "_" + activityId,
                        System.currentTimeMillis() + checkedDelay
                    )
                } else {
                    AppPrefsUtil.putLongToSp(
                        "SP_CLOUD_SERVICE_ACTIVITIES",
                        "pop_last_show_time_" + DeviceKeyFactory.keyOf(deviceId) + "_" + activityId,
                        System.currentTimeMillis() + uncheckedDelay
                    )
                }
            }
            activityDialog!!.show()
        }
    }

    private fun initData() {
        // Runs once, when the main message queue first goes idle; returning false removes the
        // handler. This keeps the recommendation request off the first-frame path.
        Looper.myQueue().addIdleHandler {
            viewModel.requestActivityRecommendation(isShowNps)
            false
        }

        // Gives the reupload repository its own data-point view model for this device.
        ReuploadManagerRepository.bindViewModel(DoorbellDpViewModel(deviceId, true))
    }

    private fun initView() {
        setProductImage()

        // Item clicks preload the record-days state before opening the record screen, so that
        // screen can read it.
        msgListFragment.setBigImage(true)
        msgListFragment.setPushListener(object : MsgItemListener<PushMsg> {
            override fun onItemClick(pushMsg: PushMsg, position: Int) {
                DoorbellRecordRepository.getOrCreate(deviceId).getRecordDaysState().load()
                DoorbellRecordActivity.launch(requireActivity(), deviceId, pushMsg)
            }

            override fun onItemLongClick(pushMsg: PushMsg) {}
            override fun onItemDelete(pushMsg: PushMsg, position: Int) {}
            override fun onLoadComplete() {}
        })
        // The child is added under the tag "msgList" into the message-list container.
        replaceFragment(msgListFragment, R.id.fragment_container_msg_list, "msgList")
        binding.titleBar.apply {
            val device = DeviceCache.getInstance().getDevice(deviceId)
            titleText = device?.alias ?: ""
            findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { onBackClick() }
            findViewById<ImageView>(R.id.iv_setting)?.setOnClickListener { onSettingClick() }
        }
        // Each tap on a hint tip maps to a screen or action. Tapping the bad-network tip also
        // suppresses that tip from then on.
        binding.viewOverview.onStatusClickListener = { tip ->
            when (tip) {
                DoorbellOverview.HintTip.NOT_UPLOADED -> openReuploadActivity()
                DoorbellOverview.HintTip.POWER_SAVING -> {
                    BellPowerSavingActivity.startActivity(
                            requireActivity(),
                            deviceId
                    )
                }
                DoorbellOverview.HintTip.DEVICE_OFFLINE -> openOfflineHelp()
                DoorbellOverview.HintTip.UPLOADING -> openReuploadActivity()
                DoorbellOverview.HintTip.CLOUD_SERVICE_REMIND -> showCloudRemind(true)
                DoorbellOverview.HintTip.BELL_NET_BAD -> {
                    showBellNetBadHint = true
                    openHostOnlineGuide()
                }
            }
        }
    }

    private fun openHostOnlineGuide() {
        try {
            // The guide needs the host to be a BaseHuaweiUIActivity; any other host throws
            // ClassCastException, which is logged, and nothing opens.
            InstallGuideActivity.startActivity(requireActivity() as BaseHuaweiUIActivity, deviceId, initialFragment = 1)
        } catch (ex: ClassCastException) {
            Log.e(TAG, "openHostOnLineService error", ex)
        }
    }

    override fun jumpToPlayback() {
        val activity = activity ?: return
        // The pending warning message is read from the application object; without one, a toast is
        // shown instead of the playback screen.
        val warningMessage = VelravikApplication.get().warningMessage
        if (warningMessage != null) {
            DoorbellRecordActivity.launch(activity, deviceId, warningMessage)
        } else {
            // The toast is posted to the UI thread, so this method does not rely on the thread it
            // is called from.
            requireActivity().runOnUiThread {
                ToastHelper.showShortRes(activity, R.string.get_msg_failed)
            }
        }
    }

    /**
     * Called by the host when device sync completes; it performs the setup that needs synced data
     * and finally sets syncOver.
     */
    override fun syncAppendData() {
        Log.i(TAG, "syncAppendData()")
        msgListFragment.refreshData()
        initClickListeners()
        DeviceCache.getInstance().getDevice(deviceId)?.let {
            binding.titleBar.titleText = it.alias
            refreshStatus()
        } ?: updateTextStatus(OnlineType.OFFLINE)
        viewModel.startPolling()
        if (ProductFeature.get().isOwnerDevice) {
            fwViewModel.checkAndStartLoopUpdateProgress()
        }
        initSharePermission()
        // A guide opens only while the per-device "lunch" preference is still true, for owner
        // devices, and only while the fragment is attached.
        if (AppPrefsUtil.getBoolean("lunch", DeviceKeyFactory.keyOf(deviceId), true) &&
            ProductFeature.get().isOwnerDevice && isAdded
        ) {
            // Returning here also skips the usage report and leaves syncOver false, so onResume
            // and the settings button remain gated.
            val activity = activity ?: return
            // APX39 and APZ36 get the install guide and every other series gets the new-machine
            // guide.
            if (ProductFeature.get().seriesDetail == ProductSeries.APX39 ||
                ProductFeature.get().seriesDetail == ProductSeries.APZ36
            ) {
                InstallGuideActivity.startActivity(activity, deviceId, true)
            } else {
                NewMachineUseGuideActivity.startActivity(activity, deviceId)
            }
        }

        if (ProductFeature.get().isOwnerDevice) {
            sendUsageInfo(VelravikApplication.get().firmwareVersion)
        }
        // This is the last step; from here on onResume refreshes status and the settings button
        // works.
        syncOver = true

    }

    private fun initSharePermission() {
        // Shared devices fetch their permissions asynchronously; live view is enabled only if the
        // fetch succeeds and the live permission is granted, and talk requires its own permission.
        if (ProductFeature.get().isShareDevice) {
            val permission = DeviceSharePermission(deviceId)
            permission.setOnSharePermissionListener { success ->
                initLiveClick(success && permission.hasLivePermission, success && permission.hasTalkPermission)
            }
            permission.getSharePermission()
            // A reference is kept so the permission request stays reachable while it is pending.
            sharePermission = permission
        }
    }

    override fun getSharePermission() {}

    private fun initClickListeners() {
        binding.tvMoreEvent.setOnClickListener { onMessageListClick(it) }
        // Owners get full live and talk plus cloud navigation. Shared users see the cloud and live
        // buttons dimmed to 0.4, and cloud only shows a toast; their live handler comes later from
        // initSharePermission.
        if (ProductFeature.get().isOwnerDevice) {
            initLiveClick(true, true)
            binding.btnToCloud.setOnClickListener {
                onHeaderCloudClick(it)
            }
            binding.btnToCloud.alpha = 1f
        } else {
            binding.btnToCloud.setOnClickListener { onBuyCloudClick(it) }
            binding.btnToCloud.alpha = 0.4f
            binding.btnToLive.alpha = 0.4f
        }
    }

    private fun initLiveClick(hasLivePermission: Boolean, hasTalkPermission: Boolean) {
        Log.i(TAG, "initToLiveClick hasLive $hasLivePermission hasTalk $hasTalkPermission")

        if (hasLivePermission) {
            binding.btnToLive.setOnClickListener {
                onLiveClick(hasTalkPermission, it)
            }
            binding.btnToLive.alpha = 1f
        } else {
            // Without live permission the button only shows a toast, and its dimmed alpha is left
            // as it is.
            binding.btnToLive.setOnClickListener { onTelecontrolClick(it) }
        }
    }

    private fun onTelecontrolClick(view: View) {
        ToastHelper.showShortRes(context , R.string.telecontrol_permission_not_granted)
    }

    private fun onBuyCloudClick(view: View) {
        ToastHelper.showShortRes(
            context,
            R.string.not_support_buy_cloud_service
        )
    }

    private fun onMessageListClick(v: View) {
        val activity = activity ?: return
        val intent = Intent(context, DoorbellMessageManagerActivity::class.java)
        intent.putExtra("device_id", deviceId)
        // The record-days state is preloaded before the message manager opens.
        DoorbellRecordRepository.getOrCreate(deviceId).getRecordDaysState().load()
        // The shared-element transition needs the child's root view, so it is used only while the
        // list fragment is attached.
        if (msgListFragment.isAdded) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, msgListFragment.getRootView(), "transition_record_list"
            )
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }

    private fun onHeaderCloudClick(view: View) {
        val activity = activity ?: return
        // A stored activity URL takes priority; otherwise the cloud service page opens without
        // recording a show time.
        if (!TextUtils.isEmpty(activityUrl)) {
            val mIntent = Intent().apply {
                setClass(activity, AdWebViewActivity::class.java)
                putExtra("url", activityUrl)
            }
            startActivity(mIntent)
        } else {
            showCloudRemind()
        }
    }

    override fun dismissAllDialog() {
    }

    private fun setProductImage() {
        // Series other than the three listed keep the layout's default product image.
        when (ProductFeature.get().seriesDetail) {
            ProductSeries.APX39 -> {
                binding.viewOverview.setImgModel(R.drawable.img_apx39_product)
            }
            ProductSeries.APZ36 -> {
                binding.viewOverview.setImgModel(R.drawable.img_apz36_product)
            }
            ProductSeries.DB003 -> {
                binding.viewOverview.setImgModel(R.drawable.img_ddj_model)
            }
            else -> {}
        }
    }

    private fun updateTextStatus(onlineType: OnlineType?) {
        Log.d(
            TAG,
            "updateTextStatus: isOnline = $isOnline isUpdating = $isUpdating isCharging = $isCharging isLowPower = $isLowPower"
        )
        // Status priority is offline, then updating, then charging, then low power. For example, a
        // bell that is charging at 15% shows CHARGING, not LOW_POWER.
        binding.viewOverview.bellStatus = when {
            !isOnline -> DoorbellOverview.BellStatus.OFFLINE
            isUpdating -> DoorbellOverview.BellStatus.UPDATING
            isCharging -> DoorbellOverview.BellStatus.CHARGING
            isLowPower -> DoorbellOverview.BellStatus.LOW_POWER
            else -> DoorbellOverview.BellStatus.NORMAL
        }
    }

    private fun sendUsageInfo(firmVersion: String?) {
        // The presenter is created once, with this fragment as its view, and reused on later
        // syncs.
        if (presenter == null) {
            presenter = NpsCheckPresenterImpl(this)
        }

        // Without a cached device nothing is reported.
        val device = DeviceCache.getInstance().getDevice(deviceId) ?: return

        // Language and country come from the fragment's current configuration; the language is
        // lowercased with the default locale before reporting.
        val configuration = context?.resources?.configuration
        val country = configuration?.locale?.country
        val language = configuration?.locale?.language
        presenter!!.reportUsage(
                device.deviceBindTime,
                device.sn,
                firmVersion,
                language!!.lowercase(Locale.getDefault()),
                country,
                "32"
        )
    }

    /**
     * 返回键事件处理
     *
     */
    private fun onBackClick() {
        activity?.finish()
    }

    /**
     * 设置按钮事件处理
     *
     */
    private fun onSettingClick() {
        // Before the sync completes, the settings button does nothing.
        if (syncOver) {
            BellSettingMainActivity.startActivity(requireActivity(), deviceId, true, true)
        }
    }

    /**
     * Live 面板点击事件
     *
     * @param isHasTalkPermission 是否有对讲权限
     * @param v 点击视图
     */
    private fun onLiveClick(isHasTalkPermission: Boolean, v: View) {
        val batteryLevel = binding.viewOverview.batteryLevel
        // A firmware upgrade blocks live view completely; low battery only adds a warning first.
        if (isUpdating) {
            ToastHelper.showShortRes(
                    context, R.string.upgrading_retry_later
            )
        } else if (batteryLevel > 20) {
            activity?.let { DoorbellLiveActivity.startActivity(it, deviceId, isHasTalkPermission) }
        } else {
            CommonDialog.create(requireContext())
                    .hasButtonCancel(false)
                    .setInfoTitle(getString(R.string.doorbell_live_player_power_tip))
                    .setokButtonText(com.garviza.common.R.string.know)
                    .onDialogClick { _, _, _ -> DoorbellLiveActivity.startActivity(requireActivity(), deviceId, isHasTalkPermission) }
                    .show()
        }
    }

    /**
     * 未上传提示点击事件
     */
    private fun onReuploadHighlightClick() {
        openReuploadActivity()
    }

    private fun onReuploadDismiss() {
        Log.d(TAG, "showReuploadHint: click dismiss")
        binding.viewOverview.apply {
            // A non-zero close time stops both reupload hints from showing again, because
            // showHintIfNeededInner and the show methods check it.
            lastReuploadCloseBtnClickTime = System.currentTimeMillis()
            setHintVisible(false)
        }
        // The next eligible hint, such as power saving or cloud expiry, is chosen at once.
        showHintIfNeededInner()
    }

    /**
     * 所有初始化回调返回后, 展示弱提示
     *
     */
    private fun showHintIfNeeded() {
        // Wait for callbacks of all init to come back
        if (!isInitCvcInfo || !isInitOnline || !isInitEvent || !isInitReupload) {
            return
        }
        showHintIfNeededInner()
    }

    /**
     * Bell 状态检测提示
     *
     */
    private fun showHintIfNeededInner() {
        // Priority order: offline, then unacknowledged bad network, then reupload hints, then
        // power saving, then cloud expiry; if none applies, the hint is hidden.
        if (!isOnline) {
            showOfflineHint()
        } else if (isNetBad && !showBellNetBadHint) {
            showBellNetBadHint()
        } else {
            // Reupload hints need device support, at least one pending video and no earlier
            // dismissal.
            if (supportCvrRetryUpload && notUploadedNum > 0 &&
                binding.viewOverview.lastReuploadCloseBtnClickTime == 0L
            ) {
                if (isUploading) {
                    showUploadingHint(notUploadedNum)
                } else {
                    showNotUploadedHint(notUploadedNum)
                }
                // Returning here keeps the power-saving and cloud hints from replacing a reupload
                // hint.
                return
            }
            if (powerSaving?.powerSavingOn == true) {
                showPowerSaveHint()
            } else {
                val infoResponse: GetCVRsInfo2Response? =
                        CloudServiceManager.getInstance().getCloudInfoCache(deviceId)

                // A missing cloud cache, or an expiry check that shows nothing, hides any earlier
                // hint.
                if (infoResponse == null || !checkCloudExpiredHint(infoResponse)) {
                    setHintVisible(false)
                }
            }
        }
    }

    /**
     * Returns true only when it has actually shown the expiry hint, which tells the caller not to
     * hide the banner.
     */
    private fun checkCloudExpiredHint(cvRsInfo2Response: GetCVRsInfo2Response): Boolean {
        Log.d(TAG, "checkAndShowCloudServiceExpiredHint: ")
        if (ProductFeature.get().isShareDevice) {
            Log.e(TAG, "onGetCvrsINfo() is share return ")
            return false
        }
        // Devices that never opened cloud service get no expiry reminder.
        return if (!cvRsInfo2Response.isNeverOpenCloudService) {
            val lastShowTime = AppPrefsUtil.getLong(
                    "LAST_BELL_HOME_CLOUD_REMIND_SHOW_" + DeviceKeyFactory.keyOf(deviceId),
                    0L
            )
            // The reminder shows at most once per calendar day; the dismiss and click handlers
            // store the time.
            if (DateDiffUtil.isToday(lastShowTime)) {
                Log.d(TAG, "CLOUD_SERVICE_REMIND : already show today,don't show again")
                return false
            }
            val videoCoverDays = cvRsInfo2Response.videoCoverDays
            val curTime = System.currentTimeMillis() / 1000
            // Both values are in seconds, and the difference is narrowed to Int before it is
            // converted to days.
            val cloudExpiredTime = (cvRsInfo2Response.payCloudExpireTime - curTime).toInt()
            // Days are rounded up. For example, 6 days and 1 second left gives 7; 3,600 seconds
            // left gives 1; 3,600 seconds past expiry gives ceil(-0.04) = 0.
            val days: Int = ceil(cloudExpiredTime.toFloat() / 86400).toInt()
            // && binds tighter than ||, so the hint shows at exactly 1 or 7 days left, or within
            // the first three days after expiry. For example, 2.5 days past gives -2 and shows;
            // 3.5 days past gives -3 and does not.
            if (days == 1 || days == 7 || cloudExpiredTime < 0 && days > -3) {
                showCloudServiceExpiredHint(days, videoCoverDays)
                true
            } else false
        } else false
    }

    /**
     * 离线状态弱提示
     *
     */
    private fun showOfflineHint() {
        Log.d(TAG, "showOfflineHint: ")
        binding.viewOverview.apply {
            // For the offline tip, the dismiss action opens the offline help page rather than just
            // hiding the tip.
            updateHintStatus(DoorbellOverview.HintTip.DEVICE_OFFLINE)
            setOnStatusDismissListener { openOfflineHelp() }
            setHintVisible(true)
        }
    }

    private fun showCloudServiceExpiredHint(
            days: Int,
            cloudSpace: Int
    ) {
        binding.viewOverview.apply {
            // A visible reupload or uploading hint is never replaced by the cloud reminder.
            val currentShowHint = getHintStatus()
            if (isHintVisible() &&
                    (currentShowHint == DoorbellOverview.HintTip.NOT_UPLOADED
                            || currentShowHint == DoorbellOverview.HintTip.UPLOADING)
            ) {
                Log.d(TAG, "showCloudServiceExpiredHint: $currentShowHint")
                return
            }
            updateHintStatus(DoorbellOverview.HintTip.CLOUD_SERVICE_REMIND, days, cloudSpace)
            setOnStatusDismissListener { onCloudRemindDismiss() }
            setOnStatusHighlightTextClickListener { onCloudRemindHighlightClick() }
            setHintVisible(true)
        }
    }

    /**
     * 跳转云服务页面
     *
     */
    private fun showCloudRemind(firstShow: Boolean = false) {
        activity?.let {
            val key = "LAST_BELL_HOME_CLOUD_REMIND_SHOW_" + DeviceKeyFactory.keyOf(deviceId)
            // When firstShow is true, the show time is recorded, so checkCloudExpiredHint skips
            // the reminder for the rest of that day.
            if (firstShow) {
                AppPrefsUtil.putLong(
                    key, System.currentTimeMillis()
                )
            }
            CloudServiceUtil.jumpToCloudService(this, it, deviceId)
        }
    }

    private fun onCloudRemindHighlightClick() {
        showCloudRemind(true)
    }

    /**
     * 展示bell网络质量较差提示
     *
     */
    private fun showBellNetBadHint() {
        Log.d(TAG, "showBellNetBadHint: ")
        binding.viewOverview.apply {
            updateHintStatus(DoorbellOverview.HintTip.BELL_NET_BAD)
            setOnStatusDismissListener { onBellNetDismiss() }
            setOnStatusHighlightTextClickListener { onBellNetHighlightClick() }
            setHintVisible(true)
            // After 10 seconds recheckBellNetBad hides this hint if it is still the one on screen.
            binding.root.postDelayed({ recheckBellNetBad() }, 10000)
        }
    }

    private fun recheckBellNetBad() {
        // Acts only if the bad-network hint is still the one on screen; otherwise another hint has
        // already replaced it.
        if (binding.viewOverview.isHintVisible() &&
            binding.viewOverview.getHintStatus() ==
            DoorbellOverview.HintTip.BELL_NET_BAD
        ) {
            binding.viewOverview.setHintVisible(false)
            // The hint is marked as seen, so that the next pass chooses a lower-priority hint.
            showBellNetBadHint = true
            showHintIfNeededInner()
        }
    }

    /**
     * 展示未完成云上传提示
     *
     */
    private fun showNotUploadedHint(num: Int) {
        Log.d(TAG, "showReuploadHint: ")
        binding.viewOverview.apply {
            updateHintStatus(DoorbellOverview.HintTip.NOT_UPLOADED, num)
            setOnStatusDismissListener { onReuploadDismiss() }
            setOnStatusHighlightTextClickListener { onReuploadHighlightClick() }
            // The status and listeners are still updated, but the banner becomes visible only if
            // the user never dismissed a reupload hint.
            if (lastReuploadCloseBtnClickTime == 0L) {
                setHintVisible(true)
            }
        }
    }

    private fun onUploadingHighlightClick() {
        openReuploadActivity()
    }

    override fun onGetCvrsINfo(response: GetCVRsInfo2Response?) {
        Log.i(TAG, "onGetCvrsINfo()")
        // The flag is set before the null check, so a failed lookup does not block other hints;
        // with null, though, no re-evaluation is triggered from here.
        isInitCvcInfo = true
        if (response == null) {
            Log.e(TAG, "onGetCvrsINfo: response = <null>")
            return
        }

        // The cloud icon and the expiry mark are refreshed for both owners and shared users.
        CvrsInfoHelper.updateCloudServiceIcon(binding.btnToCloud.iconView, response)
        updateCloudMark()

        // Shared devices stop here, so neither the hint pass nor the collect dialog is reached
        // through this callback.
        if (ProductFeature.get().isShareDevice) {
            Log.e(TAG, "onGetCvrsINfo() is share return ")
            return
        }

        showHintIfNeeded()

        // The checker decides whether the collect dialog is due; an already showing dialog is not
        // opened twice.
        if (CloudServiceDialogChecker.canShowDialog(deviceId, ProductFeature.get().isShareDevice, response)) {
            if (cloudCollectDialog != null && cloudCollectDialog!!.isShowing) {
                Log.i(TAG, "has show and return")
                return
            }
            cloudCollectDialog = CloudSeviceCollectDialog(requireActivity(), deviceId).apply { show() }
        }
    }

    /**
     * 上传中提示关闭回调
     *
     */
    private fun onReuploadingDismiss() {
        Log.d(TAG, "showReuploadingHint: click dismiss")
        binding.viewOverview.apply {
            // This sets the same close time as the not-uploaded hint, so dismissing either hides
            // both kinds.
            lastReuploadCloseBtnClickTime = System.currentTimeMillis()
            setHintVisible(false)
        }
        showHintIfNeededInner()
    }

    /**
     * 展示bell设备录像上传中状态
     *
     */
    private fun showUploadingHint(num: Int) {
        Log.d(TAG, "showReuploadingHint: ")
        binding.viewOverview.apply {
            updateHintStatus(DoorbellOverview.HintTip.UPLOADING, num)
            setOnStatusDismissListener { onReuploadingDismiss() }
            setOnStatusHighlightTextClickListener { onUploadingHighlightClick() }
            if (lastReuploadCloseBtnClickTime == 0L) {
                setHintVisible(true)
            }
        }
    }

    private fun openReuploadActivity() {
        // Reuploads pause during a firmware upgrade, so the page is not opened; the application
        // context stands in when the fragment is detached.
        if (isUpdating) {
            ToastHelper.showShortRes(
                    context ?: DataApplication.get(),
                    R.string.upgrading_cloud_record_pause
            )
            return
        }
        VideoReuploadActivity.startActivity(requireActivity(), deviceId)
    }

    /**
     * 显示省电模式已开启弱提示
     *
     */
    private fun showPowerSaveHint() {
        Log.d(TAG, "showPowerSaveHint: ")
        binding.viewOverview.apply {
            updateHintStatus(DoorbellOverview.HintTip.POWER_SAVING)
            // Dismissing the power-saving tip opens the power-saving settings rather than just
            // hiding the tip.
            setOnStatusDismissListener { onPowerSavingHighlightClick() }
            setHintVisible(true)
        }
    }

    private fun onPowerSavingHighlightClick() {
        BellPowerSavingActivity.startActivity(requireActivity(), deviceId)
    }

    private fun onCloudRemindDismiss() {
        // Stores the dismissal time under the same key that checkCloudExpiredHint reads, which
        // silences the reminder for today.
        AppPrefsUtil.putLong(
            "LAST_BELL_HOME_CLOUD_REMIND_SHOW_" + DeviceKeyFactory.keyOf(deviceId),
            System.currentTimeMillis()
        )
        binding.viewOverview.setHintVisible(false)
    }

    /**
     * 处理返回键逻辑
     *
     * @param onBackPresContinue
     */
    override fun onBackPressed(onBackPresContinue: Callback2) {
        // This screen has nothing to intercept, so the back action always continues at once.
        onBackPresContinue.onComplete()
    }

    /**
     * 打开离线帮助页面
     *
     */
    private fun openOfflineHelp() {
        try {
            // Like openHostOnlineGuide, this needs the specific base activity type; a
            // ClassCastException is logged and no page opens.
            LinkDescriptionH5Activity.startActivity(
                    requireActivity() as BaseHuaweiUIActivity,
                    LinkDescriptionH5Activity.Page.OFFLINE_HELP.value, deviceId, "doorbell"
            )
        } catch (ex: ClassCastException) {
            Log.e(TAG, "openHostOnLineService error", ex)
        }
    }

    private fun onBellNetDismiss() {
        showBellNetBadHint = true
        openHostOnlineGuide()
    }

    private fun onBellNetHighlightClick() {
        // Both the dismiss and highlight actions suppress the hint from then on and open the
        // online guide.
        showBellNetBadHint = true
        openHostOnlineGuide()

    }

    /**
     * 更新Bell设备云服务Tag
     *
     */
    private fun updateCloudMark() {
        val cloudServiceManager = CloudServiceManager.getInstance()
        // The mark appears only while the expiry lies within the last three days, and it shows the
        // video cover days.
        if (cloudServiceManager.isCloudServiceExpired(deviceId)) {
            val expiredTime = cloudServiceManager.getCloudExpiredTime(deviceId)
            // The expiry time is in seconds and is scaled to milliseconds before now is
            // subtracted. For example, an expiry one day ago gives -86,400,000, which is in range.
            val millisecond: Long = expiredTime * 1000 - System.currentTimeMillis()
            Log.d(TAG, "updateCloudMark :cloudServiceExpiredTime = $expiredTime millisecond = $millisecond")
            val THREE_DAYS_MILLISECOND: Long = 3 * 86400 * 1000
            if (millisecond < 0 && millisecond > -THREE_DAYS_MILLISECOND) {
                val days: Int = cloudServiceManager.getVideoCoverDays(deviceId)
                // A recommendation ("recommend" tag) keeps the mark; the cloud mark claims it only
                // when it is unowned or already owned by "cloud".
                if (binding.btnToCloud.markView.getTag(FuncRecommendButton.tagKey) == null ||
                    binding.btnToCloud.markView.getTag(FuncRecommendButton.tagKey) == "cloud"
                ) {
                    binding.btnToCloud.markView.setTag(FuncRecommendButton.tagKey, "cloud")
                    // The ownership tag is set before this context check, so a detached fragment
                    // still claims the mark without drawing it.
                    val context = context ?: return
                    val text = context.getString(R.string.cloud_service_expired_mark, days)
                    setCloudMark(text, Color.WHITE, Color.parseColor("#69cd5a"))
                }
                // Returning here skips nothing else; when the expiry is more than three days past,
                // the mark is left untouched.
                return
            }
        } else {
            Log.d(TAG, "updateCloudMark : isCloudServiceExpired  = false")
            // When service is not expired, the mark is hidden only if the cloud mark owns it or no
            // one does.
            if (binding.btnToCloud.markView.getTag(FuncRecommendButton.tagKey) == "cloud" || binding.btnToCloud.markView.getTag(FuncRecommendButton.tagKey) == null) {
                binding.btnToCloud.markView.visibility = View.GONE
            }
        }
    }

    private fun setCloudMark(text: String, textColor: Int, bgColor: Int) {
        binding.btnToCloud.apply {
            markView.visibility = View.VISIBLE
            markView.text = text
            markView.setTextColor(textColor)
            (markView.background as? GradientDrawable)?.setColor(bgColor)
        }
    }

    fun setHintVisible(visible: Boolean) {
        binding.viewOverview.setHintVisible(visible)
    }

    /**
     * The onlineType argument is forwarded to updateTextStatus, and the badge is always computed
     * from the status flags.
     */
    internal fun refreshStatus(onlineType: OnlineType? = null) {
        updateTextStatus(onlineType)
    }

    override fun onShowNpsIcon(isShowTip: Boolean) {
        Log.d(TAG, "checkNps onShowNpsIcon isShowTip= $isShowTip")
        // Sets the shared in-progress flag that the activity dialog reads; the event handler for
        // cmd 600001 clears it again.
        NpsCheckPresenterImpl.checkInProgress = true
        isShowNps = true
        binding.layoutNpsTip.root.visibility = if (isShowTip) View.VISIBLE else View.GONE
        // The recommendation is requested again with the NPS flag set, so the view model can take
        // the survey into account.
        viewModel.requestActivityRecommendation(isShowNps)
        val npsClickAction = View.OnClickListener {
            setNpsVisible(false)
            // Without a recommendation landing URL, the NPS questionnaire opens; with one, that
            // page opens in an H5 view.
            if (TextUtils.isEmpty(cloudServiceUrl)) {
                NpsQAActivity.startActivity(
                    activity,
                    deviceId,
                    ProductFeature.get().device.sn,
                    ProductFeature.get().device.alias,
                    ProductFeature.get().device.deviceRomCurVer
                )
            } else {
                CloudServiceUtil.openH5Web(requireActivity(), cloudServiceUrl!!, true)
            }
        }
        // Tip listeners are attached only when the tip is visible; the title-bar button always
        // gets the click action.
        if (isShowTip) {
            binding.layoutNpsTip.npsTipNow.setOnClickListener(npsClickAction)
            binding.layoutNpsTip.imgClose.setOnClickListener {
                setNpsVisible(false)
            }
        }

        val npsButton = binding.titleBar.findViewById<BadgeView>(R.id.btn_nps)
        npsButton.visibility = View.VISIBLE
        npsButton.setOnClickListener(npsClickAction)
    }

    /**
     * Set by onShowNpsIcon and passed to each recommendation request.
     */
    private var isShowNps: Boolean = false
    var showLunch: Boolean = false
    private var presenter: NpsContract.Presenter? = null
    /**
     * Hides or shows both the title-bar badge circle and the tip panel together.
     */
    private fun setNpsVisible(isShow: Boolean) {
        binding.titleBar.btnNps.setShowCilcle(isShow)
        binding.layoutNpsTip.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * EventBus delivers this on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(communicationEvent: EventBusInfo<*>) {
        Log.d(TAG, "onMessageEvent,cmd=" + communicationEvent.cmd)
        when (communicationEvent.cmd) {
            // This command hides the NPS button and clears the shared in-progress flag; other
            // commands are ignored.
            600001 -> {
                binding.titleBar.btnNps.visibility = View.GONE
                NpsCheckPresenterImpl.checkInProgress = false
            }
            else -> {}
        }
    }

    private fun checkAutoUpdateStatus2() {
        Log.i(TAG, "checkAutoUpdateStatus()")
        // The old value is captured and then cleared, so the guide flag suppresses the firmware
        // prompt only for this first check.
        val showLunchOld = showLunch
        showLunch = false
        if (!ProductFeature.get().isOwnerDevice) {
            Log.d(TAG, "checkAutoUpdateStatus: not owner device")
            return
        }
        // The online query and the firmware check are paired by zip, so both must emit before
        // anything happens.
        viewModel.queryOnlineType().toObservable()
                .zipWith(fwViewModel.checkFwUpdate().toObservable(), BiFunction<Any, Any, Pair<Any, Any>> { onlineType, fwCheckResult ->
                    Pair(onlineType, fwCheckResult)
                })
                .flatMap { pair ->
                    if (showLunchOld || pair.first != OnlineType.ONLINE) {
                        Observable.empty<Any>()
                    } else {
                        Observable.just<Any>(pair.second)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ obj ->
                    if (obj is UdhFwCheckResult) {
                        if (obj.hasNewFirmware) {
                            showFirmwareUpdateDialog(obj)
                        } else {
                            showAutoUpdateDialog()
                        }
                    }
                }, {
                    Log.e(TAG, "checkAutoUpdateStatus accept ", it)
                })
    }

    private fun showAutoUpdateDialog() {
        Log.d(TAG, "no new fw,check show auto update")
        val curTs = DateDiffUtil.currentTimestamp()
        // Counts the days between the last prompt and now; a stored 0 gives a large gap, so a
        // device that was never prompted qualifies.
        val lastShowAutoUpgradeTimestamp = DateDiffUtil.daysBetween(
            AppPrefsUtil.getLong(
                "SP_AUTO_UPGRADE_TIMESTAMP_" + DeviceKeyFactory.keyOf(deviceId), 0L
            ),
            System.currentTimeMillis()
        )
        // The prompt repeats at most once every 7 days per device.
        if (lastShowAutoUpgradeTimestamp < 7) {
            Log.d(TAG, "last auto upgrade show diff : $lastShowAutoUpgradeTimestamp")
            return
        }
        val ctx = context ?: run {
            Log.d(TAG, "ctx is null")
            return
        }
        // OK turns auto update on, and the dialog closes whether that succeeds or fails; any other
        // button just closes it.
        AutoUpdateCommonDialog.create(ctx).onDialogClick { fDialog, _, button ->
            if (button == AutoUpdateCommonDialog.BUTTON.OK) {
                fwViewModel.setAutoUpdateStatus(true)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        fDialog.dismiss()
                    }, {
                        Log.e(TAG, "update_auto_error", it)
                        fDialog.dismiss()
                    })
            } else {
                fDialog.dismiss()
            }
        }.show()
        // The time is recorded right after the dialog is shown, not when it is answered.
        AppPrefsUtil.putLong(
            "SP_AUTO_UPGRADE_TIMESTAMP_" + DeviceKeyFactory.keyOf(deviceId), curTs
        )
    }

    private fun showFirmwareUpdateDialog(fwCheckResult: UdhFwCheckResult) {
        Log.d(TAG, "has new fw")
        val ctx = context ?: return
        val lastShowUpgradeTimestamp =
            AppPrefsUtil.getLong(
                "SP_FW_UPDATE_TIMESTAMP_" + DeviceKeyFactory.keyOf(deviceId), 0L
            )
        val isToday: Boolean = DateDiffUtil.isToday(lastShowUpgradeTimestamp)
        // The dialog needs battery above 20, the device online and no update prompt shown earlier
        // today.
        if (!isLowPower && isOnline && !isToday) {
            // Only the item with fwType 1 is offered; without one, nothing is shown and no time is
            // recorded.
            val newVersion = fwCheckResult.items.find { it.fwType == 1 } ?: return
            FirmwareUpdateDialog.create(ctx).run {
                setInfoAndCheckDesc(
                    newVersion.fwCurVer,
                    newVersion.fwNewVer,
                    newVersion.fwChangeLog
                )
                // The cancel button is relabelled as the auto-update option, and pressing it
                // enables auto update.
                setCancelText(ctx.getString(R.string.open_auto_update))
                onDialogClick { dialog, _, button ->
                    if (button == FirmwareUpdateDialog.BUTTON.OK) {
                        Log.d(TAG, "upgrade fw now")
                        (activity as? DoorbellHomeActivity)?.showloading()
                        fwViewModel.upgradeFirmwareNow(deviceId)
                            .delay(1000L, TimeUnit.MILLISECONDS)
                            .subscribe({
                                isUpdating = true
                                dialog.dismiss()
                            }, {
                                Log.e(TAG, "upgrade fw error", it)
                                dialog.dismiss()
                            })
                    } else {
                        Log.d(TAG, "set auto upgrade")
                        fwViewModel.setAutoUpdateStatus(true).subscribeOn(Schedulers.io())
                                .subscribe({
                                    dialog.dismiss()
                                }, {
                                    Log.e(TAG, "set auto upgrade error", it)
                                    dialog.dismiss()
                                })
                    }
                }.show()
            }
            // Recording the time limits this dialog to once per calendar day, as the isToday check
            // shows.
            AppPrefsUtil.putLong(
                "SP_FW_UPDATE_TIMESTAMP_" + DeviceKeyFactory.keyOf(deviceId),
                System.currentTimeMillis()
            )
        } else {
            Log.d(TAG, "not show fw update dialog lp = $isLowPower o = $isOnline t = $isToday")
        }
    }
}
