/*
 * Saves bitmaps and video streams into the shared media collection, and finds, checks and deletes
 * media rows by file path. To save, it builds a ContentValues row, inserts it through the
 * ContentResolver to get a URI, then writes the bytes through an output stream opened on that URI.
 * On Android 10 and later the row carries a relative path under DCIM; earlier it carries the
 * absolute file path in the DATA column. To delete, it looks up the row whose DATA equals the path
 * and deletes it by its ID URI, with deleteMedia choosing image or video by the file ending. The
 * members keep no state between calls and work only through the Context passed in.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.garviza.foundation.logger.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.InputStream

interface MediaFileController {

    companion object MediaSaver {
        /**
         * Used by the saving methods; the delete and ownership methods log under the same text
         * written out as a literal.
         */
        const val TAG = "MediaFileDirs"

        /** The saving rules, for callers that ask the saver rather than the controller. */
        val saver: MediaSaver get() = MediaSaver

        /** From Android 10 pictures go through the MediaStore, which needs no storage permission. */
        fun skipsPermissionRequest(): Boolean = ImageSaver.canSaveWithoutPermission()

        @JvmStatic
        fun saveBitmap(context: Context, bitmap:Bitmap, displayName:String, path:String, compressFormat: Bitmap.CompressFormat):Uri?{
            // Full quality 100. PNG ignores the quality value, so this only changes JPEG and WebP
            // output.
            return saveBitmapWithQuality(context, bitmap, displayName, path, compressFormat, 100)
        }

        @JvmStatic
        fun saveBitmapWithQuality( context: Context, bitmap:Bitmap, displayName:String, path:String, compressFormat: Bitmap.CompressFormat, quality: Int):Uri? {
            try {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                // Only JPEG and PNG map to their own type; every other format, including the WebP
                // variants, is labelled image/webp.
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, when (compressFormat) {
                    Bitmap.CompressFormat.JPEG -> "image/jpeg"
                    Bitmap.CompressFormat.PNG -> "image/png"
                    else -> "image/webp"
                })
                // On Android 10+ the provider places the file from RELATIVE_PATH plus the display
                // name, so path is cut down to its part from DCIM/ onward. Earlier, DATA gets the
                // full file path built as path/displayName.
                if (isAndroidQOrLater()) {
                    Log.e(TAG,"addBitmapToAlbum:path = <$path>")
                    val relativePath = getRelativePath(path)
                    Log.e(TAG,"addBitmapToAlbum:relativePath = <$relativePath>")
                    contentValues.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        relativePath)
                } else {
                    contentValues.put(
                        MediaStore.Images.Media.DATA,
                        path + "/" + displayName
                    )}
                // insert returns null when the provider refuses the row; then nothing is written
                // and null is returned.
                val uri: Uri? = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                Log.e(TAG,"addBitmapToAlbum:uri = <$uri>")
                if (uri != null) {
                    Log.e(TAG,"addBitmapToAlbum:uri = <$uri>")
                    // The bitmap is compressed straight into the provider stream. If no stream can
                    // be opened, the row URI is still returned.
                    context.contentResolver.openOutputStream(uri)?.let { outputStream ->
                        bitmap.compress(compressFormat, quality, outputStream)
                        outputStream.close()
                    }
                }
                return uri
            } catch (e: Exception) {
                Log.e(TAG,"addBitmapToAlbum:e = <${e.message}>")
                e.printStackTrace()
            }
            return null
        }

        // 提取 relativePath：从 "DCIM/" 开始截取
        fun getRelativePath(path: String): String {
            // Example: in "/storage/emulated/0/DCIM/Camera/", DCIM/ starts at index 20, so
            // substring(25) gives "Camera/" and the result is "DCIM/Camera/". A path that already
            // starts with DCIM/, or has no DCIM/ at all, is returned unchanged.
            return if (path.startsWith("DCIM/")) {
                path
            } else {
                val dcimIndex = path.indexOf("DCIM/")
                if (dcimIndex != -1) {
                    "DCIM/"+path.substring(dcimIndex + 5)
                } else {
                    path
                }
            }
        }

        /**
         * True only on API 29 exactly, while isAndroidQOrLater below is true on 29 and above.
         */
        @JvmStatic
        fun isAndroidQ():Boolean{
            return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q
        }

        @JvmStatic
        fun isAndroidQOrLater():Boolean{
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
        }

        /**
         * Copies inputStream into a new video row and returns its URI, or null on any failure. The
         * caller's stream is closed here, both on success and on failure.
         */
        @JvmStatic
        fun saveVideoStream(
            context: Context,
            path: String,
            deviceGalleryId:String,
            inputStream: InputStream,
            displayName: String
        ): Uri? {
            var uri: Uri? = null
            try {
                Log.e(TAG,"writeInputStreamToAlbum path= <$path>")
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")

                if (isAndroidQOrLater()) {
                    // On Android 10+ the path argument is not used: the row goes under the
                    // recording directory for deviceGalleryId, reduced to its DCIM-relative part.
                    // The !! throws if that directory is null, and the catch turns that into a
                    // null result. RELATIVE_PATH is inherited from MediaColumns, so the Audio
                    // constant names the same column as the Video one.
                    val recodeMediaFilesDir = FileDirs.getRecordingDirPath(context, deviceGalleryId)!!
                    val relativePath = getRelativePath(recodeMediaFilesDir)
                    Log.e(TAG,"writeInputStreamToAlbum:getRecodeMediaFilesDir = <${relativePath+displayName}>")
                    contentValues.put(
                        MediaStore.Audio.Media.RELATIVE_PATH,
                        relativePath)
                } else {
                    var checkPath = "$path/$displayName"
                    // Before Android 10, a path outside DCIM is replaced by the recording
                    // directory with displayName appended directly to it.
                    if(!path.contains("DCIM")){
                        checkPath = FileDirs.getRecordingDirPath(context, deviceGalleryId) + displayName
                    }
                    Log.e(TAG,"writeInputStreamToAlbum:checkPath = <${checkPath}>")
                    contentValues.put(
                        MediaStore.Video.Media.DATA,
                        checkPath
                    )
                }

                // The wrapper shadows the parameter, so closing it at the end also closes the
                // caller's stream.
                val inputStream = BufferedInputStream(inputStream)
                uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                uri?.let {
                    val outputStream = context.contentResolver.openOutputStream(it)
                    if (outputStream != null) {
                        val bufferedOutputStream = BufferedOutputStream(outputStream)
                        try {
                            // Copies in 1024-byte chunks until read returns -1, flushing each
                            // chunk. The finally closes the output even if a write throws, so the
                            // exception reaches the catch with the stream released.
                            val buffer = ByteArray(1024)
                            var n = inputStream.read(buffer)
                            while (n >= 0) {
                                bufferedOutputStream.write(buffer, 0, n)
                                bufferedOutputStream.flush()
                                n = inputStream.read(buffer)
                            }
                        } finally {
                            bufferedOutputStream.close()
                        }
                    }else{
                        Log.e(TAG,"writeInputStreamToAlbum:outputStream = <null>")
                    }
                } ?: run{
                    Log.e(TAG, "contentResolver.insert return null")
                    Log.d(TAG, "writeInputStreamToAlbum values=$contentValues")
                }
                inputStream.close()
            } catch (e: Exception) {
                Log.e(TAG, "writeInputStreamToAlbum error", e)
                runCatching { inputStream.close() }
                uri?.let { runCatching { context.contentResolver.delete(it, null, null) } }
                // Any failure returns null; a row already inserted is deleted so a retry starts clean.
                return null
            }
            return uri
        }
    }

    fun isContentUri(uri:Uri?): Boolean {
        // A null uri or a null scheme gives false. The match ignores case, so "CONTENT" also
        // counts.
        return uri?.scheme.equals("content", ignoreCase=true)
    }

    fun deleteByContentUri(
        context: Context,
        uri:Uri
    ): Boolean {
        val contentResolver = context.contentResolver
        return try {
            // True only if the provider reports at least one deleted row. A SecurityException or
            // any other exception gives false.
            val count = contentResolver.delete(uri, null, null)
            count > 0
        } catch (e: Exception) {
            Log.e("MediaFileDirs", "deleteImageByContentUri error", e)
            false
        }
    }

    fun deleteFiles(context: Context, filePaths: List<String>): Boolean {
        // An empty list gives false. Otherwise the loop stops at the first path not owned by this
        // package, so true means every path passed the check.
        if(filePaths.isEmpty()){
            return false
        }
        val contentResolver = context.contentResolver
        val packageName = context.packageName

        for (path in filePaths) {
            if (!isFileOwnedByApp(contentResolver, path, packageName)) {
                return false
            }
        }
        return true
    }

    // 校验文件是否属于本应用
    private fun isFileOwnedByApp(resolver: ContentResolver, path: String, packageName: String): Boolean {
        // The lookup runs only on Android 11 (API 30) and above. On older versions, when no row
        // has this DATA path, or when the query throws, the file counts as not owned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {  //android 11+
            val uri = MediaStore.Files.getContentUri("external")
            val projection = arrayOf(MediaStore.Files.FileColumns.OWNER_PACKAGE_NAME)
            val selection = MediaStore.Files.FileColumns.DATA + " = ?"
            val selectionArgs = arrayOf(path)
            try {
                resolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Only the first matching row is compared, and a null owner never equals
                        // packageName.
                        val ownerPackageName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.OWNER_PACKAGE_NAME))
                        return packageName == ownerPackageName
                    }
                }
            } catch (e: Exception) {
                Log.e("MediaFileDirs", "isFileOwnedByApp error", e)
            }
        }
        return false
    }

    @SuppressLint("Range")
    fun deleteImage(
        context: Context,
        imagePath: String
    ): Boolean {
        Log.e("MediaFileDirs","deleteImage: imagePath: $imagePath")
        val contentResolver = context.contentResolver
        val selection = "${MediaStore.Images.Media.DATA}=?"
        val selectionArgs = arrayOf(imagePath)
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = contentResolver.query(
            imageUri,
            null,
            selection,
            selectionArgs,
            null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                // A null projection returns all columns, so _ID is present; the Range lint warning
                // about a possible -1 index is suppressed on the method.
                val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                val deleteUri = ContentUris.withAppendedId(imageUri, id)
                // Deletes by the row's ID URI, so only the first row with this DATA path is
                // removed.
                val deleted = contentResolver.delete(deleteUri, null, null) > 0
                if (deleted) {
                    Log.d("ImageDeletionHelper", "Deleted image: $imagePath")
                    return true
                }
            }
        }
        return false
    }

    fun deleteMedia(
        context: Context,
        mediaPath: String
    ): Boolean {
        Log.e("MediaFileDirs","delete: mediaPath: $mediaPath")
        // The check is case-sensitive, so a name ending in "MP4" is treated as an image. A file
        // the media store has no row for is deleted directly.
        return if(mediaPath.endsWith("mp4")){
            deleteVideo(context, mediaPath)
        }else{
            deleteImage(context, mediaPath)
        } || File(mediaPath).delete()
    }

    @SuppressLint("Range")
    fun deleteVideo(
        context: Context,
        videoPath: String
    ): Boolean {
        Log.e("MediaFileDirs","deleteVideo: videoPath: $videoPath")
        val contentResolver = context.contentResolver
        val selection = "${MediaStore.Video.Media.DATA}=?"
        val selectionArgs = arrayOf(videoPath)
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        contentResolver.query(
            videoUri,
            null,
            selection,
            selectionArgs,
            null
        )?.use {
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndex(MediaStore.Video.Media._ID))
                val deleteUri = ContentUris.withAppendedId(videoUri, id)
                val deleted = contentResolver.delete(deleteUri, null, null) > 0
                if (deleted) {
                    Log.d(
                        "ImageDeletionHelper",
                        "Deleted video: $videoPath"
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * Matches by file name only, not by folder, so same-named files in different folders all yield
     * URIs. Image URIs come first, then video URIs.
     */
    fun getMediaUris(context: Context, photoPaths: List<String>): List<Uri> {
        val contentResolver = context.contentResolver
        val uriList = mutableListOf<Uri>()
        // 查询图片
        appendMediaUris(photoPaths, contentResolver, uriList, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // 查询视频
        appendMediaUris(photoPaths, contentResolver, uriList, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        return uriList
    }

    private fun appendMediaUris(
        paths: List<String>,
        resolver: ContentResolver,
        result: MutableList<Uri>,
        contentUri: Uri
    ) {
        // Builds one placeholder per path: three paths give "IN (?,?,?)", with the three file
        // names bound as arguments rather than spliced into the SQL.
        val selection  = MediaStore.MediaColumns.DISPLAY_NAME + " IN (" + paths.joinToString(",") {
            "?".toString()
        } + ")"
        val selectionArgs = Array(paths.size) { index ->
            // 提取文件名部分
            File(paths[index]).name
        }
        val cursor = resolver.query(
            contentUri,
            arrayOf(MediaStore.MediaColumns._ID),
            selection,
            selectionArgs,
            null
        )
        cursor?.use {
            // Adds one ID URI per matching row; a null cursor or no match leaves result unchanged.
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                do {
                    val id = it.getLong(columnIndex)
                    val uri = ContentUris.withAppendedId(contentUri, id)
                    result.add(uri)
                } while (it.moveToNext())
            }
        }
    }
}
