/*
 * Static helpers that show an OpenpermissionDialog and, on confirm, send the user to a system
 * settings screen. showOpenPermissionDialog opens the general settings screen.
 * showWritePermissionDialog picks a description from the permission type and the app flavor, then
 * opens this app's details page. Cancel in either dialog only dismisses it. canHandleIntent and
 * getManufacturer are separate queries on the package manager and the device build.
 */
package com.lanlevio.adapter.lemon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.foundation.logger.Log;

import java.util.List;

public class PermissionDialogs {

    /**
     * Type codes passed to showWritePermissionDialog; only PERMISSION_SCREENSHOT and
     * PERMISSION_RECORD_VIDEO select a description there.
     */
    public final static int PERMISSION_SCREENSHOT    = 17;
    public final static int PERMISSION_RECORD_VIDEO  = 18;
    public final static int PERMISSION_TYPE_C        = 19;

    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT, which
        // is what a plain startActivity resolves against; an empty list gives false.
        List<ResolveInfo> appList = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        return appList.size() > 0 ;
    }

    public static void showOpenPermissionDialog(final Context context) {
        final OpenpermissionDialog dialog = new OpenpermissionDialog(context);
        dialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // NEW_TASK is required when context is not an Activity, because startActivity from
                // a non-Activity context has no task to join.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showWritePermissionDialog(final Activity activity, int type) {
        final OpenpermissionDialog dialog = new OpenpermissionDialog(activity);

        String message = "";
        // For any other type, including PERMISSION_TYPE_C, setDesc is never called, so the dialog
        // shows whatever description it was built with.
        switch (type) {
            case PERMISSION_SCREENSHOT:
                // The flavor check only chooses between two string resources; the dialog flow is
                // the same either way.
                message = activity.getResources().getString(DataApplication.isFlavorFenraVio() ? R.string.write_permission_garviza_for_screenshot : R.string.write_permission_for_screenshot);
                dialog.setDesc(message);
                break;
            case PERMISSION_RECORD_VIDEO:
                message = activity.getResources().getString(DataApplication.isFlavorFenraVio() ? R.string.write_permission_garviza_for_record_video : R.string.write_permission_for_record_video);
                dialog.setDesc(message);
                break;
        }
        // The confirm button label is set for every type, unlike the description.
        dialog.setOkButton(activity.getResources().getString(R.string.go_setting));
        dialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Log.d("jumpWritePermission", "onRequestPermissionsResult getPackageName " + VelravikApplication.get().getPackageName());
                // Builds a package: URI from the application's package name, which selects this
                // app's entry on the details screen.
                intent.setData(Uri.fromParts("package", VelravikApplication.get().getPackageName(), null));
                activity.startActivity(intent);
                // The dialog is dismissed only after the settings activity has been started.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
