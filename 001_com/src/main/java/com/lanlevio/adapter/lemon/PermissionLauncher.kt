package com.lanlevio.adapter.lemon

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

/**
 * StoragePermissionController for the photo album: from API 33 the storage permissions are the
 * media ones (images and videos).
 */
class PermissionLauncher(private val launcher: ActivityResultLauncher<Array<String>>) :
    StoragePermissionController(launcher) {

    override fun requestReadWritePermissions(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return super.requestReadWritePermissions(context)
        }
        launcher.launch(arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"))
        return true
    }

    /** Asks for one permission; the result always comes back through the launcher's callback. */
    fun request(permission: String) {
        launcher.launch(arrayOf(permission))
    }
}
