/*
 * Collects recording states from a flow and mirrors each one onto the call fragment's UI. emit
 * casts every value to RecordingModel.RecordState and hands it to handleRecordingState, which
 * toggles the recording control and the record-time display. For Finish it builds a snapshot
 * dialog from the view model's recorded snapshots, wires its album listener and orientation, and
 * shows it. It then hides the status tag and toasts success. For Start it shows the tag and toasts
 * the start message.
 */
package com.garviza.doorbell.fragment

import android.graphics.Bitmap
import android.view.View
import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.garviza.doorbell.R
import com.garviza.doorbell.model.RecordingModel
import com.garviza.foundation.logger.Log
import com.garviza.widgets.CtrlBtnItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.withContext
import com.velravik.ui.Media
import com.fenravio.libijkplayer.R as RR

class RecordingStateCollector<T>(
    private val fragment: DoorbellVoipCallFragment
) : FlowCollector<T> {

    suspend fun handleRecordingState(state: RecordingModel.RecordState) {
        // Every step below runs inside the scheduler from Dispatchers.Main, including the view
        // updates and the dialog.
        withContext(Dispatchers.Main) {
            Log.i(fragment.javaClass.simpleName, "getRecordingFlow $state")
            // The third argument is true only in the Recording state, so Start and Finish both
            // clear it.
            fragment.binding.funCtrlView.setItemState(
                CtrlBtnItem.Action.Recording,
                true, state == RecordingModel.RecordState.Recording
            )
            fragment.binding.playStatusTag.isRecordTimeVisible =
                state == RecordingModel.RecordState.Recording
            if (state == RecordingModel.RecordState.Finish) {
                val dialog =
                    DualCameraSyviRiaDialog(fragment.requireContext())
                // The returned list must really be an ArrayList of Media and Bitmap pairs, or this
                // cast throws at runtime.
                fragment.viewModel.getRecordSnapshots().also {
                    dialog.setSnapshots(it as ArrayList<Pair<Media, Bitmap>>)
                }
                Log.i(fragment.javaClass.simpleName, "toClickRecord ${dialog.snapshots?.size}")
                dialog.run {
                    // Album clicks in the dialog are routed back to the fragment's view model
                    // through this listener.
                    onCheckListener = SnapshotSelectionListener(fragment)
                    ori = fragment.stage
                    // adapt the window's layout params to the dialog's context before showing it
                    val transform = DualCameraSyviRiaDialog.createLayoutParamsTransform(context)
                    window?.let {
                        it.setAttributes(window?.attributes?.let(transform))
                    }
                    show()
                }
                // Only Finish hides the tag. States other than Start and Finish leave its
                // visibility as it was.
                fragment.binding.playStatusTag.visibility = View.GONE
                ToastHelper.showShortRes(
                    fragment.requireContext(),
                    RR.string.recorde_success
                )
            } else if (state == RecordingModel.RecordState.Start) {
                fragment.binding.playStatusTag.visibility = View.VISIBLE
                ToastHelper.showShortRes(
                    fragment.requireContext(),
                    R.string.record_start
                )
            }
        }
    }

    /**
     * Any value that is not a RecordState throws ClassCastException here before any UI work.
     */
    override suspend fun emit(value: T) {
        handleRecordingState(value as RecordingModel.RecordState)
    }
}
