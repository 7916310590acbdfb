/*
 * Completes the callback immediately for both album and share clicks of the dialog, doing nothing
 * else.
 */
package com.garviza.doorbell.fragment.record

import com.garviza.common.dialog.DualCameraSyviRiaDialog
import com.lanlevio.adapter.lemon.Callback2

class SyviRiaListener : DualCameraSyviRiaDialog.OnCheckListener {
    override fun onAlbumClick(callback: Callback2) {
        callback.onComplete()
    }

    override fun onShareClick(callback: Callback2) {
        callback.onComplete()
    }
}
