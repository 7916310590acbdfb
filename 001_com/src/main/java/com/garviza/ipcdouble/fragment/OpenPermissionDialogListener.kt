/*
 * Handles the permission dialog's two buttons: confirm opens the phone's settings from the
 * fragment's context, and both confirm and cancel dismiss the dialog.
 */
package com.garviza.ipcdouble.fragment

import com.garviza.common.dialog.OpenpermissionDialog
import com.lanlevio.adapter.lemon.PermissionUtil

class OpenPermissionDialogListener(
    private val dialog: OpenpermissionDialog,
    private val fragment: MainLiveDoubleFragment
) : OpenpermissionDialog.PermissionDialogCallback {
    override fun onConfirm() {
        PermissionUtil.goToPhoneSetting(fragment.context)
        dialog.dismiss()
    }

    override fun cancel() {
        dialog.dismiss()
    }
}
