/*
 * Extends the generic push-message settings screen for video doorbells and adds WeChat push
 * controls. On APZ36 and APX39 series the push-detail layout is shown and the WeChat layout is
 * hidden; other series get the reverse. The WeChat status is requested on every resume, and the
 * result reaches the LiveData observers that onCreate registers. A successful result sets the
 * switch, makes toggles request a binding QR code, and shows the unbind row only when an account
 * is bound. The push-type dialog opens only after the push types have finished loading, or after
 * loading has failed.
 */
package com.garviza.doorbell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import com.garviza.common.activity.setting.ai.PushMessageSettingActivity
import com.garviza.common.bean.push.chUpdateStatusFromCloud
import com.garviza.common.bean.push.toItemSelectionMap
import com.garviza.common.bean.push.updateStatusFromCloud
import com.garviza.common.dialog.MultiSelectDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.dialog.WechatBindDialog
import com.garviza.doorbell.viewmodel.WechatMessagePushViewModel
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries

/**
 * 可视门铃设备的消息推送设置
 *
 */
class BellPushMessageSettingActivity : PushMessageSettingActivity() {
    companion object PushSettingLauncher {
        /**
         * Convenience overload that launches with isFromApp set to false.
         */
        fun startActivity(ctx: Context, deviceId: String?, productCode: String?) {
            startActivity(ctx, deviceId, productCode, false)
        }

        fun startActivity(ctx: Context, deviceId: String?, productCode: String?, isFromApp: Boolean) {
            val intent = Intent(ctx, BellPushMessageSettingActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("product_code", productCode)
            intent.putExtra("is_from_app", isFromApp)
            ctx.startActivity(intent)
        }
    }

    private val wechatViewModel by lazy {
        WechatMessagePushViewModel()
    }
    /**
     * Series check shared by the two layout visibility choices in onCreate.
     */
    private val seriesSupported by lazy { ProductFeature.get().getSeriesDetail() == ProductSeries.APZ36 || ProductFeature.get().getSeriesDetail() == ProductSeries.APX39 }

    /**
     * showPushTypeDialog refuses to open unless the item is LOADED, so the error path must clear
     * the loading state too.
     */
    override fun showChMessagePushError(throwable: Throwable) {
        super.showChMessagePushError(throwable)
        // 出错时结束推送类型的加载状态
        binding.pushMsgTypeItem.setState(NormalSettingItem.State.LOADED)
    }

    override fun showLoading() {
        // Posting queues the state change on the view's UI-thread message queue instead of
        // applying it immediately.
        binding.pushMsgTypeItem.post {
            binding.pushMsgTypeItem.setState(NormalSettingItem.State.LOADING)
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        // The switch stays in loading state until the presenter reports a result.
        binding.phonePushItem.setOnSwitchCheckedChangeListener { _, isChecked ->
            Log.i(TAG, "onCheckedChanged() isChecked =$isChecked")
            pushPresenter.setMsgPushStatus(isChecked, deviceId, true)
            binding.phonePushItem.setState(SwitchableSettingItem.State.LOADING)
        }
        // This first listener only shows loading. Once the WeChat status loads successfully, it is
        // replaced by one that requests a QR code.
        binding.wechatPushItem.setOnSwitchCheckedChangeListener {
                button, isChecked -> Log.i(TAG, "onCheckedChanged() isChecked =$isChecked")
            binding.wechatPushItem.setState(SwitchableSettingItem.State.LOADING)
        }
        binding.wechatPushItem.setOnReloadClickListener {
            binding.wechatPushItem.setState(SwitchableSettingItem.State.LOADING)
            wechatViewModel.getWXPushStatus(deviceId)
        }
        binding.settingUnbind.setOnClickListener {
            showUnbindDialog()
        }
        binding.wechatPushItem.setOnReloadClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two layouts are always opposite, so exactly one of them is visible for any series.
        binding.pushMsgDetailLayout.visibility = if(seriesSupported) View.VISIBLE else View.GONE
        binding.wechatPushLayout.visibility = if(seriesSupported) View.GONE else View.VISIBLE
        binding.wechatPushItem.setSubText(R.string.wechat_push_msg_tip)
        binding.settingUnbind.text = getString(R.string.wx_office)
        binding.settingUnbind.setStatusText(R.string.wx_official_unbind)
        // Registered once in onCreate, before onResume issues the first status request, so the
        // first result is not missed.
        observeWechatState()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the WeChat status whenever the screen returns to the foreground, so changes
        // made elsewhere show up.
        wechatViewModel.getWXPushStatus(deviceId)
    }


    override fun showPushTypeDialog() {
        // Dismisses any dialog that is already open so two selection dialogs never stack.
        selectDialog?.run {
            if (isShowing) dismiss()
        }
        // Opens only in the LOADED state, which showMessagePushTypes or showChMessagePushError
        // sets.
        if (binding.pushMsgTypeItem.state != NormalSettingItem.State.LOADED) return
        selectDialog = MultiSelectDialog.create(this)
            .withTitleText(getString(R.string.push_msg_type))
            .withItems(pushTypeItems.toItemSelectionMap(0))
            .withListener(object : MultiSelectDialog.MultiSelectListener {
                override fun onDismiss() {

                }

                override fun onSelectionConfirmed(itemSelectionMap: Map<String, Boolean>) {
                    val typeSwitchMap = buildTypeSwitchMap(itemSelectionMap)
                    // The forced demolition alarm is always switched on, whatever the user
                    // selected.
                    typeSwitchMap[PushMsgType.FORCED_DEMOLITION_ALARM.num.toString()] = 1
                    // Sends an empty map as the channel-level argument, so only top-level type
                    // switches are submitted.
                    pushPresenter.setChMessagePushTypes(
                        8009,
                        deviceId,
                        typeSwitchMap,
                        // chTypeSwitchMap
                        HashMap()
                    ).also {
                        // Runs as soon as setChMessagePushTypes returns, from the locally selected
                        // state.
                        refreshPushTypeStatus()
                    }
                }
            })
        Log.e(TAG, "onClickPushMessageType: pushTypeSelectionMap: $pushTypeItems")
        selectDialog?.show()
    }

    override fun showMessagePushTypes(
        typeSwitchMap: Map<String, Int>,
        chTypeSwitchMap: Map<Int, Map<String, Int>>
    ) {
        super.showMessagePushTypes(typeSwitchMap, chTypeSwitchMap)
        // Applies both the top-level and channel-level cloud maps to the items before redrawing.
        // Marking the item LOADED then makes the type dialog available.
        pushTypeItems.updateStatusFromCloud(typeSwitchMap)
        pushTypeItems.chUpdateStatusFromCloud(chTypeSwitchMap)
        refreshPushTypeStatus()
        binding.pushMsgTypeItem.setState(NormalSettingItem.State.LOADED)
    }

    /**
     * Asks for confirmation; the view model is asked to unbind only when the user confirms.
     */
    fun showUnbindDialog() {
        val dialog = OpenpermissionDialog(this)
        dialog.setDialogTitle(R.string.wx_official_unbind)
        dialog.setDesc(R.string.unbind_wechat_official)
        dialog.setOkButton(
            resources.getString(R.string.wx_official_unbind),
            resources.getColor(R.color.unbind_carema_red)
        )
        dialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
            override fun cancel() {
                dialog.dismiss()
            }

            override fun onConfirm() {
                dialog.dismiss()
                wechatViewModel.unBindWechatPush(deviceId)
            }
        })
        dialog.show()
    }

    private fun observeWechatState() {
        // A true value shows the loading indicator and false hides it.
        wechatViewModel.switchStatus.observe(this, Observer {
            if (it) {
                loading()
            } else {
                cancelLoading()
            }
        })
        wechatViewModel.errorLiveData.observe(this, Observer {
            ToastHelper.showShortRes(this, R.string.set_fail)
        })
        wechatViewModel.wechatInfoLiveData.observe(this, Observer {
            // On failure the switch shows FAILED and the unbind row and divider are hidden, so no
            // stale binding is shown.
            if (it.isSuccess) {
                binding.wechatPushItem.setSwitchAndMarkLoaded(it.getOrThrow().switch)
                binding.wechatPushItem.setOnSwitchCheckedChangeListener { buttonView, isChecked ->
                    requestWechatQrCode(buttonView!!, isChecked)
                }
                // The unbind row and divider appear only for a bound account, with the bound name
                // as subtext.
                if (it.getOrThrow().isWechatBind) {
                    binding.wechatPushDivideLine.visibility = View.VISIBLE
                    binding.settingUnbind.visibility = View.VISIBLE
                    binding.settingUnbind.setSubText(it.getOrThrow().wechatName)
                } else {
                    binding.wechatPushDivideLine.visibility = View.GONE
                    binding.settingUnbind.visibility = View.GONE
                }
            } else {
                binding.wechatPushItem.setState(SwitchableSettingItem.State.FAILED)
                binding.wechatPushDivideLine.visibility = View.GONE
                binding.settingUnbind.visibility = View.GONE
            }
        })
    }

    /**
     * Every toggle, in either direction, sends the switch request and observes its result with
     * this activity's lifecycle. When the result arrives, the switch is reset to off and a binding
     * dialog opens with the returned QR code URL.
     */
    fun requestWechatQrCode(buttonView: CompoundButton, isChecked: Boolean) {
        wechatViewModel.setWechatMsgPushSwitch(deviceId, isChecked).observe(this, Observer { result ->
            buttonView.setOnCheckedChangeListener(null)
            // The listener was removed just before this line, so resetting the switch does not
            // fire another request. The listener is then reattached for the next toggle.
            buttonView.isChecked = false
            buttonView.setOnCheckedChangeListener { buttonView, isChecked ->
                requestWechatQrCode(buttonView, isChecked)
            }
            WechatBindDialog(deviceId, result.qrCodeUrl).show(supportFragmentManager, null)
        })
    }
}
