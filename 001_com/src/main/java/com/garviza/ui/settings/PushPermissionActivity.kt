/*
 * Shows a settings screen that lists the state of several permissions and system settings, and
 * turns each row tap into a permission request, a dialog or a jump to system settings. In onCreate
 * the binding is inflated, initView wires the rows, and a multiple-permissions launcher is wrapped
 * in PermissionLauncher to serve as storagePermissionController. onResume calls
 * refreshPermissionStatus, which rewrites every label, so returning from a system screen or a
 * permission prompt shows the current state. The companion functions take the activity explicitly
 * and call its private members. Runtime permission results arrive in small Consumer classes that
 * either refresh the labels or pass the permission name to onPermissionDenied.
 */
package com.garviza.ui.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import app.VelravikApplication
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.smarthome.databinding.ActivitySettingPushPermissionBinding
import com.garviza.video.R
import com.lanlevio.adapter.lemon.BaseCallbackView
import com.garviza.misc.Loggable
import com.lanlevio.adapter.lemon.PermissionLauncher
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.QgBridge
import com.lanlevio.adapter.lemon.StoragePermissionController
import com.lanlevio.adapter.lemon.setDebouncedClickListener
import com.lanlevio.adapter.lemon.showToast
import com.velravik.video.base.context.BaseMVPActivity
import com.velravik.video.tip.CustomContentDialog
import com.tbruyelle.rxpermissions3.Permission
import io.reactivex.rxjava3.functions.Consumer

class PushPermissionActivity : BaseMVPActivity(), BaseCallbackView, Loggable {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later use shares this one binding.
     */
    private val binding by lazy {
        inflateBinding(this)
    }

    /**
     * Assigned at the end of onCreate and read by refreshPermissionStatus. Reading it earlier
     * would throw, and onResume always comes after onCreate, so the order holds.
     */
    private lateinit var storagePermissionController: StoragePermissionController

    companion object {
        private fun refreshPermissionStatusStatic(activity: PushPermissionActivity) {
            activity.refreshPermissionStatus()
        }

        private fun inflateBinding(activity: PushPermissionActivity): ActivitySettingPushPermissionBinding {
            return ActivitySettingPushPermissionBinding.inflate(activity.layoutInflater)
        }

        private fun onPermissionsResult(results: Map<String, Boolean>) {
        }

        private fun handlePermissionDenied(activity: PushPermissionActivity, permission: String) {
            activity.onPermissionDenied(permission)
        }

        /**
         * If the overlay permission is already granted, only the labels are refreshed. Otherwise,
         * on API 23 and above, it opens the system overlay screen for this package. Below API 23
         * the tap does nothing. The label updates in onResume when the user comes back. Any
         * failure to start the screen is only logged.
         */
        private fun onOverlayPermissionClick(activity: PushPermissionActivity, view: RelativeLayout) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)) {
                activity.refreshPermissionStatus()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.data = android.net.Uri.parse("package:" + VelravikApplication.get().packageName)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    com.garviza.foundation.logger.Log.e(activity.TAG, "onClickPipPermission startActivity e = ${e.message}")
                }
            }
        }

        private fun requestLocationPermission(activity: PushPermissionActivity, view: RelativeLayout) {
            // The emitted Permission goes to LocationPermissionCallback. Granted refreshes the
            // labels, and anything else hands ACCESS_FINE_LOCATION to onPermissionDenied. The
            // microphone, storage and camera rows below follow the same pattern.
            activity.checkPermissionSingle(activity.TAG, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(LocationPermissionCallback(activity))
        }

        private fun requestRecordAudioPermission(activity: PushPermissionActivity, view: RelativeLayout) {
            activity.checkPermissionSingle(activity.TAG, Manifest.permission.RECORD_AUDIO)
                .subscribe(AudioPermissionCallback(activity))
        }

        private fun requestStoragePermission(activity: PushPermissionActivity, view: RelativeLayout) {
            activity.checkPermissionSingle(activity.TAG, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(StoragePermissionCallback(activity))
        }

        /**
         * The OK button of this dialog leads to openBackgroundPopSettings, which opens the
         * manufacturer settings. The background-pop dialog below leads to gotoBackgroundRunning,
         * which opens the app details screen.
         */
        private fun showBackgroundRunDialog(activity: PushPermissionActivity, view: RelativeLayout) {
            CustomContentDialog(activity, com.garviza.smarthome.R.layout.dialog_content_background_run_permission)
                .showCancelBtn(true)
                .setOkBtnText(R.string.goto_settings)
                .onDialogClick { dialog, bind, btn ->
                    onBackgroundRunDialogClick(activity, dialog, bind, btn)
                }
                .show()
        }

        /**
         * Both buttons dismiss the dialog. Only a button other than CANCEL goes on to open
         * settings, and the dialog is dismissed before the new screen starts.
         */
        private fun onBackgroundRunDialogClick(activity: PushPermissionActivity, dialog: CustomContentDialog, bind: android.view.View, btn: CustomContentDialog.BUTTON) {
            if (btn == CustomContentDialog.BUTTON.CANCEL) {
                dialog.dismiss()
            } else {
                dialog.dismiss()
                activity.openBackgroundPopSettings()
            }
        }

        private fun showBackgroundPopDialog(activity: PushPermissionActivity, view: RelativeLayout) {
            CustomContentDialog(activity, com.garviza.smarthome.R.layout.dialog_content_background_pop_permission)
                .showCancelBtn(true)
                .setOkBtnText(R.string.goto_settings)
                .onDialogClick { dialog, bind, btn ->
                    onBackgroundPopDialogClick(activity, dialog, bind, btn)
                }
                .show()
        }

        private fun onBackgroundPopDialogClick(activity: PushPermissionActivity, dialog: CustomContentDialog, bind: android.view.View, btn: CustomContentDialog.BUTTON) {
            if (btn == CustomContentDialog.BUTTON.CANCEL) {
                dialog.dismiss()
            } else {
                dialog.dismiss()
                activity.gotoBackgroundRunning()
            }
        }

        private fun onBatteryWhitelistClick(activity: PushPermissionActivity, view: RelativeLayout) {
            // The battery optimization check and request are used only from API 23, which is why
            // requestIgnoreBatteryOptimizations is annotated for M. Older versions get a
            // not-supported toast and return early.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Toast.makeText(activity.applicationContext, activity.getString(com.garviza.smarthome.R.string.system_function_not_supported), Toast.LENGTH_SHORT).show()
                return
            }
            // If the app is already exempt, a toast says so and no dialog is shown.
            if (PermissionUtil.isIgnoringBatteryOptimizations(activity)) {
                Toast.makeText(activity.applicationContext, activity.getString(com.garviza.smarthome.R.string.already_in_battery_opt_white_list), Toast.LENGTH_SHORT).show()
            } else {
                CustomContentDialog(activity, com.garviza.smarthome.R.layout.dialog_content_battery_whitelist)
                    .showCancelBtn(true)
                    .setOkBtnText(R.string.goto_settings)
                    .onDialogClick { dialog, bind, btn ->
                        onBatteryWhitelistDialogClick(activity, dialog, bind, btn)
                    }
                    .show()
            }
        }

        private fun onBatteryWhitelistDialogClick(activity: PushPermissionActivity, dialog: CustomContentDialog, bind: android.view.View, btn: CustomContentDialog.BUTTON) {
            if (btn == CustomContentDialog.BUTTON.CANCEL) {
                dialog.dismiss()
            } else {
                dialog.dismiss()
                activity.requestIgnoreBatteryOptimizations()
            }
        }

        private fun onNotificationClick(activity: PushPermissionActivity, view: RelativeLayout) {
            // The notification row only passes the activity to QgBridge.attach. Its label is
            // updated later by refreshPermissionStatus in onResume.
            QgBridge.attach(activity)
        }

        private fun requestCameraPermission(activity: PushPermissionActivity, view: RelativeLayout) {
            activity.checkPermissionSingle(activity.TAG, Manifest.permission.CAMERA)
                .subscribe(CameraPermissionCallback(activity))
        }
    }

    /**
     * The permission name used on denial is fixed in each class rather than read from the emitted
     * Permission, so each callback must be paired with the request for that same permission.
     */
    private class LocationPermissionCallback(private val activity: PushPermissionActivity) : Consumer<Permission> {
        override fun accept(permission: Permission) {
            if (permission.granted) {
                refreshPermissionStatusStatic(activity)
            } else {
                handlePermissionDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    private class AudioPermissionCallback(private val activity: PushPermissionActivity) : Consumer<Permission> {
        override fun accept(permission: Permission) {
            if (permission.granted) {
                refreshPermissionStatusStatic(activity)
            } else {
                handlePermissionDenied(activity, Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    private class CameraPermissionCallback(private val activity: PushPermissionActivity) : Consumer<Permission> {
        override fun accept(permission: Permission) {
            if (permission.granted) {
                refreshPermissionStatusStatic(activity)
            } else {
                handlePermissionDenied(activity, Manifest.permission.CAMERA)
            }
        }
    }

    private class StoragePermissionCallback(private val activity: PushPermissionActivity) : Consumer<Permission> {
        override fun accept(permission: Permission) {
            if (permission.granted) {
                refreshPermissionStatusStatic(activity)
            } else {
                handlePermissionDenied(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base activity sees the flag during its own creation.
        setTheme = true
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()

        // AndroidX requires registerForActivityResult to run before the activity is started.
        // Calling it in onCreate meets that rule. Results are passed to onPermissionsResult.
        val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results: Map<String, Boolean> ->
            onPermissionsResult(results)
        }
        storagePermissionController = PermissionLauncher(launcher)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume is what updates the labels after the user returns from a
        // system screen or a permission dialog.
        refreshPermissionStatus()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestIgnoreBatteryOptimizations() {
        // Any exception from the request, such as a missing settings screen, is logged and shown
        // as a generic error toast instead of crashing.
        try {
            PermissionUtil.requestIgnoreBatteryOptimizations(this)
        } catch (ex: Exception) {
            loge("requestIgnoreBatteryOptimizations error", ex)
            Toast.makeText(applicationContext, com.garviza.libappad.R.string.err_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun gotoBackgroundRunning() {
        try {
            openAppDetailsSettings()
        } catch (ex: Exception) {
            loge("gotoBackgroundRunningActivity error", ex)
            Toast.makeText(applicationContext, com.garviza.libappad.R.string.err_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openBackgroundPopSettings() {
        try {
            PermissionUtil.openManufacturerSettings(this)
        } catch (ex: Exception) {
            loge("gotoBackgroundRunningActivity error", ex)
            Toast.makeText(applicationContext, com.garviza.libappad.R.string.err_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openAppDetailsSettings() {
        val intent = Intent()
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own task. The data URI is built
        // from the scheme "package" and the application's package name, so it points at this app's
        // details page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val packageName = VelravikApplication.get().packageName
        Log.d(TAG, "onRequestPermissionsResult getPackageName $packageName")
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    private fun onPermissionDenied(permission: String) {
        // shouldShowRequestPermissionRationale is true when the user has denied the permission but
        // can still be asked again, so only a toast is shown. When it is false after a denial, the
        // system will no longer show the prompt, so the user is sent to the app details screen to
        // grant it manually.
        if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(permission)) {
            val text = getString(com.garviza.libappad.R.string.permission_deny)
            showToast(this, text)
        } else {
            openAppDetailsSettings()
        }
    }

    /**
     * Each row shows either the granted or the not-granted string, with no third state.
     */
    private fun refreshPermissionStatus() {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        if (notificationManagerCompat.areNotificationsEnabled()) {
            binding.tvPermissionNotify.text = getString(com.garviza.smarthome.R.string.permission_granted)
        } else {
            binding.tvPermissionNotify.text = getString(com.garviza.smarthome.R.string.permission_not_granted)
        }
        if (isGranted(Manifest.permission.CAMERA)) {
            binding.tvPermissionCamera.text = getString(com.garviza.smarthome.R.string.permission_granted)
        } else {
            binding.tvPermissionCamera.text = getString(com.garviza.smarthome.R.string.permission_not_granted)
        }
        if (isGranted(Manifest.permission.RECORD_AUDIO)) {
            binding.tvPermissionMicrophone.text = getString(com.garviza.smarthome.R.string.permission_granted)
        } else {
            binding.tvPermissionMicrophone.text = getString(com.garviza.smarthome.R.string.permission_not_granted)
        }
        if (isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            binding.tvPermissionLocation.text = getString(com.garviza.smarthome.R.string.permission_granted)
        } else {
            binding.tvPermissionLocation.text = getString(com.garviza.smarthome.R.string.permission_not_granted)
        }
        // External storage counts as granted only when the controller reports both read and write
        // access. For example, read true and write false shows not granted.
        if (storagePermissionController.hasReadPermission(this)) {
            if (storagePermissionController.hasWritePermission(this)) {
                binding.tvPermissionOutsideStore.text = getString(com.garviza.smarthome.R.string.permission_granted)
            } else {
                binding.tvPermissionOutsideStore.text = getString(com.garviza.smarthome.R.string.permission_not_granted)
            }
        } else {
            binding.tvPermissionOutsideStore.text = getString(com.garviza.smarthome.R.string.permission_not_granted)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                binding.tvPermissionFlowWindow.text = getString(com.garviza.smarthome.R.string.permission_granted)
            } else {
                binding.tvPermissionFlowWindow.text = getString(com.garviza.smarthome.R.string.permission_not_granted)
            }
        } else {
            // Below API 23 the overlay label is hidden, while its row and click handler remain.
            binding.tvPermissionFlowWindow.visibility = android.view.View.GONE
        }
    }

    private class AutoScanSettingListener : SwitchableSettingItem.SettingItemListener {
        override fun onClicked(item: SwitchableSettingItem) {}

        override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
            // Saved as 1 for on and 2 for off under AUTO_SCAN_DEVICE, the same key initView reads.
            val value = if (isChecked) 1 else 2
            PrefStore.putDefault("AUTO_SCAN_DEVICE", value)
        }
    }

    private fun initView() {
        binding.titleBar.setDefaultOnBackClickListener(this)
        binding.rlBgRunning.setDebouncedClickListener { showBackgroundRunDialog(this, it) }
        binding.rlBackPop.setDebouncedClickListener { showBackgroundPopDialog(this, it) }
        binding.rlBatteryOptimization.setDebouncedClickListener { onBatteryWhitelistClick(this, it) }

        // A default of 2 means an unset preference shows the switch as off. The listener is
        // attached after setSwitchChecked, so this initial state is not passed to it.
        val autoScanValue = PrefStore.getDefaultInt("AUTO_SCAN_DEVICE", 2)
        binding.openAutoScan.state = SwitchableSettingItem.State.LOADED
        binding.openAutoScan.setSwitchChecked(autoScanValue == 1)
        binding.openAutoScan.setEventListener(AutoScanSettingListener())

        // Each row uses a debounced click listener and passes the tapped RelativeLayout to its
        // handler. The handlers ignore that view and use only the activity.
        binding.rlPermissionNotify.setDebouncedClickListener { onNotificationClick(this, it) }
        binding.rlPermissionCamera.setDebouncedClickListener { requestCameraPermission(this, it) }
        binding.rlPermissionFlowWindow.setDebouncedClickListener { onOverlayPermissionClick(this, it) }
        binding.rlPermissionLocation.setDebouncedClickListener { requestLocationPermission(this, it) }
        binding.rlPermissionMicrophone.setDebouncedClickListener { requestRecordAudioPermission(this, it) }
        binding.rlPermissionOutStore.setDebouncedClickListener { requestStoragePermission(this, it) }
    }
}
