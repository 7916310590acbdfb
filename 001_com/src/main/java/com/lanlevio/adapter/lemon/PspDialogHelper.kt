package com.lanlevio.adapter.lemon

import android.app.Dialog
import android.content.Context
import com.garviza.common.R
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.dialog.EditDialog

/**
 * Builds the delete and rename dialogs of the preset point panel, with the texts and name checks
 * of the preset point list.
 */
object PspDialogHelper {

    /**
     * @param channelFull deleting would leave the running cruise with a single point
     * @param isCurrent the point is the interesting point
     */
    fun createDeleteDialog(
        context: Context, pspName: String?, channelFull: Boolean, isCurrent: Boolean, onConfirm: () -> Unit
    ): Dialog {
        // The cruise warning takes priority over the interesting point warning.
        val msg = when {
            channelFull -> context.getString(R.string.text_delete_psp_cruise_tips, pspName)
            isCurrent -> context.getString(R.string.text_delete_interest_psp_tips, pspName)
            else -> context.getString(R.string.delete_sure) + context.getString(R.string.brace_left) +
                    pspName + context.getString(R.string.brace_right) + "?"
        }
        return CommonDialog.create(context).setInfoTitle(msg).onDialogClick { dialog, _, which ->
            dialog.dismiss()
            if (which == CommonDialog.BUTTON.OK) {
                // Deleting the interesting point of a cruise is confirmed a second time.
                if (channelFull && isCurrent) {
                    createDeleteDialog(context, pspName, false, true, onConfirm).show()
                } else {
                    onConfirm()
                }
            }
        }
    }

    /** The current name is left out of illegalNames, so keeping it is not rejected. */
    fun createRenameDialog(
        context: Context, pspName: String?, illegalNames: List<String>, onConfirm: (String) -> Unit
    ): Dialog {
        return EditDialog.create(context)
            .setMaxLength(8)
            .setCheckSpecialChar(true)
            .setOtherFilter(illegalNames.filter { it != pspName }, context.getString(R.string.psp_name_repeat_error_tip))
            .setCheckEmoji(true)
            .setMessage(context.getString(R.string.edit_name))
            .onDialogClick { dialog, _, which, editText ->
                dialog.dismiss()
                if (which == EditDialog.BUTTON.OK) {
                    onConfirm(editText)
                }
            }
            .setEditHint(context.getString(R.string.enter_the_name))
            .setDefaultEdit(pspName)
    }
}
