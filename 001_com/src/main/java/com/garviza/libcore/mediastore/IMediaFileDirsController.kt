/*
 * Declares the album side of storage and a helper that prepares a recording file.
 * writeInputStreamToAlbum defaults to MediaFileController.saveVideoStream, so implementers supply
 * only isLeastAndroidQ. createNewFileIfNeed makes the folder before the file, so createNewFile
 * finds its parent.
 */
package com.garviza.libcore.mediastore

import android.content.Context
import android.net.Uri

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.MediaFileController

import java.io.File
import java.io.InputStream

/**
 * Album side of the storage controllers: whether scoped storage applies, and writing a recorded
 * video into the device's album folder.
 */
interface IMediaFileDirsController {
    fun isLeastAndroidQ(): Boolean

    fun writeInputStreamToAlbum(context: Context, path: String, galleryId: String, inputStream: InputStream, displayName: String): Uri? =
        MediaFileController.saveVideoStream(context, path, galleryId, inputStream, displayName)
}

/**
 * @desciption: 如果文件不存在就创建该文件；如果接收存放录制文件的文件夹不存在也创建。
 */
fun createNewFileIfNeed(recodeExternalFilesDir: String?, filePathFromUri: String?){
    if(recodeExternalFilesDir != null){
        val dir = File(recodeExternalFilesDir)
        if(!dir.exists()){
            val mkdirs = dir.mkdirs()
            Log.e("IMediaFileDirs", "createNewFileIfNeed:mkdirs = <${mkdirs}>")
        }
    }
    if(filePathFromUri != null){
        // With a null folder, java.io.File treats filePathFromUri as a path on its own, resolved
        // against the working directory.
        val file = File(recodeExternalFilesDir,filePathFromUri);
        if(!file.exists()){
            file.createNewFile()
        }
    }
}
