package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * 图片保存回调接口
 * 用于在图片保存完成后通知结果
 */
interface ImageSaveCallback {
    /**
     * 图片保存成功
     * @param bitmap 保存的图片 Bitmap
     * @param uri 图片 URI
     * @param file 图片文件
     */
    fun onImageSaved(bitmap: Bitmap, uri: Uri, file: File)

    /**
     * 图片保存失败
     * @param errorMessage 错误信息
     */
    fun onSaveError(errorMessage: String?)
}
