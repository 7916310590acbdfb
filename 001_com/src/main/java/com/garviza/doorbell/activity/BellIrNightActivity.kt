/*
 * Shows and edits a doorbell's infrared night-vision setting: the mode (auto, on or off) and, in
 * auto mode, its sensitivity. Each time the screen resumes it reads the "nightVisionConfig" data
 * point through DoorbellDpViewModel, parses the JSON with NightCfgMapper and draws it with
 * refreshUi. Clicking a mode checkbox or picking a sensitivity builds a modified copy of the
 * current IrNightCfg and writes it back with saveConfig. nightCfg holds the last config read or
 * written successfully; a failed write redraws from it, which undoes the user's click on screen.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.view.SingleCheckbox
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.BellIrNightResponse
import com.garviza.doorbell.bean.IrNightCfg
import com.garviza.doorbell.bean.IrNightInfo
import com.garviza.doorbell.databinding.ActivityBellIrNightBinding
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.lanlevio.adapter.lemon.GsonJsonCodec
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function

class BellIrNightActivity : BaseActivity() {

    private lateinit var binding: ActivityBellIrNightBinding
    private var deviceId = ""

    /**
     * The view model is created on first access and reads deviceId at that moment. onCreate sets
     * deviceId before onResume first calls fetchConfig.
     */
    private val viewModel by lazy { createViewModel() }
    private val disposables = CompositeDisposable()

    private var sensitivityDialog: RadioSettingDialog? = null
    /**
     * Holds a 1-based level (1 low, 2 medium, 3 high), as the device stores it. The dialog works
     * with 0-based positions.
     */
    private var sensitivityIndex = 3

    /**
     * Set by fetchConfig (to an empty IrNightCfg if the read fails), by refreshUi and by a
     * successful saveConfig.
     */
    private lateinit var nightCfg: IrNightCfg

    private fun createViewModel(): DoorbellDpViewModel {
        Log.i(TAG, "create view model")
        val vm = DoorbellDpViewModel(deviceId, true)
        lifecycle.addObserver(vm)
        return vm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBellIrNightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.also {
            deviceId = it.getStringExtra("device_id") ?: ""
        }
        initView()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending reads and writes, so their callbacks no longer touch views after
        // destruction.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        fetchConfig()
    }

    private fun initView(){
        binding.titlebar.let {
            it.titleText.setText(R.string.ir_night)
            it.backButton.setOnClickListener { finish() }
        }
    }

    private fun setupListeners() {
        listOf(binding.irAuto, binding.irOn, binding.irOff).also { checkboxs ->
            checkboxs.forEach { checkbox ->
                checkbox.setOnClickListener { clicked ->
                    applyChannelMode(checkboxs, checkbox, clicked)
                }
            }
        }

        binding.irAutoSensitivity.setOnClickListener {
            showSensitivityDialog()
        }
    }

    /**
     * Every channel entry gets the same mode, chosen by the clicked checkbox's position in the
     * list, and channels are renumbered 1, 2, and so on. Example: clicking irOff (position 2) on a
     * two-channel config sends both channels with mode 2.
     */
    private fun applyChannelMode(checkboxs:List<SingleCheckbox>,checkbox: SingleCheckbox, clicked:View) {
        // Each entry is copied, so nightCfg is left unchanged until the write succeeds.
        nightCfg.copy(
            cfgs = nightCfg.cfgs.map { it.copy() }
        ).also { cfg ->
            for ((i,it) in cfg.cfgs.withIndex()) {
                it.channel = i+1
                // mode values: 3 = auto, 1 = on, 2 = off
                it.mode = when (checkboxs.indexOf(checkbox)) {
                    0 -> 3
                    1 -> 1
                    2 -> 2
                    else -> 3
                }
            }
            saveConfig(cfg)
        }
    }


    private fun showSensitivityDialog() {
        // The dialog is built only once and reused. An open one is closed first, so show() below
        // opens it fresh.
        if (sensitivityDialog != null) {
            if (sensitivityDialog!!.isShowing) sensitivityDialog!!.dismiss()
        }
        if (sensitivityDialog == null) {
            val itemNames = listOf(

                getString(R.string.alarm_level_low),
                getString(R.string.alarm_level_medium),
                getString(R.string.alarm_level_high)
            )
            val tips = listOf(
                R.string.sensitivity_level_hint_low,
                R.string.sensitivity_level_hint_mid,
                R.string.sensitivity_level_hint_hight
            )
            sensitivityDialog = RadioSettingDialog.create(this)
                .withEnsureOption(true)
                .withTitleText(R.string.ir_auto_sensitivity)
                .withItemsAndSubTips(itemNames, tips, false)
                .withInitialSelection(sensitivityIndex)
                .withListener(object : RadioSettingDialog.OnItemSelectListener {
                    override fun onItemSelected(itemName: String, index: Int) {
                        // Stores the 1-based level even though the save below could still fail.
                        sensitivityIndex = index + 1
                        binding.irAutoSensitivity.setStatusText(itemName)
                        // Saves as soon as an item is selected, applying the same level to every
                        // channel. Confirm and dismiss do nothing.
                        nightCfg.copy(
                            cfgs = nightCfg.cfgs.map { it.copy() }
                        ).also { cfg ->
                            for ((i,it) in cfg.cfgs.withIndex()) {
                                it.channel = i+1
                                // sensitivity values: 1 = low, 2 = medium, 3 = high
                                it.sensitivity  = when(index){
                                    0 -> 1
                                    1 -> 2
                                    else -> 3
                                }
                            }
                            saveConfig(cfg)
                        }
                    }

                    override fun onItemConfirmed(itemName: String, index: Int) {

                    }

                    override fun onDismiss() {

                    }
                })
        }
        Log.i(TAG, "showIrSensitivityDialog which $sensitivityIndex")
        // Converts the 1-based level to a dialog position. For example, 2 becomes 1 (medium). Any
        // value outside 1 and 2, including 0 when no channel 1 was found, selects position 2
        // (high).
        sensitivityDialog?.withInitialSelection(
            when(sensitivityIndex){
                1 -> 0
                2 -> 1
                else -> 2
            }
        )?.show()
    }


    /**
     * The Rx error branch also receives JSON parsing failures from NightCfgMapper, because the
     * mapping runs after observeOn on the main thread.
     */
    private fun fetchConfig() {
        showLoadingCommon(true)
        disposables.add(
            viewModel.getDpNodes(arrayOf("nightVisionConfig"))
                .observeOn(AndroidSchedulers.mainThread())
                .map(NightCfgMapper)
                .subscribe({
                    Log.d(TAG, "bellIrNight get succ: $it")
                    refreshUi(it)
                    cancelLoading()
                }) {
                    Log.e(TAG, "bellIrNight get err: ", it)
                    nightCfg = IrNightCfg()
                    cancelLoading()
                }
        )
    }

    private fun saveConfig(cfg: IrNightCfg) {
        disposables.add(
            viewModel.setDpNodes(mapOf("nightVisionConfig" to cfg))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a confirmed write replaces nightCfg.
                    nightCfg = cfg
                    refreshUi(nightCfg)
                    ToastUtil.showShortRes(this, R.string.ir_set_success)
                    Log.d(TAG, "bellIrNight set succ: $it")
                }, {
                    // Redraws from the unchanged nightCfg, so checkbox states changed by the click
                    // go back to the stored mode.
                    refreshUi(nightCfg)
                    ToastUtil.showShortRes(this, R.string.set_fail)
                    Log.e(TAG, "bellIrNight set err: ", it)
                })
        )
    }

    private fun refreshUi(cfg: IrNightCfg) {
        nightCfg = cfg
        // Only channel 1 drives the screen, although writes set every channel.
        val info = nightCfg.cfgs.find { it.channel == 1 }
        sensitivityIndex = info?.sensitivity ?: 0
        // Only mode 3 (auto) shows the sensitivity row and its divider. If channel 1 is missing or
        // has another mode, the checkboxes keep their current state.
        when (info?.mode) {
            3 -> {
                binding.irAutoSensitivity.visibility = View.VISIBLE
                binding.divideLine2.visibility = View.VISIBLE
                binding.irAuto.setChecked(true)
                binding.irOn.setChecked(false)
                binding.irOff.setChecked(false)
            }
            1 -> {
                binding.irAutoSensitivity.visibility = View.GONE
                binding.divideLine2.visibility = View.GONE
                binding.irAuto.setChecked(false)
                binding.irOn.setChecked(true)
                binding.irOff.setChecked(false)
            }
            2 -> {
                binding.irAutoSensitivity.visibility = View.GONE
                binding.divideLine2.visibility = View.GONE
                binding.irAuto.setChecked(false)
                binding.irOn.setChecked(false)
                binding.irOff.setChecked(true)
            }
        }
        // A level outside 1 to 3 shows an empty status text.
        binding.irAutoSensitivity.setStatusText(
            when (sensitivityIndex) {
                1 -> getString(R.string.alarm_level_low)
                2 -> getString(R.string.alarm_level_medium)
                3 -> getString(R.string.alarm_level_high)
                else -> ""
            }
        )
    }

    companion object Launcher {
        fun startActivity(context: Activity, deviceId: String?) {
            context.startActivity(
                Intent(context, BellIrNightActivity::class.java).also {
                    // The key must match the "device_id" extra read in onCreate. A null id becomes
                    // an empty string there.
                    it.putExtra("device_id", deviceId)
                }
            )
        }
    }

    object NightCfgMapper : Function<String, IrNightCfg> {
        /**
         * Takes the IrNightCfg out of the response's node.value wrapper.
         */
        override fun apply(cfg: String): IrNightCfg =
            GsonJsonCodec.gson.fromJson(cfg, BellIrNightResponse::class.java).node.value
    }
}
