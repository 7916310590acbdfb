/*
 * Decides storage permissions by platform level. On API 33 and up it checks and requests the
 * separate image and video read permissions and treats writing as always allowed. Below 33 the
 * overridden checks and requests defer to the superclass, while the combined request with an extra
 * permission asks for the legacy read and write permissions itself. All requests go through the
 * launcher given to the constructor, which is also passed to the superclass, and their grant
 * results arrive in that launcher's callback.
 */
package com.garviza.libcore.mediastore

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

class MediaStorageController33(private val launcher: ActivityResultLauncher<Array<String>>) :
    MediaStorageController30(launcher) {

    /**
     * True when the running platform is API 33 (Android 13) or newer; every branch in this class
     * turns on it.
     */
    fun isLeastAndroidT(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    companion object {
        const val READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES"
        const val READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO"
    }

    override fun checkReadStoragePermission(context: Context): Boolean {
        return if (isLeastAndroidT()) {
            val readImagesGranted =
                ContextCompat.checkSelfPermission(context, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
            val readVideoGranted =
                ContextCompat.checkSelfPermission(context, READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
            // Both must be granted, so a user who allowed only images gets false here.
            readImagesGranted && readVideoGranted
        } else {
            super.checkReadStoragePermission(context)
        }
    }

    override fun checkWriteStoragePermission(context: Context): Boolean {
        // On API 33 and up there is no write permission to check, so writing is reported as
        // allowed without asking the system.
        if (isLeastAndroidT()) {
            return true
        }
        return super.checkWriteStoragePermission(context)
    }

    /**
     * Android 13 及以上请求图片和视频读取权限
     */
    override fun requestReadWriteStoragePermission(context: Context): Boolean {
        return if (isLeastAndroidT()) {
            launcher.launch(
                arrayOf(
                    READ_MEDIA_IMAGES,
                    READ_MEDIA_VIDEO
                )
            )
            // True only means the request was launched, not that it was granted.
            true
        } else {
            super.requestReadWriteStoragePermission(context)
        }
    }

    /**
     * 请求存储权限和另一项权限
     * @param permission 权限
     */
    fun requestReadWriteStorageAndOtherPermission(permission: String): Boolean {
        // Launches one request holding the platform's storage permissions plus the caller's
        // permission, even if all are already granted, and returns true on both branches.
        return if (isLeastAndroidT()) {
            launcher.launch(
                arrayOf(
                    READ_MEDIA_IMAGES,
                    READ_MEDIA_VIDEO,
                    permission
                )
            )
            true
        } else {
            // Below API 33 this does not go through the superclass; it names the legacy read and
            // write permissions directly.
            launcher.launch(
                arrayOf(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    permission
                )
            )
            true
        }
    }
}
