/*
 * Listener for the dialog's checks. An album click asks PlayRecordViewModel whether recording can
 * start and passes the dialog's callback through. A share click keeps the interface default.
 */
package com.garviza.ipcdouble.activity

import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.garviza.ipcdouble.mvvm.viewmodel.PlayRecordViewModel
import com.lanlevio.adapter.lemon.Callback2

class SyviRiaCallback(
    private val activity: DoubleRecordVideoActivity
) : DualCameraSyviRiaDialog.OnCheckListener {
    override fun onShareClick(callback: Callback2) {
        super.onShareClick(callback)
    }

    override fun onAlbumClick(callback: Callback2) {
        // The cast fails with ClassCastException for any other view model type.
        val viewModel = activity.viewModel as PlayRecordViewModel
        viewModel.checkCanStartRecord(callback)
    }
}
