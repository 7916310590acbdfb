/*
 * A guide screen for turning on WeChat official-account push for the device in the "uuid" extra.
 * Each time the screen resumes, it fetches push status, and the observer shows the switch as on
 * only when the device is both bound and switched on. A user toggle sends a switch request. Its
 * response resets the switch to off and opens a bind dialog with a QR code, so the switch shows on
 * only after a later status fetch. The rebind text continues to the main doorbell screen with the
 * same extras.
 */
package com.belvilix.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.VelravikApplication
import com.garviza.kotlin.ActivityViewBindingDelegate
import com.garviza.kotlin.ActivityViewModelDelegate
import com.garviza.kotlin.singleClick
import com.garviza.kotlin.showToast
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.ActivityWechatGuideBinding
import com.belvilix.base.context.DoorBellBaseActivity
import com.belvilix.main.viewmodel.NewMachineWechatGuideViewModel
import com.garviza.doorbell.dialog.WechatBindDialog

/**
 * des:
 * 新机开启公众号推送引导页
 */
class NewMachineWechatGuideActivity : DoorBellBaseActivity() {

    private val binding: ActivityWechatGuideBinding by ActivityViewBindingDelegate(ActivityWechatGuideBinding::class.java, this)
    private val viewModel: NewMachineWechatGuideViewModel by ActivityViewModelDelegate(NewMachineWechatGuideViewModel::class.java, this)
    private var mDeviceId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.titlebar.velravikSocketTitleBack.singleClick {
            onBackPressed()
        }
        binding.titlebar.velravikSocketTitleText.setText(getString(R.string.wx_office))
        binding.wxSwitch.visibility = View.VISIBLE
        binding.tvRebind.visibility = View.VISIBLE

        intent?.let {
            mDeviceId = it.getStringExtra("uuid")
        }

        viewModel.wechatPushInfo.observe(this) {

            // The listener is detached while isChecked is set from code, otherwise the update
            // would fire handleWXMsgPushChange and send a request.
            binding.wxSwitch.setOnCheckedChangeListener(null)
            // A failed result leaves the switch in its current state.
            it.getOrNull()?.let { pushInfo ->
                val isOpen = pushInfo.isWechatBind && pushInfo.switch
                binding.wxSwitch.isChecked = isOpen
            }
            // The listener is reattached so later user taps reach handleWXMsgPushChange.
            binding.wxSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                handleWXMsgPushChange(buttonView, isChecked)
            }

        }

        viewModel.errorOccur.observe(this) {
            showToast(R.string.set_fail)
        }

        viewModel.loadingState.observe(this) {
            if (it) {
                loading()
            } else {
                cancelLoading()
            }
        }

        binding.tvRebind.singleClick {
            // Passes all current extras on to the main screen.
            val intent = Intent(this@NewMachineWechatGuideActivity, DoorBellMainActivity::class.java)
            intent.putExtras(getIntent())
            startActivity(intent)
        }

    }

    /**
     * The status is fetched on every resume, so returning to this screen refreshes the switch;
     * with no device id, nothing is fetched.
     */
    override fun onResume() {
        super.onResume()

        mDeviceId?.let {
            viewModel.getWXPushStatus(it)
        }
    }


    /**
     * Sends the requested state and observes the returned LiveData with this activity as owner.
     * Nothing happens when mDeviceId is null.
     */
    private fun handleWXMsgPushChange(buttonView: CompoundButton, isChecked: Boolean) {
        mDeviceId?.let { deviceId ->
            viewModel.setWechatMsgPushSwitch(deviceId, isChecked)
                .observe(this) { response ->
                    buttonView.setOnCheckedChangeListener(null)
                    // The switch is forced off whatever was requested, with the listener detached
                    // so this reset does not send a second request.
                    buttonView.isChecked = false
                    buttonView.setOnCheckedChangeListener { buttonView, isChecked ->
                        handleWXMsgPushChange(buttonView, isChecked)
                    }

                    // The dialog takes its device id from the application rather than mDeviceId,
                    // plus the QR code URL from the response.
                    val deviceId2 = VelravikApplication.getDeviceId_2()
                    WechatBindDialog(deviceId2, response.qrCodeUrl).show(supportFragmentManager, null)
                }
        }
    }
}
