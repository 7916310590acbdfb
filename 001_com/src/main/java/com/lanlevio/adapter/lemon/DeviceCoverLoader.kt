package com.lanlevio.adapter.lemon

import android.content.Context
import android.widget.ImageView

/**
 * Shows a device's last saved preview frame (the file PreviewCacheUpdateHelper writes) as a cover.
 */
object DeviceCoverLoader {
    /** Without a saved preview the view keeps what it shows. */
    @JvmStatic
    fun loadCover(context: Context, deviceId: String?, imageView: ImageView) {
        val file = FilePathUtil.getDevicePreviewFile(context, deviceId.orEmpty()) ?: return
        if (file.exists()) {
            ImageLoader2.loadFileConditionalPlaceholder(context, file, 0, imageView)
        }
    }
}
