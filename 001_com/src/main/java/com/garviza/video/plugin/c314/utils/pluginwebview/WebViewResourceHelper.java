package com.garviza.video.plugin.c314.utils.pluginwebview;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Adds the system WebView package's resources to a (plugin) context's AssetManager, so a WebView
 * built with that context finds its own resources. Done once per process.
 */
public class WebViewResourceHelper {
    private static boolean sInitialed = false;

    public static boolean addChromeResourceIfNeeded(Context context) {
        if (sInitialed) {
            return true;
        }
        String dir = getWebViewResourceDir(context);
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        try {
            Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.setAccessible(true);
            sInitialed = (Integer) addAssetPath.invoke(context.getAssets(), dir) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sInitialed;
    }

    /** The installed WebView provider's apk path, or null when it can't be found. */
    private static String getWebViewResourceDir(Context context) {
        Object webViewContext = ReflectUtil.invokeStaticMethod("android.webkit.WebViewFactory",
                "getWebViewContextAndSetProvider", new Class<?>[0]);
        if (webViewContext instanceof Context) {
            return ((Context) webViewContext).getApplicationInfo().sourceDir;
        }
        Object pkgName = ReflectUtil.invokeStaticMethod("android.webkit.WebViewFactory",
                "getWebViewPackageName", new Class<?>[0]);
        try {
            return pkgName instanceof String
                    ? context.getPackageManager().getApplicationInfo((String) pkgName, 0).sourceDir : null;
        } catch (Exception e) {
            return null;
        }
    }
}
