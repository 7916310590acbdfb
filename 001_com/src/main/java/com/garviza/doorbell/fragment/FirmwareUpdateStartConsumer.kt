/*
 * Reacts to a firmware update starting: clears the loading view, closes the dialog, starts the
 * view model's update-progress loop and opens the update screen for this device.
 */
package com.garviza.doorbell.fragment

import android.content.Context
import com.garviza.common.activity.home.BaseAuthActivity
import com.garviza.common.dialog.FirmwareUpdateDialog
import com.garviza.doorbell.activity.DellAutoUpdateActivity
import com.garviza.doorbell.activity.DoorbellHomeActivity
import io.reactivex.rxjava3.functions.Consumer

class FirmwareUpdateStartConsumer(
    private val fragment: DoorbellOverviewHomeFragment,
    private val dialog: FirmwareUpdateDialog,
    private val context: Context,
) : Consumer<String> {
    override fun accept(t: String) {
        // The safe cast yields null when there is no host or it is not a DoorbellHomeActivity;
        // hiding the loading view is then skipped.
        val loadingArea: BaseAuthActivity<*, *>? = fragment.activity as? DoorbellHomeActivity
        loadingArea?.hideLoading()
        dialog.dismiss()
        fragment.fwViewModel.startLoopUpdateProgress()
        // The progress loop has already started; only the screen launch waits on the fragment
        // being attached.
        if (fragment.isAdded) {
            DellAutoUpdateActivity.startActivity(context, fragment.deviceId)
        }
    }
}
