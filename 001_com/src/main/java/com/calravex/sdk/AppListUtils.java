/*
 * Builds a list of user-installed apps that have a launcher entry and were updated within about
 * thirty days of now. getLauncherAppInfos queries launcher activities and looks up each package's
 * PackageInfo. It keeps only the packages isRecentUserApp accepts and copies their label, package
 * name and install/update times into AppInfo objects. Every failure is caught and logged or
 * ignored, so callers get a possibly empty list rather than an exception.
 */
package com.calravex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppListUtils {
    private static final String TAG = "YAListUtils";
    // 30天的毫秒数（= 30 * 24 * 60 * 60 * 1000）
    private static final long RECENT_30_DAYS_THRESHOLD = 30L * 24 * 60 * 60 * 1000;

    /**
     * Caps accepted entries, not scanned activities: packages rejected by the filter do not count
     * toward the 256.
     */
    private static final int MAX_APP_COUNT = 256;
    /**
     * Returns an empty list when the PackageManager is null, the launcher query throws, or it
     * finds nothing. A package with several launcher activities is looked up once per activity and
     * can appear more than once in the result.
     */
    public static ArrayList<AppInfo> getLauncherAppInfos(Context context) {
        ArrayList<AppInfo> appInfos = new ArrayList<>();

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return appInfos;
            }

            List<ResolveInfo> launcherActivities = null;

            // 查询所有桌面启动入口
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                launcherActivities = pm.queryIntentActivities(intent, 0);
            } catch (Exception ignored) {
            }

            if (launcherActivities == null || launcherActivities.isEmpty()) {
                return appInfos;
            }
            int appCount = 0;
            for (ResolveInfo resolveInfo : launcherActivities) {
                // The cap is checked before filtering, so the loop ends as soon as 256 packages
                // have passed the filter.
                if (appCount >= MAX_APP_COUNT) {
                    break;
                }

                if (resolveInfo == null || resolveInfo.activityInfo == null) {
                    continue;
                }

                String packageName = resolveInfo.activityInfo.packageName;

                try {
                    // 获取应用包信息
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

                    // 步骤1：过滤30天内更新、且非系统/非当前应用的数据
                    if (!isRecentUserApp(context, packageInfo)) {
                        continue;
                    }

                    // Counted before the label is loaded, so an entry whose label lookup fails
                    // still uses one of the slots and is added without its name set.
                    appCount++;
                    // 创建AppInfo对象
                    AppInfo appInfo = new AppInfo();

                    // 获取应用名
                    try {
                        appInfo.appName = resolveInfo.activityInfo.applicationInfo.loadLabel(pm).toString();
                    } catch (Exception e) {
                        SdkLog.log(TAG,"get app name error: " + e.getMessage());
                    }

                    appInfo.packageName = packageName;

                    // 填充应用信息
                    appInfo.firstInstallTime = packageInfo.firstInstallTime;
                    appInfo.lastUpdateTime = packageInfo.lastUpdateTime;

                    // 添加到列表
                    appInfos.add(appInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    SdkLog.log(TAG,"Package not found: " + packageName);
                } catch (Exception e) {
                    SdkLog.log(TAG,"getPackageInfo error: " + e.getMessage());
                }
            }
        } catch (Exception ignored) {
        }

        return appInfos;
    }

    /**
     * Returns true only for a package updated within 30 days of now that is neither this app nor a
     * system or updated-system app. Missing package info or any exception gives false.
     */
    public static boolean isRecentUserApp(Context context, PackageInfo pkg) {
        if (pkg == null || pkg.applicationInfo == null) {
            return false;
        }

        // 条件1：最近一个月更新
        long lastUpdateTime = pkg.lastUpdateTime;
        long currentTime = System.currentTimeMillis();
        // Math.abs makes the window symmetric, so an update time up to 30 days in the future also
        // passes. Example: 30 days is 2,592,000,000 ms, and an update 31 days ago gives
        // 2,678,400,000 ms, which is rejected.
        if (Math.abs(currentTime - lastUpdateTime) > RECENT_30_DAYS_THRESHOLD) {
            return false;
        }

        try {
            ApplicationInfo appInfo = pkg.applicationInfo;
            int appFlags = appInfo.flags;
            // 条件2：非当前应用自身
            String targetPackage = pkg.packageName;
            boolean isSelf = targetPackage != null && targetPackage.equals(context.getPackageName());
            // 条件3：非系统应用（包含FLAG_SYSTEM、FLAG_UPDATED_SYSTEM_APP）
            boolean isSystemApp = (appFlags & ApplicationInfo.FLAG_SYSTEM) != 0;
            boolean isUpdatedSystemApp = (appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
            // 同时满足3个条件：近一个月更新 + 非自身 + 非系统应用
            return !isSelf && !isSystemApp && !isUpdatedSystemApp;
        }catch (Exception e){
            return false;
        }

    }

}
