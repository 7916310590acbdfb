/*
 * Handles success by showing a confirmation toast while the fragment is attached, then dismissing
 * the firmware update dialog in every case.
 */
package com.garviza.doorbell.fragment

import android.content.Context
import com.garviza.common.dialog.FirmwareUpdateDialog
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class FirmwareUpdateSuccessConsumer(
    private val fragment: DoorbellOverviewHomeFragment,
    private val context: Context,
    private val dialog: FirmwareUpdateDialog
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        if (fragment.isAdded) {
            ToastUtil.showShortRes(context, R.string.auto_update_open_hit)
        }
        dialog.dismiss()
    }
}
