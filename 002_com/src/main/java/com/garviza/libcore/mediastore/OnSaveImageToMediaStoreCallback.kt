/*
 * Callback for saving an image to the media store: success receives the bitmap, its Uri and file
 * name, failure a message.
 */
package com.garviza.libcore.mediastore

import android.graphics.Bitmap
import android.net.Uri

interface OnSaveImageToMediaStoreCallback {
    //保存成功
    fun onSaveMediaStoreSuccess(bitmap: Bitmap, uri: Uri, fileName: String)

    //保存失败
    fun onSaveMediaStoreFail(errorMsg: String)
}
