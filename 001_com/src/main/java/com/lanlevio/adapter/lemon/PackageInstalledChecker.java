/*
 * Reports whether one target package is installed and binds to a service class in it for a check
 * callback. isAvailable treats any failure to read the package info as not installed. check builds
 * an explicit intent for the package and class and passes it, with the callback, to
 * OaidServiceConnection for binding.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 检测指定组件是否已安装，并绑定其服务
 */
public final class PackageInstalledChecker implements ServiceChecker
{
    public static final String TARGET_PACKAGE = XorStringDecoder.decodeXor("");
    public static final String TARGET_CLASS = XorStringDecoder.decodeXor("");
    public static final String TARGET_ACTION = XorStringDecoder.decodeXor("");
    public final Context context;

    public PackageInstalledChecker(Context context)
    {
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean isAvailable()
    {
        // 能拿到 PackageInfo（非空）即认为已安装
        try
        {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a missing package, which is caught
            // below.
            return packageManager.getPackageInfo(TARGET_PACKAGE, 0) != null;
        } catch (Throwable ignored)
        {
            // 该包未安装
        }
        return false;
    }

    @Override
    public final void check(CheckCallback callback)
    {
        Intent i = new Intent().setClassName(TARGET_PACKAGE, TARGET_CLASS);

        OaidServiceConnection.bindOaidService(this.context, i, callback, new DefaultCallback());
    }
}
