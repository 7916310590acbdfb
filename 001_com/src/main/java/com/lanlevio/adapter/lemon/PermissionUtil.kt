/*
 * Checks and requests runtime permissions, shows dialogs that send the user to system settings,
 * and opens brand-specific security screens. The location permission set is fixed once, when the
 * object is first touched, from the device API level and the host app's target SDK.
 * hasRequiredPermissions and requestLocationPermissions both reuse that set. Settings launches go
 * through launchPackage or startComponent, which throw when no target exists. The brand openers
 * turn that into false, and openManufacturerSettings then falls back to the plain app details
 * page.
 */
package com.lanlevio.adapter.lemon

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.dialog.HwCommonDialog
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.foundation.logger.Log
import java.lang.ref.WeakReference
import java.util.Locale

/** 权限申请对话框工具类 */
object PermissionUtil {
    const val logTag = "PermissionUtil"

    // 悬浮窗权限弹窗引用
    var dialogRef: WeakReference<HwCommonDialog>? = null

    // 权限请求码
    const val REQUEST_CODE_LOCATION = 10001
    const val REQUEST_CODE_ALT = 10002

    // 定位权限，需要根据Android版本选择加入的权限
    val locationPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                VelravikApplication.get().hostContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            // This branch is taken only when the device runs API 33 or higher and the host
            // context's targetSdkVersion is also 33 or higher; in that case NEARBY_WIFI_DEVICES
            // replaces coarse location. The initializer calls VelravikApplication.get(), so that
            // application must be available before PermissionUtil is first used.
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES
            )
        } else {
            // This branch covers devices below API 33, and hosts that target below 33 even on
            // newer devices.
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

    /**
     * 显示悬浮窗权限申请对话框 用于引导用户开启悬浮窗权限（画中画功能需要）
     *
     * @param context 上下文
     */
    @JvmStatic
    fun showOverlayPermissionDialog(context: Context) {
        // Below API 23 the call does nothing: no dialog is shown and dialogRef is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 关闭之前的对话框
            dialogRef?.get()?.dismiss()

            // The click lambda captures the context passed in here, and onOverlayDialogClick later
            // uses it to start the settings activity.
            val dialog = HwCommonDialog.create(context)
                .setInfoTitle(
                    context.getString(
                        R.string.smarthome_pip_permission_request,
                        VelravikApplication.get().appName
                    )
                )
                .setokButtonText(R.string.smarthome_pip_permission_goto_set)
                .setcancelButtonText(R.string.smarthome_pip_permission_not_now)
                .onDialogClick { dialog, view, button ->
                    onOverlayDialogClick(context, dialog, view, button)
                }

            // dialogRef is assigned only after show(), so the next call can dismiss this dialog
            // before opening a new one. Being weak, the reference does not keep the dialog or its
            // context alive.
            dialog.show()
            dialogRef = WeakReference(dialog)
        }
    }

    /**
     * 悬浮窗对话框点击回调，前往系统设置页面开启悬浮窗权限
     *
     * @param context 上下文
     * @param dialog 对话框
     * @param view 视图
     * @param button 按钮
     */
    private fun onOverlayDialogClick(
        context: Context,
        dialog: HwCommonDialog,
        view: View,
        button: HwCommonDialog.BUTTON
    ) {
        // Only OK opens the overlay settings screen; any other button falls through to the dismiss
        // below.
        if (button === HwCommonDialog.BUTTON.OK) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // The package URI names the application's own package, not the package of the context
            // passed in.
            val uri: Uri = Uri.parse("package:" + VelravikApplication.get().getPackageName())
            intent.setData(uri)
            context.startActivity(intent)
        }
        // The dialog is dismissed for every button, and after the settings activity has been
        // started on OK.
        dialog.dismiss()
    }

    /**
     * 检查权限是否授予
     *
     * @param context 上下文
     * @param permissions 权限数组
     * @return true表示所有权限已授予，false表示有权限未授予
     */
    @JvmStatic
    fun checkPermissions(context: Context, permissions: Array<String>): Boolean {
        // The loop stops at the first permission that is not granted, so later entries are neither
        // checked nor logged. An empty array returns true.
        for (permission in permissions) {
            Log.i(logTag, "checkPermission permission " + permission)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun goToPhoneSetting(context: Context?) {
        if (context == null) {
            Log.e(logTag, "goToPhoneSetting context is null")
            return
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
        // application context.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The package comes from VelravikApplication, not from the passed context.
        val pkg: String = VelravikApplication.get().getPackageName()
        Log.d(logTag, "onRequestPermissionsResult getPackageName $pkg")
        intent.data = Uri.fromParts("package", pkg, null)
        context.startActivity(intent)
    }

    /**
     * 请求权限
     *
     * @param activity 上下文
     * @param permissions 权限数组
     */
    @JvmStatic
    fun requestPermission(activity: Activity, permissions: Array<String>, requestCode: Int) {
        // The fresh Throwable captures the current call stack, so the log can show who asked for
        // the permission.
        Log.d(logTag, "requestPermission: ", Throwable())
        // The system reports the outcome to the activity's onRequestPermissionsResult, together
        // with this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun launchPackage(context: Context, packageName: String) {
        // May throw an NPE and go to the catch block
        val launchIntent: Intent = context.getPackageManager().getLaunchIntentForPackage(packageName)!!
        // If getLaunchIntentForPackage returns null, or startActivity throws, the exception
        // reaches the caller. Every open*Settings method shown here catches Exception and treats
        // it as failure.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launchIntent)
    }

    fun startComponent(context: Context, pkg: String, c: String) {
        val i = Intent()
        // The component is explicit, so a missing package or activity makes startActivity throw
        // instead of resolving elsewhere. openXiaomiSettings catches this.
        i.setComponent(ComponentName(pkg, c))
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
    }

    fun showDeniedDialog(context: Context, unauthorizedPermission: String, forWhat: String) {
        Log.i(
            "GartaVanDialogHelper",
            "showDeniedDialog() unauthorizedPermission = $unauthorizedPermission"
        )
        val dialog: OpenpermissionDialog? = OpenpermissionDialog(context)
        // The dialog is not cancelable, so it closes only through the callback's onConfirm or
        // cancel.
        dialog!!.setCancelable(false)
        // The first format argument is an app-name string chosen by the build flavor.
        val hint: String = "" + context.getString(
            if (DataApplication.isFlavorFenraVio()
            ) R.string.app_fenravio
            else R.string.app_huawei
        )
        // deny_permission_hit receives the app name, the permission and the purpose in that order,
        // so its placeholders must follow that order.
        val denyPermissionHit: String? = String.format(
            context.getString(R.string.deny_permission_hit),
            hint,
            unauthorizedPermission,
            forWhat
        )
        dialog.setDesc(denyPermissionHit)
        dialog.setOkButton(context.getResources().getString(R.string.go_setting))
        dialog.setCallBack(DeniedDialogCallback(dialog, context))
        dialog.show()
    }

    /**
     * Holds the dialog and context for the dialog's buttons. onConfirm opens this app's details
     * settings page and then dismisses; cancel only dismisses.
     */
    private class DeniedDialogCallback(
        private val dialog: OpenpermissionDialog?,
        private val context: Context
    ) :
        OpenpermissionDialog.PermissionDialogCallback {
        override fun onConfirm() {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(
                Uri.fromParts("package", VelravikApplication.get().getPackageName(), null)
            )
            context.startActivity(intent)
            dialog!!.dismiss()
        }

        override fun cancel() {
            dialog!!.dismiss()
            Log.d(logTag, "showDeniedDialog cancel erro !")
        }
    }

    /**
     * Checks the same array that requestLocationPermissions asks for, so "required" means every
     * entry of locationPermissions.
     */
    fun hasRequiredPermissions(context: Context): Boolean {
        return checkPermissions(context, locationPermissions)
    }

    fun requestLocationPermissions(activity: Activity) {
        // The result arrives with REQUEST_CODE_LOCATION (10001), so the activity's result handler
        // must match on that code.
        ActivityCompat.requestPermissions(activity, locationPermissions, REQUEST_CODE_LOCATION)
    }

    @JvmStatic
    fun needsSpecialPermission(): Boolean {
        // This returns true only on API 29 or higher and only when isHuawei or isXiaomi matches.
        // Lower API levels always return false, whatever the brand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+检查是否是华为或小米
            return isHuawei || isXiaomi
        }
        return false
    }

    val isSamsung: Boolean
        get() {
            // A null BRAND returns false. Otherwise the lowercased brand must equal the literal
            // exactly, so a brand string like "ABC Mobile" does not match "abc".
            val manufacturer = Build.BRAND ?: return false
            return manufacturer.lowercase(Locale.getDefault()) == "samsung"
        }

    val isVivo: Boolean
        get() {
            val manufacturer = Build.BRAND ?: return false
            return manufacturer.lowercase(Locale.getDefault()) == "vivo"
        }

    val isXiaomi: Boolean
        get() {
            val manufacturer = Build.BRAND ?: return false
            return manufacturer.lowercase(Locale.getDefault()) == "xiaomi"
        }

    val isHuawei: Boolean
        get() {
            val manufacturer = Build.BRAND ?: return false
            // Either of two lowercase brand strings counts as a match.
            return "huawei".equals(manufacturer.lowercase(Locale.getDefault())) ||
                    "honor".equals(manufacturer.lowercase(Locale.getDefault()))
        }

    val isOppo: Boolean
        get() {
            val manufacturer = Build.BRAND ?: return false
            return manufacturer.lowercase(Locale.getDefault()) == "oppo"
        }

    val isMeizu: Boolean
        get() {
            val manufacturer = Build.BRAND ?: return false
            return manufacturer.lowercase(Locale.getDefault()) == "meizu"
        }

    /**
     * Request user to exempt the app from battery optimizations
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimizations(context: Context) {
        val intent = Intent().apply {
            action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The package comes from the context passed in here, unlike the dialog helpers, which
            // use VelravikApplication's package name.
            data = Uri.parse("package:" + context.packageName)
        }
        context.startActivity(intent)
    }

    /**
     * Check if app is exempted from battery optimizations
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // If the service is unavailable, the cast yields null and the method reports false.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return powerManager?.isIgnoringBatteryOptimizations(context.packageName)
            ?: false
    }

    /**
     * Open app specific settings for manufacturers that need custom permission dialogs
     */
    fun openManufacturerSettings(context: Context) {
        // The brand checks run in this order, and only the first match is used. An opener that
        // returns false leads to openAppSettings below.
        val isSuccess = when {
            isHuawei -> openHuaweiSettings(context)
            isXiaomi -> openXiaomiSettings(context)
            isSamsung -> openSamsungSettings(context)
            isVivo -> openIqooSettings(context)
            isOppo -> openOppoSettings(context)
            isMeizu -> openMeizuSettings(context)
            else -> {
                // Fall back to app settings for unknown manufacturers
                openAppSettings(context)
                // An unknown brand returns here right after opening app settings, so the isSuccess
                // check is skipped.
                return
            }
        }

        if (!isSuccess) {
            openAppSettings(context)
        }
    }

    fun openAppSettings(context: Context) {
        // The details page is opened for context.packageName.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

    fun openHuaweiSettings(context: Context): Boolean {
        return try {
            // Any exception while launching, such as the package being absent, makes this return
            // false.
            launchPackage(context, "com.huawei.systemmanager")
            true
        } catch (e: Exception) {
            false
        }
    }

    fun openOppoSettings(context: Context): Boolean {
        // Order packages and return early in case of success
        val packageNames = listOf(
            "com.coloros.phonemanager",
            "com.oppo.safe",
            "com.coloros.oppoguardelf",
            "com.coloros.safecenter"
        )
        // Each package that throws yields false, and any() moves on to the next one. If all four
        // fail, the result is false and the caller falls back to app settings.
        return packageNames.any { packageName ->
            try {
                launchPackage(context, packageName)
                return@any true // Exit `any` early as soon as successful
            } catch (e: Exception) {
                false
            }
        }
    }

    fun openSamsungSettings(context: Context): Boolean {
        // Try different intents in order and return the first one that works
        return try {
            // The second package is tried only if launching the first one throws. False means both
            // failed.
            launchPackage(context, "com.samsung.android.sm_cn")
            true
        } catch (e: Exception) {
            try {
                launchPackage(context, "com.samsung.android.sm")
                true
            } catch (e2: Exception) {
                false
            }
        }
    }

    fun openIqooSettings(context: Context): Boolean {
        return try {
            // openManufacturerSettings calls this opener when isVivo matches.
            launchPackage(context, "com.iqoo.secure")
            true
        } catch (e: Exception) {
            false
        }
    }

    fun openXiaomiSettings(context: Context): Boolean {
        return try {
            // This opens a specific activity inside the package rather than the package's launch
            // intent.
            startComponent(
                context,
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    fun openMeizuSettings(context: Context): Boolean {
        return try {
            launchPackage(context, "com.meizu.safe")
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Specifically handle VIVO settings with proper fallback sequence
     */
    fun openVivoSettings(context: Context) {
        try {
            // && binds tighter than ||, so this is (contains "Y85" and not "Y85A") or contains
            // "vivo Y53L". For example, MODEL "Y85A" matches only if it also contains "vivo Y53L".
            val isVivoModel = Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A") || Build.MODEL.contains(
                "vivo Y53L"
            )
            if (isVivoModel) {
                val intent = Intent().apply {
                    setClassName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.PurviewTabActivity"
                    )
                    // The extras pass this app's package name and a tab value to the target
                    // activity.
                    putExtra("packagename", context.packageName)
                    putExtra("tabId", "1")
                }
                context.startActivity(intent)
                // The early return keeps the second intent from also being started when the first
                // one succeeds.
                return
            }

            val intent = Intent().apply {
                setClassName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                )
                // This intent sets both an explicit class and a custom action.
                action = "secure.intent.action.softPermissionDetail"
                putExtra("packagename", context.packageName)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // Fall back to the app details settings page
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
            // This fallback handles an exception from either startActivity above and opens this
            // app's details page instead.
            context.startActivity(intent)
        }
    }
}
