/*
 * Shows and changes the night-vision (IR) mode for the two channels of one device. On every
 * resume, getNightModes on DevViewModel delivers a list of (mode, sensitivity) pairs, which
 * replaces the cached modes list and redraws both channels' checkboxes. Clicks on a checkbox go
 * through setMode, and a confirmed choice in the sensitivity dialog goes through
 * setIrNightSensitivity; both send the change through the view model and, only on success, update
 * that channel's cached pair and redraw it. Channel numbers 1 and 2 are used throughout as indices
 * 0 and 1 of modes. The sensitivity row appears only when the product supports it and the channel
 * is in one of the auto modes.
 */
package com.garviza.ipcdouble.activity.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.base.BaseDeviceActivity
import com.garviza.common.bean.IRNightMode
import com.garviza.common.dialog.LoadingDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.viewmodel.DevViewModel
import com.garviza.libIPCdouble.databinding.ActivityDoubleIrNightBinding
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.disposables.Disposable

class DoubleIRNightActivity : BaseDeviceActivity() {
    lateinit var binding: ActivityDoubleIrNightBinding
    lateinit var viewModel: DevViewModel
    /**
     * Cached state per channel, at index channel - 1. The second value is the sensitivity level,
     * where 0 to 2 mean low, middle and high in both the dialog and the status text. Most handlers
     * do nothing until the list holds two entries.
     */
    val modes = ArrayList<Pair<IRNightMode, Int>>()

    //夜视
    private var subscription: Disposable? = null

    //灵敏度配置
    private var sensitivityDialog: RadioSettingDialog? = null
    //是否支持 控制 IRNightSensitivity
    private var suppIRSensitivity = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoubleIrNightBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.titlebar.titleText.setText(R.string.setting_ipc_function_night)
        // initData must run before bindClickListeners, because it sets suppIRSensitivity;
        // otherwise the sensitivity rows would never get listeners.
        initData()
        bindClickListeners()
    }

    fun initData() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(VelravikApplication.get()).create(
            DevViewModel::class.java
        )
        // sensitivity control is enabled only when the product feature supports it
        suppIRSensitivity = ProductFeature.get().isSuppIRSensitivity()
        Log.i(TAG, "initData suppIRSensitivity = $suppIRSensitivity deviceId = $deviceId");
    }

    fun bindClickListeners(){
        // Without sensitivity support the sensitivity rows get no click listeners, so the dialog
        // cannot be opened.
        if (suppIRSensitivity) {
            binding.irAutoSensitivity1.setOnClickListener(::onSensitivityClick1)
            binding.irAutoSensitivity2.setOnClickListener(::onSensitivityClick2)
        }
        binding.irOnCheckbox1.setOnClickListener(::onIrOnClick1)
        binding.irOnCheckbox2.setOnClickListener(::onIrOnClick2)
        binding.irOffCheckbox1.setOnClickListener(::onIrOffClick1)
        binding.irOffCheckbox2.setOnClickListener(::onIrOffClick2)
        binding.irAutoCheckbox1.setOnClickListener(::handleAutoClick1)
        binding.irAutoCheckbox2.setOnClickListener(::handleAutoClick2)
        binding.titlebar.backButton.setOnClickListener(::onCloseClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume deviceId $deviceId")
        // The whole cache is replaced with the fresh list, so values come back from the device
        // each time the screen returns to the foreground.
        subscription = viewModel.getNightModes(deviceId)
            .subscribe({
                modes.clear()
                modes.addAll(it)
                updateCheckboxes(1)
                updateCheckboxes(2)
            }, {
                Log.e(TAG, "error", it)
            })
    }

    override fun showloading() {
        // No loading dialog is shown while the activity is paused.
        if (!isActivityPaused) {
            LoadingDialog.createDefault(this).apply {
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    /**
     * 处理自动点击
     */
    private fun handleAutoClick1(view: View) {
        // With sensitivity support, a channel already in any auto colour variant keeps that
        // variant. For example, with AUTO_COLOR_MIDDLE cached, clicking auto returns early rather
        // than sending plain AUTO and losing the variant.
        if (suppIRSensitivity) {
            if (modes.size < 2) {
                return
            }
            val rs = modes[0];
            if (rs.first.intVal() == IRNightMode.AUTO_COLOR.intVal() ||
                rs.first.intVal() == IRNightMode.AUTO_COLOR_LOW.intVal() ||
                rs.first.intVal() == IRNightMode.AUTO_COLOR_MIDDLE.intVal() ||
                rs.first.intVal() == IRNightMode.AUTO_COLOR_HIGHT.intVal()) {
                return ;
            }
            setMode(1, IRNightMode.AUTO)
        }else {
            // In this branch there is no size check here; setMode performs its own.
            setMode(1, IRNightMode.AUTO)
        }
    }

    /**
     * 处理自动点击
     */
    private fun handleAutoClick2(view: View) {
        if (suppIRSensitivity) {
            if (modes.size < 2) {
                return
            }
            val rs = modes[1];
            if (rs.first.intVal() == IRNightMode.AUTO_COLOR.intVal() ||
                rs.first.intVal() == IRNightMode.AUTO_COLOR_LOW.intVal() ||
                rs.first.intVal() == IRNightMode.AUTO_COLOR_MIDDLE.intVal() ||
                rs.first.intVal() == IRNightMode.AUTO_COLOR_HIGHT.intVal()) {
                return ;
            }
            setMode(2, IRNightMode.AUTO)
        }else {
            setMode(2, IRNightMode.AUTO)
        }
    }

    private fun onSensitivityClick1(v: View) {
        showSensitivityDialog(1)
    }

    private fun onSensitivityClick2(v: View) {
        showSensitivityDialog(2)
    }

    private fun onIrOnClick1(view: View) = setMode(1, IRNightMode.ON)
    private fun onIrOnClick2(view: View) = setMode(2, IRNightMode.ON)
    private fun onIrOffClick1(view: View) = setMode(1, IRNightMode.OFF)
    private fun onIrOffClick2(view: View) = setMode(2, IRNightMode.OFF)
    private fun onCloseClick(view: View) = finish()
    /**
     * 更新某一通道的复选框
     * @param channel 通道
     */
    private fun updateCheckboxes(channel: Int) {
        // Channel 1 reads modes[0] and channel 2 reads modes[1].
        val pair = modes[channel - 1]
        val onCheckbox = if (channel == 1) binding.irOnCheckbox1 else binding.irOnCheckbox2
        val offCheckbox = if (channel == 1) binding.irOffCheckbox1 else binding.irOffCheckbox2
        val autoCheckbox = if (channel == 1) binding.irAutoCheckbox1 else binding.irAutoCheckbox2
        Log.i(TAG, "setIRstate irState " + pair.first.intVal() + "  suppIRSensitivity " + suppIRSensitivity)
        var visibility = false;
        when (pair.first) {
            IRNightMode.ON -> {
                onCheckbox.isChecked = true
                autoCheckbox.isChecked = false
                offCheckbox.isChecked = false
            }
            IRNightMode.OFF -> {
                onCheckbox.isChecked = false
                autoCheckbox.isChecked = false
                offCheckbox.isChecked = true
            }
            // Plain AUTO and every auto colour variant all check the same auto box, and only these
            // cases make the sensitivity row visible.
            IRNightMode.AUTO,
            IRNightMode.AUTO_COLOR,
            IRNightMode.AUTO_COLOR_LOW,
            IRNightMode.AUTO_COLOR_MIDDLE,
            IRNightMode.AUTO_COLOR_HIGHT -> {
                onCheckbox.isChecked = false
                autoCheckbox.isChecked = true
                offCheckbox.isChecked = false
                visibility = true;
            }

            else -> {
                onCheckbox.isChecked = false
                autoCheckbox.isChecked = false
                offCheckbox.isChecked = false
            }
        }
        updateSensitivityItem(channel, visibility, pair.second)
    }

    /**
     * Shows or hides a channel's sensitivity row and its divider line, and sets the level text. It
     * does nothing when sensitivity is unsupported.
     */
    fun updateSensitivityItem(channel: Int, visibility: Boolean, irNightSensitivity: Int) {
        Log.i(TAG, "checkShowSensitivity channel $channel sensitivity $irNightSensitivity")
        val sensitivity =
            if (channel == 1) binding.irAutoSensitivity1 else binding.irAutoSensitivity2
        val line = if (channel == 1) binding.line1 else binding.line2
        if (suppIRSensitivity) {
            sensitivity.visibility = if (visibility) View.VISIBLE else View.GONE
            line.visibility = if (visibility) View.VISIBLE else View.GONE
            if (visibility) {
                // The level maps to text, so 0 gives low, 1 middle and 2 high. Any other value,
                // such as -1, shows the auto string.
                val rid = when (irNightSensitivity) {
                    0 -> R.string.level_low
                    1 -> R.string.level_middle
                    2 -> R.string.level_hight
                    else -> R.string.auto
                }
                sensitivity.setStatusText(rid)
            }
        }
    }

    /**
     * 设置自动敏感度
     * @param channel 通道
     * @param position 灵敏度选项
     */
    private fun setIrNightSensitivity(channel: Int, position: Int) {
        Log.i(TAG, "setIRNight() channel = $channel position = $position")
        // The mode sent is always the one from getIRNightMode(3), whatever the channel's current
        // mode, together with the chosen position. The cache is set to that same pair on success.
        val irNightMode = IRNightMode.getIRNightMode(3);
        viewModel.setNightMode(deviceId, channel, irNightMode, position)
            .subscribe({
                modes[channel - 1] = IRNightMode.getIRNightMode(3) to position
                updateCheckboxes(channel)
                ToastHelper.showShortRes(
                    applicationContext,
                    R.string.ir_set_success
                )
            }, {
                // On failure nothing in the cache changes, so the displayed state stays as it was.
                Log.i(TAG,"setIRNightSensitivity 设置失败",it);
            })
    }


    /**
     * Sends a new mode for one channel while keeping that channel's current sensitivity value.
     * Calls before both channels are loaded are ignored.
     */
    fun setMode(channel: Int, irNightMode: IRNightMode) {
        if (modes.size < 2) {
            Log.e(TAG, "setMode modes size < 2");
            return
        }

        // Modes are compared by intVal. Clicking the mode that is already active sends no request.
        if (modes[channel - 1].first.intVal() == irNightMode.intVal())  {
            Log.d(TAG, "setMode same $irNightMode");
            return
        }
        viewModel.setNightMode(deviceId, channel, irNightMode, modes[channel - 1].second)
            .subscribe({
                // The cache is updated only after the device confirms, and only the mode part
                // changes. The redraw also re-evaluates whether the sensitivity row is shown.
                modes[channel - 1] = irNightMode to modes[channel - 1].second
                updateCheckboxes(channel)
                ToastHelper.showShortRes(
                    applicationContext,
                    R.string.ir_set_success
                )
            }, {
                Log.i(TAG, "setMode error", it)
            })
    }

    /**
     * 显示红外灵敏度设置对话框
     * @param channel 通道
     */
    fun showSensitivityDialog(channel: Int) {
        // A dialog that is still open is dismissed before a new one replaces it, so only one is
        // showing at a time.
        if (sensitivityDialog != null && sensitivityDialog!!.isShowing) {
            sensitivityDialog?.dismiss()
        }
        if (modes.size < 2) {
            return
        }
        val pair = modes[channel - 1]
        val values = arrayOf(
            getString(R.string.alarm_level_low),
            getString(R.string.alarm_level_medium),
            getString(R.string.alarm_level_high)
        )
        val descs = arrayOf(
            getString(R.string.sensitivity_level_hint_low),
            getString(R.string.sensitivity_level_hint_mid),
            getString(R.string.sensitivity_level_hint_hight)
        )
        // The initial selection is the cached sensitivity. The three list positions line up with
        // levels 0, 1 and 2.
        sensitivityDialog = RadioSettingDialog.create(this)
            .withEnsureOption(true)
            .withTitleText(R.string.sensitivity)
            .withItemsAndSubItems(values.toList(), descs.toList())
            .withInitialSelection(pair.second)
            .withListener(SensitivityListener(pair, this, channel))
        sensitivityDialog?.show();
    }

    /**
     * Captures the channel's pair as it was when the dialog opened. Confirmation is compared
     * against this snapshot, not against the live cache.
     */
    private class SensitivityListener internal constructor(
        private val pair: Pair<IRNightMode, Int>,
        private val activity: DoubleIRNightActivity,
        private val channel: Int
    ) : RadioSettingDialog.OnItemSelectListener {

        override fun onItemSelected(item: String, position: Int) {
        }

        override fun onItemConfirmed(item: String, position: Int) {
            // Confirming the level that was already set sends no request.
            if (pair.second == position) {
                return
            }
            activity.setIrNightSensitivity(
                channel,
                position
            )
        }

        override fun onDismiss() {
        }
    }

}
