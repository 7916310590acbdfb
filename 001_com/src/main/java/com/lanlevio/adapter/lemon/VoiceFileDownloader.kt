package com.lanlevio.adapter.lemon

import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.zj.ada.FileDownloader2
import java.io.File

/**
 * Downloads voice (tone) audio into the app cache, one file per tone id; a file already there is
 * reused. Runs on the caller's thread.
 */
object VoiceFileDownloader {
    private const val TAG = "VoiceFileDownloader"

    /** [onResult] gets the local path, or "" when the download failed. */
    fun download(url: String, id: String, onResult: (String) -> Unit) {
        val file = File(File(VelravikApplication.get().cacheDir, "tone"), id)
        val msg = StringBuffer()
        val ok = FileDownloader2.downloadFile(url, file, msg)
        if (!ok) Log.e(TAG, "download $id failed: $msg")
        onResult(if (ok) file.absolutePath else "")
    }
}
