package com.lanlevio.adapter.lemon

import androidx.activity.result.ActivityResultLauncher

/**
 * Adds no members; all behaviour comes from PermissionController with the same launcher.
 */
open class ScopedStoragePermissionController constructor(launcher: ActivityResultLauncher<Array<String>>) :
    PermissionController(launcher) {
}
