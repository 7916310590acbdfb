package com.lanlevio.adapter.lemon

import android.content.Context
import java.io.File

/**
 * The app's file folders under the name many screens use; the paths are FilePathUtil's.
 */
object FileDirs {
    @JvmStatic fun getRootDir(context: Context): File = FilePathUtil.getRootDir(context)
    @JvmStatic fun getSharedPictureDir(context: Context): String = FilePathUtil.getSharedPictureDir(context)
    @JvmStatic fun getDeviceDirPath(context: Context, galleryId: String): String = FilePathUtil.getDeviceDirPath(context, galleryId)
    @JvmStatic fun getDevicePreviewFile(context: Context, deviceId: String): File? = FilePathUtil.getDevicePreviewFile(context, deviceId)
    @JvmStatic fun getDeviceVoiceDir(context: Context, galleryId: String): File? = FilePathUtil.getDeviceVoiceDir(context, galleryId)
    @JvmStatic fun getTempMsgDir(context: Context, galleryId: String): String? = FilePathUtil.getTempMsgDir(context, galleryId)
    @JvmStatic fun getTempCalreRioDir(context: Context, galleryId: String): String? = FilePathUtil.getTempCalreRioDir(context, galleryId)
    @JvmStatic fun getExportDirPath(context: Context, galleryId: String): String? = FilePathUtil.getExportDirPath(context, galleryId)
    @JvmStatic fun getPanoramaDir(context: Context, galleryId: String): File? = FilePathUtil.getPanoramaDir(context, galleryId)
    @JvmStatic fun getPresetPointsDir(context: Context, galleryId: String): File? = FilePathUtil.getPresetPointsDir(context, galleryId)
    @JvmStatic fun getPspImagePath(context: Context, galleryId: String, pspId: String): String? =
        FilePathUtil.getPspImagePath(context, galleryId, pspId)
    @JvmStatic fun getPspImagePathWithSuffix(context: Context, galleryId: String, pspId: String, md5: String?): String? =
        FilePathUtil.getPspImagePathWithSuffix(context, galleryId, pspId, md5)
    @JvmStatic fun getRecordingDirPath(context: Context, galleryId: String): String? = FilePathUtil.getRecordingDirPath(context, galleryId)
    @JvmStatic fun getRecordingFilePath(context: Context, galleryId: String, channel: String, suffix: String): String? =
        FilePathUtil.getRecordingFilePath(context, galleryId, channel, suffix)
    @JvmStatic fun getRecordFilePath(context: Context, galleryId: String, channel: String, suffix: String): String? =
        getRecordingFilePath(context, galleryId, channel, suffix)

    /** The folder downloaded message videos ("download_<time>_<cts>") are saved in. */
    @JvmStatic fun getDownloadDir(context: Context, galleryId: String): File? = FilePathUtil.getMsgVideoDir(context, galleryId)
}
