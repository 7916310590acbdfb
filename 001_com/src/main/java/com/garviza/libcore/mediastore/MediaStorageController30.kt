package com.garviza.libcore.mediastore

import android.os.Build

import androidx.activity.result.ActivityResultLauncher

open class MediaStorageController30(launcher: ActivityResultLauncher<Array<String>>) :
    StoragePermissionController(
        launcher
    ), IMediaFileDirsController {
    /**
     * API 29 is Android 10 (Q).
     */
    override fun isLeastAndroidQ(): Boolean {
        return Build.VERSION.SDK_INT >= 29
    }
}
