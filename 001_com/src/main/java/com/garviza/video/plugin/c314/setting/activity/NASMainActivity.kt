/*
 * Shows and edits the NAS recording-storage settings of one device. onCreate reads the device id
 * and inflates the layout, and each onResume subscribes to the view model's nasState to show
 * either the content or a load-failure layout, with updateUI rendering the state into the rows.
 * Each user change (enable switch, storage mode, retention days, unbind) serializes a
 * NasStateAction to JSON and submits it with nasViewModel.submitNasState on the io scheduler,
 * observing on the main thread. A successful change replaces nasResponse with the returned JSON,
 * and a failure restores the row from the previous nasResponse or label. Each of these
 * subscriptions is handed to nasViewModel.saveDisposable.
 */
package com.garviza.video.plugin.c314.setting.activity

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

import com.garviza.libcore.utils.ScreenUtil
import com.lanlevio.adapter.lemon.JsonUtil

import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NasState
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsStorageDays
import com.garviza.oasis.android.bean.NasStateActionParamsStorageEnable
import com.garviza.oasis.android.bean.NasStateActionParamsStorageMode
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.plugin.R
import com.garviza.video.plugin.c314.setting.widget.RadioSettingDialog
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog
import com.garviza.video.databinding.ActivityNasmainBinding
import com.garviza.video.plugin.setting.voice.aides.VoiceAidesActivity
import com.garviza.video.views.PopupWindowUtil
import com.velravik.sdk.utils.LanguageUtil
import com.garviza.common.base.BaseActivity
import com.zendanor.video.tip.CommonDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import com.lanlevio.adapter.lemon.ToastUtil

class NASMainActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView and initListener; every other method reads views
     * through it.
     */
    private lateinit var binding: ActivityNasmainBinding
    /**
     * Last known device state, replaced by updateUI and by each successful submit; the error
     * handlers of the enable and storage-mode requests read it to restore their rows.
     */
    private lateinit var nasResponse: NasState
    /**
     * Holds the most recent confirmation dialog; it is only assigned in this class.
     */
    private var confirm: CommonDialog? = null
    /**
     * Holds the most recent OpenpermissionDialog, either the voice-conflict one or the delete one.
     */
    private var confirmDialog: OpenpermissionDialog? = null
    /**
     * Stops the unbind and retention-days requests from overlapping; it is set before submitting
     * and cleared in both the success and error callbacks. The enable and storage-mode requests do
     * not check it.
     */
    private var isSending = false
    /**
     * Set in onCreate; getStringExtra can return null, and toString turns that into the text
     * "null" rather than throwing.
     */
    private lateinit var mDeviceId: String
    /**
     * Shared by the storage-mode and retention-days radio dialogs; each show method first
     * dismisses it if it is still showing.
     */
    private var selectDialog: RadioSettingDialog? = null
    /**
     * Option preselected in the radio dialog; -1 when the row's current status text matches no
     * option.
     */
    private var index = -1
    /**
     * Created on first access, which must come after onCreate assigns mDeviceId (first use is in
     * onResume); it registers itself as a lifecycle observer once.
     */
    private val nasViewModel: NasViewModel by lazy {
        Log.i(TAG, "create view model")
        val viewModel = NasViewModel(mDeviceId)
        lifecycle.addObserver(viewModel)
        viewModel
    }
    /**
     * Tip popup from showTip, kept so onConfigurationChanged can dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    companion object {
        @JvmStatic
        fun startActivity(from: Activity) {
            val intent = Intent(from, NASMainActivity::class.java)
            from.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(from: Activity, deviceId: String) {
            val intent = Intent(from, NASMainActivity::class.java)
            // The "device_id" key must match the one read in onCreate.
            intent.putExtra("device_id", deviceId)
            from.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nasmain)
        mDeviceId = intent.getStringExtra("device_id").toString()
        // The connection banner stays hidden until the first successful state load in onResume.
        binding.layoutConnectStatus.visibility = View.GONE
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from NASSaveTimeActivity, so the screen is
        // refreshed from the device each time.
        showLoadingCommon(true)
        // Success shows the content and the delete button and fills them through updateUI.
        val disposable = nasViewModel.nasState.subscribe({
            cancelLoading()
            updateUI(it)
            binding.layoutLoadFailed.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE
            binding.layoutConnectStatus.visibility = View.VISIBLE
            binding.btnDeleteNas.visibility = View.VISIBLE
            Log.d(TAG, "nasState/get succ:  $it")
        }, {
            // On failure the content and delete button are hidden behind the failure layout; the
            // connection banner keeps its previous visibility.
            cancelLoading()
            binding.layoutLoadFailed.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.GONE
            binding.btnDeleteNas.visibility = View.GONE
            Log.e(TAG, "nasState/get error", it)
        })
        nasViewModel.saveDisposable(disposable)
    }

    private fun initListener() {
        binding.titleBar.imgBack.setOnClickListener {
            finish()
        }
        // Each switch toggle sends a request at once; the item shows a loading state until the
        // reply arrives.
        binding.itemNasEnable.setOnSwitchCheckedChangeListener { buttonView, isChecked ->
            updateNasEnable(isChecked)
        }
        binding.itemRecordTime.setOnClickListener {
            // Passes the current recording-time label and a copy of the view model to the time
            // screen.
            NASSaveTimeActivity.startActivityWithStatus(
                this,
                mDeviceId,
                binding.itemRecordTime.statusTextView.text.toString(), nasViewModel.copyViewModel()
            )
        }
        binding.itemSaveMode.setOnClickListener {
            showSaveModeDialog()
        }
        binding.itemSaveDays.setOnClickListener {
            showSaveTimeDialog()
        }
        binding.btnDeleteNas.setOnClickListener {
            showDeleteNASDialog()
        }
        binding.imgRetryTip.setOnClickListener {
            // The tip popup is anchored to the connection-status text.
            showTip(binding.tvConnectStatus, R.string.nas_retry_tip)
        }
        binding.btnRetry.setOnClickListener {
            handleRetry()
        }

    }

    /**
     * Retry closes this screen and reopens NASNetStorageActivity for the same device instead of
     * reloading here.
     */
    private fun handleRetry() {
        finish()
        NASNetStorageActivity.startActivity(
            this, mDeviceId
        )
    }

    /**
     * The switch state is sent as an integer, e.g. isChecked true becomes
     * NasStateActionParamsStorageEnable(1) in an "updateEnable" action.
     */
    private fun updateNasEnable(isChecked: Boolean) {
        binding.itemNasEnable.setState(SwitchableSettingItem.State.LOADING)
        val disposable = nasViewModel.submitNasState(
            JsonUtil.getInstance().toJson(
                NasStateAction(
                    "updateEnable",
                    NasStateActionParamsStorageEnable(
                        if (isChecked) {
                            1
                        } else {
                            0
                        }
                    )
                )
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Sections follow the requested value first; the switch is then set from the
                // nasEnabled value in the reply.
                if (isChecked) {
                    binding.layoutNasSettings.visibility = View.VISIBLE
                    binding.layoutNasOptions.visibility = View.VISIBLE
                } else {
                    binding.layoutNasSettings.visibility = View.GONE
                    binding.layoutNasOptions.visibility = View.GONE
                }
                // Replaces the stored state with the device's reply, so later rollbacks use this
                // value.
                nasResponse = JsonUtil.getInstance().fromJson(it, NasState::class.java)
                binding.itemNasEnable.setSwitchAndMarkLoaded(nasResponse.nasEnabled == 1)
                Log.d(TAG, "updateEnable succ: $it")
            }, {
                // Error code 10011 opens the voice-conflict dialog; any other failure shows a
                // generic toast.
                if (nasViewModel.errCode == 10011) {
                    showCloseVoiceDialog()
                } else {
                    ToastUtil.showToast(getString(R.string.nas_setup_err))
                }
                // Reverts the switch and both sections to the last stored nasEnabled, undoing the
                // user's toggle.
                binding.itemNasEnable.setSwitchAndMarkLoaded(nasResponse.nasEnabled == 1)
                binding.layoutNasSettings.visibility =
                    if (nasResponse.nasEnabled == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                binding.layoutNasOptions.visibility =
                    if (nasResponse.nasEnabled == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                Log.e(TAG, "updateEnable error", it)
            })
        nasViewModel.saveDisposable(disposable)
    }

    private fun initView() {
        // Registers the root layout and delete button with the base class's width-adjustment
        // helpers.
        setNeedUpdateWidthView(binding.layoutRoot)
        setNeedUpdateWidthButton(binding.btnDeleteNas)
        binding.titleBar.tvTitle.setText(R.string.nas_main_title)
    }

    /**
     * Stores the state and renders every row from it; the status cases below set the banner and
     * the retry controls together.
     */
    private fun updateUI(response: NasState) {
        nasResponse = response
        // Start time "21:00" maps to the night label and "09:00" to the day label. Any other start
        // time, or a device without custom ranges, shows the real-time label.
        if (nasResponse.storageInfo.supportCustomTimeRange) {
            when (nasResponse.storageInfo.timeRange.startTime) {
                "21:00" -> {
                    binding.itemRecordTime.setStatusText(R.string.nas_save_nighttime)
                }
                "09:00" -> {
                    binding.itemRecordTime.setStatusText(R.string.nas_save_daytime)
                }
                else -> {
                    binding.itemRecordTime.setStatusText(R.string.nas_save_real_time)
                }
            }
        } else {
            binding.itemRecordTime.setStatusText(R.string.nas_save_real_time)
        }
        binding.tvNasAddress.text = nasResponse.nasInfo.hostname + "@" + nasResponse.nasInfo.ip
        // A non-empty path is joined under the share, e.g. share "video" and path "cam" give
        // "video/cam"; otherwise only the share is shown.
        if (nasResponse.nasInfo.path.isNotEmpty()) {
            binding.tvNasPath.text = nasResponse.nasInfo.shareDir + "/" + nasResponse.nasInfo.path
        } else {
            binding.tvNasPath.text = nasResponse.nasInfo.shareDir
        }
        // Days become a label through toResString, e.g. 30 gives the one-month label.
        binding.itemSaveDays.statusTextView.text =
            toResString(nasResponse.storageInfo.storageDays, this)
        // Both settings sections are shown only when nasEnabled is exactly 1.
        binding.layoutNasSettings.visibility =
            if (nasResponse.nasEnabled == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.layoutNasOptions.visibility =
            if (nasResponse.nasEnabled == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.itemNasEnable.setSwitchAndMarkLoaded(nasResponse.nasEnabled == 1)

        // 录像存储方式
        binding.itemSaveMode.setStatusText(
            if (nasResponse.storageInfo.mode == 0) {
                // Mode 0 maps to the first label and any other mode to the second;
                // showSaveModeDialog sends the option position under the same mapping.
                R.string.nas_save_mod1
            } else {
                R.string.nas_save_mod2
            }
        )
        when (nasResponse.status) {
            // Statuses 0 and 2 show the colored success icon with no retry controls.
            0, 2 -> {
                setConnectStatusImg(R.drawable.connect_succ, false)
                binding.layoutConnectStatus.background.setTint(resources.getColor(R.color.nas_connect_succ))
                binding.tvConnectStatus.text = getString(R.string.nas_connect_succ)
                isConnectErr(false)
            }
            // Status 8 shows a grayed failure icon and the err2 text without retry controls.
            8 -> {
                setConnectStatusImg(R.drawable.tip_fail, true)
                binding.layoutConnectStatus.background.setTint(resources.getColor(R.color.nas_connect_err2))
                binding.tvConnectStatus.text = getString(R.string.nas_connect_err2)
                isConnectErr(false)
            }
            // Status 7 shares status 8's look but uses the err3 text.
            7 -> {
                setConnectStatusImg(R.drawable.tip_fail, true)
                binding.layoutConnectStatus.background.setTint(resources.getColor(R.color.nas_connect_err2))
                binding.tvConnectStatus.text = getString(R.string.nas_connect_err3)
                isConnectErr(false)
            }
            else -> {
                // Every other status shows the error icon and text and is the only case that shows
                // the retry tip and button.
                setConnectStatusImg(R.drawable.connect_err, false)
                binding.layoutConnectStatus.background.setTint(resources.getColor(R.color.nas_connect_err))
                binding.tvConnectStatus.text = getString(R.string.nas_connect_err1)
                isConnectErr(true)
            }
        }
    }

    /**
     * Toggles the retry tip icon and the retry button together.
     */
    private fun isConnectErr(isErr: Boolean) {
        binding.imgRetryTip.visibility = if (isErr) View.VISIBLE else View.GONE
        binding.btnRetry.visibility = if (isErr) View.VISIBLE else View.GONE
    }

    private fun setConnectStatusImg(imgResource: Int, isGray: Boolean) {
        binding.imgConnectStatus.setImageResource(imgResource)
        // Saturation 0 makes the icon grayscale; the else branch clears the filter so a gray
        // filter from an earlier status does not remain.
        if (isGray) {
            ColorMatrix().apply {
                setSaturation(0f)
            }.run {
                binding.imgConnectStatus.colorFilter = ColorMatrixColorFilter(this)
            }
        } else {
            binding.imgConnectStatus.clearColorFilter()
        }
    }

    /**
     * The conflict dialog highlights part of its message; confirming opens the voice assistant
     * settings for this device.
     */
    private fun showCloseVoiceDialog() {
        val text = getString(R.string.start_nas_conflict)
        val highlight = getString(R.string.start_nas_conflict_highlight)
        val dialogVoice = OpenpermissionDialog(this)
        dialogVoice.setTitle(resources.getString(R.string.checked_nas_storage))
        dialogVoice.setMessage(text, highlight, 2)
        dialogVoice.setEnsureText(resources.getString(R.string.goto_voice_setting))
        dialogVoice.setCallBack(object : OpenpermissionDialog.CallBack {
            override fun ensure() {
                VoiceAidesActivity.startActivity(this@NASMainActivity, mDeviceId)
                dialogVoice.dismiss()
            }

            override fun cancel() {
                dialogVoice.dismiss()
            }

        })
        confirmDialog = dialogVoice
        dialogVoice.show()
    }

    /**
     * Only the OK button applies the change; any button press dismisses the dialog. The selection
     * argument is the previous label, used for rollback.
     */
    private fun showConfirmChangeTimeDialog(item: String, selection: String) {
        val dialog = CommonDialog.create(this)
        dialog.setTitleText(R.string.nas_change_save_time_tip)
            .setButtonListener { dialog: CommonDialog, view: View, btn: CommonDialog.BUTTON ->
                if (btn == CommonDialog.BUTTON.OK) {
                    changeSaveTime(item, selection)
                }
                dialog.dismiss()
            }
        confirm = dialog
        dialog.show()
    }

    private fun showDeleteNASDialog() {
        val dialog = OpenpermissionDialog(this)
        dialog.setTitle(resources.getString(R.string.nas_delete_title))
        dialog.setMessage(resources.getString(R.string.nas_delete_tip))
        dialog.setEnsureButton(
            resources.getString(R.string.delete),
            resources.getColor(R.color.hm_delete)
        )
        dialog.setCallBack(object : OpenpermissionDialog.CallBack {
            override fun ensure() {
                // While an earlier unbind is still in flight, confirming does nothing and the
                // dialog stays open.
                if (!isSending) {
                    isSending = true
                    val disposable = nasViewModel.submitNasState(
                        JsonUtil.getInstance().toJson(
                            NasStateAction(
                                "unbindNas",
                                NasStateActionParamsBase()
                            )
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // After unbinding, this screen closes and the NAS setup flow opens for
                            // the same device.
                            isSending = false
                            finish()
                            NASNetStorageActivity.startActivity(this@NASMainActivity, mDeviceId)
                            Log.d(TAG, "unbindNas succ:  $it")
                        }, {
                            ToastUtil.showToast(getString(R.string.nas_unbind_err))
                            isSending = false
                            Log.e(TAG, "unbindNas err", it)
                        })
                    nasViewModel.saveDisposable(disposable)
                    dialog.dismiss()
                }
            }

            override fun cancel() {
                dialog.dismiss()
            }

        })
        confirmDialog = dialog
        dialog.show()

    }

    /**
     * The current mode label picks the preselected option; the chosen position is sent as the
     * storage mode.
     */
    private fun showSaveModeDialog() {
        selectDialog?.let { if (it.isShowing) it.dismiss() }
        val options = arrayOf(getString(R.string.nas_save_mod1), getString(R.string.nas_save_mod2))
        index = options.indexOfFirst { it == binding.itemSaveMode.statusTextView.text }
        val descriptions = arrayOf(R.string.nas_save_mod1_tip, R.string.nas_save_mod2_tip)
        selectDialog = RadioSettingDialog.create(this)
            .setCancelable(true)
            .setTitle(R.string.nas_save_mode)
            .setSelectedIndex(index)
            .setOptions(options.toList(), descriptions.toList(), false)
            .setListener(object : RadioSettingDialog.RadioSettingListener {
                override fun onItemChanged(item: String, position: Int) {
                }

                override fun onDismiss() {

                }

                override fun onItemSelected(item: String, position: Int) {
                    // The row label is updated before the request so the choice shows at once; the
                    // error handler puts it back.
                    binding.itemSaveMode.setStatusText(item)
                    val disposable = nasViewModel.submitNasState(
                        JsonUtil.getInstance().toJson(
                            NasStateAction(
                                "updateStorageMode",
                                NasStateActionParamsStorageMode(position)
                            )
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            nasResponse = JsonUtil.getInstance().fromJson(it, NasState::class.java)
                            Log.d(TAG, "updateStorageMode succ: $it")
                        }, {
                            // On failure the label is rebuilt from the stored mode, which a failed
                            // request never changes.
                            binding.itemSaveMode.setStatusText(
                                if (nasResponse.storageInfo.mode == 0) {
                                    R.string.nas_save_mod1
                                } else {
                                    R.string.nas_save_mod2
                                }
                            )
                            ToastUtil.showToast(getString(R.string.nas_setup_err))
                            Log.e(TAG, "updateStorageMode error", it)
                        })
                    nasViewModel.saveDisposable(disposable)
                }
            })
        selectDialog?.show()
    }

    /**
     * Choosing a retention period does not send it directly: the radio dialog closes and a
     * confirmation dialog asks first.
     */
    private fun showSaveTimeDialog() {
        selectDialog?.let { if (it.isShowing) it.dismiss() }
        val options = arrayOf(
            getString(R.string.nas_save_one_week),
            getString(R.string.nas_save_one_month),
            getString(R.string.nas_save_three_month),
            getString(R.string.nas_save_half_year),
            getString(R.string.nas_save_one_year),
            getString(R.string.nas_save_no_clean)
        )
        index = options.indexOfFirst { it == binding.itemSaveDays.statusTextView.text }
        // The label at dialog-open time is captured so a failed request can restore it.
        val currentTime = binding.itemSaveDays.statusTextView.text as String

        selectDialog = RadioSettingDialog.create(this)
            .setCancelable(true)
            .setTitle(R.string.nas_save_time)
            .setDescription(R.string.nas_save_time_tip)
            .setSelectedIndex(index)
            .setOptions(options.toList())
            .setListener(object : RadioSettingDialog.RadioSettingListener {
                override fun onItemChanged(item: String, position: Int) {
                }

                override fun onDismiss() {

                }

                override fun onItemSelected(item: String, position: Int) {
                    selectDialog?.dismiss()
                    showConfirmChangeTimeDialog(item, currentTime)
                }
            })
        selectDialog?.show()
    }

    private fun showTip(view: View, tipResId: Int) {
        // On a Chinese system the two offset arguments are 285dp and 90dp; otherwise they are
        // 285dp and 0.
        popupWindow =
            if (LanguageUtil.isChineseSystem(VelravikApplication.get().local)) {
                val xMargin = ScreenUtil.dp2px(this, 90f)
                val yMargin = ScreenUtil.dp2px(this, 285f)
                PopupWindowUtil.showPopupWindow(
                    this,
                    view,
                    PopupWindowUtil.PopArrow.TOP_LEFT,
                    yMargin,
                    xMargin,
                    tipResId,
                    0,
                    null
                )
            } else {
                val xMargin = ScreenUtil.dp2px(this, 285f)
                PopupWindowUtil.showPopupWindow(
                    this,
                    view,
                    PopupWindowUtil.PopArrow.TOP_LEFT,
                    xMargin,
                    0,
                    tipResId,
                    0,
                    null
                )
            }


    }

    /**
     * Reverse lookup by resolved label text, e.g. the one-week label gives 7. A label matching no
     * entry gives null.
     */
    fun String.toDays(context: Context): Int? {
        return mappings.find { context.getString(it.first) == this }?.second
    }

    /**
     * Pairs each retention label with its day count; 9999 is paired with the no-clean label.
     */
    private val mappings = listOf(
        R.string.nas_save_one_week to 7,
        R.string.nas_save_one_month to 30,
        R.string.nas_save_three_month to 90,
        R.string.nas_save_half_year to 180,
        R.string.nas_save_one_year to 365,
        R.string.nas_save_no_clean to 9999
    )

    /**
     * Only values in 1..1000 are searched, so 9999 falls through to the no-clean label. Values
     * such as 0, negative numbers or unlisted counts like 45 also end there.
     */
    fun toResString(days: Int, context: Context): String =
        if (days in 1..1000) {
            mappings.find { (_, d) -> d == days }?.let { (res, _) ->
                context.getString(res)
            }
        } else {
            null
        } ?: context.getString(R.string.nas_save_no_clean)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any tip popup is closed on configuration change.
        popupWindow?.dismiss()
    }

    private fun changeSaveTime(item: String, selection: String) {
        // Ignored while another retention request is in flight.
        if (!isSending) {
            val days = item.toDays(this)
            // A label with no day mapping shows an error toast and sends nothing, leaving
            // isSending unchanged.
            if (days == null) {
                ToastUtil.showToast(getString(R.string.nas_setup_err))
                return
            }
            isSending = true
            // Shows the new label before the request; the error handler restores the previous
            // label passed as selection.
            binding.itemSaveDays.setStatusText(item)
            val disposable = nasViewModel.submitNasState(
                JsonUtil.getInstance().toJson(
                    NasStateAction(
                        "updateStorageDays",
                        NasStateActionParamsStorageDays(days)
                    )
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    nasResponse = JsonUtil.getInstance().fromJson(it, NasState::class.java)
                    isSending = false
                    Log.d(TAG, "updateStorageDays succ: $it")
                }, {
                    binding.itemSaveDays.setStatusText(selection)
                    ToastUtil.showToast(getString(R.string.nas_setup_err))
                    isSending = false
                    Log.e(TAG, "updateStorageDays error", it)
                })

            nasViewModel.saveDisposable(disposable)
        }
    }
}
