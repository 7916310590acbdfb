package com.lanlevio.adapter.lemon

/**
 * A screen that asks for permissions: checkPermission shows the tip (beforeCheckTipResId) and
 * requests them; the answer comes back per tag, and on denial tipsStyle picks the follow-up.
 */
interface PermissionCallback {
    fun checkPermission(
        tag: Int, beforeCheckTipResId: Int, isShowBeforeCheckDialog: Boolean, deinedTipResId: Int, tipsStyle: Int,
        vararg permissions: String
    )

    fun onGranted(tag: Int, permissionName: String?)

    fun onDenied(tag: Int, deinedTipResId: Int, isShould: Boolean, permissionName: String?, tipsStyle: Int)
}
