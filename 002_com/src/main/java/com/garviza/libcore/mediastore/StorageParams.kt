/*
 * Shared media storage constants: a yyyyMMdd_HHmmss timestamp format fixed to Locale.US, and the
 * app, recording and snapshot folder names.
 */
package com.garviza.libcore.mediastore

import java.text.SimpleDateFormat
import java.util.Locale

interface StorageParams {
    companion object {
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss",Locale.US)
        const val APP_FOLDER_NAME = "FenravioCameraPro"
        const val RECORDING_FOLDER_NAME = "Recordings"
        const val SNAPSHOT_FOLDER_NAME = "Snapshots"
    }
}
