/*
 * Drives the boundary alarm settings screen for one device: a switch that turns the alarm on or
 * off, an entry that opens the detection-area screen, and a dialog that picks which objects
 * trigger the alarm. Every device call goes through a lazily created BoundaryAlarmViewModel, and
 * each subscription is handed to saveDisposable. The last status read is cached in bdAlertStatus.
 * The mode dialog and the area and mode labels read that cache, so a status read must succeed
 * first, which onResume starts.
 */
package com.garviza.common.activity.setting.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.garviza.common.R
import com.garviza.common.activity.setting.ai.scopealarm.ScopeAlertActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.common.view.SwitchableSettingItem.State
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.BoundaryAlarmViewModel
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.constant.NorleZoStatus
import com.velravik.sdk.device.service.response.BoundaryAlarmMode
import com.velravik.sdk.device.service.response.BoundaryAlarmStatus
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.functions.Consumer

class SettingBoundaryAlertActivity: ScopeAlertActivity() {

    /**
     * Filled only by a successful status read; reading it before then throws
     * UninitializedPropertyAccessException, which showTrackModeDialog would hit if the first read
     * had not finished or had failed.
     */
    private lateinit var bdAlertStatus: BoundaryAlarmStatus
    /**
     * Built on first access, so the lifecycle observer is added then and not at activity creation.
     */
    private val boundaryViewModel by lazy { createViewModel() }
    /**
     * Pairs a label resource with the device's mode number; getModeByLabel and getModeLabel search
     * it in both directions.
     */
    private val trackModeOptions: List<Pair<Int, Int>> = listOf(
        R.string.track_mode_humanoid to 1,
        R.string.track_mode_pet to 2,
        R.string.track_mode_humanoid_pet to 3,
        R.string.track_mode_pic to 4
    )

    /**
     * When non-null, its value replaces the dialog selection computed from bdAlertStatus.
     */
    private var norleZoStatus: NorleZoStatus? = null
    /**
     * Built on the first showTrackModeDialog call and reused afterwards; later calls only reset
     * its selection.
     */
    private var radioDialog: RadioSettingDialog? = null
    override fun initView() {
        val titlebar = binding.titlebar
        titlebar.titleTextview.setText(getString(R.string.boundary_alert))
        titlebar.leftIcon.setOnClickListener(this::onBackClick)
        binding.scopeAlertItem.apply {
            setText(R.string.boundary_alert_setting)
            setSubText(R.string.boundary_alert_setting_tip)
        }
        binding.detectAreaItem.setText(R.string.set_boundary_alert)
        // Both callbacks put the switch into LOADING; only the server's reply clears that state.
        binding.scopeAlertItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            override fun onClicked(item: SwitchableSettingItem?) {
                binding.scopeAlertItem.setState(State.LOADING)
                // Clicking re-reads the status. Unlike refreshBoundaryStatus, it does not touch
                // the area and mode texts.
                boundaryViewModel.saveDisposable(boundaryViewModel.getBoundaryAlarmStatus(0)
                    .subscribe(Consumer {
                        this@SettingBoundaryAlertActivity.bdAlertStatus = it
                        binding.scopeAlertItem.setSwitchAndMarkLoaded(it.status == 1)
                        binding.layoutSubScopeAlert.visibility =
                            if (it.status != 1) View.GONE else View.VISIBLE
                        Log.d(TAG, "getBoundaryAlarmStatus succ: " + it)
                    }, Consumer {
                        binding.scopeAlertItem.setState(State.FAILED)
                        binding.layoutSubScopeAlert.visibility = View.GONE
                        Log.e(TAG, "getBoundaryAlarmStatus err: ", it)
                    }))
            }

            // The switch already shows the new value here; setBoundaryAlarmEnabled puts it back if
            // the write fails.
            override fun onCheckChanged(item: SwitchableSettingItem?, isOn: Boolean) {
                binding.scopeAlertItem.setState(State.LOADING)
                setBoundaryAlarmEnabled(isOn)
            }

        })
        binding.detectAreaItem.setOnClickListener(this::onAreaSettingsClick)

        // Shows the object-mode row unconditionally; its status label is filled later by
        // refreshBoundaryStatus.
        binding.divideLine1.visibility = View.VISIBLE
        binding.boundaryAlertObject.visibility = View.VISIBLE
        binding.boundaryAlertObject.setOnClickListener(this::onTrackModeClick)

    }

    override fun observeViewModel() {

    }

    /**
     * Writes the on/off flag and, on success, shows the sub-settings only when the alarm is
     * enabled.
     */
    private fun setBoundaryAlarmEnabled(enabled: Boolean) {
        boundaryViewModel.saveDisposable(boundaryViewModel.setBoundaryAlarmStatus(enabled)
            .subscribe(Consumer {
                binding.scopeAlertItem.setSwitchAndMarkLoaded(enabled)
                binding.layoutSubScopeAlert.visibility = if (enabled) View.VISIBLE else View.GONE
                Log.d(TAG, "setBoundaryAlarmStatus succ: " + it)
            }, Consumer {
                // Restores the value from before the toggle, e.g. a failed enable leaves the
                // switch off and the sub-settings hidden.
                binding.scopeAlertItem.setSwitchAndMarkLoaded(!enabled)
                binding.scopeAlertItem.setState(State.LOADED)
                binding.layoutSubScopeAlert.visibility =
                    if (binding.scopeAlertItem.switchChecked) View.VISIBLE else View.GONE
                ToastHelper.showShortRes(this@SettingBoundaryAlertActivity, R.string.set_fail)
                Log.e(TAG, "setBoundaryAlarmStatus err:", it)
            }))
    }



    /**
     * deviceId comes from the base activity, so the first access must happen after it is
     * available.
     */
    private fun createViewModel(): BoundaryAlarmViewModel {
        Log.i(TAG, "create view model: "  + deviceId)
        return BoundaryAlarmViewModel(deviceId).also {
            lifecycle.addObserver(it)
        }
    }


    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onAreaSettingsClick(v: View) {
        openAreaSettings()
    }

    private fun onTrackModeClick(v: View?) {
        showTrackModeDialog()
    }

    /**
     * Runs again on every return, e.g. back from the area screen, so the area label reflects a
     * newly drawn rectangle.
     */
    override fun onResume() {
        super.onResume()
        refreshBoundaryStatus()
    }


    /**
     * Full status read: updates the switch, the sub-layout, the area label and the mode label, and
     * replaces the cached status.
     */
    private fun refreshBoundaryStatus() {
        binding.scopeAlertItem.setState(State.LOADING)
        boundaryViewModel.saveDisposable(boundaryViewModel.getBoundaryAlarmStatus(0)
            .subscribe(Consumer {
                this@SettingBoundaryAlertActivity.bdAlertStatus = it
                binding.scopeAlertItem.setSwitchAndMarkLoaded(
                    this@SettingBoundaryAlertActivity.bdAlertStatus.status == 1)
                binding.layoutSubScopeAlert.visibility =
                    if (this@SettingBoundaryAlertActivity.bdAlertStatus.status != 1) View.GONE else View.VISIBLE
                // Any rectangle count other than zero, e.g. 2, shows the area as set.
                if (this@SettingBoundaryAlertActivity.bdAlertStatus.rectCnt == 0) {
                    binding.detectAreaItem.setStatusText(R.string.not_set)
                } else {
                    binding.detectAreaItem.setStatusText(R.string.has_set)
                }
                // An unknown mode number falls back to the humanoid label through getModeLabel.
                binding.boundaryAlertObject.setStatusTextAndMarkLoaded(
                    getModeLabel(bdAlertStatus.mode, this@SettingBoundaryAlertActivity))
                Log.d(TAG, "getBoundaryAlarmStatus succ: " + this@SettingBoundaryAlertActivity.bdAlertStatus)
            }, Consumer {
                binding.scopeAlertItem.setState(State.FAILED)
                binding.layoutSubScopeAlert.visibility = View.GONE
                Log.e(TAG, "getBoundaryAlarmStatus err: ", it)
            }))
    }

    /**
     * Shows the mode picker with the current mode selected; the option list depends on whether the
     * product supports pet detection.
     */
    private fun showTrackModeDialog() {
        var options = arrayOf(
            getString(R.string.track_mode_pic),
            getString(R.string.track_mode_humanoid),
        )
        var  mode = 1
        val integers = arrayOf(R.string.boundary_alert_pic_tip, R.string.boundary_alert_humanoid_tip)

        // Without pet support only two options exist, picture and humanoid, paired with the two
        // tip texts.
        if (ProductFeature.get().isSupportPetDetection) { // 支持宠物功能

            options = arrayOf(
                getString(R.string.track_mode_pic),
                getString(R.string.track_mode_humanoid),
                getString(R.string.track_mode_pet),
                getString(R.string.track_mode_humanoid_pet)
            )
        }

        // An open dialog is closed before it is reopened with a fresh selection.
        if (radioDialog != null && radioDialog!!.isShowing()) {
            radioDialog!!.dismiss()
        }
        // Maps the cached mode to an option index, e.g. mode 4 gives the picture label, which is
        // index 0; a label not in the list, such as the pet label when only two options exist,
        // gives -1.
        mode = options.indexOf(getModeLabel(bdAlertStatus.mode, this))
        if (norleZoStatus != null) {
            mode = norleZoStatus!!.value
        }
        // The options and tips are passed only on this first build; later calls reuse them.
        if (radioDialog == null) {
            radioDialog = RadioSettingDialog.create(this)
                .withEnsureOption(true)
                .withTitleText(R.string.text_boundary_alert_object)
                .withTipText(R.string.range_alarm_mode_tip)
                .withItemsAndTips(options.toList(), integers.toList())
                .withInitialSelection(mode)
                .withListener(object  : RadioSettingDialog.OnItemSelectListener{
                    override fun onItemSelected(selected: String?, which: Int) {
                    }

                    // The mode number comes from the chosen label, or 1 if the label is null, and
                    // is used as an index into BoundaryAlarmMode.entries.
                    override fun onItemConfirmed(selected: String?, which: Int) {
                        boundaryViewModel.saveDisposable(
                            boundaryViewModel.setBoundaryAlarmMode(BoundaryAlarmMode.entries[selected?.let { getModeByLabel(it, this@SettingBoundaryAlertActivity)} ?: 1])
                                .subscribe(
                                    Consumer { response: String ->
                                        bdAlertStatus.mode =
                                            options[which]?.let { getModeByLabel(it, this@SettingBoundaryAlertActivity) } ?: 0
                                        // The cache and the label change only on success; on
                                        // failure the previous mode stays shown.
                                        binding.boundaryAlertObject.setStatusText(options[which])
                                        Log.d(TAG, "setBoundaryAlarmMode succ: " + response)
                                    },
                                    Consumer { throwable: Throwable ->
                                        ToastHelper.showShortRes(this@SettingBoundaryAlertActivity, R.string.set_fail)
                                        Log.e(TAG, "setBoundaryAlarmMode err: ", throwable)
                                    })
                        )
                        // Calls the listener's own empty onDismiss, not the dialog's dismiss.
                        onDismiss()
                    }

                    override fun onDismiss() {
                    }

                })

        }
        Log.i(TAG, "showNorleZoModeDialog which $mode")
        radioDialog!!.withInitialSelection(mode).show()
    }

    /**
     * With the switch off, leaves at once; with it on, reads the status again first to check
     * whether an area has been drawn.
     */
    override fun onBackPressed() {
        // 当开关打开时，判断是否需要进区域设置界面
        if (!binding.scopeAlertItem.switchChecked) {
            super.onBackPressed()
        } else {
            // Every branch of this reply either leaves the screen, shows a prompt, or opens the
            // area screen, so back is never lost.
            boundaryViewModel.saveDisposable(boundaryViewModel.getBoundaryAlarmStatus(0)
                .subscribe(Consumer {
                    // 当设备移动区域为 0  且 已经打开了移动侦测，就提示进设置界面
                    if (it.rectCnt == 0 && it.status == 1)  {
                        // Shown only when the alarm is on but has no area, since an enabled alarm
                        // with zero rectangles has nothing to watch.
                        CommonDialog.create(this@SettingBoundaryAlertActivity)
                            .setInfoTitle(R.string.boundary_go_to_settiong_tip)
                            .setokButtonText(R.string.go_to)
                            .onDialogClick { dialog, view, button ->
                                Log.i(TAG, "onDialogClick $button")
                                // OK opens the area screen and keeps this one open, so onResume
                                // refreshes the status on return.
                                if (button == CommonDialog.BUTTON.OK) {
                                    openAreaSettings()
                                } else {
                                    // Any other button turns the alarm off and closes the screen
                                    // without waiting for the write result.
                                    setBoundaryAlarmEnabled(false)
                                    finish()
                                }
                                dialog!!.dismiss()
                            }.show()
                    } else {
                        // Goes through backPressSuper because calling super inside the lambda is
                        // not allowed; that helper also skips this override's check.
                        backPressSuper()
                    }
                    Log.d(TAG, "getBoundaryAlarmStatus succ: " + it)
                }, Consumer {
                    Log.e(TAG, "getBoundaryAlarmStatus err: ", it)
                    // If the status cannot be read, the screen closes anyway instead of leaving
                    // the user stuck.
                    backPressSuper()
                }))
        }
    }

    /**
     * Compares against localized strings, e.g. the pet label returns 2; a label that matches
     * nothing returns 1.
     */
    fun getModeByLabel(label: String, context: Context): Int {
        for ((first, second) in trackModeOptions) {
            if (context.getString(first) == label) {
                return second
            }
        }
        return 1
    }

    /**
     * Reverse lookup, e.g. mode 3 gives the humanoid-and-pet label; an unlisted mode such as 5
     * gives the humanoid label.
     */
    fun getModeLabel(mode: Int, context: Context): String {
        for ((first, second) in trackModeOptions) {
            if (second == mode) {
                return context.getString(first)
            }
        }
        return context.getString(R.string.track_mode_humanoid)
    }

    /**
     * Lets the status callbacks reach the base back handling without running this class's check
     * again.
     */
    private fun backPressSuper() {
        super.onBackPressed()
    }

    /**
     * Passes a copy of the view model, so the area screen works on the same device with its own
     * instance.
     */
    private fun openAreaSettings() {
        BoundaryAlertAreaSetActivity.startActivity(this, deviceId, boundaryViewModel.copyViewModel())
    }


    companion object {
        /**
         * Stores the id under "device_id" and starts for result with request code 1066, so the
         * caller's onActivityResult must match that code.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, SettingBoundaryAlertActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivityForResult(intent, 1066)
        }
    }
}
