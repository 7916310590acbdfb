/*
 * Lazily creates one shared SafeLog bound to a text file named with the current time, inside an
 * aplink_log folder under the app's external cache directory. destroy clears the shared instance,
 * so the next getInstance builds a new one with a new file name.
 */
package com.velravik.video.aplink.presenter

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils

import java.io.File

class SafeLog(private val logFile: File) {

    companion object {
        var sInstance: SafeLog? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SafeLog {
            if (sInstance == null) {
                var path = Utils.getApp().getExternalCacheDir()
                val dir = File(path, "aplink_log").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
                sInstance = SafeLog(File(dir, "${TimeUtils.getNowString()}_aplink_log.txt"))
            }
            return sInstance!!
        }
    }

    @Synchronized
    fun writeLog(log: String) {
    }

    fun destroy() {
        sInstance = null
    }
}
