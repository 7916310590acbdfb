package com.lanlevio.adapter.lemon

import android.content.Context

/**
 * Media store access of a screen: the storage permission it needs, plus MediaFileController's
 * look-ups and deletes.
 */
interface MediaStorageController : MediaFileController {
    fun hasPermission(context: Context): Boolean

    /** True when a request was launched; the result arrives through the screen's launcher. */
    fun requestPermission(context: Context): Boolean
}
