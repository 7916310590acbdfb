/* Stand-in for the Youzan web-cache library's FilePath (spiderman, vendor, not served on Maven
 * Central): the cache folders, under the app's internal cache dir (spiderman/...). */
package com.youzan.spiderman.cache;

import android.content.Context;

import com.youzan.androidsdk.YouzanSDK;

import java.io.File;

public class FilePath {
    private static String dir(String name) {
        Context c = YouzanSDK.getContext();
        File base = new File(c != null ? c.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "spiderman");
        File d = new File(base, name);
        d.mkdirs();
        return d.getAbsolutePath();
    }

    public static boolean isInternal() {
        return true;
    }

    public static String getScriptPath() { return dir("script"); }
    public static String getImagePath() { return dir("image"); }
    public static String getHtmlContentPath() { return dir("html/content"); }
    public static String getHtmlHeaderPath() { return dir("html/header"); }
}
