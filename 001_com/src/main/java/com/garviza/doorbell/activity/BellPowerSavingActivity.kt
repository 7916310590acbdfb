/*
 * Lets the user pick the doorbell work mode from a single-choice list, backed by the device data
 * point "doorbellWorkMode". onCreate reads the device id and then calls initData, which fetches
 * the current state and selects the matching option. A tap on an option calls applyWorkMode, which
 * writes the updated state back. The selection only moves once the write succeeds, and a failed
 * write puts back the option that was selected before. On APX39 and APZ36 series an extra auto
 * option is listed first, so every other option index is one lower than its UI work mode.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garviza.common.activity.BaseSingleCheckActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.BellPowerSavingResponse
import com.garviza.doorbell.bean.PowerSavingState
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class BellPowerSavingActivity : BaseSingleCheckActivity() {
    var deviceId: String = ""
    /**
     * This is lazy and captures deviceId at first use, so deviceId has to be assigned in onCreate
     * before anything touches viewModel. The created view model is also added as a lifecycle
     * observer of this activity.
     */
    private val viewModel by lazy {
        createViewModel()
    }
    /**
     * Evaluated once when the activity is constructed. It decides both whether the auto option is
     * listed and how option indexes map to work modes.
     */
    val autoSwitchSupported: Boolean = ProductFeature.get().getSeriesDetail() == ProductSeries.APX39 ||
            ProductFeature.get().getSeriesDetail() == ProductSeries.APZ36
    private var selectedIdx = -1
    /**
     * Placeholder state used until initData delivers the device's real state.
     */
    private var powerSavingState: PowerSavingState = PowerSavingState(false, false, 2)

    private fun createViewModel(): DoorbellDpViewModel {
        Log.i(TAG, "create view model")
        return DoorbellDpViewModel(deviceId, true).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * Deselection events are ignored, so only the newly chosen option triggers a write.
     */
    override fun onOptionClick(index: Int, isSelected: Boolean) {
        setEmptyStateVisible(false)
        if (!isSelected) return
        applyWorkMode(index)
    }

    /**
     * The auto option comes first only when it is supported, so index 0 means auto only on those
     * series.
     */
    override fun getOptions(): List<Option2> {
        val list = mutableListOf<Option2>()
        if (autoSwitchSupported)
            list.add(Option2.ResOption(R.string.auto_change, R.string.power_saving_tip))
        list.add(Option2.ResOption(R.string.ir_on_double, null))
        list.add(Option2.ResOption(R.string.ir_off_double, null))
        return list
    }

    override fun getTitleRes(): Int = R.string.power_saving_mode_title


    fun initData() {
        val disposable = viewModel.getDpNodes(arrayOf("doorbellWorkMode")).observeOn(AndroidSchedulers.mainThread())
            .map {
                Log.d(TAG, "doorbellWorkMode get succ: " + it)
                val res = GsonJsonCodec.getGson()
                    .fromJson(it, BellPowerSavingResponse::class.java)
                // If parsing throws or the value is not a PowerSavingState, RxJava routes the
                // exception to the error handler below.
                return@map (res.node.value as PowerSavingState)
            }
            .subscribe({ state ->
                powerSavingState = state
                selectedIdx = powerSavingState.uiWorkMode()
                // Option index is the UI work mode minus one when the auto option is not
                // listed, e.g. mode 1 selects option 0.
                selectOption(if (autoSwitchSupported) selectedIdx else selectedIdx - 1)
            }, {
                // Every failure, including a parse failure, shows the timeout message.
                ToastHelper.showShortRes(this, R.string.message_timeout)
                Log.e(TAG, "doorbellWorkMode get err: ", it)
            })
        addDisposed(disposable)
    }

    /**
     * This is the inverse of the mapping in initData. Without the auto option, index 0 is sent as
     * UI mode 1. The shared state is changed before the request is sent.
     */
    fun applyWorkMode(index: Int) {
        powerSavingState.setWorkModeUiIdx(if (autoSwitchSupported) index else index + 1)
        Log.d(TAG, "setData: ${powerSavingState}")
        val disposable = viewModel.setDpNodes(
            mapOf("doorbellWorkMode" to powerSavingState)
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setSelectedIndex(index)
                Log.d(TAG, "doorbellWorkMode set succ")
            }, {
                // Moves the UI back to the option the base class still holds as selected, undoing
                // the user's tap.
                updateUi(getSelectedOptionIndex())
                ToastHelper.showShortRes(this, R.string.set_fail)
                Log.e(TAG, "doorbellWorkMode set err: ", it)
            })
        addDisposed(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initData, because initData is the first code to use the lazy viewModel,
        // which reads deviceId.
        deviceId = intent.getStringExtra("device_id") ?: ""
        initData()
        setSubtitleRes(R.string.power_saving_mode)
    }

    companion object PowerSavingLauncher {
        /**
         * Passes the device id in the "device_id" extra that onCreate reads back.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            context.startActivity(Intent(context, BellPowerSavingActivity::class.java).apply {
                putExtra("device_id", deviceId)
            })
        }
    }
}
