/*
 * Lets the user choose when a doorbell's PIR motion detection is active: all day, daylight, night,
 * or a custom repeating time span. The device id is read from the launching intent, and the view
 * model is created lazily from it. initData observes the view model's result and turns the stored
 * plan into one of the four option indexes, showing the custom plan's time and repeat text when no
 * preset matches. Tapping a preset sends it with setPirRecordPlan, while the custom row opens
 * RepeatTimeSpanActivity and onActivityResult sends the edited span with setPIRPlan. If either
 * request fails, the UI is redrawn from getSelectedOptionIndex and a toast is shown.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garviza.common.activity.BaseSingleCheckActivity
import com.garviza.common.activity.setting.RepeatTimeSpanActivity
import com.garviza.common.bean.RepeatTimeSpanBean
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.PIRPlanDpNodeValue
import com.garviza.doorbell.viewmodel.DoorbellDetectionSettingViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppScopeViewModelHolder as SharedViewModelStore
import com.lanlevio.adapter.lemon.ToastUtil
import java.util.Locale

class DoorbellDetectTimeRangeActivity : BaseSingleCheckActivity() {

    /**
     * Must be assigned before viewModel is first read, because the factory passes it to the view
     * model's constructor; readDeviceIdFromIntent leaves it unassigned when the "device_id" extra
     * is missing.
     */
    lateinit var mDeviceId: String

    /**
     * Created on first access. If the chosen store already holds a
     * DoorbellDetectionSettingViewModel, ViewModelProvider returns that instance and the
     * initializer, with this mDeviceId, is not run.
     */
    val viewModel: DoorbellDetectionSettingViewModel by lazy {
        // Prefer the shared store when one is available, otherwise fall back to this activity's own store
        ViewModelProvider(object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore
                get() = SharedViewModelStore.getStore()
                    ?: this@DoorbellDetectTimeRangeActivity.viewModelStore
        }, viewModelFactory {
            initializer {
                DoorbellDetectionSettingViewModel(mDeviceId)
            }
        }).get(DoorbellDetectionSettingViewModel::class.java)
    }

    override fun getTitleRes(): Int = R.string.dect_range

    /**
     * The order of this list must match OPTION_ALL_DAY to OPTION_CUSTOM (0 to 3), because the
     * click and observer code refer to rows by these indexes.
     */
    override fun getOptions(): List<Option2> = listOf<Option2>(
            Option2.ResOption(
                R.string.allday,
                R.string.house_guard_all_day_time_span
            ),
            Option2.ResOption(
                R.string.house_guard_daylight,
                R.string.hour_8_18_gap
            ),
            Option2.ResOption(
                R.string.house_guard_night,
                R.string.hour_20_6_gap
            ),
            Option2.ResOption(R.string.custom, null),
        )

    override fun onOptionClick(index: Int, userClick: Boolean) {
        // The custom row only reveals and fills the custom status line, and it is selected only
        // when a plan node exists; the new span itself is sent later from onActivityResult.
        if (index == OPTION_CUSTOM) {
            Log.d(TAG, "onOptionSelected: selected custom")
            setEmptyStateVisible(true)
            val info = viewModel.settingInfo
            if (info != null) {
                val doorbellPirPlan = info.doorbellPirPlan
                if (doorbellPirPlan != null) {
                    doorbellPirPlan.value?.let {
                        mBinding.settingCustom.setStatusTextMultiline(it.timeString, it.repeatString)

                        setSelectedIndex(index)
                    }
                }
            }
        } else {
            setEmptyStateVisible(false)
            // Selections the user did not make only toggle the custom status line and send no
            // request.
            if (!userClick) {
                Log.d(TAG, "onOptionSelected: not user checked")
                return
            }
            // Any index outside the three presets returns here without sending anything.
            val detectionTimeRange = when (index) {
                OPTION_ALL_DAY -> PIRPlanDpNodeValue.PIRRecordPlan.ALLDAY
                OPTION_DAYLIGHT -> PIRPlanDpNodeValue.PIRRecordPlan.DAYLIGHT
                OPTION_NIGHT -> PIRPlanDpNodeValue.PIRRecordPlan.NIGHT
                else -> return
            }
            Log.d(TAG, "onOptionSelected: selected plan")
            // setSelectedIndex runs only on success, so on failure getSelectedOptionIndex still
            // gives the old choice. For example, with all day (0) selected, a failed tap on night
            // (2) redraws the UI at 0.
            viewModel.setPirRecordPlan(detectionTimeRange) {
                if (it.isFailure) {
                    updateUi(getSelectedOptionIndex())
                    ToastUtil.showShortRes(this, R.string.set_fail)
                } else {
                    setSelectedIndex(index)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readDeviceIdFromIntent()
        initView()
        // The custom row opens the time span editor, prefilled from the current plan when every
        // step of this null chain yields a value.
        setClickListener {
            val result = viewModel.result.value
            if (result != null) {
                val info = result.getOrNull()
                if (info != null) {
                    val doorbellPirPlan = info.doorbellPirPlan
                    if (doorbellPirPlan != null) {
                        val node = doorbellPirPlan.value
                        if (node != null) {
                            val time = node.convertToRepeatTimeSpanBean()
                            if (time != null) {
                                RepeatTimeSpanActivity.start(
                                    this,
                                    REPEAT_TIME_SPAN_REQUEST_CODE,
                                    time
                                )
                                return@setClickListener
                            }
                        }
                    }
                }
            }

            // Reached when there is no result yet, the result failed, or the plan cannot be turned
            // into a RepeatTimeSpanBean; the editor then starts from a default bean.
            val time = RepeatTimeSpanBean()
            RepeatTimeSpanActivity.start(
                this,
                REPEAT_TIME_SPAN_REQUEST_CODE,
                time
            )
        }
        initData()
    }

    fun initView() {
        setHeaderVisible(false)
    }

    fun readDeviceIdFromIntent() {
        // If the extra is absent, the function returns before assigning anything.
        mDeviceId = intent.getStringExtra("device_id") ?: return
    }

    fun initData() {
        Log.d(TAG, "initData: " + viewModel.hashCode())
        // A failed result (getOrNull is null) or a missing plan node leaves the current selection
        // unchanged. The presets are checked in order, so the first flag that is true wins.
        viewModel.result.observe(this) { result ->
            val info = result.getOrNull()
            if (info != null) {
                info.doorbellPirPlan?.let { dpNodePir ->
                    dpNodePir.value?.let { node ->
                        if (node.isAllDay) {
                            updateUi(OPTION_ALL_DAY)
                        } else if (node.isDayTime) {
                            updateUi(OPTION_DAYLIGHT)
                        } else if (node.isNight) {
                            updateUi(OPTION_NIGHT)
                        } else {
                            updateUi(OPTION_CUSTOM)
                            setEmptyStateVisible(true)
                            mBinding.settingCustom.setStatusTextMultiline(node.timeString, node.repeatString)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REPEAT_TIME_SPAN_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // When the editor reports no change, nothing is sent, even though the bean is
                // still read and formatted.
                val timeSpan = data.getBooleanExtra("KEY_IS_MODIFIED", false)
                val time = data.getSerializableExtra("KEY_REPEAT_TIME_SPAN_BEAN")

                val bean = time as? RepeatTimeSpanBean
                bean ?: return
                // Pads each part to two digits. For example, startHour 8 and startMinute 5 give
                // "08:05".
                val startTime = String.format(
                    Locale.getDefault(), "%02d:%02d", bean.startHour, bean.startMinute
                )
                val endTime = String.format(
                    Locale.getDefault(), "%02d:%02d", bean.endHour, bean.endMinute
                )
                // Turns each day flag into 1 or 0. For example, [true, false, true] becomes [1, 0,
                // 1].
                val daySwitches: List<Int> = bean.daySwitches.map {
                    if (it) 1 else 0
                }
                if (timeSpan) {
                    viewModel.setPIRPlan(startTime, endTime, daySwitches) {
                        if (it.isFailure) {
                            updateUi(getSelectedOptionIndex())
                            ToastUtil.showShortRes(this, R.string.set_status_failed)
                        } else {
                            // On success the custom row is selected, its text is refreshed from
                            // the view model's current settingInfo, and then the settings are
                            // requested again.
                            setSelectedIndex(OPTION_CUSTOM)
                            val info = viewModel.settingInfo
                            if (info != null) {
                                val doorbellPirPlan = info.doorbellPirPlan
                                if (doorbellPirPlan != null) {
                                    doorbellPirPlan.value?.let {
                                        mBinding.settingCustom.setStatusTextMultiline(it.timeString, it.repeatString)
                                    }
                                }
                            }
                            viewModel.requestSettingInfo()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val OPTION_ALL_DAY = 0
        const val OPTION_DAYLIGHT = 1
        const val OPTION_NIGHT = 2
        const val OPTION_CUSTOM = 3

        /**
         * Used both to start RepeatTimeSpanActivity and to match its reply in onActivityResult.
         */
        const val REPEAT_TIME_SPAN_REQUEST_CODE = 7879

        /**
         * A null deviceId is put in as a null extra, which readDeviceIdFromIntent treats as
         * absent.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, DoorbellDetectTimeRangeActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }
}
