package com.lanlevio.adapter.lemon

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Runtime permission asked right where a feature needs it (e.g. the microphone for talk). The
 * launcher must be registered before the activity starts.
 */
object PermissionRequester {

    @Volatile
    private var requesting = false

    /** True while a system permission dialog opened here is showing. */
    @JvmStatic
    fun isRequesting(): Boolean = requesting

    fun register(
        activity: androidx.activity.result.ActivityResultCaller, permission: String, onResult: (Boolean) -> Unit
    ): ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            requesting = false
            onResult(result[permission] == true)
        }

    /** True when [permission] is granted; otherwise asks for it through [launcher] and returns false. */
    fun checkOrRequest(
        activity: android.content.Context, launcher: ActivityResultLauncher<Array<String>>, permission: String
    ): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        requesting = true
        launcher.launch(arrayOf(permission))
        return false
    }

    fun checkPermission(
        activity: ComponentActivity, launcher: ActivityResultLauncher<Array<String>>, permission: String
    ): Boolean = checkOrRequest(activity, launcher, permission)
}
