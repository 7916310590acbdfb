/*
 * Static helpers that check whether a package is installed, check whether a process is running,
 * and build an intent that installs a package archive file.
 */
package com.lanlevio.adapter.lemon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class AppInstallUtils {

    public static Intent createInstallIntent(File file) {
        Uri uri = Uri.fromFile(file);

        // Views the file URI typed as an Android package archive, and NEW_TASK lets the intent
        // start from a non-Activity context.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        return install;
    }

    public static boolean isWeChatInstalled(Context context) {
        // Both checks pass a fixed package name to isAppInstalled.
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // A package counts as installed only if it has a launch intent, so an installed app with
        // no launcher activity returns false; a null or empty name returns false without a lookup.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) return false;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        // Linear scan by exact process name that returns true at the first match.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (processName.equals(appProcess.processName)) {
                return true;
            }
        }

        return false;
    }

}
