/*
 * Shows and edits the NAS storage settings of one device. Every onResume fetches the current state
 * through NasViewModel and renders it with applyNasState. Each user change (enable switch, storage
 * mode, retention days, unbind) is serialized as a JSON NasStateAction and sent through
 * submitNasState, with the subscription handed to viewModel.saveDisposable. A successful submit
 * parses the reply into nasResponse, and error handlers read that last known state to put the
 * screen back. The view model is built lazily from mDeviceId, so it must not be touched before
 * onCreate has read the intent extra.
 */
package com.garviza.video.activity.nas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import app.VelravikApplication
import com.garviza.common.activity.setting.voice.VoiceAidesActivity
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.common.util.PopupWindowUtil
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NASEnable
import com.garviza.oasis.android.bean.NASMode
import com.garviza.oasis.android.bean.NASStatus
import com.garviza.oasis.android.bean.NasState
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsStorageDays
import com.garviza.oasis.android.bean.NasStateActionParamsStorageEnable
import com.garviza.oasis.android.bean.NasStateActionParamsStorageMode
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.R
import com.garviza.video.activity.SingleSetMainActivity
import com.garviza.video.databinding.ActivityNasmainBinding
import com.lanlevio.adapter.lemon.JsonHelper
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Screen for one device's NAS settings; the device id arrives as the "device_id" extra, which the
 * one-argument companion starter does not set.
 */
class NASMainActivity : BaseActivity() {
    private lateinit var binding: ActivityNasmainBinding
    /**
     * Assigned in onCreate and passed to the view model and to every activity this screen starts,
     * so later actions target the same device.
     */
    private lateinit var mDeviceId: String
    /**
     * Blocks repeated unbind and storage-days submits: it is set before the request and cleared in
     * both the success and error callbacks. The storage-mode and enable submits do not read it.
     */
    private var submitting = false
    /**
     * Last NAS state seen, written by applyNasState and by successful submits. Error callbacks
     * read it to restore the switch, mode label and section visibility.
     */
    private lateinit var nasResponse: NasState
    private var popupWindow: PopupWindow? = null
    private var radioDialog: RadioSettingDialog? = null
    private var commonDialog: CommonDialog? = null
    private var permissionDialog: OpenpermissionDialog? = null

    /**
     * Deferred so that NasViewModel(mDeviceId) runs only after onCreate has assigned mDeviceId;
     * its first use is in onResume or in a click handler.
     */
    private val viewModelLazy: Lazy<NasViewModel> = lazy {
        createViewModel()
    }

    private val viewModel: NasViewModel by viewModelLazy

    /**
     * Adding the view model as a lifecycle observer lets it receive this activity's lifecycle
     * events; this runs once, on first access.
     */
    private fun createViewModel(): NasViewModel {
        Log.i(TAG, "create view model")
        val vm = NasViewModel(mDeviceId)
        lifecycle.addObserver(vm)
        return vm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nasmain)
        // A missing extra is not rejected here; the resulting string is used as the device id
        // as-is.
        mDeviceId = intent.getStringExtra("device_id").toString()
        // 状态栏在取到 NAS 状态前隐藏
        binding.fifthItemLayout.visibility = View.GONE

        // Both calls need binding, so they must follow setContentView.
        initView()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches on every resume, including the return from NASSaveTimeActivity, so changes
        // made there appear here. A loading indicator covers the request and is cancelled in both
        // callbacks.
        showLoadingCommon(true)
        viewModel.saveDisposable(viewModel.getNasState().subscribe({
            cancelLoading()
            applyNasState(it)
            // On success the failure layout is hidden and the settings, status block and unbind
            // text are shown; the error branch below does the reverse but leaves the status block
            // as it was.
            binding.thirdItemLayout.visibility = View.GONE
            binding.fourthItemLayout.visibility = View.VISIBLE
            binding.fifthItemLayout.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            Log.d(TAG, "nasState/get succ:  $it")
        }, {
            cancelLoading()
            binding.thirdItemLayout.visibility = View.VISIBLE
            binding.fourthItemLayout.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            Log.e(TAG, "nasState/get error", it)
        }))
    }

    private fun initView() {
        setNeedUpdateWidthView(binding.contentView)
        setNeedUpdateWidthButton(binding.titleText)
        binding.titlebar.titleText.setText(R.string.nas_main_title)
    }

    private fun bindClickListeners() {
        binding.titlebar.backButton.setOnClickListener { finish() }

        binding.switchSettingItem.setOnSwitchCheckedChangeListener { _, isChecked ->
            updateNasEnable(isChecked)
        }

        binding.thirdSettingItem.setOnClickListener {
            // The save-time screen receives the currently displayed label and a copy of the view
            // model rather than this instance.
            val currentText = binding.thirdSettingItem.statusTextView.text.toString()
            val vmCopy = viewModel.copyViewModel()
            NASSaveTimeActivity.startActivityWithViewModel(this, mDeviceId, currentText, vmCopy)
        }

        binding.secondSettingItem.setOnClickListener { showStorageModeDialog() }

        binding.firstSettingItem.setOnClickListener { showSaveTimeDialog() }

        binding.titleText.setOnClickListener {
            showUnbindDialog()
        }

        binding.secondItemIcon.setOnClickListener {
            showPopupTip(binding.secondValueText, R.string.nas_retry_tip)
        }

        // This text is visible only in the connection-error state (see setRetryVisible); tapping
        // it leaves this screen for the net-storage screen.
        binding.firstValueText.setOnClickListener {
            openNetStorage()
        }
    }

    /**
     * Shared by both radio dialogs as the default selection; each dialog resets it to -1 before
     * searching, so a label that matches no option leaves nothing preselected.
     */
    private var selectedIndex = -1

    private fun showSaveTimeDialog() {
        if (radioDialog?.isShowing == true) {
            radioDialog?.dismiss()
        }
        // Same order as saveTimeOptions, so index i here and entry i there describe the same
        // retention period.
        val savelist = arrayOf(
            getString(R.string.nas_save_one_week),
            getString(R.string.nas_save_one_month),
            getString(R.string.nas_save_three_month),
            getString(R.string.nas_save_half_year),
            getString(R.string.nas_save_one_year),
            getString(R.string.nas_save_no_clean)
        )
        selectedIndex = -1
        // Matches the displayed status text against the option labels; for example, if the
        // one-month label is shown, selectedIndex becomes 1.
        for (i in savelist.indices) {
            if (savelist[i] == binding.firstSettingItem.statusTextView.text) {
                selectedIndex = i
                break
            }
        }
        // Captured before the dialog opens so a failed submit can put this label back.
        val oldSelect = binding.firstSettingItem.statusTextView.text as String

        val builder = RadioSettingDialog
            .create(this)
            .withEnsureOption(true)
            .withTitleText(R.string.nas_save_time)
            .withTipText(R.string.nas_save_time_tip)
            .setDefPostion(selectedIndex)
            .withItems(savelist.asList())
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(item: String, pos: Int) {

                }

                // Confirming does not submit yet: a second warning dialog appears, and only its OK
                // button calls updateStorageDays.
                override fun onItemConfirmed(item: String, pos: Int) {
                    radioDialog?.dismiss()
                    showChangeTimeDialog(item, oldSelect)
                }

                override fun onDismiss() {

                }
            })
        radioDialog = builder
        radioDialog?.show()
    }

    private fun showStorageModeDialog() {
        if (radioDialog?.isShowing == true) {
            radioDialog?.dismiss()
        }
        // Position 0 is the label that the rollback below pairs with NASMode.ALL_RECORD; the
        // chosen position is sent unchanged as the mode parameter.
        val modelist = arrayOf(
            getString(R.string.nas_save_mod1),
            getString(R.string.nas_save_mod2)
        )
        selectedIndex = -1
        for (i in modelist.indices) {
            if (modelist[i] == binding.secondSettingItem.statusTextView.text) {
                selectedIndex = i
                break
            }
        }
        // Sub-tips are matched to modelist by position, so both arrays must keep the same order
        // and length.
        val tips = arrayOf(
            R.string.nas_save_mod1_tip,
            R.string.nas_save_mod2_tip
        )
        val builder = RadioSettingDialog
            .create(this)
            .withEnsureOption(true)
            .withTitleText(R.string.nas_save_mode)
            .setDefPostion(selectedIndex)
            .withItemsAndSubTips(modelist.asList(), tips.asList(), false)
            .withListener(object : RadioSettingDialog.OnItemSelectListener {
                override fun onItemSelected(item: String, pos: Int) {

                }

                // The label is changed before the request completes, and the error branch rewrites
                // it from nasResponse.
                override fun onItemConfirmed(item: String, pos: Int) {
                    //没有loading就直接请求
                    binding.secondSettingItem.setStatusText(item)

                    val oasisState = JsonHelper.instance.toJson(
                        NasStateAction(
                            "updateStorageMode",
                            NasStateActionParamsStorageMode(pos)
                        )
                    )
                    viewModel.saveDisposable(
                        viewModel.submitNasState(oasisState)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    nasResponse = JsonHelper.instance.fromJson(
                                        it,
                                        NasState::class.java
                                    )
                                    Log.d(TAG, "updateStorageMode succ: $it")
                                },
                                {
                                    // Restores the label from the last known mode: ALL_RECORD maps
                                    // to nas_save_mod1 and any other mode maps to nas_save_mod2.
                                    binding.secondSettingItem.setStatusText(
                                        if (nasResponse.storageInfo.mode == NASMode.ALL_RECORD.mode)
                                            R.string.nas_save_mod1 else R.string.nas_save_mod2
                                    )
                                    ToastUtil.showShort(getString(R.string.nas_setup_err))
                                    Log.e(TAG, "updateStorageMode error", it)
                                })
                    )
                }

                override fun onDismiss() {
                }
            })

        radioDialog = builder
        radioDialog?.show()
    }

    /**
     * Asks for confirmation before sending "unbindNas" with empty parameters; a success closes
     * this screen.
     */
    private fun showUnbindDialog() {
        val dialog = OpenpermissionDialog(this)
        dialog.setDialogTitle(
            resources.getString(R.string.nas_delete_title)
        )
        dialog.setDesc(resources.getString(R.string.nas_delete_tip))
        dialog.setOkButton(
            resources.getString(R.string.delete),
            resources.getColor(R.color.hm_delete)
        )
        dialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
            override fun cancel() {
                dialog.dismiss()
            }

            override fun onConfirm() {
                // 这里增加防抖
                if (submitting) {
                    return
                }
                submitting = true
                val oasisState = JsonHelper.instance.toJson(
                    NasStateAction(
                        "unbindNas",
                        NasStateActionParamsBase()
                    )
                )
                viewModel.saveDisposable(viewModel.submitNasState(oasisState)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // After a successful unbind this screen finishes and the net-storage
                            // screen opens for the same device id.
                            submitting = false
                            // 跳转回外网存储
                            finish()
                            NASNetStorageActivity.startActivity(this@NASMainActivity, mDeviceId)
                            Log.d(TAG, "unbindNas succ:  $it")
                        },
                        {
                            ToastUtil.showShort(getString(R.string.nas_unbind_err))
                            submitting = false
                            Log.e(TAG, "unbindNas err", it)
                        }))
                // The dialog is dismissed as soon as the request is subscribed, not when its
                // result arrives.
                dialog.dismiss()
            }
        })
        permissionDialog = dialog
        dialog.show()
    }

    private fun openNetStorage() {
        finish()
        NASNetStorageActivity.startActivity(this, mDeviceId)
    }

    /**
     * Shown only from the enable-switch error path, when viewModel.errCode is 10_011. Confirming
     * opens VoiceAidesActivity with the voice icons for the current product series.
     */
    private fun showVoiceSettingDialog() {
        val customText = getString(R.string.start_nas_conflict)
        val highlightText = getString(R.string.start_nas_conflict_highlight)
        val dialog = OpenpermissionDialog(this)
        dialog.setDialogTitle(
            resources.getString(R.string.checked_nas_storage)
        )
        dialog.setDescWithHighlight(
            customText,
            highlightText,
            2
        )
        dialog.setOkButton(resources.getString(R.string.goto_voice_setting))
        dialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
            override fun cancel() {
                dialog.dismiss()
            }

            override fun onConfirm() {
                val productSeries: ProductSeries =
                    ProductFeature.get().getSeries()
                val voiceAids =
                    SingleSetMainActivity.getVoiceIcons(
                        this@NASMainActivity,
                        productSeries
                    )
                VoiceAidesActivity.startActivity(this@NASMainActivity, mDeviceId, voiceAids)
                dialog.dismiss()
            }
        })
        permissionDialog = dialog
        dialog.show()
    }

    private fun updateNasEnable(enable: Boolean) {
        // The switch stays in LOADING until one of the callbacks calls setSwitchAndMarkLoaded.
        binding.switchSettingItem.setState(SwitchableSettingItem.State.LOADING)

        // Sends the NASEnable value matching the requested switch state, OPEN for true and CLOSE
        // for false.
        val oasisState = JsonHelper.instance.toJson(
            NasStateAction(
                "updateEnable",
                NasStateActionParamsStorageEnable((if (enable) NASEnable.OPEN else NASEnable.CLOSE).enable)
            )
        )
        viewModel.saveDisposable(viewModel.submitNasState(oasisState)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the storage option and mode sections follow the requested state,
                    // but the switch itself follows nasEnabled in the reply.
                    binding.llNasStorageOption.visibility =
                        if (enable) View.VISIBLE else View.GONE
                    binding.llNasStorageMode.visibility =
                        if (enable) View.VISIBLE else View.GONE
                    nasResponse = JsonHelper.instance.fromJson(
                        it,
                        NasState::class.java
                    )
                    binding.switchSettingItem.setSwitchAndMarkLoaded(
                        nasResponse.nasEnabled == NASEnable.OPEN.enable
                    )
                    Log.d(TAG, "updateEnable succ: $it")
                }, {
                    // errCode is read from the view model after the failure; 10_011 leads to the
                    // voice-setting dialog and any other code to a generic toast.
                    if (viewModel.errCode == 10_011) {
                        showVoiceSettingDialog()
                    } else {
                        ToastUtil.showShort(getString(R.string.nas_setup_err))
                    }
                    // On failure the switch and both sections return to the last known nasEnabled
                    // value, undoing the user's toggle.
                    binding.switchSettingItem.setSwitchAndMarkLoaded(
                        nasResponse.nasEnabled == NASEnable.OPEN.enable
                    )
                    binding.llNasStorageOption.visibility =
                        if (nasResponse.nasEnabled == NASEnable.OPEN.enable)
                            View.VISIBLE else View.GONE
                    binding.llNasStorageMode.visibility =
                        if (nasResponse.nasEnabled == NASEnable.OPEN.enable)
                            View.VISIBLE else View.GONE
                    Log.e(TAG, "updateEnable error", it)
                }))
    }

    /**
     * Warns before the retention period changes; only the OK button goes on to updateStorageDays,
     * and every button closes the dialog.
     */
    private fun showChangeTimeDialog(item: String, old: String) {
        val warningDialog = CommonDialog.create(this)
        warningDialog.setInfoTitle(R.string.nas_change_save_time_tip)
            .onDialogClick { dialog, _, button ->
                if (button == CommonDialog.BUTTON.OK) {
                    updateStorageDays(item, old)
                }
                dialog.dismiss()
            }
        commonDialog = warningDialog
        commonDialog?.show()
    }

    /**
     * Maps the chosen label to a day count and submits it. For example, the one-month label
     * becomes 30 and is sent as NasStateActionParamsStorageDays(30).
     */
    private fun updateStorageDays(item: String, oldText: String) {
        // 这里增加防抖
        if (submitting) {
            return
        }
        // The lookup compares localized text, so it returns null for a label not in
        // saveTimeOptions; that case shows an error toast and sends nothing.
        val dayNumber = findStorageDays(item, this)

        // 兜底
        if (dayNumber == null) {
            ToastUtil.showShort(getString(R.string.nas_setup_err))
            return
        }

        submitting = true
        // The new label is shown before the reply arrives; the error branch puts oldText back.
        binding.firstSettingItem.setStatusText(item)
        val oasisState = JsonHelper.instance.toJson(
            NasStateAction(
                "updateStorageDays",
                NasStateActionParamsStorageDays(dayNumber)
            )
        )
        viewModel.saveDisposable(viewModel.submitNasState(oasisState)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    nasResponse = JsonHelper.instance.fromJson(
                        it,
                        NasState::class.java
                    )
                    submitting = false
                    Log.d(TAG, "updateStorageDays succ: $it")
                }, {
                    binding.firstSettingItem.setStatusText(oldText)
                    ToastUtil.showShort(getString(R.string.nas_setup_err))
                    submitting = false
                    Log.e(TAG, "updateStorageDays error", it)
                }))
    }

    /**
     * Shows a tip popup with a top-left arrow anchored to view. Both branches pass 285dp; the
     * Chinese-system branch also passes 90dp where the other branch passes 0.
     */
    private fun showPopupTip(view: View, resId: Int) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) {
            // 中文端
            val viewWidth = ScreenUtil.dpToPxContext(this, 90f)

            val viewHeight = ScreenUtil.dpToPxContext(this, 285f)
            popupWindow = PopupWindowUtil.showPopupWindow(
                this,
                view,
                PopupWindowUtil.PopArrow.TOP_LEFT,
                viewHeight,
                viewWidth,
                resId,
                0,
                null
            )
        } else {
            val viewHeight = ScreenUtil.dpToPxContext(this, 285f)
            popupWindow = PopupWindowUtil.showPopupWindow(
                this,
                view,
                PopupWindowUtil.PopArrow.TOP_LEFT,
                viewHeight,
                0,
                resId,
                0,
                null
            )
        }
    }

    /**
     * Single table of retention options, each pairing a label resource with its day count.
     * findStorageDays reads it from label to days and getStorageDaysLabel from days to label.
     */
    private val saveTimeOptions = listOf(
        R.string.nas_save_one_week to 7,
        R.string.nas_save_one_month to 30,
        R.string.nas_save_three_month to 90,
        R.string.nas_save_half_year to 180,
        R.string.nas_save_one_year to 365,
        R.string.nas_save_no_clean to 9999
    )

    /**
     * Returns the day count whose label text equals s exactly, or null if no label matches.
     */
    fun findStorageDays(s: String, context: Context): Int? {
        val match = saveTimeOptions.firstOrNull { context.getString(it.first) == s }
        return match?.second
    }

    /**
     * Only values from 1 to 1000 are looked up. For example, 30 gives the one-month label, 45
     * matches no entry and gives the no-clean label, and 9999 lies outside the range and also
     * gives the no-clean label.
     */
    fun getStorageDaysLabel(days: Int, context: Context): String {
        if (days in 1..1000)
            return saveTimeOptions.firstOrNull { it.second == days }
                ?.let { context.getString(it.first) }
                ?: context.getString(R.string.nas_save_no_clean)
        else
            return context.getString(R.string.nas_save_no_clean)
    }

    /**
     * Error icons are drawn in grayscale through a zero-saturation color matrix; other icons have
     * any earlier filter cleared, because the view is reused between states.
     */
    private fun setStatusIcon(iconResId: Int, isError: Boolean) {
        binding.firstItemIcon.setImageResource(iconResId)
        if (isError) {
            val filter = ColorMatrix().apply {
                setSaturation(0f)
            }
            binding.firstItemIcon.colorFilter = ColorMatrixColorFilter(filter)
        } else {
            binding.firstItemIcon.clearColorFilter()
        }
    }

    /**
     * Shows or hides both the tip icon and the net-storage text, which appear only in the generic
     * connection-error state.
     */
    private fun setRetryVisible(isVisible: Boolean) {
        binding.secondItemIcon.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        binding.firstValueText.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Stores nasRes as nasResponse and renders every field of the screen from it. Called after
     * each successful fetch in onResume.
     */
    private fun applyNasState(nasRes: NasState) {
        nasResponse = nasRes
        // With custom ranges supported, a start time of "09:00" shows the daytime label and
        // "21:00" the nighttime label. Any other start time, or no custom range support, shows the
        // real-time label.
        if (nasResponse.storageInfo.supportCustomTimeRange) {
            val time = nasResponse.storageInfo.timeRange.startTime
            when (time) {
                "09:00" -> binding.thirdSettingItem.setStatusText(R.string.nas_save_daytime)
                "21:00" -> binding.thirdSettingItem.setStatusText(R.string.nas_save_nighttime)
                else -> binding.thirdSettingItem.setStatusText(R.string.nas_save_real_time)
            }
        } else {
            binding.thirdSettingItem.setStatusText(R.string.nas_save_real_time)
        }
        // Displays the NAS as hostname@ip.
        binding.secondLabelText.text = "${nasResponse.nasInfo.hostname}@${nasResponse.nasInfo.ip}"
        // A non-empty sub-path is joined to the share directory with a slash; for example,
        // shareDir "video" and path "cam" display "video/cam", and an empty path shows "video"
        // alone.
        if (nasResponse.nasInfo.path.isNotEmpty()) {
            binding.fourthLabelText.text = "${nasResponse.nasInfo.shareDir}/${nasResponse.nasInfo.path}"
        } else {
            binding.fourthLabelText.text = nasResponse.nasInfo.shareDir
        }
        // Out-of-range or unknown day counts show the no-clean label (see getStorageDaysLabel).
        val storageDayLabel = getStorageDaysLabel(nasResponse.storageInfo.storageDays, this)
        binding.firstSettingItem.statusTextView.text = storageDayLabel

        // The storage sections and the switch all follow nasEnabled, the same way the enable error
        // path restores them.
        binding.llNasStorageOption.visibility =
            if (nasResponse.nasEnabled == NASEnable.OPEN.enable) View.VISIBLE else View.GONE
        binding.llNasStorageMode.visibility =
            if (nasResponse.nasEnabled == NASEnable.OPEN.enable) View.VISIBLE else View.GONE
        binding.switchSettingItem.setSwitchAndMarkLoaded(
            nasResponse.nasEnabled == NASEnable.OPEN.enable
        )
        binding.secondSettingItem.setStatusText(
            if (nasResponse.storageInfo.mode == NASMode.ALL_RECORD.mode)
                R.string.nas_save_mod1 else R.string.nas_save_mod2
        )

        // NORMAL and PAUSE share the connected look. STORAGE_FULL and STORAGE_LOW share the
        // grayscale failure icon and tint but use different texts. Any other status falls to the
        // generic error look, the only case that shows the retry controls.
        when (nasResponse.status) {
            NASStatus.NORMAL.status, NASStatus.PAUSE.status -> {
                setStatusIcon(R.drawable.connect_succ, false)
                binding.fifthItemLayout.background.setTint(
                    resources.getColor(R.color.nas_connect_succ)
                )
                binding.secondValueText.text = getString(R.string.nas_connect_succ)
                setRetryVisible(false)
            }
            NASStatus.STORAGE_FULL.status -> {
                setStatusIcon(R.drawable.tip_fail, true)
                binding.fifthItemLayout.background.setTint(
                    resources.getColor(R.color.nas_connect_err2)
                )
                binding.secondValueText.text = getString(R.string.nas_connect_err2)
                setRetryVisible(false)
            }
            NASStatus.STORAGE_LOW.status -> {
                setStatusIcon(R.drawable.tip_fail, true)
                binding.fifthItemLayout.background.setTint(
                    resources.getColor(R.color.nas_connect_err2)
                )
                binding.secondValueText.text = getString(R.string.nas_connect_err3)
                setRetryVisible(false)
            }
            else -> {
                setStatusIcon(R.drawable.connect_err, false)
                binding.fifthItemLayout.background.setTint(
                    resources.getColor(R.color.nas_connect_err)
                )
                binding.secondValueText.text = getString(R.string.nas_connect_err1)
                setRetryVisible(true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Closes any open tip popup on a configuration change such as rotation.
        popupWindow?.dismiss()
    }

    companion object {
        /**
         * Starts the screen without a "device_id" extra.
         */
        @JvmStatic
        fun startActivity(from: Activity) {
            from.startActivity(Intent(from, NASMainActivity::class.java))
        }

        /**
         * Starts the screen for the given device; the id is read back in onCreate under the same
         * "device_id" key.
         */
        @JvmStatic
        fun startActivity(from: Activity, deviceId: String) {
            val intent = Intent(from, NASMainActivity::class.java)
            intent.putExtra("device_id", deviceId)
            from.startActivity(intent)
        }
    }
}
