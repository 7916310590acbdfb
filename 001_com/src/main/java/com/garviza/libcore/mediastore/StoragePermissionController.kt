package com.garviza.libcore.mediastore

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import com.garviza.foundation.logger.Log

/**
 * All requests go through this launcher, and the grant result arrives in its callback. A true
 * return from the request methods means only that a request was launched.
 */
open class StoragePermissionController(private val launcher: ActivityResultLauncher<Array<String>>) {
    companion object {
        private const val TAG = "AbstractStoragePermissionController"
    }


    open fun checkWriteStoragePermission(context: Context): Boolean {
        // Below API 23, permissions are granted at install time, so this is treated as granted.
        return (Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    }

    open fun checkReadStoragePermission(context: Context): Boolean {
        return (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    }

    open fun requestReadStoragePermission(context: Context): Boolean {
        val flag = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // false means already granted and nothing was launched. true means the system dialog was
        // launched.
        if (flag) {
            return false
        } else {
            launcher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            return true
        }
    }

    open fun requestWriteStoragePermission(context: Context): Boolean {
        val flag = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (flag) {
            return false
        } else {
            launcher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return true
        }
    }

    /**
     * This always launches both permissions, even when already granted, and always returns true.
     */
    open fun requestReadWriteStoragePermission(context: Context): Boolean {
        launcher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        return true
    }

    /**
     * Only permissions not yet granted are requested. Empty input or all granted returns false
     * without launching. A permission listed twice and missing is requested twice.
     */
    open fun requestPermission(
        context: Context,
        permissions: Array<String>
    ): Boolean {
        val req: MutableList<String> = ArrayList()
        for (s in permissions) {
            val flag: Boolean =
                ContextCompat.checkSelfPermission(context, s) == PackageManager.PERMISSION_GRANTED
            if (!flag)
                req.add(s)
        }
        if (req.isNotEmpty()) {
            val reqArrays: Array<String> = req.toTypedArray()
            val transStr: String = reqArrays.contentToString()
            Log.e(TAG, "requestPermissions30: reqArrays = <$transStr>")
            launcher.launch(reqArrays)
            return true
        }
        return false
    }

}
