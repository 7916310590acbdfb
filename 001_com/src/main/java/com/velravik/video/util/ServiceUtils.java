/*
 * Starts the local-media scan in ProtectService and reports whether Google Play services are
 * available on this device.
 */
package com.velravik.video.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.ui.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class ServiceUtils {
    private static final String TAG = ServiceUtils.class.getSimpleName();

    public static void scanLocalFile(Context ctx) {
        Intent intent = new Intent(ctx, ProtectService.class);
        // ProtectService reads this "CMD" extra to choose the scan.
        intent.putExtra("CMD", ProtectService.CMD_SCAN_LOCALFILE);
        // startService can throw IllegalStateException when the app may not start a background
        // service; the scan is then silently skipped.
        try {
            ctx.startService(intent);
        } catch (IllegalStateException e) {
        }
    }

    public static boolean isFCMEnabled() {
        Context context = HQApplication.get();

        // Any ConnectionResult other than SUCCESS counts as unavailable, such as a missing or
        // outdated Play services install.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        boolean isNA64 = TextUtils.equals("play64", "na64");
        boolean isPlay64 = TextUtils.equals("play64", "play64");

        // play及na版本只看Google Play服务是否可用
        if (isNA64 || isPlay64) {
            return result == ConnectionResult.SUCCESS;
        }

        boolean support = Utils.isOverseaUser(HQApplication.get()) && (result == ConnectionResult.SUCCESS);

        Log.i(TAG, "isGooglePlayServicesAvailable" + support);
        return support;

    }
}
