package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Screens' permission flow: a rationale before the system request, and the follow-up when a
 * permission is denied.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        /** stop true: the user declined at the rationale, so no system request follows. */
        void onResult(boolean stop);
    }

    /**
     * With every permission already granted, or no rationale, the callback gets false at once.
     * Otherwise the rationale is shown: continuing gives false, declining gives true.
     */
    public void requestPermissions(Activity activity, String rationale, PermissionCallback callback, String... permissions) {
        if (TextUtils.isEmpty(rationale) || PermissionUtil.checkPermissions(activity, permissions)) {
            callback.onResult(false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onResult(false))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onResult(true))
                .show();
    }

    /** Explains the denied permission, with a way to the app's settings. */
    public void showRationaleDialog(Activity activity, String permission) {
        PermissionUtil.INSTANCE.showDeniedDialog(activity, permission, "");
    }

    public void openAppSettings(Context context) {
        needRecheck = true;
        PermissionUtil.INSTANCE.openAppSettings(context);
    }

    /** Set once the user was sent to a settings screen, so the screen checks again on its return. */
    private boolean needRecheck;

    public void setNeedRecheck(boolean needRecheck) {
        this.needRecheck = needRecheck;
    }

    public boolean needRecheck() {
        return needRecheck;
    }

    /** requestPermissions with the rationale shown only when showRationale is set. */
    public void checkPermissions(Activity activity, String rationale, boolean showRationale, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, showRationale ? rationale : null, callback, permissions);
    }

    public boolean isPermissionDenied(Activity activity, String permission) {
        return !PermissionUtil.checkPermissions(activity, new String[]{permission});
    }

    public void showPermissionTip(Context context, String permission) {
        PermissionUtil.INSTANCE.showDeniedDialog(context, permission, "");
    }

    /** The phone's own settings screen. */
    public void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public void showPermissionHint(Activity activity) {
        Toast.makeText(activity, "Permission denied", Toast.LENGTH_SHORT).show();
    }

    /** A launcher that asks for one permission; callback gets whether it was granted. */
    public static ActivityResultLauncher<String> registerPermissionLauncher(ActivityResultCaller caller, String permission,
            ActivityResultCallback<Boolean> callback) {
        return caller.registerForActivityResult(new ActivityResultContracts.RequestPermission(), callback);
    }

    /** true when permission is held; otherwise asks for it through launcher and returns false. */
    public static boolean checkPermission(Context context, ActivityResultLauncher<String> launcher, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        launcher.launch(permission);
        return false;
    }
}
