/*
 * Checks storage permissions with ContextCompat and asks for missing ones through a single
 * ActivityResultLauncher supplied by the owner. Each request method returns whether it launched a
 * request. The grant outcome arrives later through the launcher's registered callback, not through
 * these return values. The has-methods only read the current state and never launch anything.
 */
package com.lanlevio.adapter.lemon

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.garviza.foundation.logger.Log

open class StoragePermissionController constructor(launcher: ActivityResultLauncher<Array<String>>) {

    private val launcher: ActivityResultLauncher<Array<String>>

    init {
        this.launcher = launcher
    }

    open fun hasReadPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    open fun hasWritePermission(context: Context): Boolean {
        // Below API 23 (M), permissions are granted at install, so write access is reported as
        // held without a check.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only permissions not yet granted are launched. For example, given read and write with read
     * already granted, only write is requested. It returns false when nothing was missing.
     */
    open fun requestPermissions(context: Context, permissions: Array<String>): Boolean {
        val reqArrays = ArrayList<String>()
        for (permission in permissions) {
            val selfPermission = ContextCompat.checkSelfPermission(context, permission)
            if (selfPermission != PackageManager.PERMISSION_GRANTED) {
                reqArrays.add(permission)
            }
        }

        return if (reqArrays.isNotEmpty()) {
            val reqPermissions = reqArrays.toTypedArray()
            val tmpString = reqPermissions.contentToString()
            Log.e(TAG, "requestPermissions30: reqArrays = <$tmpString>")
            launcher.launch(reqPermissions)
            true
        } else {
            false
        }
    }

    /**
     * It returns false when read access is already granted and true once the launcher has been
     * started.
     */
    open fun requestReadPermission(context: Context): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            false
        } else {
            launcher.launch(arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE))
            true
        }
    }

    /**
     * Both permissions are launched without checking current grants, so this always returns true.
     */
    open fun requestReadWritePermissions(context: Context): Boolean {
        launcher.launch(
            arrayOf<String>(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        return true
    }

    open fun requestWritePermission(context: Context): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            false
        } else {
            launcher.launch(arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            true
        }
    }

    companion object {
        private const val TAG: String = "AbstractStoragePermissionController"
    }

}
