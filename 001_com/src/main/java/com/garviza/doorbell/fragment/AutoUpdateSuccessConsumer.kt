/*
 * Handles a successful auto-update enable by showing a confirmation toast while the fragment is
 * attached, then closing the dialog.
 */
package com.garviza.doorbell.fragment

import android.content.Context
import com.garviza.common.dialog.AutoUpdateCommonDialog
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class AutoUpdateSuccessConsumer(
    private val fragment: DoorbellOverviewHomeFragment,
    private val context: Context,
    private val dialog: AutoUpdateCommonDialog,
) : Consumer<Unit> {
    override fun accept(baseResult: Unit) {
        // isAdded guards only the toast; the dialog is dismissed either way.
        if (fragment.isAdded) {
            ToastUtil.showShortRes(context, R.string.auto_update_open_hit)
        }
        dialog.dismiss()
    }
}
