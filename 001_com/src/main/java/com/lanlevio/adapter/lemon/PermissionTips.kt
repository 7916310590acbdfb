package com.lanlevio.adapter.lemon

import android.content.Context

/**
 * Tells the user which permissions were refused, with a way to the app's settings.
 */
object PermissionTips {
    fun showDeniedTips(context: Context, permissionNames: String) {
        PermissionUtil.showDeniedDialog(context, permissionNames, "")
    }
}
