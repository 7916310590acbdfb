/*
 * Joins StoragePermissionController, built on the launcher, with IMediaFileDirsController's
 * default media methods, adding no code of its own.
 */
package com.garviza.libcore.mediastore

import androidx.activity.result.ActivityResultLauncher

open class MediaStorageController30(launcher: ActivityResultLauncher<Array<String>>):
    StoragePermissionController(launcher),
    IMediaFileDirsController
