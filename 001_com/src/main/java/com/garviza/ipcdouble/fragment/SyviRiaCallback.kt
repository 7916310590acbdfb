/*
 * Forwards the dialog's album tap to the fragment's play view model, passing the callback through
 * unchanged.
 */
package com.garviza.ipcdouble.fragment

import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.lanlevio.adapter.lemon.Callback2

class SyviRiaCallback(
    private val fragment: MainLiveDoubleFragment
) : DualCameraSyviRiaDialog.OnCheckListener {
    override fun onAlbumClick(callback: Callback2) {
        fragment.playLiveViewModel.openAlbum(callback)
    }
}
