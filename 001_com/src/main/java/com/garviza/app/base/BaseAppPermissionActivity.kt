/*
 * Handles runtime permission requests for activities in two stages. checkPermission first runs a
 * PermissionHelper pre-check with a tip string. Unless that callback reports true,
 * checkPermissionReal asks the system through RxPermissions and sends the combined result to
 * onGranted or onDenied. checkPermissionWithFallback skips the pre-check and hands any denial to a
 * PermissionFallback instead. Both helper objects are created lazily and kept in fields, so later
 * calls reuse the same instances; subclasses override onGranted to act on the tag they passed in,
 * while onDenied picks its feedback from tipsStyle.
 */
package com.garviza.app.base

import com.lanlevio.adapter.lemon.PermissionCallback
import com.lanlevio.adapter.lemon.PermissionHelper
import com.lanlevio.adapter.lemon.ToastUtil
import com.tbruyelle.rxpermissions3.RxPermissions

open class BaseAppPermissionActivity : BaseAppActivity(), PermissionCallback {

    @JvmField
    internal var rxPermissions: RxPermissions? = null
    /**
     * Shared by the pre-check in checkPermission and the rationale and hint dialogs in onDenied,
     * so each entry point creates it before use.
     */
    var preCheckDialog: PermissionHelper? = null

    /**
     * Single-method callback that checkPermissionWithFallback calls for any denial, whether or not
     * a rationale could be shown.
     */
    fun interface PermissionFallback {
        fun onRejected()
    }

    override fun checkPermission(
        tag: Int,
        beforeCheckTipResId: Int,
        isShowBeforeCheckDialog: Boolean,
        deinedTipResId: Int,
        tipsStyle: Int,
        vararg permissions: String
    ) {
        com.garviza.foundation.logger.Log.w(
            TAG,
            "checkPermissionFirst " + this.isActivityPaused
        )
        if (this.preCheckDialog == null) {
            this.preCheckDialog = PermissionHelper()
        }
        val dialog = this.preCheckDialog
        if (dialog != null) {
            // The callback forwards the same tag, deinedTipResId, tipsStyle and spread
            // permissions, so the second stage asks for exactly the set the pre-check showed.
            dialog.requestPermissions(
                this,
                getString(beforeCheckTipResId),
                { neverShow ->
                    if (neverShow) {
                        // A true callback value ends the activity instead of moving on to the
                        // system request.
                        finish()
                        return@requestPermissions
                    }
                    checkPermissionReal(
                        tag,
                        deinedTipResId,
                        tipsStyle,
                        *permissions
                    )
                },
                *permissions
            )
        }
    }

    /**
     * Can be called directly to skip the pre-check; tag travels unchanged to onGranted or onDenied
     * so callers can tell their requests apart.
     */
    fun checkPermissionReal(tag: Int, deinedTipResId: Int, tipsStyle: Int, vararg permissions: String) {
        com.garviza.foundation.logger.Log.w(TAG, "checkPermission tag: $tag")
        if (this.rxPermissions == null) {
            this.rxPermissions = RxPermissions(this)
        }
        if (this.preCheckDialog == null) {
            this.preCheckDialog = PermissionHelper()
        }
        // requestEachCombined emits one Permission for the whole set: it is granted only if every
        // permission is granted, and its rationale flag is true if any denied one may still be
        // asked again, so the handler below fires once per call with the joined names.
        val requestEachCombined = this.rxPermissions?.requestEachCombined(*permissions)
        if (requestEachCombined != null) {
            requestEachCombined.subscribe { permission ->
                com.garviza.foundation.logger.Log.e(TAG, "permission:$permission")

                if (permission.granted) {
                    // `permission.name` is granted.
                    onGranted(tag, permission.name)
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    onDenied(
                        tag,
                        deinedTipResId,
                        true,
                        permission.name,
                        tipsStyle
                    )
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    onDenied(
                        tag,
                        deinedTipResId,
                        false,
                        permission.name,
                        tipsStyle
                    )
                }
            }
        }
    }

    /**
     * Uses the same request path as checkPermissionReal, but every denial calls
     * listener.onRejected with no tag or name.
     */
    fun checkPermissionWithFallback(tag: Int, permissions: Array<String>, listener: PermissionFallback) {
        com.garviza.foundation.logger.Log.w(TAG, "checkPermission tag: $tag")
        if (this.rxPermissions == null) {
            this.rxPermissions = RxPermissions(this)
        }
        if (this.preCheckDialog == null) {
            this.preCheckDialog = PermissionHelper()
        }
        val requestEachCombined = this.rxPermissions?.requestEachCombined(*permissions)
        if (requestEachCombined != null) {
            requestEachCombined.subscribe { permission ->
                com.garviza.foundation.logger.Log.e(TAG, "permission:$permission")
                if (permission.granted) {
                    // `permission.name` is granted.
                    onGranted(tag, permission.name)
                } else {
                    listener.onRejected()
                }
            }
        }
    }

    /**
     * Empty by default; subclasses override it to continue once the permissions for the tag are
     * granted.
     */
    override fun onGranted(tag: Int, permissionName: String?) {
    }

    /**
     * isShould carries the rationale flag, but the handling below only looks at tipsStyle.
     */
    override fun onDenied(
        tag: Int,
        deinedTipResId: Int,
        isShould: Boolean,
        permissionName: String?,
        tipsStyle: Int
    ) {
        com.garviza.foundation.logger.Log.w(
            TAG,
            "checkPermission onDenied: $tag $tipsStyle"
        )
        // 1 shows a short toast of deinedTipResId, 2 shows the helper's rationale dialog with the
        // permission name (empty if null), 3 shows its hint and 5 closes the page; any other value
        // only logs.
        when (tipsStyle) {
            // tips 提醒
            1 -> {
                ToastUtil.showShortRes(this, deinedTipResId)
            }
            2 -> {
                this.preCheckDialog?.showRationaleDialog(this, permissionName ?: "")
            }
            3 -> {
                this.preCheckDialog?.showPermissionHint(this)
            }
            // 关闭当前页面
            5 -> {
                finish()
            }
        }
    }
}
