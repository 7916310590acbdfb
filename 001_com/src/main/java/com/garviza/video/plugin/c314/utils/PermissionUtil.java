/*
 * Asks the user to let this app draw over other apps, on API 23 and later. A dialog names the app
 * and offers to open the system overlay-permission settings screen for this package; either button
 * closes it.
 */
package com.garviza.video.plugin.c314.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.common.dialog.HwCommonDialog;

public class PermissionUtil {
    /**
     * Holds the last dialog shown, so a new call dismisses it first and at most one stays on
     * screen.
     */
    static HwCommonDialog requestPipDialog;
    public static void showPermissDiaolog(final Context context){
        // Below API 23 nothing is shown.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (requestPipDialog != null) {
                requestPipDialog.dismiss();
            }
            requestPipDialog=HwCommonDialog.create(context)
                    .setInfoTitle(context.getString(R.string.smarthome_pip_permission_request,VelravikApplication.get().getAppName()))
                    .setokButtonText(R.string.smarthome_pip_permission_goto_set)
                    .setcancelButtonText(R.string.smarthome_pip_permission_not_now)
                    .onDialogClick(new HwCommonDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(HwCommonDialog dialog, View view, HwCommonDialog.BUTTON tag) {
                            if (tag == HwCommonDialog.BUTTON.OK) {
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                                // Targets this app's package, so settings opens the page for this
                                // app.
                                intent.setData(Uri.parse("package:" + VelravikApplication.get().getPackageName()));
                                context.startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    });
            requestPipDialog.show();
        }
    }
}
