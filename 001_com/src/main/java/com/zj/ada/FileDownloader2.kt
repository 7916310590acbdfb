/*
 * Copies a URL or local file path into destFile, writing first to a randomly named file in a temp
 * folder beside it and renaming it into place only after the copy succeeds. Calls for the same URL
 * string are serialized on a shared lock object, so a second caller finds the finished file and
 * returns true without copying again. Each failure reason is appended to msg, and the result is
 * whether destFile exists as a regular file at the end.
 */
package com.zj.ada

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection

object FileDownloader2 {
    /**
     * One lock object per URL string; different URLs run in parallel, and entries stay in the map
     * after use.
     */
    val urlLocks = ConcurrentHashMap<String, Any>()

    fun downloadFile(fileUrl: String?, destFile: File, msg: StringBuffer): Boolean {
        if (fileUrl.isNullOrEmpty()) {
            msg.append("downloadFile fileUrl is empty")
            return false
        }
        // ConcurrentMap.getOrPut relies on putIfAbsent, so two racing callers end up holding the
        // same stored lock.
        val urlLock = urlLocks.getOrPut(fileUrl) { Any() }
        synchronized(urlLock) {
            // Checked inside the lock, so a caller that waited on a download of the same URL
            // returns here once the file is in place.
            if (destFile.exists() && destFile.isFile) {
                msg.append("downloadFile destFile is exists")
                return true
            }

            val destFileParent = destFile.parentFile
            if (destFileParent == null) {
                msg.append("downloadFile parentFile is null")
                return false
            }
            if (!destFileParent.exists()) {
                destFileParent.mkdirs()
            }

            // nextInt(0xf000) gives 0 to 0xefff; adding 0x1000 gives 0x1000 to 0xffff, so the name
            // is always four hex digits.
            val temRandom = Integer.toHexString(SecureRandom().nextInt(0xf000) + 0x1000)

            // The temp file sits in a temp subfolder of destFile's directory, so destFile only
            // ever appears through the rename, never half written.
            val temDestFile = File("${destFileParent.absolutePath}/temp/$temRandom")
            val temDestFileParent = temDestFile.parentFile
            if (temDestFileParent == null) {
                msg.append("downloadFile tempParentFile is null")
                return false
            }
            if (!temDestFileParent.exists()) {
                temDestFileParent.mkdirs()
            }

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var conn: HttpURLConnection? = null
            var success = false

            try {
                temDestFile.createNewFile()
                // Any string not starting with http is treated as a local file path and copied
                // directly.
                if (!fileUrl.startsWith("http")) {
                    inputStream = FileInputStream(File(fileUrl))
                    outputStream = FileOutputStream(temDestFile)
                    copyStream(inputStream, outputStream)
                } else {
                    val url = URL(fileUrl)
                    // HttpsURLConnection extends HttpURLConnection, so both branches fit the same
                    // variable.
                    conn = if ("https".equals(url.protocol, true)) {
                        url.openConnection() as HttpsURLConnection
                    } else {
                        url.openConnection() as HttpURLConnection
                    }

                    // Connect and read timeouts are each 20 seconds.
                    conn.connectTimeout = 20_000
                    conn.readTimeout = 20_000

                    inputStream = conn.inputStream
                    outputStream = FileOutputStream(temDestFile)
                    copyStream(inputStream, outputStream)
                }
                success = true
            } catch (e: Exception) {
                e.printStackTrace()
                msg.append("downloadFile fail:$e")
            } finally {
                try {
                    inputStream?.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                conn?.let {
                    try {
                        it.disconnect()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // A failed rename counts as failure, so the temp file is deleted below.
            if (success) {
                if (!temDestFile.renameTo(destFile)) {
                    msg.append("downloadFile renameTo fail")
                    success = false
                }
            }
            if (!success) {
                temDestFile.delete()
            }
            // The return reflects the final state of destFile rather than the success flag.
            return destFile.exists() && destFile.isFile
        }
    }

    private fun copyStream(input: InputStream?, output: FileOutputStream) {
        val buffer = ByteArray(4096)
        var n: Int
        // Reads up to 4096 bytes per pass and writes exactly the count read, until read returns
        // -1.
        while (input!!.read(buffer, 0, buffer.size).also { n = it } != -1) {
            output.write(buffer, 0, n)
        }
    }
}
