/*
 * Handles a failed auto-update status change: logs the error message, shows a failure toast while
 * the fragment is still attached, and closes the dialog.
 */
package com.garviza.doorbell.fragment

import android.content.Context
import com.garviza.common.dialog.AutoUpdateCommonDialog
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class AutoUpdateErrorConsumer(
    private val fragment: DoorbellOverviewHomeFragment,
    private val context: Context,
    private val dialog: AutoUpdateCommonDialog,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.d(
            fragment.javaClass.simpleName,
            "setAutoUpdateStatus error = ${throwable.message}"
        )
        if (fragment.isAdded) {
            ToastUtil.showShortRes(
                context,
                R.string.set_fail
            )
        }
        // This runs whether or not the toast was shown, so the dialog closes even after the
        // fragment has been detached.
        dialog.dismiss()
    }
}
