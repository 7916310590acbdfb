/*
 * Lets the user switch WeChat message push on or off for one device, whose id comes in as the
 * "device_id" intent extra. The view model fetches the push status on every resume and reports
 * results through LiveData that drive the switch, the error toast and the loading indicator.
 * Flipping the switch sends the new value. When that request emits, the switch is set back to off
 * and a bind dialog is shown. The start button closes the screen with RESULT_OK for callers that
 * started it for a result.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.garviza.common.base.BaseActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityWechatGuideBinding
import com.garviza.doorbell.dialog.WechatBindDialog
import com.garviza.doorbell.viewmodel.WechatMessagePushViewModel
import com.lanlevio.adapter.lemon.ToastUtil

class NewMachineWechatGuideActivity: BaseActivity() {

    private val viewModel by lazy { WechatMessagePushViewModel() }
    private lateinit var binding: ActivityWechatGuideBinding
    /**
     * Set once in onCreate from the intent, and passed to every view model request.
     */
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWechatGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra("device_id").orEmpty()
        observeViewModel()
        initView()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Fetching in onResume rather than once in onCreate refreshes the switch each time the
        // screen comes back to the foreground.
        viewModel.getWXPushStatus(deviceId)
    }

    private fun initView() {
        binding.titlebarBinding.titleText.setText(R.string.wx_office)
        binding.wxPushSwitch.visibility = View.VISIBLE
        binding.startUseText.visibility = View.VISIBLE
    }

    private fun initListeners() {
        binding.titlebarBinding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.wxPushSwitch.setOnSwitchCheckedChangeListener {buttonView, isChecked ->
            onWechatSwitchChanged(buttonView, isChecked)
        }

        binding.startUseText.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun observeViewModel() {
        viewModel.wechatInfoLiveData.observe(this, Observer {
            // Push shows as on only when the device is bound and its switch is set. A failed
            // result yields null and leaves the switch as it was.
            val pushStatus = it.getOrNull()?.run { this.isWechatBind && this.switch }
            if (pushStatus != null) binding.wxPushSwitch.setSwitchAndMarkLoaded(pushStatus)
        })

        viewModel.errorLiveData.observe(this, Observer {
            ToastUtil.showShortRes(this, R.string.set_fail)
        })

        viewModel.switchStatus.observe(this, Observer {
            // True shows the loading indicator and false hides it.
            if(it) loading() else cancelLoading()
        })
    }

    private fun onWechatSwitchChanged(buttonView: CompoundButton, open: Boolean) {
        // Each toggle observes a fresh LiveData returned by this call, scoped to this activity's
        // lifecycle.
        viewModel.setWechatMsgPushSwitch(deviceId, open).observe(this, Observer {
            //复位开关状态（不触发监听），并弹出绑定对话框
            buttonView.setOnCheckedChangeListener(null)
            buttonView.isChecked = false
            buttonView.setOnCheckedChangeListener { buttonView, isChecked ->
                onWechatSwitchChanged(buttonView, isChecked)
            }
            // The dialog gets the device id and the QR code URL carried in the response.
            val wechatBindDialog =
                WechatBindDialog(deviceId, qrCodeUrl = it.qrCodeUrl)
            wechatBindDialog.show(supportFragmentManager, null)
        })
    }

    companion object {
        /**
         * Passed by startActivityForResult, so callers can match it when reading the RESULT_OK set
         * by the start button.
         */
        const val REQUEST_CODE = 1002

        fun startActivity(context: Activity, deviceId: String) {
            val intent = Intent(context, NewMachineWechatGuideActivity::class.java).apply {
                putExtra("device_id", deviceId)
            }
            context.startActivity(intent)
        }

        fun startActivityForResult(context: Activity, deviceId: String) {
            val intent = Intent(context, NewMachineWechatGuideActivity::class.java).apply {
                putExtra("device_id", deviceId)
            }
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
