/*
 * Holds the shared logic of a push-message settings screen for one device. onCreate reads the
 * device id, product code and origin flag from the intent, then creates the presenters and fills
 * the interval options and push-type items from the product features. Each onResume sets
 * pushSwitchOn from the cloud upload status and then calls refreshPushSettings, which asks the
 * push, interval and cross-day plan presenters to load again. If the screen was opened with
 * is_from_app, the status is read when the first cloud info response arrives; otherwise it is read
 * at once. Presenter results come back through the view callbacks, which show a toast, log, or do
 * nothing here. User choices go out through the interval dialog and buildTypeSwitchMap.
 */
package com.garviza.common.activity.setting.ai

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.DevTypeForApp
import com.garviza.common.bean.MergedPlatformGuardPlan
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.common.bean.push.PushTypeItem
import com.garviza.common.bean.push.findTypeStringByName
import com.garviza.common.bean.push.getPushStatusInt
import com.garviza.common.bean.push.updateStatusFromUser
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.CacheKeyPair
import com.lanlevio.adapter.lemon.CloudInfoCallback
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.lanlevio.adapter.lemon.GuardPlanView
import com.lanlevio.adapter.lemon.MessagePushPresenter
import com.lanlevio.adapter.lemon.PlanCallback
import com.lanlevio.adapter.lemon.PushIntervalPresenter
import com.lanlevio.adapter.lemon.PushMsgTypeHelper
import com.lanlevio.adapter.lemon.SafeGuardPlanPresenter
import com.lanlevio.adapter.lemon.StatusCallback2
import com.lanlevio.adapter.lemon.StatusListener
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.utils.device.DeviceHelper
import com.velravik.sdk.utils.device.ProductFeature

open class BasePushMessageSettingActivity : BaseActivity(), StatusCallback2, GuardPlanView,
    MessagePushPresenter.MessagePushView {
    /**
     * Kept as a field so the callback can pass this same pair to removeLifecycleObserver after its
     * first response.
     */
    private var cvrInfoRequest: CacheKeyPair? = null

    var deviceId: String = ""
    private var productCode: String = ""
    private var isFromApp: Boolean = false

    val intervalChoices: List<Int> by lazy { listOf(1, 2) }
    /**
     * Minute value that showIntervalDialog looks up in intervalValues to preselect a row; a value
     * not in the list gives index -1.
     */
    var selectedInterval: Int = 0
    /**
     * Interval choices in minutes, kept index-for-index with intervalLabels so a dialog position
     * maps back to its value.
     */
    var intervalValues: IntArray = intArrayOf()
    private var intervalLabels: MutableList<String> = mutableListOf()


    var pushSwitchOn: Boolean = false
    /**
     * Passed to showMsgPushStatus when the cloud info response arrives.
     */
    var crossDayEnabled: Boolean = false

    internal lateinit var pushPresenter: MessagePushPresenter
    lateinit var pushDurationPresenter: StatusListener
    private lateinit var crossDayPlanPresenter: PlanCallback

    private var intervalDialog: RadioSettingDialog? = null
    val pushTypeItems: MutableList<PushTypeItem> = ArrayList()


    /**
     * A null plan gives a bean with only RepeatTimeSpanBean's default fields; the plan's day
     * switches are copied as they are.
     */
    fun buildRepeatTimeSpanBean(plan: MergedPlatformGuardPlan?): RepeatTimeSpanBean {
        val bean = RepeatTimeSpanBean()
        if (plan != null) {
            bean.startHour = plan.startHour
            bean.startMinute = plan.startMinute
            bean.endHour = plan.endHour
            bean.endMinute = plan.endMinute
            bean.daySwitches = plan.planExistOfDays
        }
        return bean
    }

    /**
     * Lint is suppressed because String.format uses the default locale for the number.
     */
    @SuppressLint("DefaultLocale")
    fun initIntervalOptions() {
        intervalLabels = mutableListOf()
        val minuteGap = getString(R.string.minute_gap)

        // The HQ8 old-device check comes first. For example, a double-camera product that is not
        // an HQ8 old device gets 5, 10, 15 and 60, with no 2-minute option.
        intervalValues = if (DeviceHelper.isHQ8OldDevice(productCode)) {
            intArrayOf(1, 2, 5, 10, 15)
        } else {
            if (ProductFeature.get().isDoubleCam()) {
                intArrayOf(5, 10, 15, 60)
            } else {
                intArrayOf(2, 5, 10, 15, 60)
            }
        }

        for (value in intervalValues) {
            // Each label is the number followed by the minute_gap string, e.g. 5 gives "5 " plus
            // that string.
            intervalLabels.add(java.lang.String.format("%d %s", value, minuteGap))
        }
    }

    fun initPushType() {
        // Doorbell is checked before double camera, so a product that is both is treated as
        // DualDoorBell.
        val devTypeForApp: DevTypeForApp = if (ProductFeature.get().isDoorBellDev()) {
            DevTypeForApp.DualDoorBell
        } else if (ProductFeature.get().isDoubleCam()) {
            DevTypeForApp.DualCam
        } else {
            DevTypeForApp.SingleCam
        }

        val device = ProductFeature.get().getDevice()
        // With no current device, pushTypeItems is left unchanged.
        if (device != null) {
            PushMsgTypeHelper.initPushTypes(this, device, devTypeForApp, pushTypeItems)
        }
        Log.e(TAG, "initPushType: pushTypeItems: $pushTypeItems")
    }

    fun syncPushSwitch() {
        // Double-camera and doorbell products go through reloadPushStates; all other products use
        // loadPushStates.
        if (ProductFeature.get().isDoubleCam() || ProductFeature.get().isDoorBellDev()) {
            pushPresenter.reloadPushStates(deviceId)
        } else {
            pushPresenter.loadPushStates(deviceId)
        }
    }

    private fun initFromIntent() {
        // toString on a missing extra gives the text "null", not an empty string, so the deviceId
        // check in onCreate passes in that case.
        deviceId = intent.getStringExtra("device_id").toString()
        productCode = intent.getStringExtra("product_code").toString()
        isFromApp = intent.getBooleanExtra("is_from_app", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initFromIntent()


        // Only the FenraVio flavor with a non-empty device id checks for overseas products. The flag
        // is only ever set to true here, never cleared.
        if (DataApplication.isFlavorFenraVio() && !TextUtils.isEmpty(deviceId)) {
            val currentDevice = DeviceCache.getInstance().getDevice(deviceId)
            if (currentDevice != null && currentDevice.isOverseaProduct) {
                // 海外产品
                PushMsgTypeHelper.faceDetectDisabled = true
            }
        }

        // The presenter is created with this id, so the id must be read before any push state
        // request.
        val huaweiDeviceId: String = VelravikApplication.get().getHuaweiDeviceId()
        pushPresenter = MessagePushPresenter(this, huaweiDeviceId)

        pushDurationPresenter = PushIntervalPresenter(this)
        crossDayPlanPresenter = SafeGuardPlanPresenter(this)

        // Must run after initFromIntent because the interval list depends on productCode.
        initIntervalOptions()
        initPushType()
    }

    override fun onResume() {
        super.onResume()

        if (isFromApp) {
            cvrInfoRequest = CacheKeyPair(deviceId, object : CloudInfoCallback() {
                override fun onObserver(response: GetCVRsInfo2Response) {
                    Log.i(TAG, "onObserver response = $response")
                    // The status is read only after the cloud info response, not from the state at
                    // resume time.
                    pushSwitchOn = isPushEnabled
                    showMsgPushStatus(crossDayEnabled)
                    // Removing the observer here means only the first response updates the switch.
                    CloudServiceManager.getInstance().removeLifecycleObserver(cvrInfoRequest)
                }
            })

            CloudServiceManager.getInstance().addLifecycleObserver(this, cvrInfoRequest)
        } else {
            // Without the cloud wait, the cached upload status is used right away and subclasses
            // are told through onPushStatusUpdated.
            pushSwitchOn = isPushEnabled

            onPushStatusUpdated()
        }

        refreshPushSettings()
    }

    val isPushEnabled: Boolean
        get() = CloudServiceManager.getInstance().getCvrsUploadStatus(deviceId) == 1 || CloudServiceManager.getInstance().getCvrsUploadStatus(deviceId) == 2

    fun showIntervalDialog() {
        // Closes an open dialog first so that only one interval dialog is shown at a time.
        if (intervalDialog?.isShowing == true) {
            intervalDialog?.dismiss()
        }
        // If selectedInterval is not in the list, -1 is passed as both the default and initial
        // position.
        val initSelection = intervalValues.indexOfFirst { item -> item == selectedInterval }
        Log.d(TAG, "PUSH initSelection $initSelection")

        intervalDialog = RadioSettingDialog.create(this)
            .withEnsureOption(true)
            .withTitleText(getString(R.string.push_msg_interval))
            .setDefPostion(initSelection)
            .withInitialSelection(initSelection)
            .withItems(intervalLabels)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(item: String, position: Int) {
                }

                override fun onDismiss() {
                }

                override fun onItemConfirmed(item: String, position: Int) {
                    // Converts minutes to seconds, e.g. a 15-minute row becomes 900. A zero would
                    // be sent as 1 instead.
                    val interval = intervalValues[position] * 60
                    Log.d(TAG, "PUSH intervalSeconds $interval")
                    pushDurationPresenter.onEvent(
                        deviceId, if (interval == 0) {
                            1
                        } else {
                            interval
                        }
                    )
                }
            })

        intervalDialog?.show()
    }

    /**
     * Sends three independent requests keyed by deviceId: push switch and types, push interval
     * through pushDurationPresenter.onError, and the plan of CROSS_DAY_TYPE.
     */
    fun refreshPushSettings() {
        syncPushSwitch()
        pushDurationPresenter.onError(deviceId)
        crossDayPlanPresenter.onPlanResult(CROSS_DAY_TYPE, deviceId)
    }

    override fun refreshView() {
        Log.i(TAG, "onShouldRefreshSwitchAnTypes, refresh switch and type")
        // Reloads only the switch and types, not the interval or plan.
        syncPushSwitch()
    }

    /**
     * Hook that subclasses override to update their views after pushSwitchOn is set on the
     * non-cloud path.
     */
    open fun onPushStatusUpdated() = Unit

    override fun onTextUpdated(message: String?) {
        ToastUtil.showShortWithContext(this, getString(R.string.error_get_push_interval))
    }

    override fun onTextCleared(deviceId: String?) {
        ToastUtil.showShortWithContext(this, getString(R.string.error_set_push_interval))
    }

    override fun onCountUpdated(duration: Int) {
    }

    /**
     * Takes user selections keyed by item name and returns type string to status int, the shape
     * the push presenter takes. pushTypeItems is updated first, so the list reflects the choices
     * even if sending them fails.
     */
    fun buildTypeSwitchMap(itemSelectionMap: Map<String, Boolean>): HashMap<String, Int> {
        val typeSwitchMap: HashMap<String, Int> = HashMap<String, Int>()
        pushTypeItems.updateStatusFromUser(itemSelectionMap)
        for ((name, value) in itemSelectionMap) {
            // Each name is resolved through pushTypeItems, so a name with no matching item gets
            // whatever findTypeStringByName returns for it.
            val typeString = pushTypeItems.findTypeStringByName(name)
            val pushStatusInt = value.getPushStatusInt()
            typeSwitchMap[typeString] = pushStatusInt
            // Region-enter detection has no separate switch for leaving: setting the enter type
            // sets the exit type to the same status.
            if (PushMsgType.VGREGION_DETECT_IN.getNum().toString() == typeString) {
                typeSwitchMap[PushMsgType.VGREGION_DETECT_OUT.getNum().toString()] =
                    pushStatusInt
            }

        }
        return typeSwitchMap
    }

    override fun showMsgPushStatus(b: Boolean) {
    }

    override fun showPushTypeError(throwable: Throwable) {
        ToastUtil.showShortWithContext(this, getString(R.string.setting_push_msg_type_set_fail))
    }

    override fun onPushTypesUpdated() {
        ToastUtil.showShortWithContext(this, getString(R.string.setting_push_msg_type_set_success))
    }

    override fun showChMessagePushError(throwable: Throwable) {
        Log.e(
            TAG, "onGetMessagePushTypeFailed:", throwable
        )
        ToastUtil.showShortWithContext(this, getString(R.string.setting_push_msg_type_get_fail))
    }

    override fun showMessagePushTypes(typeSwitchMap: Map<String, Int>, chTypeSwitchMap: Map<Int, Map<String, Int>>) {
    }

    fun openPushTimePlan() {
        PushMessageTimePlanActivity.startActivity(this, deviceId)
    }

    override fun showGuardPlan(plan: MergedPlatformGuardPlan?) {}

    override fun showError(throwable: Throwable?) {
        ToastUtil.showShortRes(this, R.string.setting_push_msg_plan_get_fail)
    }

    override fun onMsgPushStatusChanged(b: Boolean) {
    }

    override fun showFailure(e: Throwable?) {
    }

    override fun hideLoading() {
    }

    override fun onIndexChanged(index: Int) {
    }

    override fun onPushTypeChanged(errorCode: Int) {
        // Appends the error code in parentheses after the failure text, e.g. "(3)".
        ToastUtil.showShortWithContext(this, getString(R.string.set_huawei_push_msg_status_fail) + "(" + errorCode + ")")
    }

    override fun showLoading() {
        // Explicitly calls the default from MessagePushView.
        super<MessagePushPresenter.MessagePushView>.showLoading()
    }

    /**
     * The plan's times and days as shown in the time row; Java subclasses call it as
     * toRepeatTimeSpan(plan).
     */
    fun MergedPlatformGuardPlan.toRepeatTimeSpan(): RepeatTimeSpanBean {
        val bean = RepeatTimeSpanBean()
        bean.startHour = startHour
        bean.startMinute = startMinute
        bean.endHour = endHour
        bean.endMinute = endMinute
        // Unlike buildRepeatTimeSpanBean, this needs a non-null plan and sets the days through
        // setDaySwitches.
        bean.setDaySwitches(planExistOfDays)
        return bean
    }

    companion object {
        /**
         * Plan type requested from the cross-day plan presenter.
         */
        const val CROSS_DAY_TYPE: Int = 7

    }
}
