/*
 * Forwards the snapshot dialog's album click, with its callback, to the fragment's view model so
 * it can handle the checked snapshots.
 */
package com.garviza.doorbell.fragment

import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.lanlevio.adapter.lemon.Callback2

class SnapshotSelectionListener(
    private val fragment: DoorbellVoipCallFragment
) : DualCameraSyviRiaDialog.OnCheckListener {

    override fun onAlbumClick(callback: Callback2) {
        fragment.viewModel.onSnapshotsChecked(callback)
    }
}
