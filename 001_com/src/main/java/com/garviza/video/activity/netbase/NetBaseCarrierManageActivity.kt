/*
 * Lets the user pick which SIM card a device uses for cellular data, shown as a single-choice
 * list. onCreate reads the device id and the switch flag from the intent. initData then loads the
 * device's network info through NetBaseViewModel and fills parallel lists of option items and
 * carrier names in SIM-card order. Picking an option opens a confirm dialog, and confirming calls
 * switchSim, which sends the chosen card's ccid and keeps the selection only on success.
 * Cancelling, dismissing the dialog or a failed request puts the list back on the previously
 * selected index.
 */
package com.garviza.video.activity.netbase

import android.app.Activity
import android.os.Bundle
import com.garviza.common.R
import com.garviza.common.activity.BaseSingleCheckActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.LoadingDialog
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NetBaseAction
import com.garviza.oasis.android.bean.NetworkBaseCarrier
import com.garviza.oasis.android.bean.NetworkBaseInfo
import com.garviza.oasis.android.vm.NetBaseViewModel
import com.lanlevio.adapter.lemon.CarrierTextProvider
import com.lanlevio.adapter.lemon.ToastUtil
import android.content.Intent

/**
 * 蜂窝网卡管理
 */
class NetBaseCarrierManageActivity : BaseSingleCheckActivity() {

    // 是否支持卡槽切换
    private var supportSwitchSim = false

    /**
     * Last loaded info. switchSim changes its currentSim before the request and restores it if the
     * request fails.
     */
    private var networkBaseInfo: NetworkBaseInfo? = null

    /**
     * Only an option becoming checked (aBoolean true) opens the dialog; other toggles are ignored.
     */
    override fun onOptionClick(index: Int, aBoolean: Boolean) {
        if(!aBoolean) {
            return
        }
        showConfirmDialog(index)
    }

    override fun getTitleRes(): Int {
        return R.string.setting_manage_4g_card
    }

    private var commonDialog: CommonDialog? = null

    // Card index the confirm dialog currently asks about
    private var confirmIndex = 0

    /**
     * Empty when the intent has no id. It must be set before viewModel is first read, because the
     * lazy block reads it at that moment.
     */
    private var deviceId: String = ""

    private val carrierManager by lazy { CarrierTextProvider(this) }

    private val viewModel: NetBaseViewModel by lazy {
        Log.i(TAG, "create vm netBaseViewModel")
        NetBaseViewModel(deviceId)
    }

    private val cardItems = mutableListOf<Option2>()

    /**
     * Parallel to cardItems, so index i names simCards[i] in the confirm dialog title.
     */
    private val cardNames = mutableListOf<String>()

    override fun getOptions(): List<Option2> {
        return cardItems
    }

    companion object {
        fun startActivity(context: Activity, deviceId: String?, supportSelect: Boolean) {
            val intent = Intent(context, NetBaseCarrierManageActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("SUPPORT_SWITCH_SIM", supportSelect)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before initData so the lazily built viewModel receives the real id.
        deviceId = intent.getStringExtra("device_id") ?: ""
        supportSwitchSim = intent.getBooleanExtra("SUPPORT_SWITCH_SIM", false)
        setHeaderVisible(false)
        initData()
        if (!supportSwitchSim) {
            showTipsResource(R.string.carrier_switch_tip)
        }
    }

    private fun initData() {
        showLoadingCommon(true)
        addDisposed(viewModel.getNetBaseInfo(deviceId).subscribe({ info ->
            cancelLoading()
            networkBaseInfo = info
            cardItems.clear()
            cardNames.clear()
            info.simInfos.simCards.forEach {
                val name = carrierManager.getCarrierName(NetworkBaseCarrier.getStatus(it.spnType))
                cardNames.add(name)
                cardItems.add(Option2.TextOption(name, null))
            }
            initOptions(info.simInfos.currentSim)
            // Without switch support the list is locked, so the loaded cards are shown but cannot
            // be chosen.
            setLocked(!supportSwitchSim)
        }, { error ->
            cancelLoading()
            Log.e(TAG, "getNetBaseStatus: ", error)
        }))
    }

    private fun showConfirmDialog(index: Int) {
        confirmIndex = index
        if (commonDialog == null) {
            // Built once and reused. The click lambda reads the confirmIndex field, not index, so
            // each later showing acts on the newest choice.
            commonDialog = CommonDialog.create(this).hasButtonCancel(true).onDialogClick { dialog, view, button ->
                if (button == CommonDialog.BUTTON.OK) {
                    switchSim(confirmIndex)
                    // Cleared before dismiss() so the dismiss listener does not revert the list
                    // after a confirmed switch.
                    pendingRevert = false
                }
                if (button == CommonDialog.BUTTON.CANCEL) {
                    updateUi(getSelectedOptionIndex())
                    // The list has already been reverted here, so clearing the flag stops the
                    // dismiss listener from doing it again.
                    pendingRevert = false
                }
                dialog?.dismiss()
            }
            // Covers closing without a button, such as pressing back. pendingRevert is still true,
            // so the list returns to the selected index, and the flag is then reset for the next
            // showing.
            commonDialog?.setOnDismissListener {
                if (pendingRevert) {
                    updateUi(getSelectedOptionIndex())
                }
                pendingRevert = true
            }
        }
        commonDialog?.setInfoTitle(getString(R.string.confirm_to_change_carrier, cardNames[index]))
        // If the dialog is already open, only its title changes to the newly tapped card.
        if (commonDialog?.isShowing == true) {
            return
        }
        commonDialog?.show()
    }

    private var pendingRevert = true

    private fun switchSim(index: Int) {
        val networkBase = networkBaseInfo
        if (networkBase == null) {
            initData()
            return
        }
        // Set before the request; on error it is reset from the selected index, which has not
        // moved yet.
        networkBase.simInfos.currentSim = index
        val ccid = networkBase.simInfos.simCards[index].ccid
        val setParam = NetBaseAction(mode = 0, ccid = ccid)
        showLoading()
        addDisposed(viewModel.setNetBaseCard(setParam).subscribe({
            Log.d(TAG, "setNetBaseCard success $index : ${setParam.ccid}")
            // The selection moves only on success, so getSelectedOptionIndex still gives the
            // previous card while the request runs.
            setSelectedIndex(index)
            cancelLoading()
            ToastUtil.showShortRes(this, R.string.carrier_switch_success)
        }, { error ->
            Log.e(TAG, "setNetBaseCard error: ", error)
            updateUi(getSelectedOptionIndex())
            networkBaseInfo!!.simInfos.currentSim = getSelectedOptionIndex()
            ToastUtil.showShortRes(this, R.string.carrier_switch_error)
            cancelLoading()
        }))
    }

    private fun showLoading() {
        Log.d(TAG, "isPause: $isActivityPaused")
        // No loading dialog is shown while the activity is paused.
        if(isActivityPaused) {
            return
        }
        val loadingDialog: LoadingDialog = LoadingDialog.createDefault(this)
        loadingDialog.setMessage(R.string.changing_carrier)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setCancelable(false)
        loadingDialog.show()
    }

}
