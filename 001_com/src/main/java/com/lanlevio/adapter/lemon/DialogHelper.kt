/*
 * Builds the app's dialogs from one stateless object. Most create functions configure a dialog
 * through its chained setters, attach a button listener, and return it without calling show, so
 * the caller decides when to show it. showBreakingDialog and showPositionPermissionDialog show
 * their dialog themselves. Button handling usually goes through a small on...ButtonClick helper
 * that turns the pressed button into a callback argument and then dismisses the dialog. The only
 * value kept between calls is the log tag; createSdUnsuitableDialog can hand back a dialog the
 * caller passes in instead of building a new one.
 */
package com.lanlevio.adapter.lemon

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox

import app.AppMallBridge
import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.FirmwareUpdateDialog
import com.garviza.common.dialog.HwInfoDialog
import com.garviza.common.dialog.LocalModeDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.util.BreakingType
import com.garviza.common.viewmodel.localmode.LocalModeViewModel
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.NetworkBaseCloudStatus

/**
 * Dialog helpers
 */
object DialogHelper {
    val TAG = "DialogHelper"

    /**
     * Only a dialog that is currently showing is dismissed; null or hidden dialogs are ignored.
     * The dismiss listener is cleared first, so closing the dialog this way does not run whatever
     * dismiss handling the caller attached.
     */
    fun dismissDialog(dialog: Dialog?) {
        dialog?.takeIf { it.isShowing }?.apply {
            setOnDismissListener(null)
            dismiss()
        }
    }

    fun createLocalModeDialog(
        activity: Activity,
        deviceId: String,
        error: Throwable?,
        device: WifiP2pDevice?
    ): LocalModeDialog {
        // hasError selects one of two layouts. With an error, the dialog shows the failed state,
        // the failed tips and a single acknowledge button. Without one, it shows the connecting
        // state, the connect tips, and both close and connect-now buttons.
        val hasError = error != null
        return LocalModeDialog.create(activity)
            .setConnectStatus(if (hasError) LocalModeDialog.ConnectState.ConnectedFailed else LocalModeDialog.ConnectState.Connecting)
            .setTitleText(if (hasError) R.string.text_device_connect_failed else R.string.local_mode)
            .setShowFailedTipsText(
                hasError, activity.getString(
                    R.string.text_local_mode_failed_connect_tips
                )
            )
            .setShowConnectTips(
                !hasError,
                activity.getString(R.string.text_local_mode_connect_tips)
            )
            .setCancelButtonText(R.string.hdr_close)
            .setShowCancelButton(!hasError)
            .setOkButtonText(if (hasError) R.string.know else R.string.text_connect_now)
            .setOnDialogClickListener(object : LocalModeDialog.OnDialogClickListener {
                override fun onButtonClick(btn: CommonDialog.BUTTON, dialog: LocalModeDialog) {
                    // Only OK in the non-error layout starts a connection; in the error layout OK
                    // only acknowledges. Every button, including cancel, ends in dismiss.
                    if (btn == CommonDialog.BUTTON.OK && !hasError) {
                        // If the required permissions are missing, only a location permission
                        // request is made. This click does not start a connection after the
                        // request, and the dialog is dismissed either way.
                        if (PermissionUtil.hasRequiredPermissions(activity)) {
                            val localModeConnManager = activity.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
                            // Passes the device id, the application's device serial, the Wi-Fi P2P
                            // manager and the optional discovered peer; the boolean flags are
                            // interpreted by startLocalModeConn.
                            LocalModeConnManager.getLocalModeViewModel().startLocalModeConn(deviceId,
                                VelravikApplication.get().deviceSN,
                                activity,
                                localModeConnManager,
                                false,
                                false,
                                device,
                                true,
                                true)
                        } else {
                            PermissionUtil.requestLocationPermissions(activity)
                        }
                    }
                    dialog.dismiss()
                }
            }).apply {
                // 特殊处理
                if (hasError) {
                    // These refinements run after the builder chain, so they override the generic
                    // failure title and tip set above. A network-status failure whose message
                    // contains "wlan" (case-sensitive) gets the no-WLAN tip. A null message counts
                    // as no match and keeps the generic tip.
                    if (error is LocalModeViewModel.LocalConnThrowable.NetStatusConnThrowable) {
                        if (error.message?.contains("wlan") == true) {
                            setShowFailedTipsText(true, activity.getString(R.string.text_local_mode_failed_tips_no_wlan))
                        }
                    }
                    if (error is LocalModeViewModel.LocalConnThrowable.TimeoutErrorThrowable) {
                        // A timeout that reports isDeviceFind switches both the title and the tip
                        // to the search-failed wording. Any other error type keeps the generic
                        // failed texts.
                        if (error.isDeviceFind()) {
                            Log.i(TAG, "localModeDialog show search failed!")
                            setTitleText(R.string.text_device_search_failed)
                            setShowFailedTipsText(true, activity.getString(R.string.text_local_mode_failed_tips))
                        }
                    }
                }
            }
    }

    fun onHwInfoButtonClick(
        callBack: (isOK: Boolean) -> Unit,
        dialog: HwInfoDialog,
        view: View,
        which: HwInfoDialog.BUTTON
    ) {
        Log.e(TAG, "checkLastTask: hasResumeTask true which =$which")
        // The callback gets true only for OK; any other button gives false. The dialog is
        // dismissed after the callback returns.
        callBack.invoke(which == HwInfoDialog.BUTTON.OK)
        dialog.dismiss()
    }

    fun createLocalModeDisconnectDialog(context: Context): LocalModeDialog {
        // The tip strings are still supplied, but the false flags keep them hidden. The result is
        // a failed-state dialog with the disconnect text and a single OK, and any button only
        // dismisses it.
        return LocalModeDialog.create(context)
            .setTitleText(R.string.local_mode_disconnect)
            .setShowFailedTipsText(
                false, context.getString(
                    R.string.text_local_mode_failed_tips
                )
            )
            .setShowConnectTips(
                false,
                context.getString(R.string.text_local_mode_connect_tips)
            )
            .setShowCancelButton(false)
            .setConnectStatus(LocalModeDialog.ConnectState.ConnectedFailed)
            .setOkButtonText(R.string.know)
            .showDisconnectTv()
            .setOnDialogClickListener(object : LocalModeDialog.OnDialogClickListener {
                override fun onButtonClick(btn: CommonDialog.BUTTON, dialog: LocalModeDialog) {
                    dialog.dismiss()
                }
            })
    }

    fun onOkButtonClick(
        callBack: () -> Unit,
        dialog: CommonDialog,
        v: View,
        which: CommonDialog.BUTTON
    ) {
        // The callback runs whichever button was pressed. createCloudNotSupportDialog uses this
        // helper, and its dialog has no cancel button.
        callBack.invoke()
        dialog.dismiss()
    }

    fun createExportDialog(context: Context, callback: (isOK: Boolean) -> Unit): HwInfoDialog {
        // Clicks go through onHwInfoButtonClick, so callback(true) means the user chose to resume
        // and callback(false) covers every other button.
        return HwInfoDialog.create(context)
            .setInfoTitle(R.string.local_record_export)
            .setInfoMessage(R.string.local_record_export_tips_desc)
            .setokButtonText(R.string.resume_down)
            .setcancelButtonText(R.string.cancel_down)
            .onDialogClick({ dialog: HwInfoDialog, view: View, which: HwInfoDialog.BUTTON ->
                onHwInfoButtonClick(
                    callback,
                    dialog,
                    view,
                    which
                )
            })
    }

    fun createNetBaseLoadingDialog(
        context: Context,
        canChange: Boolean,
        callback: (isOkButton: Boolean, dontRemind: Boolean) -> Unit
    ): CommonDialog {
        Log.i(TAG, "getNetBaseLoadingTipDialog()")
        // canChange selects both the message and the buttons: true gives a change button plus
        // cancel, false gives a single I-know button.
        val tipContent = if (canChange) R.string.net_base_loading_tip else R.string.net_base_loading_shared_tip
        val dialog = CommonDialog.create(context)
        // The checkbox is looked up once and captured by the click listener, so its checked state
        // is read at click time. requireViewById throws if the dialog layout has no view with that
        // id.
        val checkBox: CheckBox = dialog.requireViewById<CheckBox>(R.id.dont_remind)
        dialog.setInfoTitle(tipContent, 16, Gravity.START)
            .hasButtonCancel(canChange)
            .setokButtonText(if (canChange) R.string.to_change else R.string.i_know)
            .setcancelButtonText(R.string.cancel)
            .hasDontRemindCheckBox(true)
            .onDialogClick({ dialog, v, which ->
                onNetBaseLoadingButtonClick(
                    callback,
                    checkBox,
                    dialog, v, which
                )
            })
        return dialog
    }

    fun onNetBaseLoadingButtonClick(
        callBack: (isOkBtn: Boolean, dontRemind: Boolean) -> Unit,
        checkBox: CheckBox,
        dialog: CommonDialog,
        v: View,
        which: CommonDialog.BUTTON
    ) {
        // The don't-remind state is reported for either button. For example, ticking the box and
        // pressing cancel calls callBack(false, true).
        callBack.invoke(which == CommonDialog.BUTTON.OK, checkBox.isChecked)
        dialog.dismiss()
    }

    fun createSdUnsuitableDialog(context: Context, isNotSupport: Boolean, hideSdUnsuitableCancelFlag: Boolean, existDialog: OpenpermissionDialog?): OpenpermissionDialog {
        // A dialog passed in is returned unchanged, and none of the other arguments are applied to
        // it.
        if(existDialog != null) return existDialog
        return OpenpermissionDialog(context).apply {
            setDialogTitle(R.string.sd_unsuitable)
            setDesc(R.string.sd_unsuitable_tip)
            // When the flag is false, the dialog has cancel and buy buttons, and confirming opens
            // the app mall. When the flag is true, there is a single I-know button, and both
            // callbacks only dismiss.
            if (!hideSdUnsuitableCancelFlag) {
                setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                    override fun onConfirm() {
                        // If navigation fails, the failure is logged and the dialog is still
                        // dismissed.
                        try {
                            AppMallBridge.navigate(context, "")
                        } catch (e: Exception) {
                            Log.e(TAG, "start AppMallFragmentContainerActivity err: ", e)
                        }
                        dismiss()
                    }

                    override fun cancel() {
                        dismiss()
                    }
                })
                setCancelButton(
                    context.resources.getString(
                        R.string.cancel
                    ), context.resources.getColor(R.color.hm_main_text_color)
                )
                setOkButton(
                    context.resources.getString(
                        R.string.sd_to_buy
                    ),
                    context.resources.getColor(
                        R.color.hm_primary_blue
                    )
                )
            } else {
                setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                    override fun onConfirm() {
                        dismiss()
                    }

                    override fun cancel() {
                        dismiss()
                    }
                })
                isHideButtonCancel(true)
                setOkButton(
                    context.resources.getString(
                        R.string.i_know
                    ),
                    context.resources.getColor(
                        R.color.hm_primary_blue
                    )
                )
            }
        }
    }

    fun createConnectingCheckDialog(activity: Activity, callback: () -> Unit): ShieldHomeKeyLoadingDialog {
        // Shows a progress message while the connection is checked; touches outside the dialog
        // never close it.
        return ShieldHomeKeyLoadingDialog(activity).apply {
            setMessage(activity.getString(R.string.text_device_connecting_check))
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            // Returning true consumes the back key, so the dialog does not cancel itself despite
            // setCancelable(true). The caller's callback decides what happens. The listener sees
            // both the down and the up event of a press; the callback runs on the up only.
            setOnKeyListener { _, keyCode: Int, event: KeyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (event.action == KeyEvent.ACTION_UP) {
                            callback.invoke()
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }

    fun createVoiceAidesDialog(context: Context, onEnsure: () -> Unit, onDismiss: () -> Unit): OpenpermissionDialog {
        // onDismiss is attached as the dialog's dismiss listener, so it runs on every close path,
        // including after confirm and cancel, not only when the user backs out.
        return OpenpermissionDialog(context).apply {
            setDialogTitle(context.getString(R.string.garviza_voice_aides))
            setCanceledOnTouchOutside(false)
            setDescWithHighlight(
                context.getString(R.string.voice_wakeup_open_to_close_nas),
                context.getString(R.string.nas_main_title))
            setOkButton(context.getString(R.string.go_setting))
            setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
                override fun onConfirm() {
                    // Confirm dismisses the dialog before calling onEnsure, so the caller's
                    // follow-up action starts with the dialog already closing.
                    dismiss()
                    onEnsure.invoke()
                }

                override fun cancel() {
                    dismiss()
                }
            })
            setOnDismissListener {
                Log.i(TAG, "OnDismiss NAS")
                onDismiss.invoke()
            }
        }
    }

    fun createNotSupportLocalExportDialog(
        context: Context,
        canChange: Boolean,
        callback: (isOkButton: Boolean) -> Unit
    ): CommonDialog {
        Log.i(TAG, "notSupportLocalExportDialog()")
        // canChange picks the message and the buttons in the same way as
        // createNetBaseLoadingDialog.
        val tipContent = if (canChange) R.string.net_base_cant_local_export_tip else R.string.net_base_cant_local_export_shared_tip
        val dialog = CommonDialog.create(context)
        dialog.setInfoTitle(R.string.local_record_export, 20, Gravity.START)
                .hasSubTitle(true)
                .setSubTitle(tipContent, 16, Gravity.START)
                .hasButtonCancel(canChange)
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(if (canChange) R.string.to_change else R.string.i_know)
                .onDialogClick({ dialog: CommonDialog, v, which ->
                    onNotSupportExportButtonClick(
                        canChange,
                        callback,
                        dialog,
                        v,
                        which
                    )
                })
        return dialog
    }

    fun onNotSupportExportButtonClick(
        canChange: Boolean,
        callBack: (isOkBtn: Boolean) -> Unit,
        dialog: CommonDialog,
        v: View,
        which: CommonDialog.BUTTON
    ) {
        // With canChange false, the callback is never invoked; the single I-know button only
        // dismisses. With canChange true, OK gives callBack(true) and cancel gives
        // callBack(false).
        if (canChange) {
            callBack.invoke( which == CommonDialog.BUTTON.OK)
        }
        dialog.dismiss()
    }

    fun showBreakingDialog(type: BreakingType, context: Context, callback: CompletionListener) {
        Log.i(TAG, "showBreakingDialog type $type")
        val dialog = CommonDialog.create(context)
                .onDialogClick({ dialog: CommonDialog, v: View, which: CommonDialog.BUTTON ->
                    onBreakingButtonClick(
                        callback,
                        dialog,
                        v,
                        which
                    )
                })

        // 0 serves as the "no message chosen" marker, because Android resource ids are never 0.
        var tipContent = 0
        when (type) {
            BreakingType.BreakRecording -> {
                tipContent = R.string.record_break_tip
            }
            BreakingType.BreakDownload -> {
                tipContent = R.string.download_break_tip
            }
            BreakingType.BreakTalking -> {
                tipContent = R.string.talk_break_tip
            }
            else -> {
                Log.i(TAG, "showBreakingDialog unknown type")
            }
        }
        // For any type other than the three listed, nothing is shown and the callback is never
        // called, so the caller gets no completion signal.
        if (tipContent != 0) {
            dialog.setInfoTitle(tipContent)
            dialog.show()
        }
    }

    private fun onBreakingButtonClick(callback: CompletionListener, dialog: CommonDialog, v: View, button: CommonDialog.BUTTON) {
        // OK maps to onComplete and CANCEL to onComplete2. Any other button calls neither, but the
        // dialog is still dismissed.
        if (button == CommonDialog.BUTTON.OK) {
            callback.onComplete()
        } else if (button == CommonDialog.BUTTON.CANCEL) {
            callback.onComplete2()
        }
        dialog.dismiss()
    }

    fun showPositionPermissionDialog(context: Context, isFaceIdentify: Boolean): OpenpermissionDialog {
        // With isFaceIdentify, the nearby-device permission text is appended to the position text.
        // The combined string then fills the format argument of the message template chosen below.
        var contentStr = context.getString(R.string.position_permission)
        if (isFaceIdentify) {
            contentStr += context.getString(R.string.near_device_permission)
        }
        val dialog = OpenpermissionDialog(context)
        // The dialog is not cancelable, so the back key does not close it; only its callbacks
        // dismiss it.
        dialog.setCancelable(false)

        // The app flavor chooses which message template wraps the permission text.
        val message = if (DataApplication.isFlavorFenraVio()) R.string.position_permission_garviza_hit
        else R.string.position_permission_hit
        dialog.setDesc(context.getString(message, contentStr))
        dialog.setOkButton(context.getString(R.string.go_setting))
        dialog.setCallBack(object : OpenpermissionDialog.PermissionDialogCallback {
            override fun onConfirm() {
                PermissionUtil.goToPhoneSetting(context)
                dialog.dismiss()
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
        // Unlike most helpers here, this one shows the dialog itself before returning it.
        dialog.show()
        return dialog
    }

    fun createTextDialog(context: Context, text: String, onOkClick: () -> Unit): CommonDialog {
        // There is only one visible button, and the listener runs onOkClick for whatever button it
        // receives before dismissing.
        return CommonDialog.create(context).hasButtonCancel(false).setInfoTitle(text)
                .setokButtonText(R.string.know).onDialogClick(object : CommonDialog.OnDialogClickListener{
                    override fun onDialogClick(dialog: CommonDialog, v: View, which: CommonDialog.BUTTON) {
                        onOkClick.invoke()
                        dialog.dismiss()
                    }
                })
    }

    fun createPtzCalibrationDialog(activity: Context, channel: Int? = null, listener: CommonDialog.OnDialogClickListener): CommonDialog {
        // Title selection: a null channel gives the generic confirmation, 0 means all channels,
        // and any other value is formatted into the channel-specific text. For example, channel 2
        // fills that string's argument with 2.
        val title = if (channel == null) {
            activity.getString(R.string.ptz_calibration_reconfirm)
        } else {
            if (channel == 0) activity.getString(R.string.ptz_calibration_reconfirm_all)
            else {
                activity.getString(R.string.ptz_calibration_reconfirm_channel, channel)
            }
        }
        // The caller's listener handles the clicks, so this helper never dismisses the dialog
        // itself.
        return CommonDialog.create(activity).hasTitleView(true).hasButtonCancel(true).setInfoTitle(title)
            .onDialogClick(listener)
    }

    @Deprecated("这里不需要Activity Context就可以了")
    fun createCalibratingDialogForActivity(activity: Activity): ShieldHomeKeyLoadingDialog {
        return ShieldHomeKeyLoadingDialog(activity).apply {
            setMessage(activity.getString(R.string.setting_calibrating))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnKeyListener { _, keyCode: Int, _ ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    /**
     * The user cannot close this calibrating dialog: outside touches, cancel and the back key are
     * all blocked, because the listener returns true for back. The code holding the dialog must
     * dismiss it when calibration ends, for example with dismissDialog.
     */
    fun createCalibratingDialog(activity: Context): ShieldHomeKeyLoadingDialog {
        return ShieldHomeKeyLoadingDialog(activity).apply {
            setMessage(activity.getString(R.string.setting_calibrating))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setOnKeyListener { _, keyCode: Int, _ ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    fun createCloudNotSupportDialog(
        context: Context,
        cloudStatus: Int,
        callback: () -> Unit
    ): CommonDialog {
        Log.i(TAG, "getDontSupportCloudDialog()")
        val dialog = CommonDialog.create(context)
        dialog.hasButtonCancel(false)
            .setokButtonText(R.string.i_know)
            .onDialogClick({ dialog: CommonDialog, v: View, which: CommonDialog.BUTTON ->
                onOkButtonClick(
                    callback,
                    dialog,
                    v,
                    which
                )
            })
        // Every status, whether listed or falling to else, gets the same pause-upload title.
        when (NetworkBaseCloudStatus.getStatus(cloudStatus)) {
            NetworkBaseCloudStatus.SUPPORT_CLIPS,
            NetworkBaseCloudStatus.SUPPORT_ALL_DAY,
            NetworkBaseCloudStatus.NOT_SUPPORT_CLOUD,
            NetworkBaseCloudStatus.SUPPORT_SNAP -> dialog.setInfoTitle(R.string.pause_cloud_record_upload)
            else -> dialog.setInfoTitle(R.string.pause_cloud_record_upload)
        }
        return dialog
    }

    fun createDownloadBreakDialog(context: Context): CommonDialog {
        Log.i(TAG, "getDownloadBreakDialog()")
        val dialog = CommonDialog.create(context)
        // OK is labelled as quitting, and only OK triggers the download cancel in
        // onDownloadBreakButtonClick.
        dialog.setInfoTitle(context.getString(R.string.download_break_tip)).hasButtonCancel(true).setcancelButtonText(R.string.cancel).setokButtonText(R.string.nps_quit).onDialogClick(
                { dialog: CommonDialog, v: View, which: CommonDialog.BUTTON ->
                    onDownloadBreakButtonClick(
                        dialog,
                        v,
                        which
                    )
                })
        return dialog
    }

    /**
     * On confirm, cancels the running download and clears the activity stack.
     */
    private fun onDownloadBreakButtonClick(dialog: CommonDialog, v: View, which: CommonDialog.BUTTON) {
        if (which == CommonDialog.BUTTON.OK) {
            DownloadPresenterImpl.cancelInstance()
            ActivityStack2.clearAll()
        }
        // The dialog is dismissed for both buttons; on OK, this happens after the activity stack
        // has been cleared.
        dialog.dismiss()
    }

    fun createExportErrorDialog(context: Context): CommonDialog {
        // No click listener is set here. The caller must attach one to react to the buttons or to
        // read the don't-remind checkbox.
        return CommonDialog.create(context).hasTitleView(true)
                .hasButtonCancel(true)
                .hasDontRemindCheckBox(true)
                .setInfoTitle(R.string.text_export_error_alarm_tips)
    }

    fun createFirmwareUpdateDialog(
        context: Context,
        title: String?,
        message: String?,
        bottomMessage: String?,
        isOptional: Boolean,
        onOkClick: () -> Unit,
        onCancelClick: () -> Unit
    ): FirmwareUpdateDialog {
        val dialog = FirmwareUpdateDialog.create(context)
        dialog.setInfo(title, message, bottomMessage)
        // isOptional only changes the cancel label: optional updates offer turning on auto-update,
        // and the rest offer a later reminder.
        dialog.setCancelText(if (isOptional) context.getString(R.string.open_auto_update) else context.getString(R.string.notify_later))
        // Any button other than OK goes to onCancelClick. Whichever callback runs, the dialog is
        // dismissed after it.
        dialog.onDialogClick { updateDialog, _, button ->
            if (button == FirmwareUpdateDialog.BUTTON.OK) {
                onOkClick.invoke()
            } else {
                onCancelClick.invoke()
            }
            updateDialog.dismiss()
        }
        return dialog
    }
}
