/*
 * Dialog click listener that opens the live view for the fragment's device with the given flag,
 * then dismisses the dialog.
 */
package com.garviza.doorbell.fragment

import android.view.View
import com.garviza.common.dialog.CommonDialog
import com.garviza.doorbell.activity.DoorbellLiveActivity

class LiveActivityDialogClickListener(
    private val fragment: DoorbellOverviewHomeFragment,
    private val flag: Boolean
) : CommonDialog.OnDialogClickListener {
    override fun onDialogClick(dialog: CommonDialog, view: View?, button: CommonDialog.BUTTON?) {
        val activity = fragment.activity
        // The launch is skipped when the fragment has no host activity; the dialog is still
        // dismissed.
        activity?.let {
            DoorbellLiveActivity.startActivity(activity, fragment.deviceId, flag)
        }
        dialog.dismiss()
    }
}
