package com.lanlevio.adapter.lemon

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/**
 * PermissionController with the same launcher, plus the delete checks of the photo screens.
 */
open class ScopedStoragePermissionController constructor(launcher: ActivityResultLauncher<Array<String>>) :
    PermissionController(launcher) {

    /** True when every path is owned by this app, so it may delete them without asking. */
    fun hasDeletePermission(context: Context, paths: List<String>): Boolean = deleteFiles(context, paths)

    /** The media store URIs of the paths, for a system delete request. */
    fun createDeleteUris(context: Context, paths: List<String>): List<Uri> = getMediaUris(context, paths)

    fun openAppSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
