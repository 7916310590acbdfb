package com.lanlevio.adapter.lemon;

import android.content.Context;

import java.io.File;

/**
 * App storage folders: the app's external files folder when mounted, else its internal one.
 */
public class StorageDirs {

    public static final StorageDirs instance = new StorageDirs();

    /** The base folder, or null when there is no usable one. */
    public static File getOptionalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static File resolveOptionalFile(Context context, String name) {
        File dir = getOptionalDir(context);
        return dir == null ? null : new File(dir, name);
    }

    public static File resolveFile(Context context, String path) {
        File dir = getOptionalDir(context);
        return dir == null ? new File(context.getFilesDir(), path) : new File(dir, path);
    }

    public static String resolveName(Context context, String name) {
        return resolveFile(context, name).getAbsolutePath();
    }

    public static File getDir(Context context, String name) {
        File dir = resolveFile(context, name);
        dir.mkdirs();
        return dir;
    }

    public File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "temp");
        dir.mkdirs();
        return dir;
    }
}
