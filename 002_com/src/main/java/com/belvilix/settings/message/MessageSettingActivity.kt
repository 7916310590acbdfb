/*
 * Shows and edits two push settings for the device returned by
 * VelravikApplication.getDeviceId_2(): app message push and WeChat push. Each switch is wrapped in
 * a StatusSwitch with its progress and reload views, and is set to state 0 before a request, 1
 * when the view model's Result succeeds and 2 when it fails. onCreate requests the message-push
 * value, and onResume requests the WeChat status, including on first start. User toggles go back
 * to the view model, and a WeChat toggle opens a bind dialog built from the returned QR code URL.
 */
package com.belvilix.settings.message

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.garviza.kotlin.ActivityViewBindingDelegate
import com.garviza.kotlin.ActivityViewModelDelegate
import com.garviza.kotlin.showToast
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.ActivityMessageSettingBinding
import com.belvilix.base.context.DoorBellBaseActivity
import com.belvilix.message.viewmodle.MessageSettingViewModel
import com.garviza.doorbell.dialog.WechatBindDialog
import com.belvilix.widget.OpenpermissionDialog
import com.belvilix.widget.StatusSwitch
import app.VelravikApplication

/**
 * 消息&推送页面
 *
 */
class MessageSettingActivity : DoorBellBaseActivity() {

    private val binding: ActivityMessageSettingBinding by ActivityViewBindingDelegate(
        ActivityMessageSettingBinding::class.java, this
    )

    val viewModel: MessageSettingViewModel by ActivityViewModelDelegate(
        MessageSettingViewModel::class.java, this
    )

    /**
     * Both switch groups are assigned in initView, which onCreate calls before registering the
     * observers that use them.
     */
    private lateinit var msgStatusSwitch: StatusSwitch
    private lateinit var wechatStatusSwitch: StatusSwitch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titlebar.velravikSocketTitleBack.singleClick { onBackPressed() }
        binding.titlebar.velravikSocketTitleText.text = getString(R.string.msg_push)
        binding.lifecycleOwner = this
        initView()

        // Shows or hides the base activity's loading indicator as the view model's loading flag
        // changes.
        viewModel.loadingState.observe(this) {
            if (it) loading() else cancelLoading()
        }
        viewModel.errorOccur.observe(this) {
            showToast(R.string.set_fail)
        }

        viewModel.messagePushSwitch.observe(this) {
            if (it.isSuccess) {
                msgStatusSwitch.setStatusSwitchShow(msgStatusSwitch, 1)
                // The listener is removed while isChecked is set from the server value, so the
                // update does not call handleMsgPushChange and send the same value back as a user
                // change.
                binding.msgPushRecognize.setOnCheckedChangeListener(null)
                binding.msgPushRecognize.isChecked = it.getOrThrow()
                binding.msgPushRecognize.setOnCheckedChangeListener { buttonView, isChecked ->
                    handleMsgPushChange(buttonView, isChecked)
                }
            } else {
                // On failure the checked state is left as it was, and state 2 is shown so the
                // reload button can retry.
                msgStatusSwitch.setStatusSwitchShow(msgStatusSwitch, 2)
            }
        }
        viewModel.wechatPushInfo.observe(this) {
            if (it.isSuccess) {
                wechatStatusSwitch.setStatusSwitchShow(wechatStatusSwitch, 1)
                binding.wxSwitch.setOnCheckedChangeListener(null)
                // Same detach, set, reattach order as the message switch, so loading the WeChat
                // state never triggers handleWXMsgPushChange.
                binding.wxSwitch.isChecked = it.getOrThrow().switch
                binding.wxSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                    handleWXMsgPushChange(buttonView, isChecked)
                }
                // The bound-account row with its name and unbind button appears only when the
                // account is bound, and it is hidden again on failure.
                if (it.getOrThrow().isWechatBind) {
                    binding.wxOfficialRl.visibility = View.VISIBLE
                    binding.wxBindName.text = it.getOrThrow().wechatName
                } else {
                    binding.wxOfficialRl.visibility = View.GONE
                }
            } else {
                wechatStatusSwitch.setStatusSwitchShow(wechatStatusSwitch, 2)
                binding.wxOfficialRl.visibility = View.GONE
            }
        }

        // Only the message push value is loaded here; WeChat status is loaded by onResume, which
        // runs after onCreate.
        val deviceId = VelravikApplication.getDeviceId_2()
        viewModel.getMsgPushSwitch(deviceId)
    }

    private fun initView() {
        msgStatusSwitch =
            StatusSwitch(binding.msgPushProgress, binding.msgPushRecognize, binding.msgPushReload)
        wechatStatusSwitch =
            StatusSwitch(binding.progressWx, binding.wxSwitch, binding.wxReload)

        msgStatusSwitch.setStatusSwitchShow(msgStatusSwitch, 0)
        wechatStatusSwitch.setStatusSwitchShow(wechatStatusSwitch, 0)
        // Reload resets the group to state 0 and repeats the matching request; the observers above
        // then set state 1 or 2.
        binding.msgPushReload.singleClick {
            msgStatusSwitch.setStatusSwitchShow(msgStatusSwitch, 0)
            val deviceId = VelravikApplication.getDeviceId_2()
            viewModel.getMsgPushSwitch(deviceId)
        }
        binding.wxReload.singleClick {
            wechatStatusSwitch.setStatusSwitchShow(wechatStatusSwitch, 0)
            val deviceId = VelravikApplication.getDeviceId_2()
            viewModel.getWXPushStatus(deviceId)
        }
        binding.tvUnbind.singleClick {
            handleUnbindWechatOfficial()
        }
    }

    /**
     * Unbinding needs confirmation; only ensure sends the unbind request, and cancel just closes
     * the dialog.
     */
    private fun handleUnbindWechatOfficial() {
        val dialog = OpenpermissionDialog(this)
        dialog.setDialogTitle(resources.getString(R.string.wx_official_unbind))
        dialog.setDesc(resources.getString(R.string.unbind_wechat_official))
        dialog.setOkButton(
            resources.getString(R.string.wx_official_unbind),
            resources.getColor(R.color.unbind_carema_red)
        )
        dialog.setCallBack(object : OpenpermissionDialog.CallBack {
            override fun cancel() {
                dialog.dismiss()
            }

            override fun ensure() {
                dialog.dismiss()
                val deviceId = VelravikApplication.getDeviceId_2()
                viewModel.unBindWechatPush(deviceId)
            }
        })
        dialog.show()
    }

    /**
     * Runs on every return to the foreground, so the WeChat switch and bound account are
     * refreshed, for example after the user leaves to finish binding.
     */
    override fun onResume() {
        super.onResume()
        val deviceId = VelravikApplication.getDeviceId_2()
        viewModel.getWXPushStatus(deviceId)
    }

    /**
     * Sends the new state straight to the view model; any error is reported by the errorOccur
     * toast.
     */
    private fun handleMsgPushChange(buttonView: CompoundButton, isChecked: Boolean) {
        val deviceId = VelravikApplication.getDeviceId_2()
        viewModel.setMsgPushSwitch(deviceId, isChecked)
    }

    private fun handleWXMsgPushChange(buttonView: CompoundButton, isChecked: Boolean) {
        val deviceId = VelravikApplication.getDeviceId_2()
        // Each emission resets the switch to unchecked without calling this handler again, then
        // shows WechatBindDialog with the device id and the returned qrCodeUrl.
        viewModel.setWechatMsgPushSwitch(deviceId, isChecked).observe(this) {
            buttonView.setOnCheckedChangeListener(null)
            buttonView.isChecked = false
            buttonView.setOnCheckedChangeListener { buttonView, isChecked ->
                handleWXMsgPushChange(buttonView, isChecked)
            }
            val deviceId = VelravikApplication.getDeviceId_2()
            val imageUrl = it.qrCodeUrl
            WechatBindDialog(deviceId, imageUrl).show(supportFragmentManager, null)
        }
    }
}
