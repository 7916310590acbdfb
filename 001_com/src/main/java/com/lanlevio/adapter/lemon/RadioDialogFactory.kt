package com.lanlevio.adapter.lemon

import android.content.Context
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.doorbell.R

/**
 * Choice dialogs of the face screens. The item order is what the callers' positions mean.
 */
object RadioDialogFactory {
    /** Where a new face comes from: 0 the unnoted faces, 1 the camera, 2 the album. */
    @JvmStatic
    fun createFaceSourceDialog(context: Context, listener: RadioSettingDialog.OnItemSelectListener): RadioSettingDialog {
        val items = listOf(
            context.getString(R.string.bell_unnoted_face_title),
            context.getString(R.string.text_audio_ctrl_take_photo),
            context.getString(R.string.local_photo)
        )
        return RadioSettingDialog.create(context)
            .withTitleText(R.string.add_new_face)
            .withItems(items)
            .withListener(listener)
    }

    @JvmStatic
    fun createAddFaceDialog(context: Context, listener: RadioSettingDialog.OnItemSelectListener): RadioSettingDialog =
        createFaceSourceDialog(context, listener)
}
