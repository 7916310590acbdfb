/*
 * Base for the add-device screens: it requests the Wi-Fi and location permissions, adds the
 * Bluetooth ones in mix mode, and sends the user to the system screens that turn switches on.
 * After checkPermissions leads to onGranted, the subclass's startScanning runs.
 * refreshEnableStates fills the cached enable flags, and the subclass reads them. Returning from
 * the Wi-Fi or Bluetooth screen calls onWifiEnabled or onBluetoothEnabled when that switch and
 * location are both on. A recheck flag on the pre-check dialog, set when some settings screens
 * open, makes onResume run checkPermissions again.
 */
package com.garviza.app.ui.adddevice;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;

import com.garviza.app.base.BaseAppPermissionActivity;
import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.appalcidae.R;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.BleManager;
import com.lanlevio.adapter.lemon.LocationUtil;
import com.lanlevio.adapter.lemon.WifiUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AddDevicePermissionActivity extends BaseAppPermissionActivity {
    /**
     * Cached switch states that change only when refreshEnableStates or a settings result re-reads
     * them, so they can lag behind the system until then.
     */
    public boolean wifiEnabled;
    public boolean gpsEnabled;
    public boolean bleEnabled;
    /**
     * A subclass sets this before checkPermissions to add the Bluetooth permissions and the
     * mixed-search prompt.
     */
    public boolean mixMode;

    public ActivityResultLauncher wifiResultLauncher;
    public ActivityResultLauncher bluetoothResultLauncher;

    public ShieldHomeKeyLoadingDialog loadingDialog;

    public boolean permissionCheckEnabled = true;

    public AddDevicePermissionActivity() {
        super();
        // The launchers are registered in the constructor because AndroidX requires registration
        // before the activity reaches the started state.
        wifiResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onWifiResult);
        bluetoothResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onBluetoothResult);
    }

    private void onWifiResult(ActivityResult result) {
        Log.d(TAG, "enableWifi getResultCode " + result.getResultCode());

        // The Wi-Fi settings and panel report a cancelled result even when Wi-Fi was turned on, so
        // the code is not checked. The subclass is told only when location and Wi-Fi are both on.
        gpsEnabled = LocationUtil.isGpsEnabled(getApplicationContext());
        boolean enabled = WifiUtil.isWifiEnabled(AddDevicePermissionActivity.this);
        if (gpsEnabled && enabled) {
            onWifiEnabled();
        }
    }

    private void onBluetoothResult(ActivityResult result) {
        Log.d(TAG, "enableBluetooth getResultCode " + result.getResultCode() + " result ");

        // Only RESULT_OK counts: the enable request gives it once Bluetooth is on. The subclass is
        // told only when location and Bluetooth are both on.
        if (result.getResultCode() == RESULT_OK) {
            gpsEnabled = LocationUtil.isGpsEnabled(getApplicationContext());
            boolean enabled = BleManager.isBluetoothEnabled();
            if (gpsEnabled && enabled) {
                onBluetoothEnabled();
            }
        }
    }

    public abstract void onWifiEnabled();
    public abstract void onBluetoothEnabled();

    public void checkPermissions() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissionList.add(Manifest.permission.CHANGE_WIFI_STATE);
        // Android 9 and later get the fine location permission; older versions get the coarse one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (mixMode) {
            // Android 12 and later ask for the Bluetooth scan and connect permissions, given as
            // plain strings; older versions ask for BLUETOOTH_ADMIN. The two checkPermission calls
            // differ only in the prompt text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionList.add("android.permission.BLUETOOTH_SCAN");
                permissionList.add("android.permission.BLUETOOTH_CONNECT");
            } else {
                permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
            }
            checkPermission(-1, R.string.get_permission_for_add_device_mix, true, -1, 2, permissionList.toArray(new String[permissionList.size()]));
        } else {
            checkPermission(-1, R.string.get_permission_for_add_device, true, -1, 2, permissionList.toArray(new String[permissionList.size()]));
        }
    }

    public void refreshEnableStates(boolean checkLocationAndWifi, boolean checkBle) {
        // Each group of flags is re-read only when its argument is true; the other flags keep
        // their last values.
        if (checkLocationAndWifi) {
            gpsEnabled = LocationUtil.isGpsEnabled(getApplicationContext());
            wifiEnabled = WifiUtil.isWifiEnabled(this);
        }

        if (checkBle) {
            bleEnabled = BleManager.isBluetoothEnabled();
        }
    }

    public String getNotEnabledTip() {
        String switchText = "";

        int res = R.string.add_device_not_enable_siwtch1;
        getString(res);

        // With location off, one of four texts names the Wi-Fi and Bluetooth combination; with
        // location on, one fixed text is used. For example, location off, Bluetooth off and Wi-Fi
        // on gives add_device_not_enable_siwtch2.
        if (!gpsEnabled) {
            if (!bleEnabled) {
                if (!wifiEnabled) {
                    switchText = getString(res);
                } else {
                    switchText = getString(R.string.add_device_not_enable_siwtch2);
                }
            } else {
                if (!wifiEnabled) {
                    switchText = getString(R.string.add_device_not_enable_siwtch3);
                } else {
                    switchText = getString(R.string.add_device_not_enable_siwtch0);
                }
            }
        } else {
            switchText = getString(R.string.add_device_not_enable_siwtch4);
        }
        return switchText;
    }

    public void openLocationSettings() {
        // The location screen is not opened through a result launcher, so the recheck flag and
        // onResume notice the change on return.
        LocationUtil.openLocationSettings(this);
        if (getPreCheckDialog() != null) {
            getPreCheckDialog().setNeedRecheck(true);
        }
    }

    public void openWifiSettings() {
        // On Android 12 and later the Wi-Fi panel opens and a recheck is requested for onResume;
        // older versions open the full Wi-Fi settings without one. Both return through
        // onWifiResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            wifiResultLauncher.launch(new Intent(Settings.Panel.ACTION_WIFI));
            if (getPreCheckDialog() != null) {
                getPreCheckDialog().setNeedRecheck(true);
            }
        } else {
            wifiResultLauncher.launch(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    public void openBluetoothSettings() {
        // The system enable request returns through onBluetoothResult.
        bluetoothResultLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public void showLoading2(String text) {
        Log.d(TAG, "showLoading text = " + text);
        // The dialog is created once and reused; later calls only change its message and show it
        // if hidden. It ignores outside touches and cancel, and isBackKey consumes the back key.
        if (loadingDialog == null) {
            loadingDialog = new ShieldHomeKeyLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener(AddDevicePermissionActivity::isBackKey);
        }

        loadingDialog.setMessage(text);

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so it cannot close the loading dialog.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return false;
        }
    }

    public void showOpenDialog(@StringRes int tip, View.OnClickListener onClickListener) {
        AppCommonDialog.create(this).hasTitleView(false).hasTextView(true).setGravity(Gravity.CENTER)
                .setTextInfo(tip).hasButtonCancel(true).setokButtonText(R.string.open).
                setcancelButtonText(R.string.cancel).
                onDialogClick((dialog, view, button) -> onDialogButton(onClickListener, dialog, view, button))
                .show();
    }

    public static void onDialogButton(View.OnClickListener onClickListener, AppCommonDialog dialog, View view, AppCommonDialog.BUTTON button) {
        // Only OK runs the given listener; any button dismisses the dialog.
        if (button == AppCommonDialog.BUTTON.OK) {
            onClickListener.onClick(view);
        }
        dialog.dismiss();
    }

    public void hideLoading() {
        Log.d(TAG, "hideLoading");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onGranted(int code, String permission) {
        super.onGranted(code, permission);
        // Scanning begins only from a permission grant.
        startScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        if (getPreCheckDialog() != null) {
            // If a settings screen asked for a recheck, permissions are checked again, which
            // reaches startScanning on a grant.
            if (getPreCheckDialog().needRecheck()) {
                checkPermissions();
            }
        }
    }

    public abstract void startScanning();
}
