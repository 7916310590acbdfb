/*
 * Holds one screenshot's bitmap, uri and file name together with the views that display it;
 * toString prints every field.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView

data class ScreenShotBean (
    val bitmap: Bitmap,
    val rl: View,
    val thumb: ImageView,
    val uri: Uri,
    val fileName: String
) {
    override fun toString(): String {
        return "ShowScreenShotBean(bitmap=$bitmap, rl=$rl, thumb=$thumb, uri=$uri, fileName=$fileName)"
    }
}
