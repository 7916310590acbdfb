package com.lanlevio.adapter.lemon

import android.content.Context

/**
 * Local paths of images kept per device gallery.
 */
object GalleryPathUtil {

    /** Where the snapshot of preset point [pspId] is saved. */
    fun getSavePath(context: Context, galleryId: String, pspId: String): String? =
        FileDirs.getPspImagePath(context, galleryId, pspId)
}
