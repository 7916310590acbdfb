/*
 * Builds and shows the confirmation and selection dialogs for one FragmentActivity. The
 * record-duration and view-now confirmation dialogs are created on first use and kept in fields,
 * so later calls reuse them. The local-record and storage-clear dialogs are built fresh on every
 * call. Each confirmation dialog runs its callback only when OK is tapped and dismisses itself on
 * any button. Calling the track-mode dialog while it is open only closes it.
 */
package com.lanlevio.adapter.lemon

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.CommonDialog.BUTTON
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.foundation.logger.Log
import com.garviza.video.R
import com.velravik.sdk.utils.device.ProductFeature
import kotlin.math.max

class MiriZoDialogManager(private val activity: FragmentActivity) {
    private var confirmDialog: CommonDialog? = null
    private var trackModeDialog: RadioSettingDialog? = null
    private var durationDialog: RadioSettingDialog? = null
    private val tag = "MiriZoDialogManager"

    fun showDurationDialog(
        durationOptions: List<Int>,
        currentValue: Int,
        onSelected: (selectedPosition: Int) -> Unit,
    ) {
        // An open duration dialog is closed before it is shown again with the new initial
        // selection.
        if (durationDialog?.isShowing == true) {
            durationDialog?.dismiss()
        }

        // Falls back to the first option when currentValue is not in the list. For options [1, 3,
        // 5], value 3 gives 1, while value 4 gives indexOf -1 and so 0.
        val selectedPos = max(durationOptions.indexOf(currentValue), 0)
        // Each label is the number, a space and the localised minute string, formatted with the
        // default locale; for example, 5 becomes "5 " followed by that string.
        val stringList = durationOptions.map { String.format("%d %s", it, activity.getString(R.string.minute_gap)) }

        // Built only once, so the items and onSelected from the first call stay bound; later calls
        // with other options only change the preselected position.
        if (durationDialog == null) {
            durationDialog =
                RadioSettingDialog.create(activity).withEnsureOption(true).withTitleText(R.string.fun_shot_record_duration)
                    .withTipText(R.string.fun_shot_record_duration_tips).withItems(stringList).withListener(object : RadioSettingDialog.EmptyItemSelectListener() {
                        override fun onItemSelected(item: String, position: Int) {
                            Log.i(tag, "duration selected position=$position")
                            // Receives the index into durationOptions, not the minute value.
                            onSelected(position)
                        }

                        override fun onDismiss() {
                            Log.i(tag, "duration dialog dismissed")
                        }
                    })
        }
        durationDialog?.withInitialSelection(selectedPos)?.show()
    }

    private fun onConfirmClick(
        onConfirm: () -> Unit,
        dialog: CommonDialog,
        view: View,
        buttonTag: BUTTON
    ) {
        // Only OK runs the callback; any other button just closes the dialog.
        if (buttonTag == BUTTON.OK) {
            onConfirm()
        }
        dialog.dismiss()
    }

    fun showConfirmDialog(
        onConfirm: () -> Unit
    ) {
        // Cached, so every later OK runs the onConfirm passed on the first call.
        if (confirmDialog == null) {
            confirmDialog = CommonDialog.create(activity)
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setInfoTitle(R.string.fun_shot_view_tips)
                .setokButtonText(R.string.text_view_now)
                .onDialogClick { dialog, view, buttonTag ->
                    onConfirmClick(onConfirm, dialog, view, buttonTag)
                }
        }
        if (confirmDialog?.isShowing == false) {
            confirmDialog?.show()
        }
    }

    /**
     * 开启本地录制弹窗;
     */
    private fun onOpenLocalRecordClick(
        onComfirm: () -> Unit,
        dialog: CommonDialog,
        view: View,
        buttonTag: BUTTON
    ) {
        Log.i(tag, "openLocalRecordDialog click $buttonTag")
        if (buttonTag == BUTTON.OK) {
            onComfirm()
        }
        dialog.dismiss()
    }

    fun showOpenLocalRecordDialog(
        onOpen: () -> Unit
    ) {
        // A new dialog is built for each call and no reference is kept, so this manager cannot
        // dismiss it later.
        CommonDialog.create(activity)
            .setInfoTitle(R.string.text_open_local_record_tips)
            .setokButtonText(R.string.text_to_open)
            .onDialogClick { dialog, view, buttonTag ->
                onOpenLocalRecordClick(onOpen, dialog, view, buttonTag)
            }.show()
    }

    private fun onClearClick(
        onConfirm: () -> Unit, dialog: CommonDialog, view: View, buttonTag: BUTTON
    ) {
        if (buttonTag == BUTTON.OK) {
            onConfirm()
        }
        dialog.dismiss()
    }

    fun showClearDialog(
        onClear: () -> Unit
    ) {
        CommonDialog.create(activity)
            .hasTitleView(true)
            .hasButtonCancel(true)
            .setInfoTitle(R.string.text_reach_device_storage_limit)
            .setokButtonText(R.string.text_to_clear)
            .onDialogClick { dialog, view, buttonTag ->
                onClearClick(onClear, dialog, view, buttonTag)
            }.show()
    }

    /**
     * 抓拍模式选择
     */
    fun showTrackModeDialog(
        trackModeList: List<String>,
        currentMode: Int,
        onSelected: (Int) -> Unit,
    ) {
        // A call made while the dialog is open closes it without showing a new one.
        if (trackModeDialog?.isShowing == true) {
            trackModeDialog?.dismiss()
        } else {
            // With the feature, the second and third items get tip text and the first gets a 0
            // entry; without it, only a single 0 entry is passed.
            val subTips: List<Int> = if (ProductFeature.get().isSupportNorleZoControlMode()) {
                listOf<Int>(0, R.string.track_mode_pic_tip, R.string.track_mode_humanoid_tip)
            } else {
                listOf<Int>(0)
            }
            // A new dialog replaces the field each time, preselecting currentMode as a position.
            trackModeDialog = RadioSettingDialog.create(activity)
                .withEnsureOption(true)
                .withTitleText(R.string.fun_shot_track_title)
                .withTipText(R.string.text_fun_shot_track_tips)
                .withItemsAndSubTips(trackModeList, subTips, false)
                .withInitialSelection(currentMode)
                .withListener(object : RadioSettingDialog.OnItemSelectListener {
                    override fun onItemSelected(item: String, position: Int) {
                        Log.i(tag, "track selected position=$position")
                        // Only selection is forwarded; the confirm and dismiss callbacks below do
                        // nothing.
                        onSelected(position)
                    }

                    override fun onItemConfirmed(item: String, position: Int) {

                    }

                    override fun onDismiss() {

                    }
                })
            trackModeDialog?.show()
        }
    }
}
