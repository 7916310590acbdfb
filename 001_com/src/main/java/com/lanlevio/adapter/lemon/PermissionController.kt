package com.lanlevio.adapter.lemon

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * The storage permissions for reading the media store on this Android version: media read
 * permissions from API 33, read from API 29 (scoped storage), read and write before.
 */
open class PermissionController(launcher: ActivityResultLauncher<Array<String>>) :
    StoragePermissionController(launcher), MediaStorageController {

    private fun mediaPermissions(): Array<String> = when {
        Build.VERSION.SDK_INT >= 33 -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun hasPermission(context: Context): Boolean =
        mediaPermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    override fun requestPermission(context: Context): Boolean = requestPermissions(context, mediaPermissions())
}
