/*
 * Reads a whole file into memory and returns its bytes as Base64 text with the Android DEFAULT
 * flags. A blank or missing path, or an IOException while reading, gives an empty string instead
 * of an exception.
 */
package com.lanlevio.adapter.lemon

import android.util.Base64
import com.garviza.foundation.logger.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object Base64Util {

    private const val TAG = "Base64Util"

    /**
     * 编码文件base64
     */
    @JvmStatic
    fun encodeFile(filePath: String): String {
        var returnStr = ""
        Log.w(TAG, "encodeFile begin path=$filePath")
        // The blank check runs first, so no File is built from an empty path, and both cases
        // return the empty initial value.
        if (filePath.isBlank() || !File(filePath).exists()) {
            Log.w(TAG, "encodeFile file not exist")
            return returnStr
        }
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(filePath)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            returnStr = Base64.encodeToString(buffer, Base64.DEFAULT)
        } catch (e: IOException) {
            Log.e(TAG, "encodeFile error", e)
        } finally {
            // Closing runs even after a read failure, and a close error is only logged, so it
            // never changes the returned text.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Log.e(TAG, "encodeFile close error", e)
            }
            Log.w(TAG, "encodeFile end")
        }
        return returnStr
    }
}
