/*
 * Shows and edits one voice reminder setting of a device; the intent's type string picks the
 * setting: offline, block, PTZ or alarm. On each resume loadData asks the presenter for the
 * current GetVoiceResponse. The presenter answers through the onGet… view callbacks, which keep
 * the response in the response field and redraw the rows. Dialogs and the switch change fields of
 * that same object in place, and saveVoiceSettings then sends the whole object back through the
 * presenter. onSetVoiceResult redraws the screen on success or reloads it from the device on
 * failure.
 */
package com.garviza.video.plugin.setting.voice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.common.dialog.MultiSelectDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.common.databinding.ActivityVoiceReminderBinding
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.video.base.context.BaseActivity
import com.lanlevio.adapter.lemon.ToastUtil
import contract.VoiceReminderContract
import presenter.VoiceReminderPresenterImpl

/**
 * Acts as the view half of VoiceReminderContract: it owns the layout binding and the edited
 * response, while loading and saving go through the presenter it creates in onCreate.
 */
class VoiceReminderActivity : BaseActivity(), VoiceReminderContract.VoiceReminderView {

    companion object {
        /**
         * Builds the launch intent with the three extras that loadIntent reads back under the same
         * keys; isVoiceReminder only changes the title used for the alarm type.
         */
        fun startActivity(
            context: Context,
            deviceId: String,
            type: String,
            isVoiceReminder: Boolean = false
        ) {
            val intent = Intent(context, VoiceReminderActivity::class.java).apply {
                putExtra("device_id", deviceId)
                putExtra("data_type", type)
                putExtra("is_voice_reminder", isVoiceReminder)
            }

            context.startActivity(intent)
        }

        /**
         * These four strings are the only reminder types handled; loadData, saveVoiceSettings and
         * getTitleResByType each switch on them.
         */
        const val VOICE_REMINDER_TYPE_OFFLINE = "VOICE_REMINDER_TYPE_OFFLINE"
        const val VOICE_REMINDER_TYPE_BLOCK = "VOICE_REMINDER_TYPE_BLOCK"
        const val VOICE_REMINDER_TYPE_PTZ = "VOICE_REMINDER_TYPE_PTZ"
        const val VOICE_REMINDER_TYPE_ALARM = "VOICE_REMINDER_TYPE_ALARM"
    }

    private lateinit var binding: ActivityVoiceReminderBinding
    private lateinit var presenter: VoiceReminderContract.VoiceReminderPresenter
    /**
     * Replaced by loadIntent before any view work, so this default only holds until onCreate runs.
     */
    private var reminderType: String = VOICE_REMINDER_TYPE_OFFLINE
    private var isVoiceReminder = false
    private var deviceId: String = ""
    private lateinit var device: Device

    private var pushTypesDialog: MultiSelectDialog? = null
    private var radioSettingDialog: RadioSettingDialog? = null

    /**
     * Stays null until a load callback succeeds; until then every edit and save through response?.
     * does nothing.
     */
    private var response: GetVoiceResponse? = null

    /**
     * Interval choices in seconds (300, 1800, 7200), index-aligned with the labels from
     * getVoiceInterval, so a dialog position maps straight to a value here.
     */
    private val intervalList = listOf(
        5 * 60,
        30 * 60,
        2 * 60 * 60
    )

    /**
     * Keyed by the display label, with each entry telling whether that trigger event is selected;
     * LinkedHashMap keeps the dialog order equal to the bit order set in initData.
     */
    private val pushTypeSelectionMap = LinkedHashMap<String, Boolean>()
    /**
     * Maps each trigger bit value (1, 2, 4, 8) to its label; only bits the device supports are
     * present.
     */
    private val pushTypeStringMap = LinkedHashMap<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initData, which reads the device that loadIntent fetches from
        // DeviceCache; the lateinit device would throw if accessed first.
        loadIntent()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_reminder)
        presenter = VoiceReminderPresenterImpl(this, this)
        // Builds the push-type maps before initView wires the alarm rows that use them.
        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the screen picks up changes made in VoiceSelectActivity or
        // OfflineVoicePlanActivity after returning.
        loadData()
    }

    fun loadIntent() {
        // A missing extra becomes the string "null", which matches no type and makes
        // getTitleResByType throw during initView.
        reminderType = intent.getStringExtra("data_type").toString()
        isVoiceReminder = intent.getBooleanExtra("is_voice_reminder", false)
        deviceId = intent.getStringExtra("device_id").toString()
        device = DeviceCache.getInstance().getDevice(deviceId)
        Log.w(TAG, "loadIntent reminderType=$reminderType deviceId=$deviceId")
    }

    /**
     * Sends the whole current response object, with all local edits, to the presenter method for
     * this reminder type; nothing is sent while response is null.
     */
    private fun saveVoiceSettings() {
        when (reminderType) {
            VOICE_REMINDER_TYPE_OFFLINE -> response?.let { presenter.saveOfflineVoice(deviceId, it) }
            VOICE_REMINDER_TYPE_BLOCK -> response?.let { presenter.saveBlockVoice(deviceId, it) }
            VOICE_REMINDER_TYPE_PTZ -> response?.let { presenter.savePtzVoice(deviceId, it) }
            VOICE_REMINDER_TYPE_ALARM -> response?.let { presenter.saveAlarmVoice(deviceId, it) }
        }
    }

    /**
     * Lets the user pick several trigger events for the alarm reminder and saves them as one bit
     * mask.
     */
    private fun showReminderTypesDialog() {
        pushTypesDialog = MultiSelectDialog(this)
            .setTitleRes(R.string.trigger_event)
            .setSelectionMap(pushTypeSelectionMap)
            .setDialogListener(object : MultiSelectDialog.Listener {
                override fun onEnsure(itemSelectionMap: Map<String, Boolean>) {
                    Log.i(TAG, "onEnsure itemSelectionMap $itemSelectionMap")

                    // Sums the bit value of each selected label; because the keys are distinct
                    // powers of two, the sum equals a bitwise OR, e.g. the view-change and pet
                    // labels selected give 1 + 8 = 9.
                    var resultType = 0
                    for (value in itemSelectionMap) {
                        if (value.value) {
                            for (key in pushTypeStringMap) {
                                if (key.value == value.key) {
                                    resultType += key.key
                                }
                            }
                        }
                    }
                    // Changes the cached response before saving; if the save fails,
                    // onSetVoiceResult reloads to restore the device's value.
                    response?.alarmTypes = resultType
                    saveVoiceSettings()
                }

                override fun onDismiss() {
                }
            })
        pushTypesDialog?.show()
    }

    /**
     * One radio dialog serves two rows: with interval true it edits interval_s, otherwise the pass
     * mode.
     */
    private fun showSelectDialog(interval: Boolean) {
        val list: List<String>
        if (interval) {
            list = getVoiceInterval()
        } else {
            val offItem = getString(R.string.hdr_open)
            val onItem = getString(R.string.hdr_close)
            list = listOf(offItem, onItem)
        }

        var checkedItem: Int
        if (interval) {
            // indexOf gives -1 for an interval not in intervalList, and a null response also gives
            // -1, so no item starts checked.
            checkedItem = response?.interval_s?.let { intervalList.indexOf(it) } ?: -1
        } else {
            // Mode 1 maps to position 0 and any other mode to position 1, the reverse of the
            // mapping in onEnsure below.
            checkedItem = 0
            if (response?.mode != 1) {
                checkedItem = 1
            }
        }

        val title = if (interval) {
            R.string.text_reminder_interval
        } else {
            R.string.text_reminder_when_someone_passes
        }

        radioSettingDialog = RadioSettingDialog.create(this)
            .setCancelOnTouchOutside(true)
            .setTitleRes(title)
            .setCheckedPosition(checkedItem)
            .setDefaultPosition(checkedItem)
            .setItems(list)
            .setDialogListener(object : RadioSettingDialog.RadioSettingListener {
                override fun onEnsure(item: String, position: Int) {
                    Log.w(TAG, "onEnsure item=$item position=$position")
                    if (interval) {
                        response?.interval_s = intervalList[position]
                    } else {
                        // Position 0 stores mode 1 and position 1 stores mode 0, so reopening the
                        // dialog checks the same item again.
                        response?.mode = if (position == 0) 1 else 0
                    }
                    saveVoiceSettings()
                }

                override fun onSelected(item: String, position: Int) {

                }

                override fun onDismiss() {

                }
            })
        radioSettingDialog?.show()
    }

    /**
     * For the alarm type, shows the alarm rows and refreshes the trigger-event selection only
     * while status is 1; otherwise it hides them.
     */
    private fun updateAlarmVoiceView(result: GetVoiceResponse) {
        val status = result.status
        if (status == 1) {
            binding.alarmSettingLayout.visibility = View.VISIBLE
            binding.voiceSelectItem.visibility = View.VISIBLE
            updatePushTypeMap(result.alarmTypes)
        } else {
            binding.alarmSettingLayout.visibility = View.GONE
            binding.voiceSelectItem.visibility = View.GONE
        }
    }

    /**
     * Redraws the common rows from the current response and finally marks the switch LOADED, which
     * also clears a LOADING state set by loadData.
     */
    private fun updateItemView2() {
        binding.reminderSwitch.setSwitchAndMarkLoaded(response?.status == 1)
        binding.voiceSelectItem.setStatusText(response?.voice?.name)
        response?.run {
            // An empty or null plan list hides the offline time-period row; the alarm time-period
            // row is not hidden here.
            if (plans.isNullOrEmpty()) {
                Log.i(TAG, "updateItemView() reminderTimePeriod set GONE")
                binding.reminderTimePeriod.visibility = View.GONE
            } else {
                // Converts the response's plans into the time and repeat texts; the alarm type
                // shows them in its own row.
                val bean = OfflineVoicePlanActivity.getBean(this)
                if (reminderType == VOICE_REMINDER_TYPE_ALARM) {
                    binding.alarmTimePeriod.setStatusTexts(bean.timeString, bean.repeatString)
                } else {
                    binding.reminderTimePeriod.setStatusTexts(bean.timeString, bean.repeatString)
                }

            }
        }

        // Pass mode and interval rows are only filled for the offline type; getVoiceIntervalText
        // may reset interval_s as a side effect.
        if (reminderType == VOICE_REMINDER_TYPE_OFFLINE) {
            binding.passModeItem.setStatusText(if (response?.mode == 1) getString(R.string.hdr_open) else getString(R.string.hdr_close))
            binding.intervalItem.setStatusText(getVoiceIntervalText())
        } else if (reminderType == VOICE_REMINDER_TYPE_ALARM) {

        }
        binding.reminderSwitch.setState(SwitchableSettingItem.State.LOADED)
    }

    /**
     * Decodes the alarmTypes bit mask into the selection map, e.g. types 3 selects the bit-1 and
     * bit-2 labels and clears bits 4 and 8.
     */
    fun updatePushTypeMap(types: Int) {
        Log.i(TAG, "updatePushTypeMap types = $types size = ${pushTypeSelectionMap.size}")
        for (type in pushTypeStringMap) {
            pushTypeSelectionMap[type.value] = type.key and types != 0
        }

        // typeString ends up as the last selected label, which is only shown when exactly one
        // label is selected.
        var typeString = ""
        var typeCount = 0
        for (type in pushTypeSelectionMap) {
            if (type.value) {
                typeString = type.key
                typeCount++
            }
        }

        // Two or more selections show a generic "set" text, one shows its label, and none shows
        // the not-set text.
        if (typeCount > 1) {
            binding.pushTypeItem.setStatusText(R.string.has_set)
        } else if (typeCount == 1) {
            binding.pushTypeItem.setStatusText(typeString)
        } else {
            binding.pushTypeItem.setStatusText(R.string.setting_push_msg_type_not_set)
        }
    }

    /**
     * Like the other load callbacks, a success replaces the cached response and redraws; a failure
     * puts the switch in FAILED so its reload action can call loadData.
     */
    override fun onGetCalibrationVoice(result: Result<GetVoiceResponse>) {
        result.onSuccess {
            response = it
            updateItemView2()
            if (it.status == 1) {
                binding.voiceSelectItem.visibility = View.VISIBLE
            }
        }
        result.onFailure {
            val errorResponse = it as? BaseCmdResponse
            Log.e(TAG, "onGetCalibrationVoice error", it)
            binding.reminderSwitch.setState(SwitchableSettingItem.State.FAILED)
        }
    }

    override fun onGetBlockedVoice(result: Result<GetVoiceResponse>) {
        result.onSuccess {
            response = it
            updateItemView2()
            if (it.status == 1) {
                binding.voiceSelectItem.visibility = View.VISIBLE
            }
        }
        result.onFailure {
            val errorResponse = it as? BaseCmdResponse
            Log.e(TAG, "onGetBlockedVoice error", it)
            binding.reminderSwitch.setState(SwitchableSettingItem.State.FAILED)
        }
    }

    /**
     * On success the screen is redrawn from the locally edited response without asking the device
     * again.
     */
    override fun onSetVoiceResult(result: Result<String>) {
        result.onSuccess {
            ToastUtil.show(this, R.string.set_success)
            updateItemView2()
            if (reminderType == VOICE_REMINDER_TYPE_ALARM) {
                response?.let { updateAlarmVoiceView(it) }
            }
        }
        result.onFailure {
            // Reloading discards the local edits that failed to save and shows the device's
            // current values again.
            loadData()
            val errorResponse = it as? BaseCmdResponse
            val errorCode = errorResponse?.code
            Log.e(TAG, "onSetVoiceResult errorCode=$errorCode")
            ToastUtil.show(this, R.string.set_fail)
        }
    }

    /**
     * Bit 1 is always offered; bits 2, 4 and 8 are added only when the device reports the matching
     * detection feature.
     */
    fun initData() {
        pushTypeStringMap[1] =
            getString(R.string.guard_view_change)
        if (device.isSupportFeature(Feature.SUPPORT_DETECTION_HUMAN)) {
            pushTypeStringMap[2] =
                getString(R.string.house_guard_human_move)
        }
        if (device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
            pushTypeStringMap[4] =
                getString(R.string.house_guard_car_detect)
        }
        if (device.isSupportFeature(Feature.SUPPORT_PET_DETECT)) {
            pushTypeStringMap[8] =
                getString(R.string.house_guard_pet_detect)
        }

        // Starts every supported event as unselected; updatePushTypeMap sets the real values once
        // alarm data arrives.
        for (type in pushTypeStringMap) {
            pushTypeSelectionMap[type.value] = false
        }
    }

    /**
     * Wires titles, click targets and the switch listener once; the data itself is filled in later
     * by the load callbacks.
     */
    private fun initView() {
        val titlebar = binding.titlebar
        titlebar.tvTitle.text = getString(getTitleResByType())
        titlebar.imgBack.setOnClickListener {
            onBackPressed()
        }
        if (reminderType == VOICE_REMINDER_TYPE_ALARM) {
            binding.reminderSwitch.setSubText(R.string.voice_reminder_tip)
            binding.myVoiceItem.setOnClickListener {
                MyDeviceVoiceActivity.startActivity(this, deviceId, MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_USER)
            }
        }

        binding.reminderSwitch.setText(getString(getTitleResByType()))
        binding.passModeItem.setOnClickListener {
            showSelectDialog(false)
        }
        binding.intervalItem.setOnClickListener {
            showSelectDialog(true)
        }

        binding.reminderTimePeriod.setOnClickListener {
            OfflineVoicePlanActivity.toStartActivity(this, deviceId)
        }

        // onReload is reached from the FAILED state set by the load callbacks, and it simply
        // repeats loadData.
        binding.reminderSwitch.setEventListener(object : SwitchableSettingItem.EventListener {
            override fun onReload(item: SwitchableSettingItem?) {
                loadData()
            }

            override fun onCheckedChanged(item: SwitchableSettingItem?, isChecked: Boolean) {
                // The status is saved and the rows are shown or hidden right away, without waiting
                // for onSetVoiceResult; a failed save then reloads and redraws.
                response?.status = if (isChecked) 1 else 0
                saveVoiceSettings()
                if (isChecked) {
                    if (reminderType == VOICE_REMINDER_TYPE_OFFLINE) {
                        binding.offlineSettingLayout.visibility = View.VISIBLE
                    } else if (reminderType == VOICE_REMINDER_TYPE_ALARM) {
                        if (ProductFeature.get().isSupportCustomVoice()) {
                            binding.myVoiceItem.visibility = View.GONE
                        } else {
                            binding.myVoiceItem.visibility = View.VISIBLE
                        }
                        response?.let { updateAlarmVoiceView(it) }
                    }
                    binding.voiceSelectItem.visibility = View.VISIBLE
                } else {
                    binding.offlineSettingLayout.visibility = View.GONE
                    binding.alarmSettingLayout.visibility = View.GONE
                    binding.voiceSelectItem.visibility = View.GONE
                }
            }

        })

        // Passes the current response, which may still be null, to the voice picker; the voiceId
        // read here is only logged.
        binding.voiceSelectItem.setOnClickListener {
            val voiceId = response?.voice?.voice_id ?: -1
            Log.w(TAG, "voiceSelectItem setOnClickListener voiceId=$voiceId")
            VoiceSelectActivity.startActivity(this, deviceId, reminderType, response)
        }

        // The custom voice row is hidden when the product supports custom voice and shown when it
        // does not, the same rule as in the switch listener.
        if (reminderType == VOICE_REMINDER_TYPE_ALARM) {
            if (ProductFeature.get().isSupportCustomVoice()) {
                binding.myVoiceItem.visibility = View.GONE
            } else {
                binding.myVoiceItem.visibility = View.VISIBLE
            }
            binding.alarmTimePeriod.setOnClickListener {
                OfflineVoicePlanActivity.toStartActivity(
                    this,
                    deviceId,
                    VOICE_REMINDER_TYPE_ALARM
                )
            }
            binding.pushTypeItem.setOnClickListener {
                showReminderTypesDialog()
            }
        }
        setNeedUpdateWidthView(binding.contentLayout)
    }

    /**
     * Unknown types throw IllegalArgumentException, so an intent with a bad or missing type fails
     * in initView.
     */
    private fun getTitleResByType(): Int {
        return when (reminderType) {
            VOICE_REMINDER_TYPE_OFFLINE -> R.string.text_offline_voice_reminder
            VOICE_REMINDER_TYPE_BLOCK -> R.string.text_block_voice_reminder
            VOICE_REMINDER_TYPE_PTZ -> R.string.text_ptz_voice_reminder
            VOICE_REMINDER_TYPE_ALARM -> if (isVoiceReminder) {
                R.string.voice_reminder
            } else {
                R.string.text_alarm_voice_reminder
            }
            else -> throw IllegalArgumentException("reminderType error=$reminderType")
        }
    }

    @SuppressLint("DefaultLocale")
    private fun getVoiceInterval(): List<String> {
        val minuteGap = getString(R.string.minute_gap)
        val hourGap = getString(R.string.hour_gap)
        // The values 5, 30 and 2 follow intervalList; 2 takes the hour unit and the others take
        // minutes, e.g. "30 <minute_gap>".
        return  listOf(5, 30, 2).map {
            String.format("%d %s", it,
                if (it == 2) hourGap else minuteGap)
        }
    }

    /**
     * Returns the label for the current interval_s, or an empty text when the value is not one of
     * the three choices.
     */
    private fun getVoiceIntervalText(): String {
        val index = response?.interval_s?.let { intervalList.indexOf(it) } ?: -1
        // An unknown interval is replaced with the last choice (7200 s) in the cached response
        // only; it is sent to the device only with the next save.
        if (index < 0 || index >= intervalList.size) {
            response?.interval_s = intervalList.last()
            return ""
        }
        return getVoiceInterval()[index]
    }

    /**
     * Besides the common redraw, an enabled offline reminder also reveals its settings layout.
     */
    override fun onGetOfflineVoice(result: Result<GetVoiceResponse>) {
        result.onSuccess {
            response = it
            updateItemView2()
            if (it.status == 1) {
                binding.offlineSettingLayout.visibility = View.VISIBLE
                binding.voiceSelectItem.visibility = View.VISIBLE
            }
        }
        result.onFailure {
            val errorResponse = it as? BaseCmdResponse
            Log.e(TAG, "onGetOfflineVoice error", it)
            // On this failure the switch is marked FAILED so the user can reload.
            binding.reminderSwitch.setState(SwitchableSettingItem.State.FAILED)
        }
    }

    /**
     * Unlike the other load callbacks, alarm data also refreshes the alarm rows and the
     * trigger-event selection through updateAlarmVoiceView.
     */
    override fun onGetAlarmVoice(result: Result<GetVoiceResponse>) {
        result.onSuccess {
            Log.i(TAG, "onGetAlarmVoice onSuccess $it")
            response = it
            updateItemView2()
            updateAlarmVoiceView(it)
        }
        result.onFailure { e ->
            binding.reminderSwitch.setState(SwitchableSettingItem.State.FAILED)
            Log.e(TAG, "onGetAlarmVoice onFailure", e)
        }
    }


    /**
     * Clears the old texts and shows LOADING before the request, so stale values are not visible
     * while the presenter answers.
     */
    private fun loadData() {
        binding.reminderSwitch.setState(SwitchableSettingItem.State.LOADING)
        binding.passModeItem.setStatusText("")
        binding.intervalItem.setStatusText("")
        binding.voiceSelectItem.setStatusText("")
        when (reminderType) {
            VOICE_REMINDER_TYPE_OFFLINE -> presenter.loadOfflineVoice(deviceId)
            VOICE_REMINDER_TYPE_BLOCK -> presenter.loadBlockVoice(deviceId)
            VOICE_REMINDER_TYPE_PTZ -> presenter.loadPtzVoice(deviceId)
            VOICE_REMINDER_TYPE_ALARM -> presenter.loadAlarmVoice(deviceId)
        }

    }

}
