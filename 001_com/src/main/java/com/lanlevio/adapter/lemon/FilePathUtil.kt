/*
 * Builds and, where needed, creates the app's file locations. These are per-device folders under
 * AppDirs for temporary, voice, export, panorama and preset-point files, plus a shared picture
 * root under public DCIM or, without mounted external storage, under the app's files directory.
 * Many directory getters follow one pattern: build a File, pass it to
 * FileOperationUtil.ensureDirectory, mark a non-null result with markNoMediaFolder, then return it
 * or null. Timestamped names all come from the single shared DATE_FORMAT, which is always
 * formatted under a lock on itself because SimpleDateFormat is not thread-safe. On Android 10 and
 * above, the PIN-code, recording-directory and snapshot-directory getters only build path strings;
 * on older versions they create the directories first.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.garviza.foundation.logger.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 文件路径工具类
 * 提供应用内各种文件的路径管理，包括录像、截图、缓存等
 */
object FilePathUtil {

    val TAG = "DeviceFileUtil"

    /** 临时消息文件目录名 */
    const val TEMP_MSG_FILE_DIR_NAME = "tempMsgFile"

    /** 临时云录像文件目录名 */
    const val TEMP_CLOUD_RECORD_FILE_DIR_NAME = "tempCalreRioFile"

    /** 设备消息视频目录名 */
    const val MSG_VIDEO_DIR_NAME = "MsgVideo"

    /** 根目录名 */
    const val ROOT_DIR_NAME = "ExampleVendorApp"

    /** 录像文件夹名*/
    const val RECORDINGS_DIR_NAME = "Recordings"

    /** 截图文件夹名*/
    const val SNAPSHOTS_DIR_NAME = "Snapshots"

    /** 设备语音目录名 */
    const val DEVICE_VOICE_DIR_NAME = "DeviceVoice"

    /** PIN码截图目录名 */
    const val PIN_CODE_DIR_NAME = "PinCode"

    /** 预置点照片文件夹名*/
    const val PRESET_POINTS_DIR_NAME = "PresetPoints"

    /** 设备预览图目录名 */
    const val DEVICE_PREVIEW_DIR_NAME = "DevicePreview"

    /** 全景图目录名 */
    const val PANORAMA_DIR_NAME = "Panorama"

    /** 导出文件目录名 */
    const val EXPORT_DIR_NAME = "Export"

    /** 文件名时间戳格式 */
    val DATE_FORMAT = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

    /**
     * separator, dualCam1Name and dualCam2Name are mutable and read on each call of
     * buildDualCamFileNames, so changing them changes every later dual-camera name; with the
     * defaults and suffix "jpg" the names are <timestamp>_dual_cam1.jpg and
     * <timestamp>_dual_cam2.jpg.
     */
    var separator = "_"

    var dualCam1Name = "dual_cam1"

    var dualCam2Name = "dual_cam2"


    /**
     * 获取临时目录
     */
    @JvmStatic
    fun getTempMsgDir(context: Context, deviceGalleryId: String): String? {
        // Lives inside the per-device directory from AppDirs, which deleteDeviceFiles removes
        // along with everything under it.
        val directory: File =
            File(AppDirs.getDeviceDir(context, deviceGalleryId), TEMP_MSG_FILE_DIR_NAME)
        val exist: File? = FileOperationUtil.ensureDirectory(directory, "TEMP_MSG_FOLDER_NAME")
        // Marking happens only when the directory is available; a null result skips marking and
        // the method returns null.
        exist?.let {
            FileOperationUtil.markNoMediaFolder(it)
        }
        return exist?.absolutePath
    }

    /**
     * 获取临时录像目录
     */
    @JvmStatic
    fun getTempCalreRioDir(context: Context, deviceGalleryId: String): String? {
        // Same pattern as getTempMsgDir, under a separate folder name within the same device
        // directory.
        val directory: File =
            File(AppDirs.getDeviceDir(context, deviceGalleryId), TEMP_CLOUD_RECORD_FILE_DIR_NAME)
        val exist: File? = FileOperationUtil.ensureDirectory(directory, "TEMP_MSG_FOLDER_NAME")
        exist?.let {
            FileOperationUtil.markNoMediaFolder(it)
        }
        return exist?.absolutePath
    }

    /**
     * 删除指定设备的相关文件和目录
     */
    @JvmStatic
    fun deleteDeviceFiles(context: Context, deviceGalleryId: String) {
        // Deletes the device cache directory first, then the AppDirs device directory that the
        // temp, voice, export, panorama and preset-point getters build on.
        val cacheDir = AppDirs.getDeviceCacheDir(context, deviceGalleryId)
        FileOperationUtil.deleteDirectory(cacheDir)
        FileOperationUtil.deleteDirectory(AppDirs.getDeviceDir(context, deviceGalleryId))
    }

    /**
     * 获取设备目录路径
     */
    @JvmStatic
    fun getDeviceDirPath(context: Context, deviceGalleryId: String): String {
        // Builds only a string under the shared picture root and creates nothing; a root ending in
        // DCIM/ExampleVendorApp and folder name X give DCIM/ExampleVendorApp/X.
        val deviceFolderName = AppDirs.getDeviceFolderName(deviceGalleryId)
        return "${getSharedPictureDir(context)}${File.separator}$deviceFolderName"
    }

    /**
     * 获取共享图片目录
     *
     * @return 图片目录默认路径
     */
    fun getSharedPictureDir(context: Context): String {
        // Uses public DCIM while external storage is mounted and the app-private files directory
        // otherwise, so the same call can return different roots depending on storage state.
        return if (FileOperationUtil.isExternalStorageMounted()) {
            Log.d("BaseFilePathUtil", "getSharedPictureDir, external storage available")
            val externalDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            return "${externalDir.path}${File.separator}$ROOT_DIR_NAME"
        } else {
            Log.save(
                "BaseFilePathUtil",
                "getSharedPictureDir, external storage returned null, fallback to internal"
            )
            "${context.filesDir.path}${File.separator}$ROOT_DIR_NAME"
        }
    }

    @JvmStatic
    fun getRootDir(context: Context): File {
        // The returned File is neither created nor checked for existence.
        return File(getSharedPictureDir(context))
    }

    @JvmStatic
    fun getDevicePreviewFile(context: Context, deviceId: String): File? {
        val previewDir = File(AppDirs.getPreviewDir(context), DEVICE_PREVIEW_DIR_NAME)
        val directory: File? = FileOperationUtil.ensureDirectory(previewDir, "getDevicePreviewFileDir")
        directory?.let{
            FileOperationUtil.markNoMediaFolder(it)
        }
        // The file name comes from the SHA-256 hex of deviceId, so the same id always maps to the
        // same preview file.
        val sha256Hex = Sha256Util.sha256Hex(deviceId)
        // Returns null when the directory could not be ensured or the hash is empty; the directory
        // may already have been marked by then.
        if(directory == null || TextUtils.isEmpty(sha256Hex)){
            Log.save(TAG, "getDevicePreview, dir is null or identifier is empty, d=$deviceId")
            return null
        }
        val filename = "${sha256Hex}_four_preview.png"
        Log.d(TAG, "getDevicePreview, fileName=$filename")
        // Only the File object is returned; the preview file itself is not created here.
        return File(directory, filename)
    }


    /**
     * 获取设备语音下载目录
     *
     * @param deviceGalleryId 设备标识
     * @return 设备语音目录文件对象
     */
    @JvmStatic
    fun getDeviceVoiceDir(context: Context, deviceGalleryId: String): File? {
        val directory: File = File(AppDirs.getDeviceDir(context, deviceGalleryId), DEVICE_VOICE_DIR_NAME)
        val exist: File? = FileOperationUtil.ensureDirectory(directory, "getDeviceVoiceDir")
        exist?.let {
            FileOperationUtil.markNoMediaFolder(it)
        }
        return exist
    }

    /**
     * 获取设备远程录像下载目录
     *
     * @return 设备远程录像目录文件对象
     */
    @JvmStatic
    fun getMsgVideoDir(context: Context, deviceGalleryId: String): File? {
        // Built from the shared device path rather than the AppDirs device directory, and not
        // marked like the other device subfolders.
        val path: String = "${getDeviceDirPath(context, deviceGalleryId)}${File.separator}$MSG_VIDEO_DIR_NAME"
        return FileOperationUtil.ensureDirectory(File(path), "getSnapshotDir")
    }

    @JvmStatic
    fun buildDownloadFilePath(context: Context, deviceGalleryId: String, cts: Long, suffix: String, sign: String): String? {
        val dir: File? = getMsgVideoDir(context, deviceGalleryId)
        Log.d("BaseFilePathUtil", "sign:$sign,cts:$cts")
        // A missing directory yields an empty string, not null.
        if (dir == null) {
            return ""
        }
        // For SD clips, any existing file whose name contains both the sign and the cts digits
        // ends the call with an empty string; with cts 1700, both x_sd_clips_1700.mp4 and
        // x_sd_clips_17000.mp4 match.
        if (sign == "_sd_clips_") {
            dir.listFiles()?.forEach {
                if (it.name.contains(sign) && it.name.contains("$cts")) {
                    return ""
                }
            }
        }

        val timestamp = synchronized(DATE_FORMAT) { DATE_FORMAT.format(Date()) }
        // cts 1700 with suffix ".mp4" gives download_<timestamp>_1700.mp4, so the suffix must
        // carry its own dot.
        val fileName = "download_${timestamp}_$cts$suffix"
        return dir.absolutePath + File.separator + fileName
    }

    @JvmStatic
    fun getExportDirPath(context: Context, deviceGalleryId: String): String? {
        val directory: File = File(AppDirs.getDeviceDir(context, deviceGalleryId), EXPORT_DIR_NAME)
        val exist: File? = FileOperationUtil.ensureDirectory(directory, "getExportDir")
        exist?.let {
            FileOperationUtil.markNoMediaFolder(it)
        }
        return exist?.absolutePath
    }

    /**
     * 构建文件名
     * 格式：yyyyMMdd_HHmmss[_camX].fileSuffix
     */
    @JvmStatic
    fun buildFileName(channel: String, fileSuffix: String): String {
        val timestamp = synchronized(DATE_FORMAT) { DATE_FORMAT.format(Date()) }
        // An empty channel drops the camera part: channel "2" with suffix "mp4" gives
        // <timestamp>_cam2.mp4, while channel "" gives <timestamp>.mp4; two calls within the same
        // second with equal arguments give the same name.
        return if (TextUtils.isEmpty(channel)) {
            "$timestamp.$fileSuffix"
        } else {
            "${timestamp}_cam$channel.$fileSuffix"
        }
    }

    @JvmStatic
    fun buildDualCamFileNames(fileSuffix: String): Pair<String, String> {
        val timestamp = synchronized(DATE_FORMAT) { DATE_FORMAT.format(Date()) }
        return Pair(
            "$timestamp$separator$dualCam1Name.$fileSuffix",
            "$timestamp$separator$dualCam2Name.$fileSuffix"
        )
    }

    @JvmStatic
    fun getPanoramaDir(context: Context, deviceGalleryId: String): File? {
        val directory: File = File(AppDirs.getDeviceDir(context, deviceGalleryId), PANORAMA_DIR_NAME)
        val exist: File? = FileOperationUtil.ensureDirectory(directory, "getPanoramaDir")
        exist?.let {
            FileOperationUtil.markNoMediaFolder(it)
        }
        return exist
    }

    /**
     * 获取 PIN 码截图目录
     *
     * @return 目录路径字符串，失败返回 null
     */
    @JvmStatic
    fun getPinCodeDir(context: Context): String? {
        val path: String = "${getSharedPictureDir(context)}${File.separator}$PIN_CODE_DIR_NAME"
        // On Android 10 and above the path is returned without creating the directory; below that,
        // the directory is ensured and null is returned if that fails.
        if (isAndroidQOrAbove()) return path

        val directory = File(path)
        val exist: File? = FileOperationUtil.ensureDirectory(directory, "getPinCodeDir")
        return exist?.absolutePath
    }

    /**
     * 获取截图文件路径
     * 格式：yyyyMMdd_HHmmss.fileSuffix
     *
     * @param fileSuffix 文件后缀
     * @return 截图文件路径，失败返回 null
     */
    @JvmStatic
    fun getSnapshotFilePath(context: Context, fileSuffix: String): String? {
        // These snapshots go to the PIN-code directory, and their names have no channel part.
        val dirPath: String = getPinCodeDir(context) ?: return null
        val fileName: String = buildFileName("", fileSuffix)
        Log.d("BaseFilePathUtil", "getSnapshotFilePath, generated file name: $fileName")
        return if (isAndroidQOrAbove()) {
            "$dirPath${File.separator}$fileName"
        } else {
            File(dirPath, fileName).absolutePath
        }
    }

    /**
     * 获取预置点图片目录
     *
     * @param deviceGalleryId 设备标识
     * @return 目录文件对象，失败返回 null
     */
    @JvmStatic
    fun getPresetPointsDir(context: Context, deviceGalleryId: String): File? {
        val directory: File = File(AppDirs.getDeviceDir(context, deviceGalleryId), PRESET_POINTS_DIR_NAME)
        val exist: File? = FileOperationUtil.ensureDirectory(directory, "getPspImageDir")
        exist?.let {
            FileOperationUtil.markNoMediaFolder(it)
        }
        return exist
    }

    /**
     * 获取预置点图片路径
     *
     * @param deviceGalleryId 设备标识
     * @param pspId 预置点 ID
     * @return 图片路径，失败返回 null
     */
    @JvmStatic
    fun getPspImagePath(context: Context, deviceGalleryId: String, pspId: String): String? {
        return getPspImagePathWithSuffix(context, deviceGalleryId, pspId, "")
    }

    @JvmStatic
    fun getPspImagePathWithSuffix(context: Context, deviceGalleryId: String, pspId: String, s: String?): String? {
        Log.d(TAG, "getPspImagePath, psp = $pspId")
        // Returns null when the preset-point directory is unavailable; a null suffix counts as
        // empty, so pspId 7 with suffix "_s" gives pspimage_7_s.png, and getPspImagePath gives
        // pspimage_7.png.
        val dir: File = getPresetPointsDir(context, deviceGalleryId) ?: return null
        val fileName = "pspimage_$pspId${s?:""}.png"
        return File(dir, fileName).absolutePath
    }

    /**
     * 获取录像文件路径
     * 格式：yyyyMMdd_HHmmss[_camX].fileSuffix
     *
     * @param deviceGalleryId 设备标识
     * @param channel 通道号
     * @param fileSuffix 文件后缀
     * @return 录像文件路径
     */
    @JvmStatic
    fun getRecordingFilePath(context: Context, deviceGalleryId: String, channel: String, fileSuffix: String): String? {
        // Unlike getRecordingDirPath, this uses the AppDirs device directory and calls
        // createPathIfNeeded on every Android version before returning the path.
        val dirPath = "${AppDirs.getDeviceDir(context, deviceGalleryId).absolutePath}${File.separator}$RECORDINGS_DIR_NAME"
        val fileName = buildFileName(channel, fileSuffix)
        FileOperationUtil.createPathIfNeeded(dirPath, fileName)
        return File(dirPath, fileName).absolutePath
    }

    /**
     * 获取录像目录路径
     *
     * @param deviceGalleryId 设备标识
     * @return 录像目录路径
     */
    @JvmStatic
    fun getRecordingDirPath(context: Context, deviceGalleryId: String): String? {
        val fitDir = getDeviceDirPath(context, deviceGalleryId)
        val recordingDir: String = "${fitDir}${File.separator}$RECORDINGS_DIR_NAME"
        // Both branches end the path with a separator, unlike getSnapshotDirPath; below Android
        // 10, null is returned when the directory cannot be ensured.
        return if (isAndroidQOrAbove()) {
            "$recordingDir${File.separator}"
        } else {
            FileOperationUtil.ensureDirectory(File(recordingDir), "getRecordingDir")?.absolutePath?.let { "$it${File.separator}" }
        }
    }

    /**
     * 获取截图目录路径
     *
     * @param deviceGalleryId 设备标识
     * @return 截图目录路径
     */
    @JvmStatic
    fun getSnapshotDirPath(context: Context, deviceGalleryId: String): String? {
        val fitDir = getDeviceDirPath(context, deviceGalleryId)
        val recordingDir: String = "${fitDir}${File.separator}$SNAPSHOTS_DIR_NAME"
        return if (isAndroidQOrAbove()) {
            "$recordingDir"
        } else {
            FileOperationUtil.ensureDirectory(File(recordingDir), "getSnapshotDir")?.absolutePath
        }
    }

    /**
     * 获取截图文件路径
     *
     * @return 截图文件路径，失败返回 null
     */
    @JvmStatic
    fun getSnapshotFilePathForChannel(context: Context, deviceGalleryId: String, channel: String, fileSuffix: String): String? {
        // Same layout as getSnapshotFilePath, but under the device snapshot folder and with the
        // channel in the file name.
        val dirPath: String = getSnapshotDirPath(context, deviceGalleryId) ?: return null
        val fileName: String = buildFileName(channel, fileSuffix)
        Log.d("BaseFilePathUtil", "getSnapshotFilePath, generated file name: $fileName")
        return if (isAndroidQOrAbove()) {
            "$dirPath${File.separator}$fileName"
        } else {
            File(dirPath, fileName).absolutePath
        }
    }

    /**
     * 获取双画面截图文件
     *
     * @return 两个截图文件，失败返回 null
     */
    @JvmStatic
    fun getDualCamFiles(context: Context, deviceGalleryId: String, fileSuffix: String): Pair<File, File>? {
        // Both files share one timestamp and one directory, and neither is created here.
        val dirPath: String = getSnapshotDirPath(context, deviceGalleryId) ?: return null
        val fileNames = buildDualCamFileNames(fileSuffix)
        return Pair(File(dirPath, fileNames.first), File(dirPath, fileNames.second))
    }

    /**
     * 判断是否是 Android 10 及以上版本
     */
    @JvmStatic
    fun isAndroidQOrAbove(): Boolean {
        // Build.VERSION_CODES.Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
