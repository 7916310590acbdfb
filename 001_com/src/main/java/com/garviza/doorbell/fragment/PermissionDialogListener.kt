/*
 * Handles the open-permission dialog's two buttons. Confirm opens the phone settings for the
 * activity and then dismisses the dialog. Cancel only dismisses it.
 */
package com.garviza.doorbell.fragment

import androidx.fragment.app.FragmentActivity
import com.garviza.common.dialog.OpenpermissionDialog
import com.lanlevio.adapter.lemon.PermissionUtil

class PermissionDialogListener(
    private val dialog: OpenpermissionDialog,
    private val activity: FragmentActivity
) : OpenpermissionDialog.PermissionDialogCallback {

    override fun onConfirm() {
        PermissionUtil.goToPhoneSetting(activity)
        dialog.dismiss()
    }

    override fun cancel() {
        dialog.dismiss()
    }
}
