package com.garviza.ipcdouble.fragment

import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.lanlevio.adapter.lemon.Callback2

class SyviRiaListenerAlt(
    private val fragment: MainLiveDoubleFragment
) : DualCameraSyviRiaDialog.OnCheckListener {
    /**
     * Same as SyviRiaListener: the callback is passed on unchanged.
     */
    override fun onAlbumClick(callback: Callback2) {
        fragment.playLiveViewModel.openAlbum(callback)
    }
}
