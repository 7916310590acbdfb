package com.belvilix.settings.unit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belvilix.widget.OpenpermissionDialog;
import com.garviza.video.plugin.db001.R;

/**
 * Sends the user to the system settings to grant a denied permission, after asking in an
 * OpenpermissionDialog.
 */
public class MobileInfoUtils {

    public static void jumpSettingPermission(Activity activity) {
        jumpSettingPermission(activity, (OpenpermissionDialog.CallBack) null);
    }

    /**
     * onCancel runs when the user declines to open the settings.
     */
    public static void jumpSettingPermission(Activity activity, final Runnable onCancel) {
        jumpSettingPermission(activity, new OpenpermissionDialog.CallBack() {
            @Override
            public void ensure() {
            }

            @Override
            public void cancel() {
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });
    }

    public static void jumpSettingPermission(final Activity activity, final OpenpermissionDialog.CallBack callBack) {
        OpenpermissionDialog dialog = new OpenpermissionDialog(activity);
        dialog.setDesc(activity.getString(R.string.permission_deny));
        dialog.setOkButton(activity.getString(R.string.go_setting));
        dialog.setCallBack(new OpenpermissionDialog.CallBack() {
            @Override
            public void ensure() {
                jumpStartAutoPermission(activity);
                if (callBack != null) {
                    callBack.ensure();
                }
            }

            @Override
            public void cancel() {
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens this app's page in the system settings, where its permissions and auto-start are set.
     */
    public static void jumpStartAutoPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
