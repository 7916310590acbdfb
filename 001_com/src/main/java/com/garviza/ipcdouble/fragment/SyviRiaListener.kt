package com.garviza.ipcdouble.fragment

import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.lanlevio.adapter.lemon.Callback2

class SyviRiaListener(
    private val fragment: MainLiveDoubleFragment
) : DualCameraSyviRiaDialog.OnCheckListener {
    /**
     * Same as SyviRiaCallback: the album tap goes to openAlbum.
     */
    override fun onAlbumClick(callback: Callback2) {
        fragment.playLiveViewModel.openAlbum(callback)
    }
}
