/*
 * Shows two rows for choosing between the stay and pass-by recording modes of a device, and saves
 * each choice at once. The device id and PirPlan arrive as intent extras in onCreate. initView
 * ticks the button matching the plan's stay_time, then wires each row so that a tap rewrites
 * stay_time and sends the whole plan through a new DevicePirPresenterImpl. The presenter reports
 * back through the DevicePirView callbacks, which only log.
 */
package com.belvilix.settings.ai

import android.os.Bundle
import android.util.Log
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.R
import com.velravik.sdk.device.bean.PirPlan
import com.velravik.sdk.device.constant.AlarmStayLevel
import com.belvilix.base.context.DoorBellBaseActivity
import com.belvilix.settings.presenter.DevicePirPresenterImpl
import com.belvilix.view.ClickImageView
import com.belvilix.view.DevicePirView

class RecordingModeActivity : DoorBellBaseActivity(), DevicePirView {
    var deviceId: String? = null
    var pirPlan: PirPlan? = null
    private val TAG = "RecordingModeActivity"

    companion object {
        const val EXTRA_DEVICE_ID = "device_id"
        const val EXTRA_PIRPLAN = "pirplan"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        pirPlan = intent.getSerializableExtra(EXTRA_PIRPLAN) as PirPlan
        Log.e(TAG,"onCreate: pirPlan: $pirPlan")
        setContentView(R.layout.activity_recording_mode)
        // initView must follow setContentView because it looks up the radio buttons by id.
        initView()
    }

    internal fun initView() {
        pirPlan?.apply {
            selectRadioButton(stay_time)
        }

        findViewById<ClickImageView>(R.id.velravik_socket_title_back).singleClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.velravik_socket_title_text).text =
            getString(R.string.recording_mode)
        val stayMode = findViewById<RelativeLayout>(R.id.stay_mode) // 停留模式布局
        val passbyMode = findViewById<RelativeLayout>(R.id.passby_mode) // 经过模式布局
        val rbPassby: RadioButton =
            findViewById(R.id.rb_passby) // 经过模式
        val rbstay: RadioButton =
            findViewById(R.id.rb_stay) // 停留模式
        // 将 RadioButton 设置为不可点击
        rbPassby.isClickable = false
        // With the buttons not clickable, tapping a row is the only way to change the choice, and
        // the row listener keeps exactly one button ticked.
        rbstay.isClickable = false

        listOf(stayMode, passbyMode).forEach { layout ->
            layout.setOnClickListener {
                rbPassby.isChecked = false
                rbstay.isChecked = false
                when (layout) {
                    stayMode -> {
                        pirPlan?.stay_time = AlarmStayLevel.STAY_5.intVal
                        rbstay.isChecked = true
                    }

                    passbyMode -> {
                        pirPlan?.stay_time = AlarmStayLevel.NO_STAY.intVal
                        rbPassby.isChecked = true
                    }
                }
                // Inside the click lambda, this is still the activity, so the activity serves as
                // the presenter's view and receives its callbacks; a fresh presenter is made for
                // every tap.
                autoCleared(DevicePirPresenterImpl(this)).apply {
                    setPirStatus(deviceId, pirPlan)
                }
            }
        }
    }

    private fun selectRadioButton(recordingMode: Int) {
        // A stay_time of 0 ticks pass-by; any other value ticks stay.
        if (recordingMode == 0) {
            findViewById<RadioButton>(R.id.rb_passby).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.rb_stay).isChecked = true
        }
    }

    override fun getDevicePirSuccess(status: Int) {
        Log.d(TAG, "setDevicePirSuccess() called with: status = [$status]")
    }

    override fun getDevicePirFail(e: String?) {
        Log.d(TAG, "getDevicePirFail() called with: e = [$e]")
    }


    override fun setDevicePirSuccess(status: Int) {
        Log.d(TAG, "setDevicePirSuccess() called with: status = [$status]")
    }

    override fun setDevicePirFail(e: String?) {
        Log.d(TAG, "setDevicePirFail() called with: e = [$e]")
    }
}
