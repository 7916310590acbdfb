/*
 * Checks and requests external storage permissions through a caller-supplied launcher that takes
 * an array of permission names. Check methods ask ContextCompat whether a permission is granted.
 * Request methods return true when they started a request and false when nothing needed asking;
 * the actual grant result is delivered to the launcher's own callback, not returned here. All
 * methods are open for overriding.
 */
package com.garviza.libcore.mediastore

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.garviza.foundation.logger.Log

/**
 * 存储权限控制类
 *
 */
open class StoragePermissionController(private val launcher: ActivityResultLauncher<Array<String>>) {

    companion object {
        private const val TAG = "AbstractStoragePermissionController"
    }

    /**
     * 检查读取权限
     *
     */
    open fun checkReadStoragePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, android.Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查写入权限
     *
     */
    open fun checkWriteStoragePermission(context: Context): Boolean {
        // Before API 23 (M) permissions were granted at install time, so write access is reported
        // as granted there without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(
            context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求读取权限
     *
     */
    open fun requestReadStoragePermission(context: Context): Boolean {
        // Returns false without launching when read is already granted; otherwise launches a
        // one-item request and returns true.
        return if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            false
        } else {
            launcher.launch(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE))
            true
        }
    }

    /**
     * 请求写入权限
     *
     */
    open fun requestWriteStoragePermission(context: Context): Boolean {
        // Same pattern as the read request: false if already granted, else a one-item launch and
        // true.
        return if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            false
        } else {
            launcher.launch(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            true
        }
    }

    /**
     * 请求读取和写入权限
     *
     */
    open fun requestReadWriteStoragePermission(context: Context): Boolean {
        // Unlike the single requests, this launches without checking current state and always
        // returns true.
        launcher.launch(
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        return true
    }

    /**
     * Keeps only the permissions not yet granted and launches just those. For example, with
     * [CAMERA, RECORD_AUDIO] and CAMERA granted, it launches [RECORD_AUDIO] and returns true. With
     * an empty array, or when all are granted, nothing is launched and it returns false.
     */
    open fun requestPermission(context: Context, permissions: Array<String>): Boolean {
        val reqList = permissions.filter { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        }

        if (reqList.isNotEmpty()) {
            val reqArrays = reqList.toTypedArray()
            Log.e(TAG, "requestPermissions30: reqArrays = <${reqArrays.contentToString()}>")
            launcher.launch(reqArrays)
            return true
        }

        return false
    }
}
