/*
 * Builds the folder and file paths for snapshots and recordings, creates recording files ahead of
 * writing, and inserts or deletes images and videos in the shared media store. Every path starts
 * from getMediaDirs, which nests a trimmed gallery id under a base directory. A Snapshots or
 * Recordings folder and a name from getMediaFileName are then added to it. On API 29 (Q) and above
 * these paths are built here; below that, FilePathUtil supplies them and album inserts store the
 * full DATA path instead of RELATIVE_PATH. Media store queries, inserts and deletes go through
 * RePlugin's plugin context, not the Context passed in.
 */
package com.garviza.libcore.mediastore

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.garviza.foundation.file.FilePathUtil
import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.loader.p.PluginProviderClient
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Date

/**
 * Every member shown has a body, so a class gets this behaviour just by listing the interface.
 */
interface IMediaFileDirsController: StorageParams {

    @Throws(IOException::class)
    fun createNewFileIfNeed(context: Context, recodeExternalFilesDir: String?, filePathFromUri: String?) {
        // The directory is made first so the child file below has a parent. With a null dir,
        // File(null, name) treats the name as a path on its own.
        recodeExternalFilesDir?.let {
            val targetDir = File(it)
            if (!targetDir.exists()) {
                // The mkdirs result is only logged; a false result does not stop the method.
                val result = targetDir.mkdirs()
                Log.e(TAG,"createNewFileIfNeed:mkdirs = <$result>")
            }
        }
        filePathFromUri?.let {
            val targetFile = File(recodeExternalFilesDir, it)
            // An existing file is left in place, so a repeated name reuses it.
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
        }
    }

    /**
     * 根据截图目录删除图片
     */
    @Throws(IOException::class)
    fun deleteImage(context: Context, imagePath :String) : Boolean {
        Log.e(TAG,"deleteImage: imagePath: $imagePath")
        // This matches the row whose _data column equals the absolute path exactly. Only the first
        // matching row is deleted.
        val selection = "_data=?"
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = PluginProviderClient.query(RePlugin.getPluginContext(), uri, null, selection, arrayOf(imagePath), null)
        // moveToFirst is false for an empty result, so that branch closes the cursor itself; use
        // is entered only when a row exists.
        return if (cursor != null && cursor.moveToFirst()) {
            cursor.use {
                val idIndex = it.getColumnIndex(MediaStore.Images.Media._ID)
                val id = it.getLong(idIndex)
                // The delete targets the collection URI with the row id appended, for example id
                // 42 gives ".../images/media/42". The result is true only if at least one row was
                // removed.
                val deleteUri = ContentUris.withAppendedId(uri, id)
                val deletedRows = PluginProviderClient.delete(RePlugin.getPluginContext(), deleteUri, null, null)
                if (deletedRows > 0) {
                    Log.d("ImageDeletionHelper", "Deleted image: $imagePath")
                    true
                } else {
                    false
                }
            }
        } else {
            cursor?.close()
            false
        }
    }

    /**
     * 根据录像目录删除视频
     */
    @Throws(IOException::class)
    fun deleteVideo(context: Context, videoPath :String) : Boolean {
        Log.e(TAG,"deleteVideo: videoPath: $videoPath")
        val selection = "_data=?"
        val uri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val cursor = PluginProviderClient.query(RePlugin.getPluginContext(), uri, null, selection, arrayOf(videoPath), null)
        // This is the same lookup as deleteImage but in the video collection, so a path stored
        // only as an image is not found here.
        return if (cursor != null && cursor.moveToFirst()) {
            cursor.use {
                val idIndex = it.getColumnIndex(MediaStore.Video.Media._ID)
                val id = it.getLong(idIndex)
                val deleteUri = ContentUris.withAppendedId(uri, id)
                val deletedRows = PluginProviderClient.delete(RePlugin.getPluginContext(), deleteUri, null, null)
                if (deletedRows > 0) {
                    Log.d("ImageDeletionHelper", "Deleted video: $videoPath")
                    true
                } else {
                    false
                }
            }
        } else {
            cursor?.close()
            false
        }
    }

    @Throws(IOException::class)
    fun deleteMediaFileByAbsolutePath(context: Context, path :String) : Boolean {
        Log.e(TAG,"delete: mediaPath: $path")
        // The collection is chosen by suffix alone. "a/b.mp4" goes to deleteVideo, and everything
        // else goes to deleteImage, including "a/b.MP4", because endsWith is case-sensitive.
        return if (path.endsWith("mp4")) {
            deleteVideo(context, videoPath = path)
        } else {
            deleteImage(context, imagePath = path)
        }
    }

    /**
     * Absolute, app-specific path, e.g. "<external files dir>/FenravioCameraPro/<trimmed
     * id>/Recordings/".
     */
    fun getRecodeExternalFilesDir(context: Context, deviceGalleryId: String): String {
        // If getExternalFilesDir returns null, the null is interpolated as text and the path
        // starts with "null/".
        return "${getMediaDirs(context, deviceGalleryId,
            context.getExternalFilesDir(null)?.absolutePath
        )}Recordings${File.separatorChar}"
    }

    /**
     * Relative path under DCIM, e.g. "DCIM/FenravioCameraPro/<trimmed id>/Recordings/", for the
     * media store's RELATIVE_PATH.
     */
    fun getRecodeMediaFilesDir(context: Context, deviceGalleryId: String): String {
        return "${getMediaDirs(context, deviceGalleryId, Environment.DIRECTORY_DCIM)}Recordings${File.separatorChar}"
    }

    // 截图媒体目录
    fun getSnapshotsMediaDirs(context: Context, deviceGalleryId: String): String {
        // Like the recordings dir this is DCIM-relative, for example "DCIM/<app folder>/<trimmed
        // id>/Snapshots/".
        return "${getMediaDirs(context, deviceGalleryId, Environment.DIRECTORY_DCIM)}Snapshots${File.separatorChar}"
    }

    fun getSnapshotsFilePath(context: Context, deviceGalleryId: String, channel: Int, fileSuffix: String): String {
        // On Q and above the result is a DCIM-relative path with no storage root, and no file is
        // created; older versions get FilePathUtil.getSnapshotPath's result.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${getSnapshotsMediaDirs(context, deviceGalleryId)}${getMediaFileName(channel, fileSuffix)}"
        } else {
            FilePathUtil.getSnapshotPath(context, deviceGalleryId, channel, fileSuffix)
        }
    }

    @Throws(IOException::class)
    fun getRecodeFilePath(context: Context, deviceGalleryId: String, channel: Int, fileSuffix: String): String {
        // On Q and above the empty file is created on disk before its path is returned. The return
        // inside the inner let exits the whole method with dir plus name.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getRecodeExternalFilesDir(context, deviceGalleryId)
                .also {
                    Log.e(TAG,"getRecodeFilePath:recodeExternalFilesDir = <$it>")
                }
                .let { dir ->
                    getMediaFileName(channel, fileSuffix)
                        .also {
                            createNewFileIfNeed(context, dir, it)
                        }.let {
                            return "$dir$it"
                        }
                }
        } else {
            // Below Q no file is created here; FilePathUtil builds the path from the same
            // generated name.
            FilePathUtil.getRecordingPath(context, deviceGalleryId,
                getMediaFileName(channel, fileSuffix))
        }
    }

    /**
     * dirs is used as given, so null becomes the text "null". For "DCIM" the result is "DCIM/<app
     * folder>/<trimmed id>/", and callers append to its trailing separator.
     */
    fun getMediaDirs(context: Context, deviceGalleryId: String, dirs: String?): String {
        return "${dirs}${File.separatorChar}FenravioCameraPro${File.separatorChar}${FilePathUtil.trimGalleryId(deviceGalleryId)}${File.separatorChar}"
    }

    /**
     * Names differ only by the formatted current time and the channel. Two calls that format to
     * the same text with the same channel give the same name, for example "<date>_2.jpg" for
     * channel 2 and suffix "jpg".
     */
    fun getMediaFileName(channel: Int, fileSuffix: String): String
            = "${StorageParams.dateFormat.format(Date())}_${channel}.${fileSuffix}"

    /**
     * Deletes every image row whose path contains DCIM/. On Q and above it matches RELATIVE_PATH
     * LIKE "%DCIM/%"; below Q it matches DATA LIKE the app's external DCIM dir.
     */
    private fun deletePictures(context: Context) {
        var mediaPath = ""
        var where = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaPath = "%" + Environment.DIRECTORY_DCIM + File.separator + "%"
            where = MediaStore.MediaColumns.RELATIVE_PATH + " like ?"
        } else {
            // Android 10以下版本兼容
            val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            // This throws NullPointerException when getExternalFilesDir returns null.
            val path = externalFilesDir!!.path + File.separator
            mediaPath = "%$path%"
            where = (MediaStore.MediaColumns.DATA + " like ?")
        }
        PluginProviderClient.delete(
            RePlugin.getPluginContext(),
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
            arrayOf(mediaPath)
        )
    }

    companion object {

        private const val TAG = "MediaFileDirs"

        /**
         * 保存照片到相册
         *
         * @param context        上下文
         * @param bitmap         位图
         * @param displayName    显示的名字
         * @param path           保存路径
         * @param compressFormat 压缩格式
         * @param quality        压缩质量
         */
        @JvmStatic
        @JvmOverloads
        fun addBitmapToAlbum(
            context: Context,
            bitmap: Bitmap,
            displayName: String,
            path: String,
            compressFormat: Bitmap.CompressFormat,
            quality: Int = 100
        ) : Uri? {
            // Any exception from building values, inserting, opening the stream or compressing is
            // logged and turned into a null result.
            try {
                val values = ContentValues().apply {
                    // 设置文件名
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                    // 设置文件类型
                    put(MediaStore.Images.Media.MIME_TYPE, when (compressFormat) {
                        // Any format other than JPEG or PNG, such as the WEBP variants, is
                        // labelled image/webp.
                        Bitmap.CompressFormat.JPEG -> "image/jpeg"
                        Bitmap.CompressFormat.PNG -> "image/png"
                        else -> "image/webp"
                    })
                    if (isLeastAndroidQ()) {
                        // Android 10 及以上使用相对路径
                        Log.e(TAG,"addBitmapToAlbum:path = <$path>")
                        Log.e(TAG,"addBitmapToAlbum:relativePath = <${extractRelativePath(path)}>")
                        // The absolute path is cut back to begin at DCIM/, see
                        // extractRelativePath; a path without DCIM/ is stored unchanged.
                        put(MediaStore.Images.Media.RELATIVE_PATH, extractRelativePath(path))
                    } else {
                        // Android 10 以下使用完整路径
                        put(MediaStore.Images.Media.DATA, path)
                    }
                }
                // 执行插入操作并返回 Uri 对象
                val uri = PluginProviderClient.insert(
                    RePlugin.getPluginContext(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                // 将 Bitmap 写入 Uri 对应的文件流
                uri?.let {
                    // This is reached only when the insert returned a row, and the compressed
                    // bitmap then fills that row's file.
                    Log.e(TAG,"addBitmapToAlbum:uri = <$uri>")
                    // If no output stream opens, the row stays inserted but empty, and its uri is
                    // still returned.
                    PluginProviderClient.openOutputStream(RePlugin.getPluginContext(), it)?.let { out ->
                        bitmap.compress(compressFormat, quality, out)
                        out.close()
                    }
                }
                return uri
            } catch (e: Exception) {
                Log.e(TAG,"addBitmapToAlbum:e = <${e.message}>")
                e.printStackTrace()
                return null
            }
        }

        /**
         * Cuts at the first "DCIM/". For example,
         * "/storage/emulated/0/DCIM/FenravioCameraPro/x/Snapshots/" becomes
         * "DCIM/FenravioCameraPro/x/Snapshots/". Paths without it are returned unchanged.
         */
        private fun extractRelativePath(absolutePath: String): String {
            // Only the first DCIM/ is used, so "/a/DCIM/b/DCIM/c" becomes "DCIM/b/DCIM/c".
            return if (!absolutePath.startsWith("DCIM/")) {
                val index = absolutePath.indexOf("DCIM/")
                if (index != -1) {
                    "DCIM/" + absolutePath.substring(index + "DCIM/".length)
                } else {
                    absolutePath
                }
            } else {
                absolutePath
            }
        }

        /**
         * Copies a stream into a new mp4 video row. On Q and above the row goes under the DCIM
         * recordings folder for deviceGalleryId and path is not used; below Q only path, stored as
         * DATA, decides the location.
         */
        @JvmStatic
        fun writeInputStreamToAlbum(
            context: Context,
            path: String,
            deviceGalleryId: String,
            inputStream: InputStream,
            displayName: String
        ): Uri? {
            try {
                val values = ContentValues().apply {
                    // 设置文件名
                    put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                    // 设置文件类型
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    if (isLeastAndroidQ()) {
                        // Android 10 及以上使用相对路径
                        Log.e(TAG,"writeInputStreamToAlbum:getRecodeMediaFilesDir = <${getRecodeMediaFilesDir(deviceGalleryId) + displayName}>")
                        // The interface's getRecodeMediaFilesDir is an instance method, so the
                        // companion uses its own copy that builds the same layout.
                        put(MediaStore.Video.Media.RELATIVE_PATH, getRecodeMediaFilesDir(deviceGalleryId))
                    } else {
                        // Android 10 以下使用完整路径
                        put(MediaStore.Video.Media.DATA, path)
                    }
                }
                // The buffered wrapper shares the caller's stream, so closing it below also closes
                // inputStream.
                val bufferedInputStream = inputStream.buffered()
                // 执行插入操作并返回 Uri 对象
                val uri = PluginProviderClient.insert(
                        RePlugin.getPluginContext(),
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        values
                )
                // 将 inputStream 写入 Uri 对应的文件流
                uri?.let {
                    // If no output stream opens, the row remains empty and the input is still
                    // closed below.
                    PluginProviderClient.openOutputStream(RePlugin.getPluginContext(), it)?.let { out ->
                        val bufferedOutputStream = out.buffered()
                        try {
                        // This copies 1024-byte chunks until read returns -1; a read of 0 bytes
                        // just loops again.
                        val buffer: ByteArray = ByteArray(1024)
                        var len = bufferedInputStream.read(buffer)
                        while (len >= 0) {
                            bufferedOutputStream.write(buffer, 0, len)
                            // Each chunk is flushed at once rather than held until close.
                            bufferedOutputStream.flush()
                            len = bufferedInputStream.read(buffer)
                        }
                        } finally {
                        // The finally closes the output even when a read or write throws, and that
                        // exception then reaches the outer catch.
                        bufferedOutputStream.close()
                        }
                    }
                }
                // The caller's stream is closed here; on failure the catch below closes it.
                bufferedInputStream.close()
                return uri

            } catch (e: Exception) {
                // On failure the input is closed quietly and null is returned, even if a row was
                // already inserted.
                Log.e(TAG,"writeInputStreamToAlbum:key = <${e.message}>")
                runCatching { inputStream.close() }
                return null
            }
        }

        /**
         * This is the same layout as the interface's getMediaDirs but with a non-null base, and it
         * can be called without an instance.
         */
        private fun getMediaDirs(deviceGalleryId: String, dirs: String): String {
            return "${dirs}${File.separatorChar}FenravioCameraPro${File.separatorChar}${FilePathUtil.trimGalleryId(deviceGalleryId)}${File.separatorChar}"
        }

        private fun getRecodeMediaFilesDir(deviceGalleryId: String): String
                = "${getMediaDirs(deviceGalleryId, Environment.DIRECTORY_DCIM)}Recordings${File.separatorChar}"

        /**
         * API 29 (Q) is the dividing line used throughout: RELATIVE_PATH at or above it, DATA
         * below it.
         */
        @JvmStatic
        fun isLeastAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

}
