/*
 * Callback for a media pick result: either Media items with an optional File, or a Uri with an Int
 * limit.
 */
package com.lanlevio.adapter.lemon

import android.net.Uri
import com.velravik.ui.Media
import java.io.File
import java.util.ArrayList

interface MediaPickCallback {

    /**
     * @param medias 媒体文件列表
     */
    fun onMediaPicked(medias: ArrayList<Media?>, file: File?)

    /**
     * @param uri 文件地址
     */
    fun onUriPicked(uri: Uri, limit: Int)
}
