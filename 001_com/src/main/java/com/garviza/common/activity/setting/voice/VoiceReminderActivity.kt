/*
 * Shows and edits one of four device voice reminders (offline, block, PTZ or alarm), chosen by the
 * "data_type" intent extra. onCreate reads the extras, binds the layout, creates the presenter,
 * builds the event-type tables and wires listeners; onResume then calls refreshState, which asks
 * the presenter for the reminder that matches reminderType. Each presenter callback stores the
 * returned GetVoiceResponse in voiceResponse and redraws the items from it. The switch and the
 * dialogs change that shared object in place and send all of it back through saveVoiceSettings; a
 * failed save triggers a fresh fetch. loadIntent must run before initData and initView, because
 * both read device and reminderType.
 */
package com.garviza.common.activity.setting.voice

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityVoiceReminderBinding
import com.garviza.common.dialog.MultiSelectDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VoiceSettingsContract
import com.lanlevio.adapter.lemon.VoiceSettingsPresenter
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.GetVoiceResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.Feature
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.utils.device.ProductFeature

/**
 * Acts as the presenter's view: requests go out through presenter, and results come back through
 * the on...Result callbacks below, which all update the same voiceResponse field.
 */
class VoiceReminderActivity : BaseActivity(), VoiceSettingsContract.View {
    private var multiSelectDialog: MultiSelectDialog? = null
    private var radioSettingDialog: RadioSettingDialog? = null
    private lateinit var device: Device
    /**
     * Read only by getReminderTitleRes, where it changes the title for the alarm type alone.
     */
    private var isVoiceReminder = false
    private lateinit var binding: ActivityVoiceReminderBinding
    private lateinit var presenter: VoiceSettingsContract.Presenter
    /**
     * Null until the first fetch succeeds. While it is null, every edit and save goes through a ?.
     * call, so the switch and dialogs change nothing and nothing is sent.
     */
    private var voiceResponse: GetVoiceResponse? = null
    /**
     * Overwritten by loadIntent. A missing extra becomes the text "null", which matches no key, so
     * getReminderTitleRes throws during initView.
     */
    private var reminderType = TYPE_OFFLINE_KEY
    private var deviceId = ""
    /**
     * 300, 1800 and 7200 seconds. Index-aligned with getIntervalLabels (5 min, 30 min, 2 h), so a
     * dialog position maps straight to a stored value.
     */
    private val intervalSec = intArrayOf(5 * 60, 30 * 60, 2 * 60 * 60)

    /**
     * Label to checked state, fed to the multi-select dialog. Insertion order follows initData, so
     * the dialog lists events in the order of their bits.
     */
    private val pushTypeSelection = LinkedHashMap<String, Boolean>()
    /**
     * Event bit flag to label, holding only the bits the device supports. Used to turn bits into
     * labels and labels back into bits.
     */
    private val pushTypeNames = LinkedHashMap<Int, String>()

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun openDeviceVoiceList(view: View) {
        val voiceType: MyDeviceVoiceFragment.VoiceType = MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_USER
        MyDeviceVoiceActivity.startActivity(this, deviceId, voiceType)
    }

    private fun showHumanRadioDialog(view: View) {
        showRadioDialog(false)
    }

    private fun showIntervalRadioDialog(view: View) {
        showRadioDialog(true)
    }

    private fun openOfflinePlan(view: View) {
        OfflineVoicePlanActivity.launch(this, deviceId)
    }

    /**
     * 选择声音
     */
    private fun openVoiceSelect(view: View) {
        // Used only for the log line. It is -1 when no response or voice has been loaded.
        val voiceId = voiceResponse?.voice?.voice_id ?: -1
        Log.w(TAG, "voiceSelectItem setOnClickListener voiceId=$voiceId")
        VoiceSelectActivity.startActivity(
            this,
            deviceId,
            reminderType,
            voiceResponse
        )
    }

    // 报警计划
    private fun openAlarmPlan(view: View) {
        // This local hides the field, so the plan screen always opens in alarm mode here.
        val reminderType = TYPE_ALARM_KEY
        OfflineVoicePlanActivity.launch(this, deviceId, reminderType)
    }

    // 报警事件
    private fun openMultiSelect(view: View) {
        showMultiSelectDialog()
    }

    /**
     * On success the response becomes the shared state, and the alarm sub-items follow its status.
     * On failure the switch shows FAILED; tapping it then runs refreshState again through
     * onClicked.
     */
    override fun onGetAlarmVoiceResult(result: Result<GetVoiceResponse>) {
        result.onSuccess { response: GetVoiceResponse ->
            Log.i(TAG, "onGetAlarmVoice onSuccess $response")
            voiceResponse = response
            updateItemViews()
            // 有声音时显示声音提醒相关item
            updateAlarmVisibility(response)
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            binding.voiceReminderItem.setState(SwitchableSettingItem.State.FAILED)
            Log.e(TAG, "onGetAlarmVoice onFailure", exception)

        }
    }

    /**
     * Maps reminderType to the title string, and the same string is used for the title bar and the
     * switch. For the alarm type, isVoiceReminder picks between two titles.
     */
    private fun getReminderTitleRes(): Int {
        return when (reminderType) {
            TYPE_ALARM_KEY -> if (isVoiceReminder) R.string.voice_reminder else R.string.text_alarm_voice_reminder
            TYPE_BLOCK_KEY -> R.string.text_block_voice_reminder
            TYPE_PTZ_KEY -> R.string.text_ptz_voice_reminder
            TYPE_OFFLINE_KEY -> R.string.text_offline_voice_reminder
            else -> {
                throw IllegalArgumentException("reminderType error=$reminderType")
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun getIntervalLabels(): List<String> {
        val minute = getString(R.string.minute_gap)
        val hour = getString(R.string.hour_gap)
        // 5 and 30 are minutes, 2 is hours
        return listOf(5, 30, 2).map { num ->
            String.format("%d %s", num, if (num == 2) hour else minute)
        }
    }

    /**
     * Looks up the stored interval among intervalSec, for example 1800 → index 1 → the 30-minute
     * label. A value not in the array, or a null response (-1), returns an empty label.
     */
    private fun getIntervalLabel(): String {
        val pos = intervalSec.indexOf(voiceResponse?.interval_s ?: -1)
        if (pos in 0 until intervalSec.size) {
            return getIntervalLabels()[pos]
        }
        // Unknown values are set to default interval
        voiceResponse?.interval_s = intervalSec.first() // set default interval
        return ""
    }

    /**
     * Block result. On success it redraws, and it shows the voice picker when the reminder is on
     * (status 1); it does not hide it here otherwise.
     */
    override fun onGetBlockVoiceResult(result: Result<GetVoiceResponse>) {
        result.onSuccess { response: GetVoiceResponse ->
            voiceResponse = response
            updateItemViews() // Basic info
            if (response.status == 1) {
                binding.voiceSelectItem.visibility = View.VISIBLE
            }
        }
        result.exceptionOrNull()?.let { throwable: Throwable ->
            val errCode = if (throwable is BaseCmdResponse) throwable.code else 0
            Log.e(TAG, "onGetBlockedVoice error", throwable)
            binding.voiceReminderItem.setState(SwitchableSettingItem.State.FAILED)
        }
    }

    /**
     * Puts the switch in LOADING and blanks the status texts so old values don't show while the
     * request is pending. updateItemViews later sets LOADED. An unknown reminderType sends no
     * request.
     */
    private fun refreshState() {
        binding.voiceReminderItem.setState(SwitchableSettingItem.State.LOADING)
        binding.passByReminderItem.setStatusText("")
        binding.reminderIntervalItem.setStatusText("")
        binding.voiceSelectItem.setStatusText("")
        when (reminderType) {
            TYPE_ALARM_KEY -> presenter.getAlarmVoice(deviceId)
            TYPE_BLOCK_KEY -> presenter.getBlockedVoice(deviceId)
            TYPE_PTZ_KEY -> presenter.getCalibrationVoice(deviceId)
            TYPE_OFFLINE_KEY -> presenter.getOfflineVoice(deviceId)
        }
    }

    /**
     * Reads the extras written by startActivity. getStringExtra is nullable, so toString() turns a
     * missing value into "null" rather than null.
     */
    private fun loadIntent() {
        reminderType = intent.getStringExtra("data_type").toString()
        isVoiceReminder = intent.getBooleanExtra("is_voice_reminder", false)

        deviceId = intent.getStringExtra("device_id").toString()
        device = DeviceCache.getInstance().getDevice(deviceId)

        Log.w(TAG, "loadIntent reminderType=$reminderType deviceId=$deviceId")
    }

    /**
     * Sends the whole current response object with the setter that matches reminderType, not just
     * the field that changed. Does nothing when voiceResponse is null.
     */
    private fun saveVoiceSettings() {
        when (reminderType) {
            TYPE_ALARM_KEY ->
                voiceResponse?.apply {
                    presenter.setAlarmVoice(deviceId, this)
                }
            TYPE_BLOCK_KEY -> voiceResponse?.apply {
                presenter.setBlockedVoice(deviceId, this)
            }
            TYPE_PTZ_KEY -> voiceResponse?.apply {
                presenter.setCalibrationVoice(deviceId, this)
            }
            TYPE_OFFLINE_KEY -> voiceResponse?.apply {
                presenter.setOfflineVoice(deviceId, this)
            }
        }
    }

    /**
     * Lets the user pick the alarm trigger events. The dialog starts from pushTypeSelection, which
     * updatePushTypeStatus last filled from the device's alarmTypes bits.
     */
    private fun showMultiSelectDialog() {
        multiSelectDialog = MultiSelectDialog(this)
            .withTitleText(R.string.trigger_event)
            .withItems(pushTypeSelection)
            .withListener(
                object : MultiSelectDialog.MultiSelectListener {
                    override fun onSelectionConfirmed(itemSelectionMap: Map<String, Boolean>) {
                        Log.i(TAG, "onEnsure itemSelectionMap $itemSelectionMap")
                        // Turns the checked labels back into a bit sum. For example, checking the
                        // labels for bits 1 and 4 gives 5. Each checked label adds every bit whose
                        // label equals it.
                        var types = 0
                        for ((key, value) in itemSelectionMap) {
                            if (value) { //  is selected
                                for ((key1, value1) in pushTypeNames) {
                                    if (value1 == key) {
                                        types += key1
                                    }
                                }
                            }
                        }
                        // Written into the shared response before the save, so the redraw after a
                        // successful save shows the new selection.
                        voiceResponse?.alarmTypes = types
                        saveVoiceSettings()
                    }

                    override fun onDismiss() {
                    }
                }
            )
        multiSelectDialog?.show()
    }

    /**
     * One dialog serves two settings. Interval mode lists the three interval labels; otherwise it
     * lists open and close for the pass-by reminder.
     */
    private fun showRadioDialog(isIntervalMode: Boolean) {
        val items = if (isIntervalMode) getIntervalLabels() else
            listOf(
                getString(R.string.hdr_open),
                getString(R.string.hdr_close)
            )
        // Interval mode uses the index of the current interval, which is -1 when the value is
        // unknown or nothing is loaded. Pass-by mode puts mode 1 at position 0 (open) and any
        // other mode at position 1 (close).
        val initialSelection = if (isIntervalMode) intervalSec.indexOf(voiceResponse?.interval_s ?: -1) else
            if (voiceResponse?.mode == 1) 0 else 1

        val titleTextRes = if (isIntervalMode) R.string.text_reminder_interval else R.string.text_reminder_when_someone_passes
        radioSettingDialog = RadioSettingDialog.create(this)
            .withEnsureOption(true)
            .withTitleText(titleTextRes)
            .setDefPostion(initialSelection)
            .withInitialSelection(initialSelection)
            .withItems(items)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemConfirmed(item: String, position: Int) {
                    Log.w(TAG, "onEnsure item=$item position=$position")
                    if (isIntervalMode) {
                        // position indexes intervalSec directly, which works because the dialog
                        // items have the same length and order.
                        voiceResponse?.interval_s = intervalSec[position]
                    } else {
                        // Reverses the mapping used for initialSelection: position 0 (open) stores
                        // 1, and position 1 (close) stores 0.
                        voiceResponse?.mode = when (position) {
                            0 -> 1
                            1 -> 0
                            else -> 0
                        }
                    }
                    saveVoiceSettings()
                }

                override fun onItemSelected(item: String, position: Int) {
                }

                override fun onDismiss() {
                }
            })
        radioSettingDialog?.show()
    }

    /**
     * Status 1 shows the alarm sub-items and the voice picker and refreshes the event summary. Any
     * other status hides them.
     */
    private fun updateAlarmVisibility(response: GetVoiceResponse) {
        when (response.status) {
            1 -> {
                binding.layoutAlarmSubItem.visibility = View.VISIBLE
                binding.voiceSelectItem.visibility = View.VISIBLE
                updatePushTypeStatus(response.alarmTypes)
            }
            else -> {
                binding.layoutAlarmSubItem.visibility = View.GONE
                binding.voiceSelectItem.visibility = View.GONE
            }
        }
    }

    /**
     * Redraws every item from voiceResponse and ends in LOADED, which replaces the LOADING state
     * set by refreshState. With a null response the switch shows off and the other fields stay
     * empty.
     */
    private fun updateItemViews() {
        binding.voiceReminderItem.setSwitchAndMarkLoaded(voiceResponse?.status == 1)
        binding.voiceSelectItem.setStatusText(voiceResponse?.voice?.name)

        voiceResponse?.apply {
            // An empty plan list hides only the offline time-period item. The alarm time-period
            // item keeps its previous text.
            if (plans.isNullOrEmpty()) {
                Log.i(TAG, "updateItemView() reminderTimePeriod set GONE")
                binding.reminderTimePeriod.visibility = View.GONE
            } else {
                // Builds the time and repeat text from the response's plans; the alarm type writes
                // it to its own item.
                val bean = OfflineVoicePlanActivity.buildTimeSpanBean(this)
                if (reminderType == TYPE_ALARM_KEY) {
                    binding.alarmReminderTimePeriodItem.setStatusTextMultiline(bean.getTimeString(), bean.getRepeatString())
                } else {
                    binding.reminderTimePeriod.setStatusTextMultiline(bean.getTimeString(), bean.getRepeatString())
                }
            }
        }
        // Only the offline type shows the pass-by and interval values. getIntervalLabel may
        // replace an unknown interval with the default here.
        if (reminderType == TYPE_OFFLINE_KEY) {
            binding.passByReminderItem.setStatusText(if (voiceResponse?.mode == 1) getString(R.string.hdr_open) else getString(R.string.hdr_close))
            binding.reminderIntervalItem.setStatusText(getIntervalLabel())
        } else if (reminderType == TYPE_ALARM_KEY) {
        }
        binding.voiceReminderItem.setState(SwitchableSettingItem.State.LOADED)
    }

    /**
     * Sets each supported event's checked state from the bit mask, then summarises it. For
     * example, with bits 1, 2 and 4 supported and types 6, the labels for 2 and 4 are checked and
     * the status reads "has set". Exactly one checked event shows its own label, and none shows
     * "not set". Bits without a label are ignored.
     */
    private fun updatePushTypeStatus(types: Int) {
        Log.i(TAG, "updatePushTypeMap types = $types size = ${pushTypeSelection.size}")
        for ((key, value) in pushTypeNames) {
            // In Kotlin the infix and binds tighter than !=, so this reads as (key and types) !=
            // 0.
            pushTypeSelection[value] = key and types != 0
        }
        var count = 0
        var defaultSelectedItem = ""
        for ((key, value) in pushTypeSelection) {
            if (value) {
                count++
                defaultSelectedItem = key
            }
        }

        if (count > 1) {
            binding.alarmReminderTypesItem.setStatusText(R.string.has_set)
        } else if (count == 1) {
            binding.alarmReminderTypesItem.setStatusText(defaultSelectedItem)
        } else {
            binding.alarmReminderTypesItem.setStatusText(R.string.setting_push_msg_type_not_set)
        }
    }

    /**
     * A successful save redraws from the local object that was already changed; nothing is fetched
     * again. A failed save calls refreshState, so the screen goes back to the device's real
     * settings and drops the local change.
     */
    override fun onSetVoiceResult(result: Result<String>) {
        result.onSuccess { data: String? ->
            ToastUtil.showShortRes(this, R.string.set_success)
            updateItemViews()
            if (reminderType == TYPE_ALARM_KEY) {
                voiceResponse?.apply { updateAlarmVisibility(this) }
            }
        }
        result.exceptionOrNull()?.let { throwable ->
            refreshState()
            val errCode = (throwable as? BaseCmdResponse)?.code
            Log.e(TAG, "onSetVoiceResult errorCode=$errCode")
            ToastUtil.showShortRes(this, R.string.set_fail)
        }
    }

    /**
     * Offline result. On success it shows the offline sub-items and the voice picker when status
     * is 1; a failure marks the switch FAILED.
     */
    override fun onGetOfflineVoiceResult(result: Result<GetVoiceResponse>) {
        result.onSuccess { response: GetVoiceResponse ->
            voiceResponse = response
            updateItemViews()
            if (response.status == 1) {
                binding.layoutOfflineSubItem.visibility = View.VISIBLE
                binding.voiceSelectItem.visibility = View.VISIBLE
            }
        }
        result.exceptionOrNull()?.let { throwable ->
            val errCode = if (throwable is BaseCmdResponse) throwable.code else 0
            Log.e(TAG, "onGetOfflineVoice error", throwable)
            binding.voiceReminderItem.setState(SwitchableSettingItem.State.FAILED)
        }
    }

    /**
     * Bit 1 is always offered. Bits 2, 4 and 8 are added only when the device supports the
     * matching feature, and every event starts unchecked. This needs device, so it must run after
     * loadIntent.
     */
    private fun initData() {
        // Event type bit flags
        pushTypeNames[1] = getString(R.string.guard_view_change)
        if (device.isSupportFeature(Feature.SUPPORT_DETECTION_HUMAN)) {
            pushTypeNames[2] = getString(R.string.house_guard_human_move)
        }

        if (device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
            pushTypeNames[4] = getString(R.string.house_guard_car_detect)
        }
        if (device.isSupportFeature(Feature.SUPPORT_PET_DETECT)) {
            pushTypeNames[8] = getString(R.string.house_guard_pet_detect)
        }
        for ((_, value) in pushTypeNames) {
            pushTypeSelection[value] = false
        }
    }

    /**
     * Sets titles and click targets. The alarm-only items (my voices, alarm plan, event types) get
     * listeners only when reminderType is the alarm type.
     */
    private fun initView() {
        val titlebar = binding.titlebarBinding
        titlebar.titleTextview.text = (getString(getReminderTitleRes()))
        titlebar.leftIcon.setOnClickListener { view: View -> this@VoiceReminderActivity.onBackClick(view) }

        var descriptionRes: Int
        if (reminderType == TYPE_ALARM_KEY) {
            descriptionRes = R.string.voice_reminder_tip
            binding.voiceReminderItem.setSubText(descriptionRes)
            binding.myVoicesItem.setOnClickListener { view: View -> this@VoiceReminderActivity.openDeviceVoiceList(view) }
        }

        binding.voiceReminderItem.setText(getString(getReminderTitleRes()))

        binding.passByReminderItem.setOnClickListener { view: View -> this@VoiceReminderActivity.showHumanRadioDialog(view) }
        binding.reminderIntervalItem.setOnClickListener { view: View -> this@VoiceReminderActivity.showIntervalRadioDialog(view) }

        binding.reminderTimePeriod.setOnClickListener { view ->
            openOfflinePlan(view)
        }

        binding.voiceReminderItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            // The status is changed and sent at once, and visibility changes right away without
            // waiting for the result. If the save fails, onSetVoiceResult reloads and the views
            // follow the device state again.
            override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                voiceResponse?.status = if (isChecked) 1 else 0
                saveVoiceSettings()
                if (isChecked) {
                    if (reminderType == TYPE_OFFLINE_KEY) {
                        binding.layoutOfflineSubItem.visibility = View.VISIBLE
                    } else if (reminderType == TYPE_ALARM_KEY) {
                        // The my-voices entry is hidden when the product supports a voice
                        // assistant. The same check runs again below when the screen is set up.
                        if (ProductFeature.get().isSupportVoiceAssistant()) {
                            binding.myVoicesItem.visibility = View.GONE
                        } else {
                            binding.myVoicesItem.visibility = View.VISIBLE
                        }
                        voiceResponse?.apply { updateAlarmVisibility(this) }
                    }
                    binding.voiceSelectItem.visibility = View.VISIBLE
                } else {
                    // Switching off hides both sub-layouts and the voice picker, whatever the
                    // type.
                    binding.layoutOfflineSubItem.visibility = View.GONE
                    binding.layoutAlarmSubItem.visibility = View.GONE
                    binding.voiceSelectItem.visibility = View.GONE
                }
            }

            // Tapping the item reloads; this is how a FAILED state is retried.
            override fun onClicked(item: SwitchableSettingItem) {
                refreshState()
            }
        })
        binding.voiceSelectItem.setOnClickListener { view ->
            openVoiceSelect(view)
        }

        if (reminderType == TYPE_ALARM_KEY) {
            if (ProductFeature.get().isSupportVoiceAssistant()) {
                binding.myVoicesItem.visibility = View.GONE
            } else {
                binding.myVoicesItem.visibility = View.VISIBLE
            }
            binding.alarmReminderTimePeriodItem.setOnClickListener { view ->
                openAlarmPlan(view)
            }
            binding.alarmReminderTypesItem.setOnClickListener { view: View -> this@VoiceReminderActivity.openMultiSelect(view) }
        }
        setNeedUpdateWidthView(binding.layoutMainBody)
    }

    /**
     * Order matters: loadIntent sets reminderType and device, binding must exist before initView,
     * and presenter must exist before refreshState runs in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadIntent()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_reminder)
        presenter = VoiceSettingsPresenter(this, this)
        initData()
        initView()
    }

    /**
     * Reloads every time the screen returns, so changes made in the voice-select or plan screens
     * show up.
     */
    override fun onResume() {
        super.onResume()
        refreshState()
    }

    companion object {
        const val TYPE_OFFLINE_KEY = "VOICE_REMINDER_TYPE_OFFLINE"
        const val TYPE_BLOCK_KEY = "VOICE_REMINDER_TYPE_BLOCK"
        const val TYPE_PTZ_KEY = "VOICE_REMINDER_TYPE_PTZ"
        const val TYPE_ALARM_KEY = "VOICE_REMINDER_TYPE_ALARM"

        /**
         * Writes the three extras read by loadIntent. type should be one of the four TYPE_ keys,
         * or getReminderTitleRes throws.
         */
        fun startActivity(
            context: Context,
            deviceId: String,
            type: String,
            isVoiceReminder: Boolean = false,
        ) {
            val intent = Intent(context, VoiceReminderActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("data_type", type)
            intent.putExtra("is_voice_reminder", isVoiceReminder)
            context.startActivity(intent)
        }
    }

    /**
     * PTZ (calibration) result. It is handled like the block type: it shows the voice picker only
     * when status is 1, and a failure marks the switch FAILED.
     */
    override fun onGetPtzVoiceResult(result: Result<GetVoiceResponse>) {
        result.onSuccess { response: GetVoiceResponse ->
            voiceResponse = response
            updateItemViews()
            if (response.status == 1) {
                binding.voiceSelectItem.visibility = View.VISIBLE
            }
        }
        result.exceptionOrNull()?.let { throwable ->
            val errCode = if (throwable is BaseCmdResponse) throwable.code else 0
            Log.e(TAG, "onGetCalibrationVoice error", throwable)
            binding.voiceReminderItem.setState(SwitchableSettingItem.State.FAILED)
        }
    }
}
