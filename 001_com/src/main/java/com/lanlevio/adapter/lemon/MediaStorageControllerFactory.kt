package com.lanlevio.adapter.lemon

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Builds the storage-permission controller of a video screen: the permission request is
 * registered on caller (so create must run before the screen starts), and onGranted runs once
 * every requested permission was granted.
 */
object MediaStorageControllerFactory {
    @JvmStatic
    fun create(
        @Suppress("UNUSED_PARAMETER") context: Context,
        caller: ActivityResultCaller,
        onGranted: () -> Unit
    ): ScopedStoragePermissionController {
        val launcher = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.isNotEmpty() && result.values.all { it }) {
                onGranted()
            }
        }
        return ScopedStoragePermissionController(launcher)
    }
}
