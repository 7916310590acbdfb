/*
 * Backs a device's push-message settings screen: it reads the device id, product code and launch
 * source from the intent, builds the push-interval choices and the push-type label and selection
 * maps, and creates three presenters whose callbacks land on this activity. onCreate must call
 * loadIntent before initPushInterval and initPushType, since both read values that loadIntent and
 * the oversea check set. On every resume it works out whether cloud data upload is open, either at
 * once or after one cloud-service response, and then asks the presenters for the push switches and
 * types, the push interval and the plan. Many callbacks are empty open overrides for a subclass to
 * fill in; this class mainly shows failure toasts and sends the chosen interval back in seconds.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.video.plugin.c314.setting.widget.RadioSettingDialog
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.utils.device.DeviceHelper
import com.velravik.sdk.utils.device.ProductFeature
import com.garviza.common.base.BaseActivity
import cloud.CloudServiceCache
import com.garviza.video.plugin.c314.main.CloudServiceObserver
import cloud.CloudServiceWrapper
import com.lanlevio.adapter.lemon.ToastUtil
import entity.TimeSpanPlan
import com.lanlevio.adapter.lemon.MessagePushPresenter
import presenter.PlanController
import presenter.PlanControllerImpl
import presenter.PlanView
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenter
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenterImpl
import com.garviza.video.plugin.c314.setting.safeguard.view.PushDurationView

/**
 * Implements three view contracts so the message-push, push-duration and plan presenters can all
 * report to one screen; the class is open and its overrides stay open, so a subclass can render
 * the results.
 */
open class BasePushMessageSettingActivity : BaseActivity(), MessagePushPresenter.View, PushDurationView,
    PlanView {

    override fun onSetSafeGuardPlan() {

    }

    override fun onSetSafeGuardPlanFail(throwable: Throwable?) {

    }

    override fun onGetSafeGuardPlan(plan: TimeSpanPlan?) {

    }

    /**
     * Of the four plan callbacks, only this one acts here: it shows a toast when loading the plan
     * fails.
     */
    override fun onGetSafeGuardPlanFail(throwable: Throwable?) {
        ToastUtil.showToastById(this@BasePushMessageSettingActivity, R.string.setting_push_msg_plan_get_fail)
    }

    /**
     * Set in loadIntent; every presenter request and the cloud-state lookup is keyed by this id.
     */
    protected var deviceId: String = ""
    /**
     * Read only in initPushInterval, where it chooses which interval choices to offer.
     */
    private var productCode: String = ""
    /**
     * The lateinit presenters are created in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException, so updateData only works after onCreate.
     */
    protected lateinit var pushPresenter: MessagePushPresenter
    protected lateinit var pushDurationPresenter: PushDurationPresenter
    private lateinit var crossDayPlanPresenter: PlanController
    /**
     * Holds the observer registered in onResume, so that the observer can remove itself after its
     * first response.
     */
    private var serviceIdentifier: CloudServiceWrapper? = null
    /**
     * Chooses the onResume path: wait for a cloud-service response, or read the cached state at
     * once.
     */
    private var isFromApp: Boolean = false

    /**
     * Channel numbers used as the keys of chanPushTypeSelectionMap; each gets its own map in
     * initPushType.
     */
    protected val channels: List<Int> by lazy { listOf<Int>(1, 2) }


    /**
     * Passed to onSetMsgListener when the cloud-service response arrives; this class itself never
     * changes it from false.
     */
    protected var pushMsgStatus: Boolean = false

    /**
     * Current interval in minutes, matched against intervalMinutesSelection to preselect a dialog
     * row; the default 0 matches no entry.
     */
    protected var intervalMinutes: Int = 0
    /**
     * Parallel to intervalMinutesSelection: intervalList[i] is the label shown for
     * intervalMinutesSelection[i] minutes.
     */
    private var intervalList: MutableList<String> = mutableListOf()
    var intervalMinutesSelection: IntArray = IntArray(0)

    /**
     * Set from toGetCloudServiceDataUploadOpen on each resume.
     */
    protected var cloudServiceDataUploadOpen = false

    /**
     * Push type number to display label, used by all types when channels are not split; in split
     * mode it holds only baby cry and sound.
     */
    protected val pushTypeStringMap: HashMap<Int, String> = hashMapOf()
    protected val chanPushTypeStringMap: HashMap<Int, String> = hashMapOf()
    /**
     * Keyed by display label, not by type number, and nullable because a label lookup can return
     * null; false marks a type as supported but unselected.
     */
    protected val pushTypeSelectionMap: HashMap<String?, Boolean> = hashMapOf()
    /**
     * One label-keyed selection map per channel number, filled only in split mode.
     */
    protected val chanPushTypeSelectionMap: HashMap<Int, HashMap<String?, Boolean>> = hashMapOf()
    private var doubleDevEnabled = true
    /**
     * Set in onCreate for the FenraVio flavor only; initPushType reads it to leave face detection
     * unseeded.
     */
    protected var isOverseaProduct = false

    /**
     * Must run first in onCreate, since the oversea check, the interval choices and every later
     * request use these values.
     */
    private fun loadIntent() {
        deviceId = intent.getStringExtra("device_id").toString()
        productCode = intent.getStringExtra("product_code").toString()
        isFromApp = intent.getBooleanExtra("is_from_app", false)
    }

    fun toGetCloudServiceDataUploadOpen(): Boolean {
        // True only when the cached cloud-service state for deviceId is 1 or 2; any other state
        // gives false.
        return ((CloudServiceCache.getInstance().getCloudServiceState(deviceId) == 1) || (CloudServiceCache.getInstance().getCloudServiceState(deviceId) == 2))
    }

    /**
     * Hook called in onResume only on the path that does not wait for a cloud-service response.
     */
    open fun setViewEnable() {

    }

    /**
     * Sends three independent requests whose results come back through the presenter callbacks;
     * runs on every resume, so the screen reloads each time it returns to the foreground.
     */
    protected fun updateData() {
        updateSwitchAndType()
        //获取推送间隔
        pushDurationPresenter.getPushDuration(deviceId)
        // Requests the plan with 7 and deviceId; the result returns through onGetSafeGuardPlan or
        // onGetSafeGuardPlanFail.
        crossDayPlanPresenter.getSafeGuardPlan(7, deviceId)


    }

    /**
     * Uses the same isDoubleDev test that initPushType uses to split labels by channel, so the
     * per-channel request pairs with the per-channel maps.
     */
    private fun updateSwitchAndType() {
        if (ProductFeature.get().isDoubleDev()) {
            pushPresenter.getChanMessagePushType(deviceId)
        } else {
            pushPresenter.getMessagePushType(deviceId)

        }
    }

    override fun onGetPushDuration(pushDuration: Int) {

    }

    override fun onSetPushDuration(pushDuration: Int) {
    }

    /**
     * Reloads only switches and types; the interval and the plan are not requested again.
     */
    override fun onShouldRefreshSwitchAnTypes() {
        Log.i(TAG, "onShouldRefreshSwitchAnTypes, refresh switch and type")
        updateSwitchAndType()
    }

    override fun onSetHuaweiPushMsgStatusSuccess(status: Boolean) {

    }

    override fun onSetHuaweiPushMsgStatus(code: Int) {
        // Appends the failure code to the message, for example code 5 gives the text followed by
        // "(5)".
        ToastUtil.showToast(this, getString(R.string.set_huawei_push_msg_status_fail) + "(" + code + ")")
    }

    override fun onGetPushIntervalFailed(msg: String?) {
        ToastUtil.showToast(this, getString(R.string.error_get_push_interval))
    }

    override fun onSetMsgListener(status: Boolean) {

    }

    override fun onSetPushIntervalFailed(msg: String?) {
        ToastUtil.showToast(this, getString(R.string.error_set_push_interval))
    }

    /**
     * Copies the start and end time and the day switches into a new bean; a null plan yields a
     * default bean, so callers need no null check.
     */
    protected fun getRepeatBean(plan: TimeSpanPlan?): RepeatTimeSpanBean {
        val repeatTimeSpanBean = RepeatTimeSpanBean()
        if (plan != null) {
            repeatTimeSpanBean.setStartHour(plan.startHour)
            repeatTimeSpanBean.setStartMinute(plan.startMinute)
            repeatTimeSpanBean.setEndHour(plan.endHour)
            repeatTimeSpanBean.setEndMinute(plan.endMinute)
            repeatTimeSpanBean.setDaySwitches(plan.daySwitches)
        }
        return repeatTimeSpanBean
    }

    /**
     * Builds the choices by product: old HQ8 devices get 1, 2, 5, 10 and 15 minutes, double
     * devices 5, 10, 15 and 60, and all others 2, 5, 10, 15 and 60; each label is the number, a
     * space and the minute_gap text, formatted with the default locale.
     */
    @SuppressLint("DefaultLocale")
    private fun initPushInterval() {
        intervalList = mutableListOf()
        val minuteGap = getString(R.string.minute_gap)
        if (DeviceHelper.isHQ8OldDevice(productCode)) {
            intervalMinutesSelection = intArrayOf(1, 2, 5, 10, 15)
            intervalList.add(String.format("%d %s", intervalMinutesSelection[0], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[1], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[2], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[3], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[4], minuteGap))
        } else if (DeviceHelper.isDoubleDevice(productCode)) {
            intervalMinutesSelection = intArrayOf(5, 10, 15, 60)
            intervalList.add(String.format("%d %s", intervalMinutesSelection[0], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[1], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[2], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[3], minuteGap))
        } else {
            intervalMinutesSelection = intArrayOf(2, 5, 10, 15, 60)
            intervalList.add(String.format("%d %s", intervalMinutesSelection[0], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[1], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[2], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[3], minuteGap))
            intervalList.add(String.format("%d %s", intervalMinutesSelection[4], minuteGap))
        }
    }

    /**
     * Fills the label maps, then seeds every supported type as unselected. In split mode,
     * baby cry and sound are labelled in pushTypeStringMap, and the other types in
     * chanPushTypeStringMap.
     */
    private fun initPushType() {
        //区分通道的
        if (ProductFeature.get().isDoubleDev() && doubleDevEnabled) {
            /**
             * 人形侦测
             */
            chanPushTypeStringMap.put(PushMsgType.HUMAN_DETECTG.getNum(), getString(R.string.house_guard_human_move))

            /**
             * 画面变动
             */
            chanPushTypeStringMap.put(PushMsgType.MOTION.getNum(), getString(R.string.guard_view_change))

            /**
             * 警戒线
             */
            chanPushTypeStringMap.put(PushMsgType.BOUNDARY_DETECT.getNum(), getString(R.string.boundary_alert))

            /**
             * 人脸识别
             */
            chanPushTypeStringMap.put(PushMsgType.FACE_DETECT.getNum(), getString(R.string.face_recognize))

            /**
             * 宠物侦测
             */
            chanPushTypeStringMap.put(PushMsgType.PET_DETECT.getNum(), getString(R.string.house_guard_pet_detect))
            /**
             * 汽车侦测
             */
            chanPushTypeStringMap.put(PushMsgType.CAR_DETECT.getNum(), getString(R.string.house_guard_car_detect))
            /**
             * 区域入侵
             */
            chanPushTypeStringMap.put(PushMsgType.VGREGION_DETECT_IN.getNum(), getString(R.string.warn_message_vgregion_detect))

            /**
             * 婴儿啼哭
             */
            pushTypeStringMap.put(PushMsgType.VOICEDET_BABYCRY.getNum(), getString(R.string.babycry))
            /**
             * 声音检测
             */
            pushTypeStringMap.put(PushMsgType.SOUND.getNum(), getString(R.string.sound_detect))

        } else {
            //没有区分通道的
            /**
             * 婴儿啼哭
             */
            pushTypeStringMap.put(PushMsgType.VOICEDET_BABYCRY.getNum(), getString(R.string.babycry))
            /**
             * 人形侦测
             */
            pushTypeStringMap.put(PushMsgType.HUMAN_DETECTG.getNum(), getString(R.string.house_guard_human_move))
            /**
             * 画面变动
             */
            pushTypeStringMap.put(PushMsgType.MOTION.getNum(), getString(R.string.guard_view_change))
            /**
             * 警戒线
             */
            pushTypeStringMap.put(PushMsgType.BOUNDARY_DETECT.getNum(), getString(R.string.boundary_alert))
            /**
             * 声音检测
             */
            pushTypeStringMap.put(PushMsgType.SOUND.getNum(), getString(R.string.sound_detect))

            // Face recognition is only labelled when the product has face detection or the build
            // is the FenraVio flavor.
            if (ProductFeature.get().hasFaceDetection() || DataApplication.isFlavorFenraVio()) {
                /**
                 * 人脸识别
                 */
                pushTypeStringMap.put(PushMsgType.FACE_DETECT.getNum(), getString(R.string.face_recognize))
            }

            /**
             * 宠物侦测
             */
            pushTypeStringMap.put(PushMsgType.PET_DETECT.getNum(), getString(R.string.house_guard_pet_detect))

            /**
             * 汽车侦测
             */
            pushTypeStringMap.put(PushMsgType.CAR_DETECT.getNum(), getString(R.string.house_guard_car_detect))
            /**
             * 区域入侵
             */
            pushTypeStringMap.put(PushMsgType.VGREGION_DETECT_IN.getNum(), getString(R.string.warn_message_vgregion_detect))
        }

        // A null device skips every type gated on a device feature; sound and motion are still
        // seeded.
        val device = ProductFeature.get().getDevice()
        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_CRY)) {
            // Baby cry is seeded only with cry-detection support, while sound is seeded in every
            // case.
            pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.VOICEDET_BABYCRY.getNum()), false)
        }
        pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.SOUND.getNum()), false)

        // Creates a map for a channel only when none exists, so calling this again keeps earlier
        // entries.
        for (i in channels) {
            if (!chanPushTypeSelectionMap.containsKey(i)) {
                chanPushTypeSelectionMap.put(i, hashMapOf())
            }
        }
        //人形侦测能力
        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_HUMAN)) {
            // In split mode the type is seeded in every channel map; otherwise it goes once into
            // the shared map.
            if (ProductFeature.get().isDoubleDev() && doubleDevEnabled) {
                for (i in channels) {
                    chanPushTypeSelectionMap.get(i)
                        ?.put(chanPushTypeStringMap.get(PushMsgType.HUMAN_DETECTG.getNum()), false)
                }
            } else {
                pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.HUMAN_DETECTG.getNum()), false)
            }

        }
        //宠物侦测能力
        if (ProductFeature.get().isSupportPetDetection()) {
            if (ProductFeature.get().isDoubleDev() && doubleDevEnabled) {
                for (i in channels) {
                    chanPushTypeSelectionMap.get(i)
                        ?.put(chanPushTypeStringMap.get(PushMsgType.PET_DETECT.getNum()), false)
                }
            } else {
                pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.PET_DETECT.getNum()), false)
            }
        }
        //车辆侦测能力
        if (device != null && device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
            if (ProductFeature.get().isDoubleDev() && doubleDevEnabled) {
                for (i in channels) {
                    chanPushTypeSelectionMap.get(i)
                        ?.put(chanPushTypeStringMap.get(PushMsgType.CAR_DETECT.getNum()), false)
                }
            } else {
                pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.CAR_DETECT.getNum()), false)
            }
        }

        // Motion is seeded in every case, per channel or shared.
        if (ProductFeature.get().isDoubleDev() && doubleDevEnabled) {
            for (i in channels) {
                chanPushTypeSelectionMap.get(i)
                    ?.put(chanPushTypeStringMap.get(PushMsgType.MOTION.getNum()), false)
            }
        } else {
            pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.MOTION.getNum()), false)
        }

        // Face detection is seeded only for non-oversea FenraVio products that have face detection.
        if (DataApplication.isFlavorFenraVio() && !isOverseaProduct &&
            ProductFeature.get().hasFaceDetection()
        ) {
            // Requires the FenraVio flavor, a non-oversea product and face detection, so
            // isOverseaProduct must already be set when this runs.
            if (ProductFeature.get().isDoubleDev() && doubleDevEnabled) {
                for (i in channels) {
                    chanPushTypeSelectionMap.get(i)
                        ?.put(chanPushTypeStringMap.get(PushMsgType.FACE_DETECT.getNum()), false)
                }
            } else {
                pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.FACE_DETECT.getNum()), false)
            }
        }
        //警戒线
        if (device != null && device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_BOUNDARY_ALARM)) {
            if (ProductFeature.get().isDoubleDev() && doubleDevEnabled) {
                for (i in channels) {
                    chanPushTypeSelectionMap.get(i)
                        ?.put(chanPushTypeStringMap.get(PushMsgType.BOUNDARY_DETECT.getNum()), false)

                }
            } else {
                pushTypeSelectionMap.put(pushTypeStringMap.get(PushMsgType.BOUNDARY_DETECT.getNum()), false)
            }
        }
        // Logs the shared selection map after seeding.
        Log.e(TAG, "initPushType: pushTypeSelectionMap: $pushTypeSelectionMap")
    }


    /**
     * Order matters: intent values, then the oversea flag, then the presenters, then the interval
     * choices and push types that read those values.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        loadIntent()
        // The oversea check runs only for the FenraVio flavor and a non-empty id; in every other
        // case the flag stays false.
        if (DataApplication.isFlavorFenraVio()) {
            if (!TextUtils.isEmpty(deviceId)) {
                val device = DeviceCache.getInstance().getDevice(deviceId)
                if (device != null && device.isOverseaProduct())
                    isOverseaProduct = true
            }
        }
        val huaweiDeviceId = VelravikApplication.get().getHuaweiDeviceId()
        // The presenter receives this activity as its view and the push device id held by the
        // application.
        pushPresenter = MessagePushPresenter(this, huaweiDeviceId)
        pushDurationPresenter = PushDurationPresenterImpl(this)
        crossDayPlanPresenter = PlanControllerImpl(this)
        initPushInterval()
        initPushType()

    }

    override fun onResume() {
        super.onResume()
        // Launched from the app: the flag waits for a fresh cloud-service response instead of
        // reading the cache at once.
        if (isFromApp) {
            serviceIdentifier = CloudServiceWrapper(deviceId, object : CloudServiceObserver {
                override fun onObserver(response: GetCVRsInfo2Response) {
                    Log.i(
                        TAG,
                        "onObserver response = $response"
                    )
                    cloudServiceDataUploadOpen = toGetCloudServiceDataUploadOpen()
                    onSetMsgListener(pushMsgStatus)
                    // Removes the observer after its first response, so it reports only once; each
                    // later resume registers a new one.
                    CloudServiceCache.getInstance().removeObserver(serviceIdentifier)
                }
            })
            CloudServiceCache.getInstance().addObserver(this, serviceIdentifier)
        } else {
            // Not launched from the app: the cached state is read at once and the views are
            // enabled straight away.
            cloudServiceDataUploadOpen = toGetCloudServiceDataUploadOpen()
            setViewEnable()
        }
        // Runs on both paths without waiting for the cloud-service response.
        updateData()
    }


    /**
     * Kept so that a second click closes the dialog still showing before a new one opens.
     */
    private var pushIntervalDialog: RadioSettingDialog? = null

    fun onClickPushInterval() {
        pushIntervalDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        // Finds the row of the current interval, for example 10 minutes in 2, 5, 10, 15, 60 gives
        // row 2; a value not in the list gives -1.
        val initSelection = intervalMinutesSelection.indexOfFirst {
            it == intervalMinutes
        }
        Log.d(TAG, "PUSH initSelection $initSelection")
        pushIntervalDialog = RadioSettingDialog.create(this)
            .cancelable(true)
            .title(getString(R.string.push_msg_interval))
            .initSelection(initSelection)
            .selection(initSelection)
            .items(intervalList)
            .listener(object : RadioSettingDialog.RadioSettingListener {
                override fun onConfirm(item: String, i: Int) {
                    // Converts the chosen row to seconds, for example row 3 in 2, 5, 10, 15, 60
                    // gives 15 × 60 = 900; a zero result would be sent as 1.
                    val intervalSeconds = intervalMinutesSelection[i] * 60
                    Log.d(TAG, "PUSH intervalSeconds $intervalSeconds")
                    pushDurationPresenter.setPushDuration(
                        deviceId, if (intervalSeconds == 0) 1 else intervalSeconds
                    )
                }

                override fun onItemClick(item: String, i: Int) {

                }

                override fun onDismiss() {

                }
            })
        pushIntervalDialog?.show()
    }

    fun onClickPushMessageTime() {
        // Opens the time-plan screen for the same device.
        PushMessageTimePlanActivity.startActivity(this, deviceId)
    }

    override fun onSetMessagePushTypeSuccess() {
        ToastUtil.showToast(this, getString(R.string.setting_push_msg_type_set_success))
    }

    override fun onSetMessagePushTypeFailed(throwable: Throwable) {
        ToastUtil.showToast(this, getString(R.string.setting_push_msg_type_set_fail))
    }

    override fun onGetMessagePushTypeSuccess(
        typeSwitchMap: Map<String, Int>,
        chTypeSwitchMap: Map<Int, Map<String, Int>>,
    ) {

    }

    override fun onGetMessagePushTypeFailed(throwable: Throwable) {
        Log.e(TAG, "onGetMessagePushTypeFailed:", throwable)
        ToastUtil.showToast(this, getString(R.string.setting_push_msg_type_get_fail))
    }

    /**
     * Turns a display label back into its type number as a string by a linear search of
     * pushTypeStringMap; null, empty or unknown labels give an empty string, for example the
     * sound_detect text gives SOUND's number.
     */
    fun parseTypeStringToNum(typeString: String?): String {
        if (typeString == null || typeString.isEmpty()) {
            return ""
        }
        for ((key, value) in pushTypeStringMap) {
            if (value == typeString) {
                return key.toString()
            }
        }
        return ""
    }

    /**
     * Same reverse lookup over the per-channel labels, for labels that came from
     * chanPushTypeStringMap.
     */
    fun parseChTypeStringToNum(typeString: String?): String {
        if (typeString == null || typeString.isEmpty()) {
            return ""
        }
        for ((key, value) in chanPushTypeStringMap) {
            if (value == typeString) {
                return key.toString()
            }
        }
        return ""
    }

    companion object {
        private const val REQUEST_CODE_GET_TYPE = 6
        private const val REQUEST_CODE_GET_PLAN = 7
        /**
         * Public switch-status values: 1 means on and 2 means off.
         */
        const val PUSH_TYPE_SWITCH_STATUS_ON = 1
        const val PUSH_TYPE_SWITCH_STATUS_OFF = 2
    }


}
