/*
 * A fragment base that tracks screen orientation, dims its window and runs a two-stage runtime
 * permission flow. checkPermission first lets PermissionHelper show a tip and report whether the
 * permissions are blocked. If they are, disallowPermission finishes the host activity. Otherwise
 * checkPermissionReal requests them through RxPermissions and routes the result to onGranted or
 * onDenied. onDenied chooses the follow-up from tipsStyle. PermissionHelper and RxPermissions are
 * created on first use by whichever entry point runs first.
 */
package com.garviza.app.base

import android.content.res.Configuration
import com.garviza.common.base.BaseFragment
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.PermissionCallback
import com.lanlevio.adapter.lemon.PermissionHelper
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * Base fragment with runtime permission handling
 */
open class BaseAppFragment : BaseFragment(), PermissionCallback {


    /**
     * The orientation the views were laid out for; updated on each configuration change.
     */
    @JvmField
    protected var mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Kept so subclasses can compare the new orientation against the one their views were
        // built for.
        mCurrentOrientation = newConfig.orientation
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * background focus [alpha] 0~1.0
     */
    fun backgroundAlpha(alpha: Float) {
        val lp = requireActivity().window.attributes
        Log.i(TAG, "backgroundAlpha lp.alpha " + lp.alpha + "   to alpha " + alpha)
        lp.alpha = alpha //0.0-1.0
        // Assigning the attributes back to the window is what applies the new alpha; changing lp
        // alone has no visible effect.
        requireActivity().window.attributes = lp
    }


    private var rxPermissions: RxPermissions? = null

    var mPermissionHelper: PermissionHelper? = null

    override fun checkPermission(
        tag: Int, beforeCheckTipResId: Int, isShowBeforeCheckDialog: Boolean, deinedTipResId: Int, tipsStyle: Int,
        vararg permissions: String
    ) {
        // Each permission entry point creates the helper if it is missing, so any of them can be
        // called first.
        if (mPermissionHelper == null) {
            mPermissionHelper = PermissionHelper()
        }
        mPermissionHelper?.checkPermissions(
            requireActivity(),
            getString(beforeCheckTipResId),
            isShowBeforeCheckDialog, { disable ->
                if (disable) {//不能立即申请的权限,直接退出
                    disallowPermission(*permissions)
                } else {
                    checkPermissionReal(tag, deinedTipResId, tipsStyle, *permissions)
                }
            }, *permissions
        )
    }

    /**
     * 检查并且申请权限
     */
    fun checkPermissionReal(
        tag: Int, deinedTipResId: Int, tipsStyle: Int,
        vararg permissions: String
    ) {
        Log.w(TAG, "checkPermission tag: " + tag)
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        if (mPermissionHelper == null) {
            mPermissionHelper = PermissionHelper()
        }
        // requestEachCombined emits one combined result for all the permissions, granted only when
        // every one of them was granted.
        rxPermissions?.requestEachCombined(*permissions)
            ?.subscribe { permission ->
                Log.e(TAG, "permission:$permission")
                if (permission.granted) {
                    onGranted(tag, permission.name)
                } else {
                    onDenied(
                        tag,
                        deinedTipResId,
                        permission.shouldShowRequestPermissionRationale,
                        permission.name,
                        tipsStyle
                    )
                }
            }
    }


    open fun checkPermissionOnly(
        tag: Int, deinedTipResId: Int, tipsStyle: Int,
        permission: String?
    ) {
        if (mPermissionHelper == null) {
            mPermissionHelper = PermissionHelper()
        }
        // Reads the current state without showing any system request, so isShould is passed as
        // false on the denied path.
        if (mPermissionHelper?.isPermissionDenied(requireActivity(), permission) == true) {//权限拒绝
            onDenied(tag, deinedTipResId, false, permission, tipsStyle)
        } else {
            onGranted(tag, permission)
        }
    }

    /**
     * 禁止使用用户希望使用的权限,退出
     */
    open fun disallowPermission(vararg permissions: String) {
        // The default ignores which permissions were blocked and always closes the host activity.
        requireActivity().finish()
    }

    override fun onDenied(
        tag: Int,
        deinedTipResId: Int,
        isShould: Boolean,          //是否申请过了
        permissionName: String?,
        tipsStyle: Int
    ) {
        // Any tipsStyle other than 1, 2, 3 or 5, such as 4, takes no action.
        when (tipsStyle) {
            //1申请权限 2跳转公共权限 3跳转具体app 5提示权限退出应用
            1 -> mPermissionHelper?.showPermissionTip(context, permissionName)
            2 -> mPermissionHelper?.openSettings(requireActivity())
            3 -> mPermissionHelper?.openAppSettings(context)
            5 -> requireActivity().finish()
        }
    }

    /**
     * Empty by default; subclasses override it to act on the granted permission and its tag.
     */
    override fun onGranted(tag: Int, permissionName: String?) {

    }

}
