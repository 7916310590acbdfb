/*
 * Handles a failed firmware update request: logs the throwable's message, shows a failure toast
 * while the fragment is attached, and dismisses the update dialog.
 */
package com.garviza.doorbell.fragment

import android.content.Context
import com.garviza.common.dialog.FirmwareUpdateDialog
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class FirmwareUpdateErrorConsumer(
    private val fragment: DoorbellOverviewHomeFragment,
    private val context: Context,
    private val dialog: FirmwareUpdateDialog
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.d(
            fragment.javaClass.simpleName,
            "setAutoUpdateStatus error = ${t.message}"
        )
        if (fragment.isAdded) {
            ToastUtil.showShortRes(context, R.string.set_fail)
        }
        // This runs even when the fragment is detached, so the dialog is closed on every error.
        dialog.dismiss()
    }
}
