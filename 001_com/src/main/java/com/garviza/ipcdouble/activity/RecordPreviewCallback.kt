/*
 * Dialog listener that hands album clicks to the activity's view model, which checks whether
 * recording can start and reports through the given callback. Share clicks use the interface's
 * default.
 */
package com.garviza.ipcdouble.activity

import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel
import com.lanlevio.adapter.lemon.Callback2

class RecordPreviewCallback(
    private val activity: DoubleRecordVideoActivity
) : DualCameraSyviRiaDialog.OnCheckListener {
    override fun onShareClick(callback: Callback2) {
        super.onShareClick(callback)
    }

    override fun onAlbumClick(callback: Callback2) {
        // Throws ClassCastException if the activity's viewModel is not a PlayRecordViewModel.
        val viewModel = activity.viewModel as PlayRecordViewModel
        viewModel.checkCanStartRecord(callback)
    }
}
