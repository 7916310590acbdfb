/*
 * Android filesystem helpers: making folders and files, deleting single files, whole trees or
 * entries picked by name, listing a folder's files newest first, writing bitmaps as PNG and moving
 * a recording into the media store. Many helpers report trouble through a returned flag or a log
 * line instead of throwing. deleteDirectory and deleteDirectoryPath recurse into each other for
 * subfolders. deleteFilesNotIn depends on listFilesSortedByTime, which keys files with
 * withSequenceSuffix and orders them in sortedFilesFromMap.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.garviza.foundation.logger.Log
import com.zendanor.video.base.context.BaseApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    @JvmField
    val TAG = "FileOperatonUtil"
    const val NO_MEDIA_NAME = ".nomedia"
    @JvmStatic
    fun ensureDirectory(dir: File, tag: String?): File? {
        var out: File? = dir
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                out = null
                Log.save(TAG, "$tag, mkdirs failed")
            }
        } else {
            if (!dir.isDirectory) {
                out = null
                Log.save(TAG, "$tag, target exists and is not a directory")
            }
        }
        return out
    }
    @JvmStatic
    fun createFileIfNeeded(file: File?): Boolean {
        var result = true
        if (file == null) {
            result = false
        } else {
            if (!file.exists()) {
                try {
                    result = file.createNewFile()
                } catch (e: IOException) {
                    result = false
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    @JvmStatic
    fun createPathIfNeeded(folderPath:String?, file: String?) {
        if (folderPath != null) {
            val sdfile = File(folderPath)
            if (!sdfile.exists()) {
                val mkdirsOk = sdfile.mkdirs()
                Log.e("IMediaFileDirs", "createNewFileIfNeed:mkdirs = <$mkdirsOk>")
            }
        }

        if (file != null) {
            val tmpFile = File(folderPath, file)
            if (!tmpFile.exists()) {
                tmpFile.createNewFile()
            }
        }
    }

    @JvmStatic
    fun deleteDirectory(dirFile: File): Boolean {
        var out: Boolean
        if (!dirFile.exists() || !dirFile.isDirectory) {
            Log.i(TAG, "删除目录失败：文件不存在！")
            out = true
        } else {
            try {
                val files = dirFile.listFiles()
                files?.forEach {
                    if (it.isFile) {
                        if (!deleteFile(it)) {
                            Log.i(TAG, "删除文件失败：${it.absolutePath}")
                        }
                    } else if (it.isDirectory) {
                        if (!deleteDirectoryPath(it.absolutePath)) {
                            Log.i(TAG, "删除子目录失败：${it.absolutePath}")
                        }
                    }
                }
                out = dirFile.delete()
            } catch (e: Exception) {
                out = false
                Log.e(TAG, "删除目录时发生异常：${e.message}")
            }
        }
        return out
    }

    @JvmStatic
    fun deleteDirectoryPath(dir: String): Boolean {
        return if (dir.isEmpty()) {
            false
        } else {
            deleteDirectory(
                File(
                    if (!dir.endsWith(File.separator)) {
                        "$dir${File.separator}"
                    } else {
                        dir
                    }
                )
            )
        }
    }
    @JvmStatic
    fun deleteIfExists(file: File?) {
        if (file == null) return
        if (file.exists()) {
            deleteByRename(file)
        }
    }
    @JvmStatic
    fun deleteFile(file: File): Boolean {
        var out: Boolean = true
        if (file.exists()) {
            out = file.delete()
        }
        return out
    }
    @JvmStatic
    fun deleteFilePath(filePath: String): Boolean {
        return deleteFile(File(filePath))
    }
    @JvmStatic
    fun deleteByRename(file: File?): Boolean {
        if (file != null) {
            // move to a unique name in the same folder first, then delete that
            val currentFilePath =
                file.parent + File.separator + System.currentTimeMillis().toString()
            val destFile = File(currentFilePath)
            file.renameTo(destFile)
            return destFile.delete()
        } else {
            return false
        }
    }
    @JvmStatic
    fun deleteFilesByName(targetDir: File, target: String, isContainTarget: Boolean) {

        Log.i(TAG, "deleteFilesByName ${targetDir.absoluteFile} tag = $target")
        Thread(Runnable {
            deleteMatchingFilesSync(targetDir, isContainTarget, target)
        }).start()
    }

    @JvmStatic
    fun deleteMatchingFilesSync(file: File, isContainTarget: Boolean, target: String) {

        file.listFiles {
            isMatchingFile(isContainTarget, target, it)
        }?.let {
            val tag = TAG
            for (v in it) {
                Log.i(tag, "deleteFilesByName delete ${v.name}")
                if (!v.delete()) {
                    Log.i(tag, "deleteFilesByName delete failed")
                    continue
                }
            }
        }
        Log.i(TAG, "deleteFilesByName over!")
    }

    @JvmStatic
    fun isMatchingFile(isContainTarget: Boolean, target: String, file: File): Boolean {
        return (if (file.isFile) {
            ((if (isContainTarget)
                file.name.contains(target)
            else
                file.name == target))
        } else {
            false
        })
    }

    @JvmStatic
    fun deleteFilesWithPrefixSuffix(dir: File, startsWith: String, endsWith: String) {
        val files = dir.listFiles()
        val list = ArrayList<File>()
        files?.forEach {
            val filename = it.name
            if (filename.startsWith(startsWith) && filename.endsWith(endsWith))
                list.add(it)
        }
        list.forEach {
            deleteFile(it)
            Log.d(TAG, "deleteFilesWith  file=$it")
        }
    }

    @JvmStatic
    fun deleteFilesExcludingTag(dirPath: String, tag: String) {
        File(dirPath).listFiles()?.let {
            val list = ArrayList<File>()
            for (v in it) {
                val path = v.absolutePath
                if (!path.contains(tag) && !path.endsWith(NO_MEDIA_NAME)) {
                    list.add(v)
                }
            }
            list.forEach {
                deleteFile(it)
                Log.d(TAG, "deleteFilesWithOut delete file=$it")
            }
        }
    }

    /**
     * 删除参数以外的那些文件
     * @param list 要保留的文件名列表
     * @param folderPath 根路径，为文件夹
     */
    @JvmStatic
    fun deleteFilesNotIn(list: List<String>?, folderPath: String) {
        // A null or empty keep list deletes nothing. Only visible regular files that kept their
        // key in listFilesSortedByTime are candidates, so a file displaced by a key clash
        // survives.
        val sortedFileList = listFilesSortedByTime(folderPath)
        if (sortedFileList.isEmpty() || list.isNullOrEmpty()) {
            return
        }
        for (i in sortedFileList.indices) {
            val name = sortedFileList[i].name
            if (!list.contains(name)) {
                deleteIfExists(sortedFileList[i])
            }
        }
    }

    /**
     * 时间戳结尾是000时，把结尾三位替换为序号（00x、0xx、xxx，序号不小于1000时为001），
     * 避免相同时间戳的文件作为key时互相覆盖；结尾不是000时原样返回
     */
    fun withSequenceSuffix(key: String, index: Int): String {

        var out: String
        if (key.substring(key.length - 3, key.length) == "000") {
            val keyTmp = key.substring(0, key.length - 3)
            out = when {
                index < 10 -> {
                    keyTmp + "00${index}"
                }
                index < 100 -> {
                    keyTmp + "0${index}"
                }
                index < 1000 -> {
                    keyTmp + index.toString()
                }
                else -> {
                    keyTmp + "001"
                }
            }
        } else {
            out = key
        }
        return out
    }

    /**
     * 获取路径下的文件，并按时间排序
     */
    fun listFilesSortedByTime(path: String): List<File> {
        val tmpMaps = File(path).listFiles()
        val maps = LinkedHashMap<String, File>()
        tmpMaps?.let { files ->
            for (i in files.indices) {
                val file = files[i]
                if (file.isHidden) {
                    continue
                }
                if (file.isFile) {
                    var key = file.lastModified().toString()
                    if (key.substring(key.length - 3, key.length) == "000") {
                        key = withSequenceSuffix(key, i)
                    }

                    // A repeated key replaces the earlier file, which then drops out of the
                    // result. This includes a suffixed key that equals another file's real
                    // timestamp.
                    maps[key] = file
                }
            }
        }
        return sortedFilesFromMap(maps.size, maps)
    }

    fun getTag(): String {
        return TAG
    }

    /**
     * Sorts the keys as longs in ascending order and reads them backwards, so the newest comes
     * first. size must equal map.size, and every key must be a Long in plain decimal form;
     * otherwise toLong, the array index or the !! lookup throws.
     */
    fun sortedFilesFromMap(size: Int, map: MutableMap<String, File>): List<File> {
        val sortedFiles = ArrayList<File>()
        val lensPointCloud = LongArray(size)
        var index: Int = 0
        for (len in map.keys) {
            lensPointCloud[index++] = len.toLong()
        }
        lensPointCloud.sort() // sort fileName as the lastModify Time
        for (i in lensPointCloud.indices.reversed()) {
            sortedFiles.add(map["" + lensPointCloud[i]]!!)
        }
        return sortedFiles
    }

    @JvmStatic
    val mediaMounted: Boolean get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    @JvmStatic
    fun markNoMediaFolder(dir: File) {
        val noMediaFile = File(dir, NO_MEDIA_NAME)
        if (!noMediaFile.exists()) {
            try {
                val create = noMediaFile.createNewFile()
                Log.d(TAG, "markNoMediaFolder, nomedia didn't exist, created=$create")
            } catch (e: IOException) {
                Log.e(TAG, "markNoMediaFolder, nomedia create failed, e=${e.message}")
            }
        } else {
            Log.v(TAG, "markNoMediaFolder, nomedia already existed")
        }
    }

    @JvmStatic
    fun saveBitmapToFile(folderPath: String, fileName: String, bitmap: Bitmap): Boolean {
        var out: Boolean
        var outputStream: FileOutputStream? = null
        try {
            val folder = File(folderPath)
            val file = File(folderPath, fileName)
            if (file.exists()) {
                out = true
            } else {
                deleteIfExists(file)
                folder.ensureDirExists()
                if (file.createNewFile()) {
                    outputStream = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    out = true
                } else {
                    out = false
                }
            }
        } catch (e: Exception) {
            out = false
            e.printStackTrace()
        } finally {
            outputStream?.let {
                try {
                    it.flush()
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return out
    }

    @JvmStatic
    fun saveBitmapWithType(
        folderPath: String, fileName: String, bitmap: Bitmap, imageType: String
    ) = saveBitmapToFile(folderPath, fileName + imageType, bitmap)


    /**
     * On a non-null URI the source is deleted, and a failed delete is only logged. The URI is
     * paired with getRecordingDirPath plus the file name, joined without a separator. A null after
     * the retry, or any exception such as a missing source, becomes a failure Result.
     */
    fun saveRecordToMediaStore(filePath: String, galleryId: String): Result<Pair<Uri, File>> {
        try {
            val file = File(filePath)
            val isCopyMediaResult = MediaFileController.saveVideoStream(
                BaseApplication.mContext,
                file.parent,
                galleryId,
                FileInputStream(filePath),
                file.name
            ) ?: retry@ {
                // Runs only when the first attempt returns null: it pauses 100 ms, then makes one
                // more try on a fresh stream.
                Thread.sleep(100)
                MediaFileController.saveVideoStream(
                    BaseApplication.mContext,
                    file.parent,
                    galleryId,
                    FileInputStream(filePath),
                    file.name
                )
            }.invoke()
            if (isCopyMediaResult != null) {
                val delete = deleteFile(file)
                Log.e(TAG, "saveRecodeFileToMediaStorage: delete = <$delete>")
                val newFileName = FileDirs.getRecordingDirPath(BaseApplication.mContext, galleryId) + file.name
                Log.d(TAG, "newFileName = $newFileName uri = $isCopyMediaResult")
                return Result.success(isCopyMediaResult to File(newFileName))
            } else {
                Log.e(TAG, "saveRecodeFileToMediaStorage: isCopyMediaResult = null")
                return Result.failure(Throwable("uri == null"))
            }
        }catch (e:Exception){
            return Result.failure(e)
        }
    }

    /**
     * Creates this folder, and recursively any missing ancestors, with mkdir. An existing path
     * returns at once, even if it is a regular file. The nearest existing ancestor, if it is a
     * regular file, is deleted and recreated as a folder. A failed mkdir is followed by delete,
     * and a nonexistent path with no parent throws at parentFile!!.
     */
    fun File.ensureDirExists() {
        if (exists()) return
        val parentDir = parentFile!!
        if (parentDir.exists()) {
            if (!parentDir.isDirectory) {
                parentDir.delete()
                if (!parentDir.mkdir()) {
                    parentDir.delete()
                }
            }
            if (!mkdir()) {
                delete()
            }
        } else {
            parentFile.ensureDirExists()
            if (!mkdir()) {
                delete()
            }
        }
    }

}
